/*
 * Checks that loading the mod registers its send_framed_copy_data payload toward the client, and
 * that sending one through the player's connection fills the client store under the payload's
 * gadget UUID.
 */
package com.github.cyvotia.framedbg2support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;
import com.github.cyvotia.framedbg2support.network.data.SendFramedCopyDataPayload;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadedModRegistersItsPayloadAndItsHandlerFillsTheClientStore() {
        StandInWorld world = new StandInWorld(false);
        // Building the StandInWorld first runs its static ModLoader.load, after which this
        // registration must exist.
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(ResourceLocation.fromNamespaceAndPath("framedbg2support", "send_framed_copy_data")));

        CompoundTag tag = new CompoundTag();
        tag.putInt("marker", 7);
        UUID gadgetUuid = UUID.randomUUID();
        // The copy UUID is random and plays no part in the lookup below, which asks by gadget UUID
        // alone.
        world.player.connection.send(new SendFramedCopyDataPayload(gadgetUuid, UUID.randomUUID(),
            FramedBlockEntityCapture.serializeTagPosList(List.of(new TagPos(tag, new BlockPos(1, 2, 3))))));
        assertEquals(tag, StandInWorld.clientTag(gadgetUuid, null, new BlockPos(1, 2, 3)));
    }
}
