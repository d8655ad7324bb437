package com.direwolf20.buildinggadgets2.util;

import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for BG2's preview world: the copied states by relative position, over the real level;
 * a block entity it hands out is fresh, with no data of its own.
 */
public class FakeRenderingWorld implements BlockAndTintGetter {
    private final Level realWorld;
    private final Map<BlockPos, BlockState> states = new HashMap<>();

    public FakeRenderingWorld(Level realWorld, List<StatePos> statePosList) {
        this.realWorld = realWorld;
        statePosList.forEach(statePos -> states.put(statePos.pos, statePos.state));
    }

    public BlockState getBlockStateWithoutReal(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return getBlockStateWithoutReal(pos).getBlock().newBlockEntity(pos);
    }
}
