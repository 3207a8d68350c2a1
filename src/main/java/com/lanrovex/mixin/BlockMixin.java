/*
 * Hooks the start of the drop-list computation on class_2248. For a tool that passes isValidTool,
 * it logs the stored mode together with whether field_9099 and field_9130 are present at that
 * moment. It never sets the return value, so drops are computed as usual.
 */
package com.lanrovex.mixin;

import com.lanrovex.util.LanroVexUtil;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2248.class)
public class BlockMixin {
    /**
     * HEAD injection without cancellable, so the callback runs before the drop logic and cannot
     * alter the returned list.
     */
    @Inject(method = "getDroppedStacks(Lnet/minecraft/block/BlockState;Lnet/minecraft/server/world/ServerWorld;" +
                    "Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/entity/BlockEntity;" +
                    "Lnet/minecraft/entity/Entity;Lnet/minecraft/item/ItemStack;)Ljava/util/List;",
            at = @At("HEAD"))
    private static void onGetDroppedStacks(class_2680 state, class_3218 world, class_2338 pos,
                                          class_2586 blockEntity, class_1297 entity, class_1799 tool,
                                          CallbackInfoReturnable<List<class_1799>> cir) {
        if (!LanroVexUtil.isValidTool(tool)) return;
        
        String mode = LanroVexUtil.getMode(tool);
        
        // Get actual enchantment state
        class_9304 enchants = tool.method_57824(class_9334.field_49633);
        
        // Logging is skipped when method_57824 yields null.
        if (enchants != null) {
            // orElseThrow throws for any entry that has no registry key, which would abort the
            // drop computation.
            boolean hasSilk = enchants.method_57534().stream()
                .anyMatch(e -> e.method_40230().orElseThrow().equals(class_1893.field_9099));
            boolean hasFortune = enchants.method_57534().stream()
                .anyMatch(e -> e.method_40230().orElseThrow().equals(class_1893.field_9130));
            
            // Looked up on each call under "lanrovex", the same name LanroVexMod.LOGGER uses.
            LoggerFactory.getLogger("lanrovex")
                .info("Loot calc - Mode: {}, Silk: {}, Fortune: {}", mode, hasSilk, hasFortune);
        }
    }
}
