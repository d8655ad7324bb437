package net.minecraft.core;

/**
 * Stand-in for Minecraft's BlockPos: an immutable block position.
 */
public record BlockPos(int x, int y, int z) {
    public BlockPos offset(BlockPos other) {
        return new BlockPos(x + other.x, y + other.y, z + other.z);
    }

    public BlockPos subtract(BlockPos other) {
        return new BlockPos(x - other.x, y - other.y, z - other.z);
    }

    public BlockPos above() {
        return new BlockPos(x, y + 1, z);
    }

    /**
     * Returns this; Minecraft's mutable positions return a copy.
     */
    public BlockPos immutable() {
        return this;
    }
}
