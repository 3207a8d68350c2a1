// Stand-in for Fabric API's PayloadTypeRegistry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.*;

public final class PayloadTypeRegistry {
    public static final Map<class_8710.class_9154<?>, class_9139<class_9129, ? extends class_8710>> CODECS =
        new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return new PayloadTypeRegistry();
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_9129, T> codec) {
        // Duplicate ids overwrite here; Fabric API throws for them.
        CODECS.put(id, codec);
    }
}
