/*
 * Copies the StandInWorld area, pastes it with the gadget and runs one server tick so the queued
 * build is placed, then checks the framed blocks' camos, the items charged, the undo list and the
 * mod's material check. Survival pays for each camo item it applies, creative pays nothing, and
 * paste-replace still applies camos over occupied spots.
 */
package com.github.cyvotia.framedbg2support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.direwolf20.buildinggadgets2.common.events.ServerTickHandler;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PasteTest {
    /**
     * Camos in the order copyPasteAndTick reads them: (10,64,0), (11,64,0), (12,64,0), then
     * (10,64,1), whose copied frame had no camo.
     */
    private static final List<String> COPIED_CAMOS = List.of("minecraft:oak_planks", "minecraft:glass", "minecraft:oak_planks", "minecraft:air");

    /** Copies, pastes one block above (10,63,0), ticks, and answers the pasted framed blocks' camos. */
    private static List<String> copyPasteAndTick(StandInWorld world) {
        world.copy();
        assertEquals(InteractionResult.SUCCESS, world.use("paste", new BlockPos(10, 63, 0)));
        // Blocks and their camos exist only after this tick places the queued build.
        ServerTickHandler.handleTick();
        return Stream.of(new BlockPos(10, 64, 0), new BlockPos(11, 64, 0), new BlockPos(12, 64, 0), new BlockPos(10, 64, 1))
            .map(pos -> world.framedAt(pos).getCamo().toString()).toList();
    }

    @Test
    void survivalPasteAppliesCopiedCamosAndTakesTheirItems() {
        StandInWorld world = new StandInWorld(false);
        world.give(Blocks.OAK_PLANKS, 2);
        world.give(Blocks.GLASS, 1);

        assertEquals(COPIED_CAMOS, copyPasteAndTick(world));
        // The plain oak planks at relative (1,0,1) is pasted as an ordinary block, not a frame.
        assertEquals(Blocks.OAK_PLANKS, world.level.getBlockState(new BlockPos(11, 64, 1)).getBlock());
        // Both camo stacks are emptied: two oak planks and one glass were taken.
        assertEquals("[0 minecraft:oak_planks, 0 minecraft:glass]", world.player.getInventory().toString());
        assertEquals(1, GadgetNBT.getUndoList(world.gadget).size());
    }

    @Test
    void missingItemsPlaceBareFramedBlocksWithoutChargingAndCreativePaysNothing() {
        StandInWorld survival = new StandInWorld(false);
        survival.give(Blocks.GLASS, 1);
        // Only the glass camo is paid for, so only that frame gets its camo; the oak frames and
        // the camo-less one stay bare.
        assertEquals(List.of("minecraft:air", "minecraft:glass", "minecraft:air", "minecraft:air"), copyPasteAndTick(survival));
        assertEquals("[0 minecraft:glass]", survival.player.getInventory().toString());

        assertEquals(COPIED_CAMOS, copyPasteAndTick(new StandInWorld(true)));
    }

    @Test
    void pasteReplaceExchangesAndNothingCopiedAnswersPass() {
        StandInWorld world = new StandInWorld(true);
        // Glass already stands where the glass frame lands; with paste-replace the frame still
        // goes in and gets its camo.
        world.level.setBlock(new BlockPos(11, 64, 0), Blocks.GLASS.defaultBlockState());
        GadgetNBT.setPasteReplace(world.gadget, true);
        assertEquals(COPIED_CAMOS, copyPasteAndTick(world));

        StandInWorld empty = new StandInWorld(true);
        // A fresh world has no copy, so paste answers pass and the tick places nothing.
        assertEquals(InteractionResult.PASS, empty.use("paste", new BlockPos(10, 63, 0)));
        ServerTickHandler.handleTick();
        assertTrue(empty.level.getBlockState(new BlockPos(10, 64, 0)).isAir());
    }

    @Test
    void hasExtraMaterialsChecksTheWholeCopyForUnboundAndBoundGadgets() {
        StandInWorld world = new StandInWorld(false);
        world.copy();
        world.give(Blocks.OAK_PLANKS, 2);
        assertFalse(FramedBlockEntityCapture.hasExtraMaterials(world.player, world.gadget));
        world.give(Blocks.GLASS, 1);
        assertTrue(FramedBlockEntityCapture.hasExtraMaterials(world.player, world.gadget));

        // Binding the gadget to a position and direction (index 5) leaves the answer tied to the
        // player's own stacks: true while they are held, false once the inventory is cleared.
        GadgetNBT.setBoundPos(world.gadget, new GlobalPos(null, new BlockPos(5, 64, 5)));
        GadgetNBT.setToolValue(world.gadget, 5, GadgetNBT.IntSettings.BIND_DIRECTION.getName());
        assertTrue(FramedBlockEntityCapture.hasExtraMaterials(world.player, world.gadget));
        world.player.getInventory().clear();
        assertFalse(FramedBlockEntityCapture.hasExtraMaterials(world.player, world.gadget));
    }
}
