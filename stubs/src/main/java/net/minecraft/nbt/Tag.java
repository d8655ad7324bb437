package net.minecraft.nbt;

import java.io.Serializable;

/**
 * Stand-in for Minecraft's NBT Tag, with the four tag types this host uses. Tags go over the wire
 * by Java serialization.
 */
public interface Tag extends Serializable {
    int TAG_INT = 3;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    int getId();

    Tag copy();
}
