/*
 * Hooks the preview world's getBlockEntity so that each returned block entity receives framed data
 * before it is drawn. The tag comes first from FramedPreviewDataClient for the requested position.
 * For framed block entities with no tag, it is captured from the block at the matching source
 * position in the real world. The result is applied to the block entity. The block entity is then
 * recorded so that getCurrentModelData can find it while rendering.
 */
package com.github.cyvotia.framedbg2support.mixin;

import com.direwolf20.buildinggadgets2.util.FakeRenderingWorld;
import com.github.cyvotia.framedbg2support.FramedBlockEntityCapture;
import com.github.cyvotia.framedbg2support.client.FramedPreviewDataClient;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xfacthd.framedblocks.api.block.blockentity.FramedBlockEntity;

@Mixin(value = FakeRenderingWorld.class)
abstract class FakeRenderingWorldMixin {
    @Shadow
    private Level realWorld;

    @Inject(method = "getBlockEntity", at = @At("RETURN"))
    private void framedbg2support$applyFramedPreviewData(BlockPos pos, CallbackInfoReturnable<BlockEntity> cir) {
        BlockEntity blockEntity = cir.getReturnValue();
        // realWorld is needed both for the live capture and for applying data, so nothing is done
        // without it.
        if (blockEntity == null || realWorld == null) {
            return;
        }

        CompoundTag blockTag = FramedPreviewDataClient.getBlockEntityTag(pos);
        // The live-world lookup is only a fallback, and only for framed block entities that have
        // no stored tag.
        if ((blockTag == null || blockTag.isEmpty()) && blockEntity instanceof FramedBlockEntity) {
            BlockPos sourcePos = FramedPreviewDataClient.getSourcePos(pos);
            if (sourcePos != null) {
                BlockEntity sourceBlockEntity = realWorld.getBlockEntity(sourcePos);
                if (sourceBlockEntity != null) {
                    blockTag = FramedBlockEntityCapture.captureBlockEntityTag(realWorld, sourceBlockEntity);
                }
            }
        }

        if (blockTag != null && !blockTag.isEmpty()) {
            try {
                // A RuntimeException while applying is swallowed, so the preview still renders and
                // the block entity is still stored below.
                FramedBlockEntityCapture.applyCapturedFramedData(realWorld, blockEntity, blockTag);
            } catch (RuntimeException ignored) {
            }
        }

        // Stored even when no tag was applied, so model data can still be read from it.
        FramedPreviewDataClient.storePreviewBlockEntity(pos, blockEntity);
    }
}
