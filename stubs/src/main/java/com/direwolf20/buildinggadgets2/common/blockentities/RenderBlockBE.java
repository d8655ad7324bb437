package com.direwolf20.buildinggadgets2.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for BG2's block entity of a block being placed: it holds the block entity data the
 * real block gets.
 */
public class RenderBlockBE extends BlockEntity {
    public CompoundTag blockEntityData;

    public RenderBlockBE(BlockPos pos) {
        super(pos);
    }

    public void setRealBlock(BlockState state) {
        getLevel().setBlock(getBlockPos(), state);
    }
}
