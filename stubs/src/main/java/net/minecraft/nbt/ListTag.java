/*
 * Mixed element types are accepted, unlike Minecraft's ListTag.
 */
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Stand-in for Minecraft's ListTag.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag getCompound(int index) {
        return get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    @Override
    public int getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
