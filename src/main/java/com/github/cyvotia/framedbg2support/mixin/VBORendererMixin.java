/*
 * Hooks the VBORenderer's generateRender so that the preview meshes it builds use model data from
 * FramedPreviewDataClient. A HEAD injection opens a preview context from the gadget's identifiers.
 * A redirect records each block position as the renderer reads its state from the fake world. Two
 * argument modifiers then swap the ModelData passed to the baked model. A RETURN injection closes
 * the context. The hooks keep no fields of their own, so they share state only through
 * FramedPreviewDataClient.
 */
package com.github.cyvotia.framedbg2support.mixin;

import com.direwolf20.buildinggadgets2.util.FakeRenderingWorld;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;
import com.github.cyvotia.framedbg2support.client.FramedPreviewDataClient;
import com.mojang.blaze3d.vertex.VertexBuffer;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.direwolf20.buildinggadgets2.client.renderer.VBORenderer")
abstract class VBORendererMixin {

    /**
     * Runs before any of the renderer's own code, so the context is open before the first block
     * state is read.
     */
    @Inject(method = "generateRender", at = @At("HEAD"))
    private static void framedbg2support$beginPreview(final Level level, final BlockPos lookingAt, final ItemStack gadget, final float alpha, final ArrayList<StatePos> statePosCache, final Map<RenderType, VertexBuffer> vertexBuffers, final CallbackInfo ci) {
        // A start position equal to GadgetNBT.nullPos, and a gadget without a copy UUID, are both
        // passed on as null rather than as those values.
        final BlockPos startPos = GadgetNBT.getCopyStartPos(gadget);
        FramedPreviewDataClient.beginPreview(
                GadgetNBT.getUUID(gadget),
                GadgetNBT.hasCopyUUID(gadget) ? GadgetNBT.getCopyUUID(gadget) : null,
                startPos.equals(GadgetNBT.nullPos) ? null : startPos
        );
    }

    /**
     * RETURN targets each return instruction of generateRender, so this closes the context that
     * the HEAD hook opened for the same call.
     */
    @Inject(method = "generateRender", at = @At("RETURN"))
    private static void framedbg2support$endPreview(final Level level, final BlockPos lookingAt, final ItemStack gadget, final float alpha, final ArrayList<StatePos> statePosCache, final Map<RenderType, VertexBuffer> vertexBuffers, final CallbackInfo ci) {
        FramedPreviewDataClient.endPreview();
    }

    @Redirect(
            method = "generateRender",
            at = @At(value = "INVOKE", target = "Lcom/direwolf20/buildinggadgets2/util/FakeRenderingWorld;getBlockStateWithoutReal(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;")
    )
    private static BlockState framedbg2support$trackPreviewPos(final FakeRenderingWorld fakeRenderingWorld, final BlockPos pos) {
        // Records the position first and then performs the original lookup unchanged, so the
        // returned state is exactly what generateRender would have received without this mixin.
        FramedPreviewDataClient.setCurrentRenderPos(pos);
        return fakeRenderingWorld.getBlockStateWithoutReal(pos);
    }

    /**
     * Index 2 is the third parameter of getRenderTypes (state, random source, model data), so only
     * the ModelData is replaced. The original value is handed to getCurrentModelData, which
     * decides what the renderer receives.
     */
    @ModifyArg(
            method = "generateRender",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/resources/model/BakedModel;getRenderTypes(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/util/RandomSource;Lnet/neoforged/neoforge/client/model/data/ModelData;)Lnet/neoforged/neoforge/client/ChunkRenderTypeSet;"),
            index = 2
    )
    private static ModelData framedbg2support$usePreviewModelDataForRenderTypes(final ModelData modelData) {
        return FramedPreviewDataClient.getCurrentModelData(modelData);
    }

    /**
     * Index 3 is the ModelData among getModelData's four parameters (level, position, state, model
     * data). The same replacement as for render types is applied here, so both calls see the
     * result of one lookup.
     */
    @ModifyArg(
            method = "generateRender",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/resources/model/BakedModel;getModelData(Lnet/minecraft/world/level/BlockAndTintGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/neoforged/neoforge/client/model/data/ModelData;)Lnet/neoforged/neoforge/client/model/data/ModelData;"),
            index = 3
    )
    private static ModelData framedbg2support$usePreviewModelDataForQuads(final ModelData modelData) {
        return FramedPreviewDataClient.getCurrentModelData(modelData);
    }
}
