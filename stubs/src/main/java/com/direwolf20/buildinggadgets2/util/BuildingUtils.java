package com.direwolf20.buildinggadgets2.util;

import com.direwolf20.buildinggadgets2.common.events.ServerBuildList;
import com.direwolf20.buildinggadgets2.common.events.ServerTickHandler;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for BG2's BuildingUtils: queues builds for the server tick (exchange replaces what
 * stands there), and takes items from the player's inventory.
 */
public final class BuildingUtils {
    private BuildingUtils() {
    }

    /**
     * Queues the states at lookingAt plus each relative position, skipping positions that are not
     * air, and answers the build's UUID.
     */
    public static UUID build(Level level, Player player, ArrayList<StatePos> blockPosList, BlockPos lookingAt,
            ItemStack gadget, boolean needItems) {
        ArrayList<StatePos> toPlace = new ArrayList<>(blockPosList);
        toPlace.removeIf(statePos -> !level.getBlockState(lookingAt.offset(statePos.pos)).isAir());
        return exchange(level, player, toPlace, lookingAt, gadget, needItems, false);
    }

    public static UUID exchange(Level level, Player player, ArrayList<StatePos> statePosList, BlockPos lookingAt,
            ItemStack gadget, boolean needItems, boolean returnRenders) {
        ServerBuildList buildList = new ServerBuildList();
        buildList.level = level;
        buildList.statePosList = statePosList;
        buildList.playerUUID = player.getUUID();
        buildList.needItems = needItems && !player.isCreative();
        buildList.gadget = gadget;
        buildList.lookingAt = lookingAt;
        buildList.boundPos = GadgetNBT.getBoundPos(gadget);
        buildList.direction = buildList.boundPos == null ? null
            : Direction.values()[GadgetNBT.getToolValue(gadget, GadgetNBT.IntSettings.BIND_DIRECTION.getName())];
        UUID buildUUID = UUID.randomUUID();
        ServerTickHandler.addToMap(buildUUID, buildList);
        return buildUUID;
    }

    /**
     * Answers whether the player's inventory holds every stack, counts summed over its slots, and
     * takes them when not simulating. Only the player's own inventory is searched here.
     */
    public static boolean removeStacksFromInventory(Player player, List<ItemStack> stacks, boolean simulate,
            GlobalPos boundPos, Direction direction) {
        List<ItemStack> inventory = player.getInventory();
        for (ItemStack needed : stacks) {
            int held = inventory.stream().filter(slot -> ItemStack.isSameItem(slot, needed)).mapToInt(ItemStack::getCount).sum();
            if (held < needed.getCount()) {
                return false;
            }
        }
        if (!simulate) {
            for (ItemStack needed : stacks) {
                int left = needed.getCount();
                for (ItemStack slot : inventory) {
                    if (left > 0 && ItemStack.isSameItem(slot, needed)) {
                        int taken = Math.min(left, slot.getCount());
                        slot.shrink(taken);
                        left -= taken;
                    }
                }
            }
        }
        return true;
    }
}
