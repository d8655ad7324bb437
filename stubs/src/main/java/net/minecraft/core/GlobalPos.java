package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Minecraft's GlobalPos: a block position in a named dimension.
 */
public record GlobalPos(ResourceLocation dimension, BlockPos pos) {
}
