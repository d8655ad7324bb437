package com.direwolf20.buildinggadgets2.common.network.handler;

import com.direwolf20.buildinggadgets2.common.network.data.RequestCopyDataPayload;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Stand-in for BG2's server handler of a copy-data request.
 */
public final class PacketRequestCopyData {
    private static final PacketRequestCopyData INSTANCE = new PacketRequestCopyData();

    private PacketRequestCopyData() {
    }

    public static PacketRequestCopyData get() {
        return INSTANCE;
    }

    /**
     * BG2 answers with its own copy of the states, which no job of this host reads: the
     * previews here are handed the states directly.
     */
    public void handle(RequestCopyDataPayload payload, IPayloadContext context) {
    }
}
