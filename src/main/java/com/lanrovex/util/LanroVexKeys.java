/*
 * String constants shared by client and server: data key names and the two mode values compared
 * with equals.
 */
package com.lanrovex.util;

public final class LanroVexKeys {
    public static final String ACTIVE_MODE = "ActiveEnchantMode";
    public static final String HIDDEN_ENCHANTS = "HiddenEnchantments";
    public static final String SILK = "silk";
    public static final String FORTUNE = "fortune";
    
    private LanroVexKeys() {}
}
