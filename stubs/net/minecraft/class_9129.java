// Stand-in for Minecraft's RegistryByteBuf.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_9129 {
    private final ByteBuffer buf;

    public class_9129(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    public byte[] written() {
        return Arrays.copyOf(buf.array(), buf.position());
    }

    public void method_10814(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        // Short length prefix; Minecraft writes a VarInt length before the bytes.
        buf.putShort((short) utf8.length).put(utf8);
    }

    public String method_19772() {
        byte[] utf8 = new byte[buf.getShort()];
        buf.get(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }
}
