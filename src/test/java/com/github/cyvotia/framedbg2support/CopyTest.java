/*
 * Drives the copy action in a StandInWorld and checks what the mod keeps for the framed blocks:
 * their block entity tags in BG2Data under both the gadget UUID and the copy UUID, the same tags
 * in the client store, and their camo items as extra materials. It also checks that a copy without
 * corners stores nothing, and that a copy-data request for tags held only under a copy UUID
 * delivers them under both UUIDs.
 */
package com.github.cyvotia.framedbg2support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.direwolf20.buildinggadgets2.common.network.data.RequestCopyDataPayload;
import com.direwolf20.buildinggadgets2.common.network.handler.PacketRequestCopyData;
import com.direwolf20.buildinggadgets2.common.worlddata.BG2Data;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;
import com.github.cyvotia.standin.PayloadContext;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class CopyTest {
    @Test
    void copyCapturesFramedBlocksAndSendsThemToTheClient() {
        StandInWorld world = new StandInWorld(false);
        world.copy();
        UUID gadgetUuid = GadgetNBT.getUUID(world.gadget);
        List<TagPos> captured = BG2Data.get(world.level).peekTEMap(gadgetUuid);

        // Positions are relative to COPY_START (0,64,0) and follow the copy's x, then y, then z
        // order; the plain oak planks at (1,0,1) has no block entity, so only the four framed
        // cubes appear.
        assertEquals("[BlockPos[x=0, y=0, z=0], BlockPos[x=0, y=0, z=1], BlockPos[x=1, y=0, z=0], BlockPos[x=2, y=0, z=0]]",
            captured.stream().map(tagPos -> tagPos.pos).toList().toString());
        assertEquals(4, BG2Data.get(world.level).peekTEMap(GadgetNBT.getCopyUUID(world.gadget)).size());
        captured.forEach(tagPos -> assertEquals(tagPos.tag, StandInWorld.clientTag(gadgetUuid, null, tagPos.pos)));
        // Two framed blocks carry oak and one carries glass; the frame with an air camo adds
        // nothing.
        assertEquals("[2 minecraft:oak_planks, 1 minecraft:glass]", FramedBlockEntityCapture.getExtraMaterials(world.gadget).toString());
    }

    @Test
    void copyWithoutAreaCapturesAndSendsNothing() {
        StandInWorld world = new StandInWorld(false);
        // The corners are never set, so the copy finds no area and not even an empty tag list is
        // stored.
        world.use("copy", StandInWorld.COPY_START);
        UUID gadgetUuid = GadgetNBT.getUUID(world.gadget);

        assertNull(BG2Data.get(world.level).peekTEMap(gadgetUuid));
        assertNull(StandInWorld.clientTag(gadgetUuid, null, new BlockPos(0, 0, 0)));
        assertEquals(List.of(), FramedBlockEntityCapture.getExtraMaterials(world.gadget));
    }

    @Test
    void copyDataRequestDeliversTagsStoredOnlyUnderTheCopyUuidUnderBoth() {
        StandInWorld world = new StandInWorld(false);
        world.copy();
        // Neither UUID belongs to the gadget, so the tags can reach the request only through
        // copyUuid.
        UUID gadgetUuid = UUID.randomUUID();
        UUID copyUuid = UUID.randomUUID();
        ArrayList<TagPos> tags = BG2Data.get(world.level).peekTEMap(GadgetNBT.getUUID(world.gadget));
        BG2Data.get(world.level).addToTEMap(copyUuid, tags);

        PacketRequestCopyData.get().handle(new RequestCopyDataPayload(gadgetUuid, copyUuid), new PayloadContext(world.player));

        // Index 2 is (1,0,0), the glass-camo frame.
        assertEquals(tags.get(2).tag, StandInWorld.clientTag(gadgetUuid, null, tags.get(2).pos));
        assertEquals(tags.get(2).tag, StandInWorld.clientTag(null, copyUuid, tags.get(2).pos));
    }
}
