/*
 * Payload record carrying one mode string from client to server under the id lanrovex:toggle;
 * CODEC writes and reads that single string, so the record round-trips by value.
 */
package com.lanrovex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LanroVexNetworking(String mode) implements class_8710 {
    public static final class_8710.class_9154<LanroVexNetworking> ID = 
        new class_8710.class_9154<>(class_2960.method_60655("lanrovex", "toggle"));
    
    public static final class_9139<class_9129, LanroVexNetworking> CODEC =
        class_9139.method_56438((payload, buf) -> buf.method_10814(payload.mode()), 
                            buf -> new LanroVexNetworking(buf.method_19772()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        // Returns the shared ID, the key under which LanroVexMod registers CODEC and the receiver.
        return ID;
    }
}
