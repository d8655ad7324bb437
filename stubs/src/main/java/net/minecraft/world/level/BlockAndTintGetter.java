package net.minecraft.world.level;

/**
 * Stand-in for Minecraft's BlockAndTintGetter: a world a model may read while it is drawn.
 */
public interface BlockAndTintGetter {
}
