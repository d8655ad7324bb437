package com.direwolf20.buildinggadgets2.common.network.data;

import java.util.UUID;

/**
 * Stand-in for BG2's request from the client for a gadget's copy data.
 */
public record RequestCopyDataPayload(UUID gadgetUUID, UUID copyUUID) {
}
