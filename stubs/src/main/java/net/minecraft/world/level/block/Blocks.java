package net.minecraft.world.level.block;

import net.minecraft.client.renderer.RenderType;

/**
 * Stand-in for Minecraft's Blocks, with the few this host builds with.
 */
public final class Blocks {
    public static final Block AIR = new Block("minecraft:air", RenderType.SOLID, null);
    public static final Block OAK_PLANKS = new Block("minecraft:oak_planks", RenderType.SOLID, null);
    public static final Block GLASS = new Block("minecraft:glass", RenderType.TRANSLUCENT, null);

    private Blocks() {
    }
}
