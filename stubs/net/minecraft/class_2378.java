// Stand-in for Minecraft's Registry.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public record class_2378<T>(Set<class_5321<T>> keys) {
    public Optional<class_6880<T>> method_40264(class_5321<T> key) {
        return keys.contains(key) ? Optional.of(new class_6880<>(key)) : Optional.empty();
    }
}
