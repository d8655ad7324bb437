package com.github.cyvotia.framedbg2support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.direwolf20.buildinggadgets2.common.events.ServerTickHandler;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PasteTest {
    /** The paste hit; the copy is built one block above it. */
    private static final BlockPos HIT = new BlockPos(10, 63, 0);

    private static void give(StandInWorld world, Block block, int count) {
        world.player.getInventory().add(new ItemStack(block.asItem(), count));
    }

    private static void pasteAndTick(StandInWorld world) {
        assertEquals(InteractionResult.SUCCESS, world.use("paste", HIT));
        ServerTickHandler.handleTick();
    }

    private static List<String> pastedCamos(StandInWorld world) {
        return List.of(new BlockPos(10, 64, 0), new BlockPos(11, 64, 0), new BlockPos(12, 64, 0), new BlockPos(10, 64, 1))
            .stream().map(pos -> world.framedAt(pos).getCamo().toString()).toList();
    }

    @Test
    void survivalPasteAppliesCopiedCamosAndTakesTheirItems() {
        StandInWorld world = new StandInWorld(false);
        world.copy();
        give(world, Blocks.OAK_PLANKS, 2);
        give(world, Blocks.GLASS, 1);

        pasteAndTick(world);

        assertEquals(List.of("minecraft:oak_planks", "minecraft:glass", "minecraft:oak_planks", "minecraft:air"), pastedCamos(world));
        assertEquals(Blocks.STONE, world.level.getBlockState(new BlockPos(11, 64, 1)).getBlock());
        assertTrue(world.player.getInventory().stream().allMatch(ItemStack::isEmpty));
        assertEquals(1, GadgetNBT.getUndoList(world.gadget).size());
    }

    @Test
    void missingItemsPlaceBareFramedBlocksAndCreativePaysNothing() {
        StandInWorld survival = new StandInWorld(false);
        survival.copy();
        give(survival, Blocks.STONE, 3);
        pasteAndTick(survival);
        assertEquals(List.of("minecraft:air", "minecraft:air", "minecraft:air", "minecraft:air"), pastedCamos(survival));
        assertEquals("[3 minecraft:stone]", survival.player.getInventory().toString());

        StandInWorld creative = new StandInWorld(true);
        creative.copy();
        pasteAndTick(creative);
        assertEquals(List.of("minecraft:oak_planks", "minecraft:glass", "minecraft:oak_planks", "minecraft:air"), pastedCamos(creative));
    }

    @Test
    void pasteReplaceExchangesAndNothingCopiedAnswersPass() {
        StandInWorld world = new StandInWorld(true);
        world.copy();
        world.level.setBlock(new BlockPos(11, 64, 0), Blocks.STONE.defaultBlockState());
        GadgetNBT.setPasteReplace(world.gadget, true);
        pasteAndTick(world);
        assertEquals("minecraft:glass", world.framedAt(new BlockPos(11, 64, 0)).getCamo().toString());

        StandInWorld empty = new StandInWorld(true);
        assertEquals(InteractionResult.PASS, empty.use("paste", HIT));
        ServerTickHandler.handleTick();
        assertTrue(empty.level.getBlockState(new BlockPos(10, 64, 0)).isAir());
    }

    @Test
    void hasExtraMaterialsChecksTheWholeCopyForUnboundAndBoundGadgets() {
        StandInWorld world = new StandInWorld(false);
        world.copy();
        give(world, Blocks.OAK_PLANKS, 2);
        assertFalse(FramedBlockEntityCapture.hasExtraMaterials(world.player, world.gadget));
        give(world, Blocks.GLASS, 1);
        assertTrue(FramedBlockEntityCapture.hasExtraMaterials(world.player, world.gadget));

        GadgetNBT.setBoundPos(world.gadget, new GlobalPos(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"), new BlockPos(5, 64, 5)));
        GadgetNBT.setToolValue(world.gadget, Direction.EAST.ordinal(), GadgetNBT.IntSettings.BIND_DIRECTION.getName());
        assertTrue(FramedBlockEntityCapture.hasExtraMaterials(world.player, world.gadget));
        world.player.getInventory().clear();
        assertFalse(FramedBlockEntityCapture.hasExtraMaterials(world.player, world.gadget));
    }
}
