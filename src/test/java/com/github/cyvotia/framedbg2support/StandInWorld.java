/*
 * Builds a fresh test world per instance, on top of a mod loaded once when the class is
 * initialized, and gives tests short calls for giving items, using the gadget in a mode, copying
 * the fixed area and reading the client store. Each instance has its own server, level, player and
 * gadget, while ServerTickHandler's queue is static, so a tick places builds queued from any
 * instance.
 */
package com.github.cyvotia.framedbg2support;

import com.direwolf20.buildinggadgets2.common.items.GadgetCopyPaste;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.context.ItemActionContext;
import com.github.cyvotia.framedbg2support.client.FramedPreviewDataClient;
import com.github.cyvotia.standin.ModLoader;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import xfacthd.framedblocks.api.block.blockentity.FramedBlockEntity;
import xfacthd.framedblocks.common.FBContent;

/**
 * The mod loaded, and a server whose player holds the copy-paste gadget, with a copy area at
 * (0,64,0)-(2,64,1): framed blocks with oak, glass and oak camos along x, one without camo and oak
 * planks behind.
 */
final class StandInWorld {
    static final BlockPos COPY_START = new BlockPos(0, 64, 0);

    static {
        // A failure here fails class initialization, so every test using StandInWorld then fails.
        try {
            ModLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player;
    final ItemStack gadget = new ItemStack(new GadgetCopyPaste());

    StandInWorld(boolean creative) {
        player = new ServerPlayer(server, creative);
        server.getPlayerList().placeNewPlayer(player);
        // Five blocks are placed; (2,64,1) stays empty, so the copy skips it and keeps four frames
        // and one plain block.
        placeFramed(new BlockPos(0, 64, 0), Blocks.OAK_PLANKS);
        placeFramed(new BlockPos(1, 64, 0), Blocks.GLASS);
        placeFramed(new BlockPos(2, 64, 0), Blocks.OAK_PLANKS);
        // An air camo leaves this frame without a camo item to copy or charge.
        placeFramed(new BlockPos(0, 64, 1), Blocks.AIR);
        level.setBlock(new BlockPos(1, 64, 1), Blocks.OAK_PLANKS.defaultBlockState());
    }

    /** The tag the client store holds at a relative position for the gadget and copy UUIDs. */
    static Object clientTag(UUID gadgetUuid, UUID copyUuid, BlockPos pos) {
        // The preview is always ended before returning; the answer is null when nothing is stored
        // for these UUIDs.
        FramedPreviewDataClient.beginPreview(gadgetUuid, copyUuid, null);
        Object tag = FramedPreviewDataClient.getBlockEntityTag(pos);
        FramedPreviewDataClient.endPreview();
        return tag;
    }

    private void placeFramed(BlockPos pos, Block camo) {
        // The frame must be placed first: framedAt reads the block entity this placement creates.
        level.setBlock(pos, FBContent.BLOCK_FRAMED_CUBE.defaultBlockState());
        framedAt(pos).setCamo(camo.defaultBlockState());
    }

    void give(Block block, int count) {
        player.getInventory().add(new ItemStack(block.asItem(), count));
    }

    FramedBlockEntity framedAt(BlockPos pos) {
        // Answers null where no block entity exists and throws ClassCastException where another
        // kind stands.
        return (FramedBlockEntity) level.getBlockEntity(pos);
    }

    InteractionResult use(String mode, BlockPos hitPos) {
        // The mode is rewritten on every call, so one gadget can copy and paste in turn.
        GadgetNBT.setMode(gadget, new GadgetNBT.Mode(mode));
        return ((GadgetCopyPaste) gadget.getItem()).onAction(new ItemActionContext(hitPos, player, level, gadget)).getResult();
    }

    void copy() {
        GadgetNBT.setCopyStartPos(gadget, COPY_START);
        GadgetNBT.setCopyEndPos(gadget, new BlockPos(2, 64, 1));
        use("copy", COPY_START);
    }
}
