/*
 * Runs the mod's jobs in one StandInWorld as a command-line walk-through: copy, a copy-data
 * request, reading the client store, the preview render, the material list, then paste and a
 * server tick, printing each result. Only two oak planks are given, so the paste shows a survival
 * player lacking the glass camo item.
 */
package com.github.cyvotia.framedbg2support;

import com.direwolf20.buildinggadgets2.client.renderer.VBORenderer;
import com.direwolf20.buildinggadgets2.client.screen.widgets.ScrollingMaterialList;
import com.direwolf20.buildinggadgets2.common.events.ServerTickHandler;
import com.direwolf20.buildinggadgets2.common.network.data.RequestCopyDataPayload;
import com.direwolf20.buildinggadgets2.common.network.handler.PacketRequestCopyData;
import com.direwolf20.buildinggadgets2.common.worlddata.BG2Data;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;
import com.github.cyvotia.framedbg2support.client.FramedPreviewDataClient;
import com.github.cyvotia.standin.PayloadContext;
import com.mojang.blaze3d.vertex.VertexBuffer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import xfacthd.framedblocks.api.block.blockentity.FramedBlockEntity;

/**
 * The README's start command: the stand-in host loads the mod and plays its jobs as the game
 * would on a survival player's actions, printing what each step left behind.
 */
public final class StandInHostExample {
    public static void main(String[] args) {
        StandInWorld world = new StandInWorld(false);
        // The registrar's keys show which client payloads loading the mod registered.
        System.out.println("Loaded " + FramedBg2SupportMod.MOD_ID + ", payloads to the client: " + PayloadRegistrar.TO_CLIENT.keySet());
        world.give(Blocks.OAK_PLANKS, 2);

        world.copy();
        UUID gadgetUuid = GadgetNBT.getUUID(world.gadget);
        BG2Data data = BG2Data.get(world.level);
        System.out.println("Copied; extra materials " + FramedBlockEntityCapture.getExtraMaterials(world.gadget));

        // Sent with the gadget's own UUID and copy UUID, on behalf of the survival player.
        PacketRequestCopyData.get().handle(new RequestCopyDataPayload(gadgetUuid, GadgetNBT.getCopyUUID(world.gadget)), new PayloadContext(world.player));
        // Lookups are bracketed by beginPreview and endPreview, as StandInWorld.clientTag does;
        // null is passed for the copy UUID and the last argument.
        FramedPreviewDataClient.beginPreview(gadgetUuid, null, null);
        data.peekTEMap(gadgetUuid).forEach(tagPos -> System.out.println("Client store at " + tagPos.pos + ": " + FramedPreviewDataClient.getBlockEntityTag(tagPos.pos)));
        FramedPreviewDataClient.endPreview();

        ArrayList<StatePos> states = data.getCopyPasteList(gadgetUuid, false);
        // An EnumMap works here because RenderType is an enum in this program; it also prints the
        // buffers in enum order.
        Map<RenderType, VertexBuffer> buffers = new EnumMap<>(RenderType.class);
        VBORenderer.generateRender(world.level, StandInWorld.COPY_START, world.gadget, 0.5F, states, buffers);
        buffers.forEach((type, buffer) -> buffer.drawn.forEach(drawn -> System.out.println("Preview " + type + ": "
            + drawn.state() + " at " + drawn.pos() + ", camo " + drawn.modelData().get(FramedBlockEntity.CAMO))));

        ScrollingMaterialList materialList = new ScrollingMaterialList(world.gadget, states);
        materialList.updateEntries();
        System.out.println("Material list: " + materialList.entries);

        // The hit position (10,63,0) places the copy one block higher, at (10,64,0).
        System.out.println("Paste: " + world.use("paste", new BlockPos(10, 63, 0)));
        // Nothing is placed until this tick handles the queued build.
        ServerTickHandler.handleTick();
        for (StatePos statePos : states) {
            // Each copied relative position is read back from the paste origin (10,64,0).
            BlockPos pos = new BlockPos(10, 64, 0).offset(statePos.pos);
            System.out.println("Pasted " + world.level.getBlockState(pos) + " at " + pos
                + (world.level.getBlockEntity(pos) instanceof FramedBlockEntity framed ? ", camo " + framed.getCamo() : ""));
        }
        System.out.println("Inventory left: " + world.player.getInventory());
    }
}
