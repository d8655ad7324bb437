/*
 * Takes over the copy-paste gadget's server-side paste so that stored block entity tags are queued
 * along with the build. The HEAD injection returns early for client calls and non-paste modes,
 * leaving the original onAction to run. Otherwise it always sets a return value, which cancels the
 * original. The build list and block entity list are looked up under the gadget UUID first and the
 * copy UUID second. The paste or exchange result's UUID is then linked to the tag data and to the
 * undo list. After buildAndStore finishes, captureForCopy is invoked for the same context and
 * gadget.
 */
package com.github.cyvotia.framedbg2support.mixin;

import com.direwolf20.buildinggadgets2.common.events.ServerTickHandler;
import com.direwolf20.buildinggadgets2.common.items.BaseGadget;
import com.direwolf20.buildinggadgets2.common.items.GadgetCopyPaste;
import com.direwolf20.buildinggadgets2.common.worlddata.BG2Data;
import com.direwolf20.buildinggadgets2.util.BuildingUtils;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.GadgetUtils;
import com.direwolf20.buildinggadgets2.util.context.ItemActionContext;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;
import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;
import com.github.cyvotia.framedbg2support.FramedBlockEntityCapture;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GadgetCopyPaste.class)
abstract class GadgetCopyPasteMixin {
    @Inject(method = "onAction", at = @At("HEAD"), cancellable = true)
    private void framedbg2support$pasteFramedBlockEntities(ItemActionContext context,
            CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack gadget = context.stack();
        if (!"paste".equals(GadgetNBT.getMode(gadget).getId().getPath()) || context.level().isClientSide()) {
            return;
        }

        BG2Data bg2Data = BG2Data.get(Objects.requireNonNull(context.player().level().getServer()).overworld());
        UUID gadgetUuid = GadgetNBT.getUUID(gadget);
        // Without a copy UUID this falls back to the gadget UUID, and the equality checks below
        // then skip the second lookup.
        UUID copyUuid = GadgetNBT.hasCopyUUID(gadget) ? GadgetNBT.getCopyUUID(gadget) : gadgetUuid;

        ArrayList<StatePos> buildList = bg2Data.getCopyPasteList(gadgetUuid, false);
        if (buildList == null && !copyUuid.equals(gadgetUuid)) {
            buildList = bg2Data.getCopyPasteList(copyUuid, false);
        }

        ArrayList<TagPos> teData = bg2Data.peekTEMap(gadgetUuid);
        // Falls back to the copy UUID when the gadget has no tags, or only an empty list.
        if ((teData == null || teData.isEmpty()) && !copyUuid.equals(gadgetUuid)) {
            teData = bg2Data.peekTEMap(copyUuid);
        }

        // With nothing to paste, the result is pass. The original method is still cancelled
        // because a return value is set.
        if (buildList == null || buildList.isEmpty()) {
            cir.setReturnValue(InteractionResultHolder.pass(gadget));
            return;
        }

        // The build gets its own list object rather than the list held in BG2Data.
        ArrayList<StatePos> buildListForPaste = new ArrayList<>(buildList);
        ArrayList<TagPos> teDataForPaste = teData == null
            ? null
            : FramedBlockEntityCapture.copyTagPosList(teData);
        // The target is one block above the hit position, plus the gadget's relative paste offset.
        // For example, hit (0,64,0) with offset (2,0,-1) gives (2,65,-1).
        BlockPos pasteTarget = BaseGadget.getHitPos(context).above().offset(GadgetNBT.getRelativePaste(gadget));

        UUID buildUUID;
        // Replace mode goes through exchange; otherwise a plain build is used.
        if (GadgetNBT.getPasteReplace(gadget)) {
            buildUUID = BuildingUtils.exchange(context.level(), context.player(), buildListForPaste, pasteTarget, gadget, true, false);
        } else {
            buildUUID = BuildingUtils.build(context.level(), context.player(), buildListForPaste, pasteTarget, gadget, true);
        }

        // Tag data is registered with the tick handler under the build's UUID, and only when there
        // is at least one entry.
        if (teDataForPaste != null && !teDataForPaste.isEmpty()) {
            ServerTickHandler.addTEData(buildUUID, teDataForPaste);
        }
        // Undo is recorded with an empty first list, keyed by the build UUID.
        GadgetUtils.addToUndoList(context.level(), gadget, new ArrayList<>(), buildUUID);
        cir.setReturnValue(InteractionResultHolder.success(gadget));
    }

    /**
     * TAIL placement means the capture runs only after the original copy has finished.
     */
    @Inject(method = "buildAndStore", at = @At("TAIL"))
    private void framedbg2support$captureFramedBlockEntities(ItemActionContext context, ItemStack gadget,
            CallbackInfo ci) {
        FramedBlockEntityCapture.captureForCopy(context, gadget);
    }
}
