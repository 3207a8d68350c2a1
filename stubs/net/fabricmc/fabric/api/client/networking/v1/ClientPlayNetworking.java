// Stand-in for Fabric API's ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;

public final class ClientPlayNetworking {
    public static ServerPlayNetworking.Context connection;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void send(class_8710 payload) {
        class_9129 buf = new class_9129(new byte[32767]);
        ((class_9139) PayloadTypeRegistry.CODECS.get(payload.method_56479())).encoder().accept(payload, buf);
        // Delivered synchronously to the server receiver; Fabric API sends over the connection.
        ServerPlayNetworking.receive(connection, payload.method_56479(), buf.written());
    }
}
