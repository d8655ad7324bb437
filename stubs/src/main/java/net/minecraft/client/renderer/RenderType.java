package net.minecraft.client.renderer;

/**
 * Stand-in for Minecraft's RenderType: the layer a block is drawn in.
 */
public enum RenderType {
    SOLID, TRANSLUCENT
}
