/*
 * Helpers over an item stack's enchantment component and its custom data compound. isValidTool
 * gates each caller; getMode and setMode keep the mode under ACTIVE_MODE. hideEnchantment rebuilds
 * the enchantments without one key and records its level and key under HIDDEN_ENCHANTS names.
 * restoreEnchantments adds that level back through the server registry and deletes the records.
 * Each edit reads the compound, changes it and sets it back with method_57379.
 */
package com.lanrovex.util;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class LanroVexUtil {
    public static boolean isValidTool(class_1799 stack) {
        // Empty stacks fail at once; a stack without the component falls back to the empty default
        // and so also fails.
        if (stack.method_7960()) return false;
        
        class_9304 enchants = stack.method_57825(
            class_9334.field_49633, class_9304.field_49385);
        
        boolean hasSilk = enchants.method_57534().stream()
            .anyMatch(e -> e.method_40230().orElseThrow().equals(class_1893.field_9099));
        boolean hasFortune = enchants.method_57534().stream()
            .anyMatch(e -> e.method_40230().orElseThrow().equals(class_1893.field_9130));
        
        // Both field_9099 and field_9130 must be present, so a stack holding only one, as after
        // hideEnchantment, fails.
        return hasSilk && hasFortune;
    }
    
    public static String getMode(class_1799 stack) {
        class_2487 nbt = stack.method_57825(class_9334.field_49628,
            class_9279.field_49302).method_57461();
        
        // A missing key counts as FORTUNE, so a tool never toggled displays Fortune and its first
        // toggle sends SILK.
        if (!nbt.method_10545(LanroVexKeys.ACTIVE_MODE)) {
            return LanroVexKeys.FORTUNE;
        }
        return nbt.method_10558(LanroVexKeys.ACTIVE_MODE);
    }
    
    public static void setMode(class_1799 stack, String mode) {
        class_2487 nbt = stack.method_57825(class_9334.field_49628,
            class_9279.field_49302).method_57461();
        
        nbt.method_10582(LanroVexKeys.ACTIVE_MODE, mode);
        // Storing the whole compound back keeps any other keys it already held.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    public static void hideEnchantment(class_1799 stack, class_5321<class_1887> enchantKey) {
        class_9304 enchants = stack.method_57825(
            class_9334.field_49633, class_9304.field_49385);
        class_2487 nbt = stack.method_57825(class_9334.field_49628,
            class_9279.field_49302).method_57461();
        
        // Starts from the empty default and copies every entry except enchantKey; if enchantKey is
        // absent, nothing is recorded and the set is rebuilt unchanged.
        class_9304.class_9305 builder = new class_9304.class_9305(
            class_9304.field_49385);
        
        enchants.method_57534().forEach(entry -> {
            if (!entry.method_40230().orElseThrow().equals(enchantKey)) {
                builder.method_57550(entry, enchants.method_57536(entry));
            } else {
                // Only one level/key pair is kept, under HiddenEnchantments_level and
                // HiddenEnchantments_key; hiding again overwrites it.
                nbt.method_10569(LanroVexKeys.HIDDEN_ENCHANTS + "_level", 
                    enchants.method_57536(entry));
                nbt.method_10582(LanroVexKeys.HIDDEN_ENCHANTS + "_key", 
                    enchantKey.method_29177().toString());
            }
        });
        
        // The enchantments and the custom data are separate components, so each needs its own set.
        stack.method_57379(class_9334.field_49633, builder.method_57549());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    
    public static void restoreEnchantments(class_1799 stack, class_5321<class_1887> enchantKey,
                                          MinecraftServer server) {
        class_2487 nbt = stack.method_57825(class_9334.field_49628,
            class_9279.field_49302).method_57461();
        
        // Nothing happens without a stored level; the enchantment added back is chosen by the
        // enchantKey argument, not by the stored key string.
        if (!nbt.method_10545(LanroVexKeys.HIDDEN_ENCHANTS + "_level")) return;
        
        int level = nbt.method_10550(LanroVexKeys.HIDDEN_ENCHANTS + "_level");
        
        class_9304 enchants = stack.method_57825(
            class_9334.field_49633, class_9304.field_49385);
        
        // Seeded from the current enchantments, so existing entries are kept.
        class_9304.class_9305 builder = new class_9304.class_9305(enchants);
        
        // Resolves enchantKey through the server's registry; orElseThrow throws if the key is not
        // registered.
        class_6880<class_1887> enchantEntry = server.method_30611()
            .method_30530(class_7924.field_41265).method_40264(enchantKey).orElseThrow();
        
        // Example: a stored level of 3 adds enchantKey at level 3.
        builder.method_57550(enchantEntry, level);
        stack.method_57379(class_9334.field_49633, builder.method_57549());
        
        // Removing both records makes a second call stop at the early check.
        nbt.method_10551(LanroVexKeys.HIDDEN_ENCHANTS + "_level");
        nbt.method_10551(LanroVexKeys.HIDDEN_ENCHANTS + "_key");
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
}
