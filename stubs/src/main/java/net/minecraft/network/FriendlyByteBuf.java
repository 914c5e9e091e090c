// Stand-in for Minecraft 1.21.1.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import io.netty.buffer.ByteBuf;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public void writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) buf.writeByte(value & 0x7F | 0x80);
        buf.writeByte(value);
    }

    /**
     * No five-byte limit here; vanilla throws on a longer VarInt.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void writeFloat(float value) { buf.writeFloat(value); }

    public float readFloat() { return buf.readFloat(); }

    public void writeResourceLocation(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public ResourceLocation readResourceLocation() {
        byte[] bytes = new byte[readVarInt()];
        buf.readBytes(bytes);
        return ResourceLocation.parse(new String(bytes, StandardCharsets.UTF_8));
    }
}
