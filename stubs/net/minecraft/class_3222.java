// Stand-in for Minecraft's server and client player (ServerPlayerEntity, ClientPlayerEntity).
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_2561 name;
    private class_1799 mainHand = class_1799.field_8037;
    public class_2561 actionBar;

    public class_3222(String name) {
        this.name = class_2561.method_43470(name);
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        mainHand = stack;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // Non-overlay messages are dropped here; Minecraft would send them to the player's chat.
        if (overlay) actionBar = message;
    }
}
