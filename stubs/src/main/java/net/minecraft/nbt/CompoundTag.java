package net.minecraft.nbt;

import java.util.LinkedHashMap;

/**
 * Stand-in for Minecraft's CompoundTag: tags by name.
 */
public class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    /**
     * Unlike Minecraft, type 99 (any number) matches nothing.
     */
    public boolean contains(String key, int type) {
        Tag tag = get(key);
        return tag != null && tag.getId() == type;
    }

    public CompoundTag getCompound(String key) {
        return get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /**
     * Ignores elementType, which Minecraft checks.
     */
    public ListTag getList(String key, int elementType) {
        return get(key) instanceof ListTag list ? list : new ListTag();
    }

    public void putInt(String key, int value) {
        put(key, new IntTag(value));
    }

    public int getInt(String key) {
        return get(key) instanceof IntTag tag ? tag.value() : 0;
    }

    @Override
    public int getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }
}
