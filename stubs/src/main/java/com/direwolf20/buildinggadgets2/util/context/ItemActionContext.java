package com.direwolf20.buildinggadgets2.util.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for BG2's ItemActionContext: a use of a gadget on the block at pos.
 */
public record ItemActionContext(BlockPos pos, Player player, Level level, ItemStack stack) {
}
