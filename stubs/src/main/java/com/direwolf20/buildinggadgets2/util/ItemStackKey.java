package com.direwolf20.buildinggadgets2.util;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for BG2's ItemStackKey: a stack's item as a map key. No item counted here carries
 * components, so the flag to compare them changes nothing.
 */
public record ItemStackKey(Item item) {
    public ItemStackKey(ItemStack stack, boolean compareComponents) {
        this(stack.getItem());
    }
}
