// Stand-in for Minecraft's DynamicRegistryManager.
package net.minecraft;

import java.util.Map;

public record class_5455(Map<class_5321<?>, class_2378<?>> registries) {
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<class_2378<E>> key) {
        // Missing gives null; Minecraft throws.
        return (class_2378<E>) registries.get(key);
    }
}
