package net.minecraft.core;

/**
 * Stand-in for Minecraft's RegistryAccess. The only registry here, the blocks', is looked up by
 * name through Block.byName.
 */
public class RegistryAccess {
}
