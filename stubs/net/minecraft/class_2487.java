// Stand-in for Minecraft's NbtCompound.
package net.minecraft;

import java.util.TreeMap;

/**
 * Keys stay sorted, and toString gives Java map form, not Minecraft's SNBT text.
 */
public class class_2487 extends TreeMap<String, Object> {
    public boolean method_10545(String key) {
        return containsKey(key);
    }

    public String method_10558(String key) {
        return get(key) instanceof String value ? value : "";
    }

    public int method_10550(String key) {
        return get(key) instanceof Integer value ? value : 0;
    }

    public void method_10582(String key, String value) {
        put(key, value);
    }

    public void method_10569(String key, int value) {
        put(key, value);
    }

    public void method_10551(String key) {
        remove(key);
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        copy.putAll(this);
        return copy;
    }
}
