package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;

/**
 * Stand-in for Minecraft's ByteBufCodecs, with the compound tag codec.
 */
public final class ByteBufCodecs {
    /**
     * Java serialization replaces Minecraft's binary NBT here, with no size quota on decoding.
     */
    public static final StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = new StreamCodec<>() {
        @Override
        public CompoundTag decode(ByteBuf buffer) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteBufInputStream(buffer))) {
                return (CompoundTag) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void encode(ByteBuf buffer, CompoundTag value) {
            try (ObjectOutputStream out = new ObjectOutputStream(new ByteBufOutputStream(buffer))) {
                out.writeObject(value);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    private ByteBufCodecs() {
    }
}
