package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Stand-in for Blaze3D's VertexBuffer: instead of vertices it keeps what was drawn into it, so a
 * caller can read what the preview shows.
 */
public class VertexBuffer {
    public record Drawn(BlockState state, BlockPos pos, ModelData modelData) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void draw(BlockState state, BlockPos pos, ModelData modelData) {
        drawn.add(new Drawn(state, pos, modelData));
    }
}
