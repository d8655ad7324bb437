package com.direwolf20.buildinggadgets2.util.datatypes;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * Stand-in for BG2's TagPos: a block entity tag at a position relative to the copy start.
 */
public class TagPos {
    public CompoundTag tag;
    public BlockPos pos;

    public TagPos(CompoundTag tag, BlockPos pos) {
        this.tag = tag;
        this.pos = pos;
    }

    public TagPos(CompoundTag serialized) {
        this.tag = serialized.getCompound("tag");
        CompoundTag posTag = serialized.getCompound("pos");
        this.pos = new BlockPos(posTag.getInt("x"), posTag.getInt("y"), posTag.getInt("z"));
    }

    public CompoundTag getTag() {
        CompoundTag posTag = new CompoundTag();
        posTag.putInt("x", pos.x());
        posTag.putInt("y", pos.y());
        posTag.putInt("z", pos.z());
        CompoundTag serialized = new CompoundTag();
        serialized.put("tag", tag);
        serialized.put("pos", posTag);
        return serialized;
    }
}
