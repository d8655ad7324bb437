package com.github.cyvotia.framedbg2support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.direwolf20.buildinggadgets2.client.renderer.VBORenderer;
import com.direwolf20.buildinggadgets2.client.screen.widgets.ScrollingMaterialList;
import com.direwolf20.buildinggadgets2.common.blockentities.RenderBlockBE;
import com.direwolf20.buildinggadgets2.common.events.ServerBuildList;
import com.direwolf20.buildinggadgets2.common.items.GadgetCopyPaste;
import com.direwolf20.buildinggadgets2.common.network.handler.PacketRequestCopyData;
import com.direwolf20.buildinggadgets2.util.FakeRenderingWorld;
import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;
import com.github.cyvotia.framedbg2support.client.FramedPreviewDataClient;
import com.github.cyvotia.framedbg2support.network.data.SendFramedCopyDataPayload;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadRegistersThePayloadDeliversItAndWeavesEveryHook() {
        StandInWorld world = new StandInWorld(false);
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(ResourceLocation.fromNamespaceAndPath("framedbg2support", "send_framed_copy_data")));

        CompoundTag camoTag = new CompoundTag();
        camoTag.putInt("marker", 7);
        UUID gadgetUuid = UUID.randomUUID();
        world.player.connection.send(new SendFramedCopyDataPayload(gadgetUuid, UUID.randomUUID(),
            FramedBlockEntityCapture.serializeTagPosList(List.of(new TagPos(camoTag, new BlockPos(1, 2, 3))))));
        FramedPreviewDataClient.beginPreview(gadgetUuid, null, null);
        assertEquals(camoTag, FramedPreviewDataClient.getBlockEntityTag(new BlockPos(1, 2, 3)));
        FramedPreviewDataClient.endPreview();

        for (Class<?> target : List.of(GadgetCopyPaste.class, PacketRequestCopyData.class, RenderBlockBE.class,
                ServerBuildList.class, FakeRenderingWorld.class, ScrollingMaterialList.class, VBORenderer.class)) {
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(method -> method.getName().contains("framedbg2support$")), target.getName());
        }
    }
}
