package net.minecraft.nbt;

/**
 * Stand-in for Minecraft's IntTag.
 */
public record IntTag(int value) implements Tag {
    @Override
    public int getId() {
        return TAG_INT;
    }

    @Override
    public IntTag copy() {
        return this;
    }
}
