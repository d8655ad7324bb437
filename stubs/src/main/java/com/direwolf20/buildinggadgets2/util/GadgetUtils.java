package com.direwolf20.buildinggadgets2.util;

import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for BG2's GadgetUtils, with the undo list.
 */
public final class GadgetUtils {
    private GadgetUtils() {
    }

    /**
     * Unlike BG2, stores only the UUID, not the states.
     */
    public static void addToUndoList(Level level, ItemStack gadget, ArrayList<StatePos> statePosList, UUID buildUUID) {
        GadgetNBT.addToUndoList(gadget, buildUUID);
    }
}
