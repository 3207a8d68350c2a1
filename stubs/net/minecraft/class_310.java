// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

public class class_310 {
    public class_3222 field_1724;
}
