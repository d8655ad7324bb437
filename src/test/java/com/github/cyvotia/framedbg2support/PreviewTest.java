/*
 * Renders the copy preview and the material list for a StandInWorld copy and checks that the mod
 * supplies the framed blocks' camos: from the client store when the gadget has stored data, from
 * the live block at the copy start when it has none, and as camo items added to the material list.
 */
package com.github.cyvotia.framedbg2support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.direwolf20.buildinggadgets2.client.renderer.VBORenderer;
import com.direwolf20.buildinggadgets2.client.screen.widgets.ScrollingMaterialList;
import com.direwolf20.buildinggadgets2.common.items.GadgetCopyPaste;
import com.direwolf20.buildinggadgets2.common.worlddata.BG2Data;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;
import com.mojang.blaze3d.vertex.VertexBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import xfacthd.framedblocks.api.block.blockentity.FramedBlockEntity;
import xfacthd.framedblocks.common.FBContent;

class PreviewTest {
    /** Renders the preview and answers, by relative "x,z", the render type and the camo drawn there. */
    private static Map<String, String> render(StandInWorld world, ItemStack gadget, ArrayList<StatePos> states) {
        Map<RenderType, VertexBuffer> buffers = new HashMap<>();
        VBORenderer.generateRender(world.level, StandInWorld.COPY_START, gadget, 0.5F, states, buffers);
        Map<String, String> drawn = new HashMap<>();
        buffers.forEach((type, buffer) -> buffer.drawn.forEach(entry ->
            drawn.put(entry.pos().x() + "," + entry.pos().z(), type + " " + entry.modelData().get(FramedBlockEntity.CAMO))));
        return drawn;
    }

    @Test
    void previewDrawsCopiedCamosFromTheClientStoreOnlyForItsGadget() {
        StandInWorld world = new StandInWorld(false);
        world.copy();
        ArrayList<StatePos> states = BG2Data.get(world.level).getCopyPasteList(GadgetNBT.getUUID(world.gadget), false);
        // The live glass frame turns oak after the copy, so the glass drawn at 1,0 below shows the
        // preview reads the client store, not the world.
        world.framedAt(new BlockPos(1, 64, 0)).setCamo(Blocks.OAK_PLANKS.defaultBlockState());

        // Glass draws translucent and the other frames solid; the plain planks at 1,1 carry no
        // camo data, hence null.
        assertEquals(Map.of("0,0", "SOLID minecraft:oak_planks", "0,1", "SOLID minecraft:air", "1,0", "TRANSLUCENT minecraft:glass",
            "1,1", "SOLID null", "2,0", "SOLID minecraft:oak_planks"), render(world, world.gadget, states));
        // A new gadget has another UUID and no copy start, so its preview at 1,0 gets an air camo
        // instead of the copied glass or the live oak.
        assertEquals("SOLID minecraft:air", render(world, new ItemStack(new GadgetCopyPaste()), states).get("1,0"));
    }

    @Test
    void previewWithoutStoredDataReadsTheLiveBlockAtCopyStart() {
        StandInWorld world = new StandInWorld(false);
        // Only the copy start is set and nothing is copied, so the camo comes from the live glass
        // frame at (1,64,0).
        GadgetNBT.setCopyStartPos(world.gadget, StandInWorld.COPY_START);
        ArrayList<StatePos> states = new ArrayList<>(List.of(new StatePos(FBContent.BLOCK_FRAMED_CUBE.defaultBlockState(), new BlockPos(1, 0, 0))));
        assertEquals(Map.of("1,0", "TRANSLUCENT minecraft:glass"), render(world, world.gadget, states));
    }

    @Test
    void materialListAddsCamoItemsToTheCopiedBlocks() {
        StandInWorld world = new StandInWorld(false);
        world.copy();
        ScrollingMaterialList list = new ScrollingMaterialList(world.gadget, BG2Data.get(world.level).getCopyPasteList(GadgetNBT.getUUID(world.gadget), false));
        list.updateEntries();
        // Three oak planks: one for the plain block and two for the oak camos; one glass for the
        // glass camo.
        assertEquals("[Entry[item=framedblocks:framed_cube, count=4], Entry[item=minecraft:oak_planks, count=3], Entry[item=minecraft:glass, count=1]]",
            list.entries.toString());
    }
}
