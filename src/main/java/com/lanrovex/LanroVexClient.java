/*
 * Client half of the mode toggle. It registers a key binding (default V) and drains its presses
 * every client tick. For a held stack that passes LanroVexUtil.isValidTool, it sends the opposite
 * mode to the server in a LanroVexNetworking payload and shows the new mode on the action bar. A
 * tooltip callback reads the mode stored on the stack. The client only reads the mode; writing it
 * through setMode happens in the server's receiver.
 */
package com.lanrovex;

import com.lanrovex.network.LanroVexNetworking;
import com.lanrovex.util.LanroVexKeys;
import com.lanrovex.util.LanroVexUtil;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class LanroVexClient implements ClientModInitializer {
    /**
     * Assigned in onInitializeClient; the tick handler dereferences it, so registration must
     * happen there before any tick runs.
     */
    private static class_304 TOGGLE_KEY;
    
    @Override
    public void onInitializeClient() {
        TOGGLE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.lanrovex.toggle", class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_V, "category.lanrovex"));
        
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops until method_1436 returns false, so each queued press is handled: two presses
            // within one tick flip the mode twice.
            while (TOGGLE_KEY.method_1436()) {
                handleToggle(client);
            }
        });
        
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (!LanroVexUtil.isValidTool(stack)) return;
            String mode = LanroVexUtil.getMode(stack);
            // Any mode other than SILK, including the FORTUNE default that getMode returns for an
            // unset stack, is shown as Fortune.
            String display = LanroVexKeys.SILK.equals(mode) ? "Silk Touch" : "Fortune";
            lines.add(class_2561.method_43470("§7Active: §f" + display));
        });
    }
    
    private static void handleToggle(class_310 client) {
        // The rest of the method dereferences field_1724, so a null player ends it here.
        if (client.field_1724 == null) return;
        class_1799 stack = client.field_1724.method_6047();
        if (!LanroVexUtil.isValidTool(stack)) return;
        
        String current = LanroVexUtil.getMode(stack);
        // Any stored value other than SILK, even an unexpected string, leads to SILK; for example,
        // "fortune" sends "silk" and "silk" sends "fortune".
        String next = LanroVexKeys.SILK.equals(current) ? LanroVexKeys.FORTUNE : LanroVexKeys.SILK;
        
        ClientPlayNetworking.send(new LanroVexNetworking(next));
        // The message is built from next, the value just sent, not from the stack, which has not
        // been changed by this method.
        client.field_1724.method_7353(class_2561.method_43470("§eToggled to: §f" + 
            (LanroVexKeys.SILK.equals(next) ? "Silk Touch" : "Fortune")), true);
    }
}
