/*
 * Carries framed copy data from server to client: the gadget UUID, the copy UUID and a CompoundTag
 * that the client handler turns into a list of tag positions.
 */
package com.github.cyvotia.framedbg2support.network.data;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SendFramedCopyDataPayload(
        UUID gadgetUUID,
        UUID copyUUID,
        CompoundTag tag
) implements CustomPacketPayload {

    /**
     * This namespaced id must be the same on server and client for the payload to be recognised.
     */
    public static final Type<SendFramedCopyDataPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("framedbg2support", "send_framed_copy_data")
    );

    /**
     * Encodes gadgetUUID, copyUUID and tag in that order, then decodes them in the same order into
     * the canonical constructor. Reordering the pairs changes the wire format on both sides.
     */
    public static final StreamCodec<FriendlyByteBuf, SendFramedCopyDataPayload> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, SendFramedCopyDataPayload::gadgetUUID,
            UUIDUtil.STREAM_CODEC, SendFramedCopyDataPayload::copyUUID,
            ByteBufCodecs.COMPOUND_TAG, SendFramedCopyDataPayload::tag,
            SendFramedCopyDataPayload::new
    );

    @Override
    public Type<SendFramedCopyDataPayload> type() {
        return TYPE;
    }
}
