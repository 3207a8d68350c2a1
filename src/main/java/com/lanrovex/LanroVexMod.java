/*
 * Server half. It registers the toggle payload type and stores each received mode on the sender's
 * held tool. Around every block break, it strips one enchantment from the tool and later puts a
 * saved stack back. The BEFORE handler strips the enchantment and records the stack taken before
 * that edit in TOOLS_TO_RESTORE, keyed by player UUID. The end-of-tick handler takes that entry
 * out, carries the current damage over and places it in the hand slot. Both the receiver and the
 * break handler act only on stacks accepted by LanroVexUtil.isValidTool.
 */
package com.lanrovex;

import com.lanrovex.network.LanroVexNetworking;
import com.lanrovex.util.LanroVexKeys;
import com.lanrovex.util.LanroVexUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanroVexMod implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("lanrovex");
    /**
     * Holds at most one saved stack per player UUID; a second put for the same player replaces the
     * first.
     */
    private static final Map<UUID, class_1799> TOOLS_TO_RESTORE = new HashMap<>();

    @Override
    public void onInitialize() {
        LOGGER.info("Toggle Fortune initializing...");
        
        // Registers the client-to-server type so incoming packets with LanroVexNetworking.ID are
        // decoded with CODEC; the receiver below binds to the same ID.
        PayloadTypeRegistry.playC2S().register(LanroVexNetworking.ID, LanroVexNetworking.CODEC);
        
        ServerPlayNetworking.registerGlobalReceiver(LanroVexNetworking.ID, (payload, context) -> {
            // The work is queued with server().execute, so the held stack is read when the task
            // runs.
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 stack = player.method_6047();
                if (!LanroVexUtil.isValidTool(stack)) return;
                // The packet's mode string is stored as received; only the held tool is checked.
                LanroVexUtil.setMode(stack, payload.mode());
                LOGGER.info("Player {} toggled to {}", player.method_5477().getString(), payload.mode());
            });
        });
        
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            class_1799 tool = player.method_6047();
            // Returning true lets the break proceed; tools that fail the check are left untouched.
            if (!LanroVexUtil.isValidTool(tool)) return true;
            
            // Taken before hideEnchantment edits tool; this is the stack placed back in the hand
            // at the end of the tick.
            class_1799 original = tool.method_7972();
            String mode = LanroVexUtil.getMode(tool);
            
            // SILK mode removes field_9130 (the one isValidTool counts as fortune), and any other
            // mode removes field_9099, so mode "silk" leaves field_9099 on the tool.
            if (LanroVexKeys.SILK.equals(mode)) {
                LanroVexUtil.hideEnchantment(tool, class_1893.field_9130);
            } else {
                LanroVexUtil.hideEnchantment(tool, class_1893.field_9099);
            }
            
            TOOLS_TO_RESTORE.put(player.method_5667(), original);
            // The handler alters the tool but never cancels the break.
            return true;
        });
        
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                // remove both fetches and clears the entry, so each saved stack is restored once,
                // and players without one are skipped.
                class_1799 original = TOOLS_TO_RESTORE.remove(player.method_5667());
                if (original == null) continue;
                
                class_1799 current = player.method_6047();
                
                // Preserve durability changes
                if (current.method_7963() && original.method_7963()) {
                    // Example: if the stripped tool now has damage 12, original is set to 12
                    // before going back in the hand.
                    original.method_7974(current.method_7919());
                }
                
                // field_5808 slot receives the saved stack, replacing whatever stack occupies it
                // now.
                player.method_6122(class_1268.field_5808, original);
                LOGGER.info("Restored enchantments for {}", player.method_5477().getString());
            }
        });
        
        LOGGER.info("Toggle Fortune initialized!");
    }
}
