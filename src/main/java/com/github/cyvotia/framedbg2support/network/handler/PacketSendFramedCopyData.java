/*
 * Handles the copy-data payload on the client by deserialising its tag into TagPos entries and
 * passing them, keyed by gadget UUID and copy UUID, to FramedPreviewDataClient.
 */
package com.github.cyvotia.framedbg2support.network.handler;

import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;
import com.github.cyvotia.framedbg2support.FramedBlockEntityCapture;
import com.github.cyvotia.framedbg2support.client.FramedPreviewDataClient;
import com.github.cyvotia.framedbg2support.network.data.SendFramedCopyDataPayload;

import java.util.ArrayList;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class PacketSendFramedCopyData {

    /**
     * One stateless instance serves every packet, and the network registration binds its handle
     * method.
     */
    private static final PacketSendFramedCopyData INSTANCE = new PacketSendFramedCopyData();

    private PacketSendFramedCopyData() {
    }

    public static PacketSendFramedCopyData get() {
        return INSTANCE;
    }

    public void handle(final SendFramedCopyDataPayload payload, final IPayloadContext context) {
        // enqueueWork runs the deserialisation and the update on the game's main thread instead of
        // the network thread that delivered the packet.
        context.enqueueWork(() -> {
            final ArrayList<TagPos> tagPositions = FramedBlockEntityCapture.deserializeTagPosList(payload.tag());
            FramedPreviewDataClient.updatePreviewData(payload.gadgetUUID(), payload.copyUUID(), tagPositions);
        });
    }
}
