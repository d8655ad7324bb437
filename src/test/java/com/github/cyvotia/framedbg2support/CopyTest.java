package com.github.cyvotia.framedbg2support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.direwolf20.buildinggadgets2.common.network.data.RequestCopyDataPayload;
import com.direwolf20.buildinggadgets2.common.network.handler.PacketRequestCopyData;
import com.direwolf20.buildinggadgets2.common.worlddata.BG2Data;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;
import com.github.cyvotia.framedbg2support.client.FramedPreviewDataClient;
import com.github.cyvotia.standin.PayloadContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class CopyTest {
    @Test
    void copyCapturesFramedBlocksAndSendsThemToTheClient() {
        StandInWorld world = new StandInWorld(false);
        world.copy();
        UUID gadgetUuid = GadgetNBT.getUUID(world.gadget);
        UUID copyUuid = GadgetNBT.getCopyUUID(world.gadget);
        BG2Data data = BG2Data.get(world.level);

        List<TagPos> captured = data.peekTEMap(gadgetUuid);
        assertEquals(Set.of(new BlockPos(0, 0, 0), new BlockPos(1, 0, 0), new BlockPos(2, 0, 0), new BlockPos(0, 0, 1)),
            captured.stream().map(tagPos -> tagPos.pos).collect(Collectors.toSet()));
        assertEquals(FramedBlockEntityCapture.serializeTagPosList(captured), FramedBlockEntityCapture.serializeTagPosList(data.peekTEMap(copyUuid)));
        FramedPreviewDataClient.beginPreview(gadgetUuid, copyUuid, null);
        captured.forEach(tagPos -> assertEquals(tagPos.tag, FramedPreviewDataClient.getBlockEntityTag(tagPos.pos)));
        FramedPreviewDataClient.endPreview();
        assertEquals("[2 minecraft:oak_planks, 1 minecraft:glass]", FramedBlockEntityCapture.getExtraMaterials(world.gadget).toString());
    }

    @Test
    void copyWithoutAreaCapturesAndSendsNothing() {
        StandInWorld world = new StandInWorld(false);
        world.use("copy", StandInWorld.COPY_START);
        UUID gadgetUuid = GadgetNBT.getUUID(world.gadget);

        assertNull(BG2Data.get(world.level).peekTEMap(gadgetUuid));
        FramedPreviewDataClient.beginPreview(gadgetUuid, GadgetNBT.getCopyUUID(world.gadget), null);
        assertNull(FramedPreviewDataClient.getBlockEntityTag(new BlockPos(0, 0, 0)));
        FramedPreviewDataClient.endPreview();
        assertTrue(FramedBlockEntityCapture.getExtraMaterials(world.gadget).isEmpty());
    }

    @Test
    void copyDataRequestDeliversTagsStoredUnderTheCopyUuidUnderBothUuids() {
        StandInWorld world = new StandInWorld(false);
        UUID gadgetUuid = UUID.randomUUID();
        UUID copyUuid = UUID.randomUUID();
        CompoundTag tag = new CompoundTag();
        tag.putInt("camo", 1);
        BG2Data.get(world.level).addToTEMap(copyUuid, new ArrayList<>(List.of(new TagPos(tag, new BlockPos(1, 0, 0)))));

        PacketRequestCopyData.get().handle(new RequestCopyDataPayload(gadgetUuid, copyUuid), new PayloadContext(world.player));

        for (UUID uuid : List.of(gadgetUuid, copyUuid)) {
            FramedPreviewDataClient.beginPreview(uuid, null, null);
            assertEquals(tag, FramedPreviewDataClient.getBlockEntityTag(new BlockPos(1, 0, 0)));
            FramedPreviewDataClient.endPreview();
        }
    }
}
