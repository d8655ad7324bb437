/*
 * Extends the server handler for copy-data requests so that it also sends the stored block entity
 * tags to the requesting player. The HEAD injection does not cancel, so the original handler still
 * runs. The extra work is queued onto the server thread. It reads the tag list stored under the
 * gadget UUID, or under the copy UUID when that list is missing or empty. It then sends both UUIDs
 * and the serialized list in a SendFramedCopyDataPayload.
 */
package com.github.cyvotia.framedbg2support.mixin;

import com.direwolf20.buildinggadgets2.common.network.data.RequestCopyDataPayload;
import com.direwolf20.buildinggadgets2.common.worlddata.BG2Data;
import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;
import com.github.cyvotia.framedbg2support.FramedBlockEntityCapture;
import com.github.cyvotia.framedbg2support.network.data.SendFramedCopyDataPayload;

import java.util.ArrayList;
import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.direwolf20.buildinggadgets2.common.network.handler.PacketRequestCopyData")
abstract class PacketRequestCopyDataMixin {
    @Inject(method = "handle", at = @At("HEAD"))
    private void framedbg2support$sendFramedCopyData(RequestCopyDataPayload payload, IPayloadContext context,
            CallbackInfo ci) {
        // enqueueWork moves world data access and the reply off the network thread and onto the
        // main thread.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            BG2Data bg2Data = BG2Data.get(Objects.requireNonNull(player.level().getServer()).overworld());

            ArrayList<TagPos> tagPositions = bg2Data.peekTEMap(payload.gadgetUUID());
            // The copy UUID is tried only when it is non-null and the gadget UUID gave nothing.
            if ((tagPositions == null || tagPositions.isEmpty()) && payload.copyUUID() != null) {
                tagPositions = bg2Data.peekTEMap(payload.copyUUID());
            }

            // A reply is sent even when both lookups found nothing, carrying whatever
            // serializeTagPosList returns for that input.
            player.connection.send(new SendFramedCopyDataPayload(
                payload.gadgetUUID(),
                payload.copyUUID(),
                FramedBlockEntityCapture.serializeTagPosList(tagPositions)
            ));
        });
    }
}
