package xfacthd.framedblocks.common;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;

import xfacthd.framedblocks.api.block.blockentity.FramedBlockEntity;

/**
 * Stand-in for FramedBlocks' content, with its framed cube.
 */
public final class FBContent {
    public static final Block BLOCK_FRAMED_CUBE = new Block("framedblocks:framed_cube", RenderType.SOLID, FramedBlockEntity::new);

    private FBContent() {
    }
}
