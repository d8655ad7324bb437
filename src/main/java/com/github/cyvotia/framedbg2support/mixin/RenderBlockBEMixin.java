/*
 * After a render block's real block is set, passes the render block's stored blockEntityData to
 * applyCapturedFramedData. This happens only when the render block is in a level and holds data.
 */
package com.github.cyvotia.framedbg2support.mixin;

import com.direwolf20.buildinggadgets2.common.blockentities.RenderBlockBE;
import com.github.cyvotia.framedbg2support.FramedBlockEntityCapture;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RenderBlockBE.class)
abstract class RenderBlockBEMixin {
    @Shadow
    public CompoundTag blockEntityData;

    @Inject(method = "setRealBlock", at = @At("TAIL"))
    private void framedbg2support$applyFramedBlueprintData(BlockState state, CallbackInfo ci) {
        RenderBlockBE renderBlockBE = (RenderBlockBE) (Object) this;
        if (renderBlockBE.getLevel() == null || blockEntityData == null) {
            return;
        }

        // The target is whatever the level returns at this block's own position, which can be the
        // render block entity itself.
        FramedBlockEntityCapture.applyCapturedFramedData(
            renderBlockBE.getLevel(),
            renderBlockBE.getLevel().getBlockEntity(renderBlockBE.getBlockPos()),
            blockEntityData
        );
    }
}
