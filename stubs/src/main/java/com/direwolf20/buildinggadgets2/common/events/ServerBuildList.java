package com.direwolf20.buildinggadgets2.common.events;

import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;
import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for BG2's queued build: states at positions relative to lookingAt, and the block
 * entity tags that go with them (an empty tag for a position without one).
 */
public class ServerBuildList {
    public Level level;
    public ArrayList<StatePos> statePosList;
    public UUID playerUUID;
    public boolean needItems;
    public ItemStack gadget;
    public BlockPos lookingAt;
    public GlobalPos boundPos;
    public ArrayList<TagPos> teData;
    public Direction direction;

    public Direction getDirection() {
        return direction;
    }

    public CompoundTag getTagForPos(BlockPos pos) {
        if (teData != null) {
            for (TagPos tagPos : teData) {
                if (lookingAt.offset(tagPos.pos).equals(pos)) {
                    return tagPos.tag;
                }
            }
        }
        return new CompoundTag();
    }
}
