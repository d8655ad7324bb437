package com.github.cyvotia.framedbg2support;

import com.direwolf20.buildinggadgets2.common.items.GadgetCopyPaste;
import com.direwolf20.buildinggadgets2.common.items.modes.BaseMode;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.context.ItemActionContext;
import com.github.cyvotia.standin.ModLoader;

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
 * A server with the mod loaded, one player holding the copy-paste gadget, and a copy area at
 * (0,64,0)-(2,64,1): framed blocks with oak, glass and oak camos, one framed block without camo, and
 * oak planks.
 */
final class StandInWorld {
    static final BlockPos COPY_START = new BlockPos(0, 64, 0);
    static final BlockPos COPY_END = new BlockPos(2, 64, 1);

    static {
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
        placeFramed(new BlockPos(0, 64, 0), Blocks.OAK_PLANKS);
        placeFramed(new BlockPos(1, 64, 0), Blocks.GLASS);
        placeFramed(new BlockPos(2, 64, 0), Blocks.OAK_PLANKS);
        placeFramed(new BlockPos(0, 64, 1), Blocks.AIR);
        level.setBlock(new BlockPos(1, 64, 1), Blocks.OAK_PLANKS.defaultBlockState());
    }

    void placeFramed(BlockPos pos, Block camo) {
        level.setBlock(pos, FBContent.BLOCK_FRAMED_CUBE.defaultBlockState());
        framedAt(pos).setCamo(camo.defaultBlockState());
    }

    void give(Block block, int count) {
        player.getInventory().add(new ItemStack(block.asItem(), count));
    }

    FramedBlockEntity framedAt(BlockPos pos) {
        return (FramedBlockEntity) level.getBlockEntity(pos);
    }

    InteractionResult use(String mode, BlockPos hitPos) {
        GadgetNBT.setMode(gadget, new BaseMode(mode));
        return ((GadgetCopyPaste) gadget.getItem()).onAction(new ItemActionContext(hitPos, player, level, gadget)).getResult();
    }

    void copy() {
        GadgetNBT.setCopyStartPos(gadget, COPY_START);
        GadgetNBT.setCopyEndPos(gadget, COPY_END);
        use("copy", COPY_START);
    }
}
