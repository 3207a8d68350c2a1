// The example: the mod's host on the stand-ins in stubs/.
package com.lanrovex.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrovex.util.LanroVexUtil;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stands in for the game around the mod. It holds one server with one player, Steve, who is also
 * the client's player, plus a static table of mixin handlers. load must run first, because head,
 * getDroppedStacks and the listener-driven methods all depend on what the entrypoints and mixins
 * registered.
 */
public final class Host {
    /** The mixins' @Inject handlers, by the method they are woven into. */
    static final Map<String, List<Method>> HEAD_HANDLERS = new HashMap<>();
    /**
     * Because the entry record compares by key, a fresh entry for the same key finds the same
     * enchantment level in a map.
     */
    static final class_6880<class_1887> SILK = new class_6880<>(class_1893.field_9099);
    static final class_6880<class_1887> FORTUNE = new class_6880<>(class_1893.field_9130);
    final MinecraftServer server = new MinecraftServer();
    final class_3222 player = new class_3222("Steve");
    final class_310 client = new class_310();

    /**
     * Each Host overwrites the static client connection, so a later packet reaches this Host's
     * server and player rather than an earlier one's. The player also joins the server's player
     * list, so code that reaches players through the server finds it.
     */
    Host(class_1799 held) {
        server.method_3760().method_14571().add(player);
        client.field_1724 = player;
        player.method_6122(class_1268.field_5808, held);
        ClientPlayNetworking.connection = new ServerPlayNetworking.Context(server, player);
    }

    /** The loader's part: runs the entrypoints in fabric.mod.json and collects the mixins' handlers. */
    static void load() throws Exception {
        JsonObject mod = json("fabric.mod.json");
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Every main entrypoint runs before any client one, each on a new instance made through
        // its no-argument constructor.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        for (JsonElement file : mod.getAsJsonArray("mixins")) {
            JsonObject config = json(file.getAsString());
            for (JsonElement name : config.getAsJsonArray("mixins")) {
                // The class name is the config's package plus each listed mixin name.
                for (Method handler : Class.forName(config.get("package").getAsString() + "." + name.getAsString())
                        .getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Only methods carrying @Inject are filed, so helper methods are skipped.
                    if (inject == null) continue;
                    // Handlers may be private; without this, invoke in head would throw
                    // IllegalAccessException.
                    handler.setAccessible(true);
                    // Only the annotation's first target is used.
                    HEAD_HANDLERS.computeIfAbsent(inject.method()[0].split("\\(")[0], k -> new ArrayList<>())
                        .add(handler);
                }
            }
        }
    }

    private static JsonObject json(String resource) {
        // The resource is read from the classpath root, so a missing file fails here.
        return JsonParser.parseReader(new InputStreamReader(Host.class.getResourceAsStream("/" + resource)))
            .getAsJsonObject();
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** Calls the handlers woven at the head of target; returns the callback if one cancelled. */
    static CallbackInfoReturnable<Object> head(String target, Object... args) throws Exception {
        // A target with no filed handler has no list, so this loop throws NullPointerException.
        for (Method handler : HEAD_HANDLERS.get(target)) {
            // Each handler gets a fresh callback, which is cancellable only if that handler's
            // @Inject says so.
            CallbackInfoReturnable<Object> cir =
                new CallbackInfoReturnable<>(target, handler.getAnnotation(Inject.class).cancellable());
            // The callback goes after the target's own arguments. For example, two arguments
            // become a three-element array with the callback at index 2.
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = cir;
            // Because the receiver is null, only static handlers can be called.
            handler.invoke(null, withCallback);
            // The first cancel ends the loop, and later handlers don't run. A null result means no
            // handler cancelled.
            if (cir.isCancelled()) return cir;
        }
        return null;
    }

    CallbackInfoReturnable<Object> getDroppedStacks(class_1799 tool) throws Exception {
        // The world, position and state are empty placeholders and the block entity is null, so
        // handlers can act only on the player and the tool.
        return head("getDroppedStacks", new class_2680(), new class_3218(), new class_2338(), null, player, tool);
    }

    class_1799 held() {
        return player.method_6047();
    }

    void pressToggle() {
        // This is cleared first, so a press that produces no action-bar message leaves null.
        player.actionBar = null;
        for (class_304 binding : KeyBindingHelper.BINDINGS) {
            // The press is only counted here until the client tick consumes it.
            if (binding.code == GLFW.GLFW_KEY_V) binding.press();
        }
        // This must come after the press, because the client tick listener is where a pending
        // press is read.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    List<class_2561> tooltip() {
        List<class_2561> lines = new ArrayList<>();
        // Context and type are passed as null, so listeners must not use them.
        ItemTooltipCallback.EVENT.invoker().getTooltip(held(), null, null, lines);
        return lines;
    }

    /** BEFORE, then the game copies and damages the tool, and the copy goes to the drops. */
    boolean breakBlock() throws Exception {
        // If any BEFORE listener returns false, the break stops here and the tool is neither
        // copied nor damaged.
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(new class_3218(), player, new class_2338(),
                new class_2680(), null)) return false;
        class_1799 tool = held();
        // The copy is taken before the damage, so the drop handlers see the old value. A tool at 0
        // goes to 1 in the hand while the copy stays at 0.
        class_1799 copy = tool.method_7972();
        tool.method_7974(tool.method_7919() + 1);
        // Whether a handler cancelled is ignored here; only its side effects matter.
        getDroppedStacks(copy);
        return true;
    }

    void endServerTick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    static class_1799 pickaxe(boolean silkTouch, boolean fortune) {
        // The builder keeps insertion order, so Silk Touch prints before Fortune in describe.
        class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
        if (silkTouch) builder.method_57550(SILK, 1);
        if (fortune) builder.method_57550(FORTUNE, 3);
        // The maximum damage is 1561, which makes the stack damageable.
        class_1799 stack = new class_1799(1561);
        stack.method_57379(class_9334.field_49633, builder.method_57549());
        return stack;
    }

    static String describe(class_1799 stack) {
        // Missing components print as their empty defaults, so a bare stack reads enchantments {}
        // and custom data {}. The tests compare these exact strings.
        return "enchantments " + stack.method_57825(class_9334.field_49633, class_9304.field_49385).levels()
            + ", damage " + stack.method_7919()
            + ", custom data " + stack.method_57825(class_9334.field_49628, class_9279.field_49302);
    }

    public static void main(String[] args) throws Exception {
        load();
        // This assumes the mod registered at least one key binding.
        class_304 key = KeyBindingHelper.BINDINGS.get(0);
        System.out.println(key.translationKey + " " + key.code + " " + key.category + ", mixins " + HEAD_HANDLERS.keySet());
        Host host = new Host(pickaxe(true, true));
        for (int press = 1; press <= 4; press++) {
            System.out.println("\nTooltip " + host.tooltip() + ", V");
            host.pressToggle();
            System.out.println("Action bar " + host.player.actionBar + ", mode " + LanroVexUtil.getMode(host.held()));
            // Presses 1 and 2 only toggle. Presses 3 and 4 also break a block and run a server
            // tick.
            if (press < 3) continue;
            System.out.println("Break allowed " + host.breakBlock() + ", held " + describe(host.held()));
            host.endServerTick();
            System.out.println("After the tick " + describe(host.held()));
        }
        // This asks with no break in progress, to show whether the drop handler cancels.
        System.out.println("\nDrops outside a break cancelled " + (host.getDroppedStacks(host.held()) != null));
        // Both orders of Silk Touch and Fortune are tried, plus one pair of the same enchantment.
        for (List<class_6880<class_1887>> pair : List.of(List.of(SILK, FORTUNE), List.of(FORTUNE, SILK), List.of(SILK, SILK))) {
            CallbackInfoReturnable<Object> cir = head("canBeCombined", pair.get(0), pair.get(1));
            System.out.println("canBeCombined" + pair + ": " + (cir == null ? "left to the game" : cir.getReturnValue()));
        }
        LanroVexUtil.hideEnchantment(host.held(), class_1893.field_9130);
        System.out.println("hideEnchantment(Fortune) " + describe(host.held()));
        // Restoring twice shows whether a second call changes the stack.
        for (int call = 1; call <= 2; call++) {
            LanroVexUtil.restoreEnchantments(host.held(), class_1893.field_9130, host.server);
            System.out.println("restoreEnchantments " + call + " " + describe(host.held()));
        }
        // The empty stack and a Fortune-only pickaxe take the hand in turn, to show what V does to
        // tools without both enchantments.
        for (class_1799 held : List.of(class_1799.field_8037, pickaxe(false, true))) {
            host.player.method_6122(class_1268.field_5808, held);
            host.pressToggle();
            System.out.println("V with " + describe(held) + ", action bar " + host.player.actionBar);
        }
    }
}
