package net.minecraft.core;

/**
 * Stand-in for Minecraft's Direction, in its ordinal order.
 */
public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
