// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154, PlayPayloadHandler> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id,
            PlayPayloadHandler<T> handler) {
        // Replaces any earlier receiver for the id; Fabric API keeps the first and returns false.
        RECEIVERS.put(id, handler);
    }

    public static void receive(Context context, class_8710.class_9154 id, byte[] bytes) {
        RECEIVERS.get(id).receive(PayloadTypeRegistry.CODECS.get(id).decoder().apply(new class_9129(bytes)), context);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }
}
