/*
 * Runs the mod through Host and checks each behaviour by observable state: describe strings, the
 * action bar and what the mod prints to stderr. Before Host.load, load redirects System.err into
 * LOG so that the entrypoints' start-up lines are captured. Tests reset LOG just before the step
 * whose log line they check. Key bindings, handlers and the client connection are static, so each
 * test builds a fresh Host and relies on the newest one being the connection target.
 */
package com.lanrovex.example;

import static org.junit.jupiter.api.Assertions.*;

import com.lanrovex.network.LanroVexNetworking;
import com.lanrovex.util.LanroVexUtil;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loads the mod as the example does and plays each job on the stand-in host. */
class LanroVexTest {
    /**
     * The order follows pickaxe's insertion order, with Silk Touch before Fortune.
     */
    static final String SILK_ONLY = "enchantments {minecraft:silk_touch=1}, damage ";
    static final String BOTH = "enchantments {minecraft:silk_touch=1, minecraft:fortune=3}, damage ";
    /** What the mod logs, since the last reset. */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * This snapshot of start-up output is kept because later tests reset LOG.
     */
    static String startLog;

    @BeforeAll
    static void load() throws Exception {
        // Autoflush makes each line the mod prints reach LOG at once.
        System.setErr(new PrintStream(LOG, true));
        Host.load();
        startLog = LOG.toString();
    }

    @Test
    void loadRunsBothEntrypointsAndRegistersTheKeyAndMixins() {
        assertTrue(startLog.contains("initializing...") && startLog.contains("initialized!"));
        class_304 key = KeyBindingHelper.BINDINGS.get(0);
        // 86 is GLFW_KEY_V, the code pressToggle presses.
        assertEquals("key.lanrovex.toggle 86 category.lanrovex", key.translationKey + " " + key.code + " " + key.category);
        // This counts target names, not handlers. getDroppedStacks and canBeCombined are both
        // called in these tests, so they are the two keys.
        assertEquals(2, Host.HEAD_HANDLERS.size());
    }

    @Test
    void toggleSendsTheNextModeForAToolWithBothAndTheServerChecksToo() throws Exception {
        Host host = new Host(Host.pickaxe(true, true));
        LOG.reset();
        // A tool with both enchantments and no stored mode reads as fortune, so the first press
        // sends silk and the second returns to fortune.
        host.pressToggle();
        assertTrue(LOG.toString().contains("Player Steve toggled to silk"));
        assertEquals("§eToggled to: §fSilk Touch silk", host.player.actionBar + " " + LanroVexUtil.getMode(host.held()));
        host.pressToggle();
        assertEquals("§eToggled to: §fFortune fortune", host.player.actionBar + " " + LanroVexUtil.getMode(host.held()));
        // Tools lacking either enchantment get no mode from a press.
        for (class_1799 held : List.of(class_1799.field_8037, Host.pickaxe(false, true))) {
            new Host(held).pressToggle();
            assertTrue(Host.describe(held).endsWith("custom data {}"));
        }
        // The new Host retargets the connection. A silk request for a Silk-only tool then leaves
        // custom data empty.
        host = new Host(Host.pickaxe(true, false));
        ClientPlayNetworking.send(new LanroVexNetworking("silk"));
        assertEquals(SILK_ONLY + "0, custom data {}", Host.describe(host.held()));
    }

    @Test
    void tooltipShowsTheModeOfQualifyingToolsOnly() {
        Host host = new Host(Host.pickaxe(true, true));
        // No mode has been stored yet, so the tooltip shows Fortune.
        assertEquals("[§7Active: §fFortune]", host.tooltip().toString());
        LanroVexUtil.setMode(host.held(), "silk");
        assertEquals("[§7Active: §fSilk Touch]", host.tooltip().toString());
        assertEquals(List.of(), new Host(Host.pickaxe(false, true)).tooltip());
    }

    @Test
    void breakHidesTheOtherEnchantmentUntilTheTickRestoresItWithTheDamage() throws Exception {
        Host host = new Host(Host.pickaxe(true, true));
        LanroVexUtil.setMode(host.held(), "silk");
        // In silk mode, the break moves Fortune into custom data and adds 1 damage. The server
        // tick restores Fortune and drops the hidden keys, but keeps the damage and the mode.
        assertTrue(host.breakBlock());
        assertEquals(SILK_ONLY + "1, custom data {ActiveEnchantMode=silk, HiddenEnchantments_key=minecraft:fortune, "
            + "HiddenEnchantments_level=3}", Host.describe(host.held()));
        LOG.reset();
        host.endServerTick();
        assertTrue(LOG.toString().contains("Restored enchantments for Steve"));
        assertEquals(BOTH + "1, custom data {ActiveEnchantMode=silk}", Host.describe(host.held()));
        LanroVexUtil.setMode(host.held(), "other");
        // An unknown mode hides Silk Touch instead, and this second break brings the damage to 2.
        host.breakBlock();
        assertTrue(Host.describe(host.held()).startsWith("enchantments {minecraft:fortune=3}, damage 2"));
        host = new Host(Host.pickaxe(false, true));
        // A Fortune-only tool hides nothing, so only the damage changes.
        host.breakBlock();
        host.endServerTick();
        assertEquals("enchantments {minecraft:fortune=3}, damage 1, custom data {}", Host.describe(host.held()));
    }

    @Test
    void dropCalculationLogsTheToolAndNeverCancels() throws Exception {
        Host host = new Host(Host.pickaxe(true, true));
        LOG.reset();
        // The drop handler logs the mode and both enchantments but never cancels.
        assertNull(host.getDroppedStacks(host.held()));
        assertTrue(LOG.toString().contains("Loot calc - Mode: fortune, Silk: true, Fortune: true"));
    }

    @Test
    void silkTouchAndFortuneCombineInEitherOrderAndOtherPairsAreLeftToTheGame() throws Exception {
        assertEquals(true, Host.head("canBeCombined", Host.SILK, Host.FORTUNE).getReturnValue());
        assertEquals(true, Host.head("canBeCombined", Host.FORTUNE, Host.SILK).getReturnValue());
        // The same enchantment twice gets no cancel, so head returns null.
        assertNull(Host.head("canBeCombined", Host.SILK, Host.SILK));
    }

    @Test
    void hideRecordsTheEnchantmentAndRestoreReaddsItOnce() {
        Host host = new Host(Host.pickaxe(true, true));
        LanroVexUtil.hideEnchantment(host.held(), class_1893.field_9130);
        assertEquals(SILK_ONLY + "0, custom data {HiddenEnchantments_key=minecraft:fortune, HiddenEnchantments_level=3}",
            Host.describe(host.held()));
        for (int call = 0; call < 2; call++) {
            LanroVexUtil.restoreEnchantments(host.held(), class_1893.field_9130, host.server);
            // The second restore must leave the stack as the first did.
            assertEquals(BOTH + "0, custom data {}", Host.describe(host.held()));
        }
    }
}
