// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.Map;
import java.util.Set;
import net.minecraft.*;

public class MinecraftServer {
    private final class_5455 registries = new class_5455(Map.of(class_7924.field_41265,
        new class_2378<>(Set.of(class_1893.field_9099, class_1893.field_9130))));
    private final class_3324 players = new class_3324();

    public class_5455 method_30611() {
        return registries;
    }

    public class_3324 method_3760() {
        return players;
    }

    public void execute(Runnable task) {
        // Runs now; Minecraft queues it when called off-thread.
        task.run();
    }
}
