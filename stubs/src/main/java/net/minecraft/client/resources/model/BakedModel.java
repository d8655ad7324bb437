package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

import xfacthd.framedblocks.api.block.blockentity.FramedBlockEntity;

/**
 * Stand-in for Minecraft's BakedModel, the one model of every block here: it returns the model
 * data it is given, and draws in the layer of the camo that data carries, else of the block.
 */
public class BakedModel {
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        BlockState camo = data.get(FramedBlockEntity.CAMO);
        return ChunkRenderTypeSet.of((camo == null || camo.isAir() ? state : camo).getBlock().getRenderType());
    }

    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData data) {
        return data;
    }
}
