package com.direwolf20.buildinggadgets2.client.screen.widgets;

import com.direwolf20.buildinggadgets2.util.ItemStackKey;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for BG2's material list of a template gadget: the items its copy needs, one per block.
 */
public class ScrollingMaterialList {
    public record Entry(Item item, int count) {
    }

    public final List<Entry> entries = new ArrayList<>();
    private final ItemStack templateItem;
    private final List<StatePos> statePosList;
    private Map<ItemStackKey, Integer> itemCountsMap;

    public ScrollingMaterialList(ItemStack templateItem, List<StatePos> statePosList) {
        this.templateItem = templateItem;
        this.statePosList = statePosList;
    }

    public void updateEntries() {
        Map<ItemStackKey, Integer> counts = new LinkedHashMap<>();
        for (StatePos statePos : statePosList) {
            // Counts one item per copied state by its block's item, whereas BG2's list is a
            // scrolling screen widget that also draws its entries.
            counts.merge(new ItemStackKey(new ItemStack(statePos.state.getBlock().asItem()), true), 1, Integer::sum);
        }
        itemCountsMap = counts;
        entries.clear();
        itemCountsMap.forEach((key, count) -> entries.add(new Entry(key.item(), count)));
    }
}
