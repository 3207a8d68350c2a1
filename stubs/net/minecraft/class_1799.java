// Stand-in for Minecraft's ItemStack.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(0);
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    private final int maxDamage;
    private int damage;

    public class_1799(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public <T> T method_57824(class_9331<T> type) {
        return method_57825(type, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57825(class_9331<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    public boolean method_7960() {
        // Only the EMPTY constant is empty here; Minecraft also treats air or a zero count as
        // empty.
        return this == field_8037;
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(maxDamage);
        copy.components.putAll(components);
        copy.damage = damage;
        return copy;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = damage;
    }
}
