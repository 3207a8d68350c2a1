/*
 * Makes the enchantment compatibility check accept the pair field_9099 and field_9130 in either
 * order. For any other pair the callback sets nothing and the original method decides.
 */
package com.lanrovex.mixin;

import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1887.class)
public class EnchantmentMixin {
    /**
     * cancellable = true is needed for setReturnValue to end the method at its head; for example,
     * (field_9130, field_9099) yields true and (field_9099, field_9099) falls through.
     */
    @Inject(method = "canBeCombined", at = @At("HEAD"), cancellable = true)
    private static void allowSilkTouchFortuneCombo(
        class_6880<class_1887> first,
        class_6880<class_1887> second,
        CallbackInfoReturnable<Boolean> cir
    ) {
        // orElseThrow throws if either holder has no registry key.
        boolean firstIsSilk = first.method_40230().orElseThrow().equals(class_1893.field_9099);
        boolean firstIsFortune = first.method_40230().orElseThrow().equals(class_1893.field_9130);
        boolean secondIsSilk = second.method_40230().orElseThrow().equals(class_1893.field_9099);
        boolean secondIsFortune = second.method_40230().orElseThrow().equals(class_1893.field_9130);
        
        if ((firstIsSilk && secondIsFortune) || (firstIsFortune && secondIsSilk)) {
            cir.setReturnValue(true);
        }
    }
}
