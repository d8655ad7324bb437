package com.direwolf20.buildinggadgets2.client.renderer;

import com.direwolf20.buildinggadgets2.util.FakeRenderingWorld;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;
import com.mojang.blaze3d.vertex.VertexBuffer;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Stand-in for BG2's preview renderer: draws each copied state into the buffer of each of its
 * render types, as a renderer that knows nothing of framed data would.
 */
public final class VBORenderer {
    private VBORenderer() {
    }

    public static void generateRender(Level level, BlockPos lookingAt, ItemStack gadget, float alpha,
            ArrayList<StatePos> statePosCache, Map<RenderType, VertexBuffer> vertexBuffers) {
        FakeRenderingWorld fakeWorld = new FakeRenderingWorld(level, statePosCache);
        BakedModel model = new BakedModel();
        RandomSource random = RandomSource.create();
        for (StatePos statePos : statePosCache) {
            BlockState state = fakeWorld.getBlockStateWithoutReal(statePos.pos);
            if (state.getBlock().hasBlockEntity()) {
                fakeWorld.getBlockEntity(statePos.pos);
            }
            ChunkRenderTypeSet renderTypes = model.getRenderTypes(state, random, ModelData.EMPTY);
            ModelData modelData = model.getModelData(fakeWorld, statePos.pos, state, ModelData.EMPTY);
            for (RenderType renderType : renderTypes) {
                // Each buffer here only records the state, position and model data drawn, whereas
                // BG2's renderer tessellates the block models into real vertex buffers.
                vertexBuffers.computeIfAbsent(renderType, type -> new VertexBuffer()).draw(state, statePos.pos, modelData);
            }
        }
    }
}
