package com.direwolf20.buildinggadgets2.common.items;

import com.direwolf20.buildinggadgets2.common.worlddata.BG2Data;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.context.ItemActionContext;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for BG2's copy-paste gadget. Its own action copies, on the server; everything else
 * answers pass.
 */
public class GadgetCopyPaste extends BaseGadget {
    public GadgetCopyPaste() {
        super("buildinggadgets2:gadget_copy_paste");
    }

    public InteractionResultHolder<ItemStack> onAction(ItemActionContext context) {
        ItemStack gadget = context.stack();
        // BG2's own gadget also pastes in its paste mode; here a paste reaches this check and
        // returns pass.
        if (context.level().isClientSide() || !"copy".equals(GadgetNBT.getMode(gadget).getId().getPath())) {
            return InteractionResultHolder.pass(gadget);
        }
        buildAndStore(context, gadget);
        return InteractionResultHolder.success(gadget);
    }

    /**
     * Stores the non-air states between the copy corners, relative to the copy start, and gives
     * the gadget a fresh copy UUID.
     */
    public void buildAndStore(ItemActionContext context, ItemStack gadget) {
        Level level = context.level();
        BlockPos start = GadgetNBT.getCopyStartPos(gadget);
        BlockPos end = GadgetNBT.getCopyEndPos(gadget);
        ArrayList<StatePos> statePosList = new ArrayList<>();
        if (!start.equals(GadgetNBT.nullPos) && !end.equals(GadgetNBT.nullPos)) {
            for (int x = Math.min(start.x(), end.x()); x <= Math.max(start.x(), end.x()); x++) {
                for (int y = Math.min(start.y(), end.y()); y <= Math.max(start.y(), end.y()); y++) {
                    for (int z = Math.min(start.z(), end.z()); z <= Math.max(start.z(), end.z()); z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = level.getBlockState(pos);
                        if (!state.isAir()) {
                            statePosList.add(new StatePos(state, pos.subtract(start)));
                        }
                    }
                }
            }
        }
        BG2Data.get(level.getServer().overworld()).addToCopyPaste(GadgetNBT.getUUID(gadget), statePosList);
        GadgetNBT.setCopyUUID(gadget);
    }
}
