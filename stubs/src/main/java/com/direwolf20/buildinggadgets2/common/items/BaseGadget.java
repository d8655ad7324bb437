package com.direwolf20.buildinggadgets2.common.items;

import com.direwolf20.buildinggadgets2.util.context.ItemActionContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;

/**
 * Stand-in for BG2's gadget item.
 */
public abstract class BaseGadget extends Item {
    protected BaseGadget(String name) {
        // Minecraft's Item takes Item.Properties, not a name string as here.
        super(name);
    }

    public static BlockPos getHitPos(ItemActionContext context) {
        return context.pos();
    }
}
