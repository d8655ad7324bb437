/*
 * Adds framed extra materials for the template item into the material list's counts. The hook runs
 * right after updateEntries assigns itemCountsMap, so later code in that method sees the combined
 * totals.
 */
package com.github.cyvotia.framedbg2support.mixin;

import com.direwolf20.buildinggadgets2.client.screen.widgets.ScrollingMaterialList;
import com.direwolf20.buildinggadgets2.util.ItemStackKey;
import com.github.cyvotia.framedbg2support.FramedBlockEntityCapture;

import java.util.Map;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ScrollingMaterialList.class)
abstract class ScrollingMaterialListMixin {
    @Shadow
    private Map<ItemStackKey, Integer> itemCountsMap;

    @Shadow
    private ItemStack templateItem;

    /**
     * PUTFIELD with shift AFTER places the hook immediately after each write to itemCountsMap
     * within updateEntries.
     */
    @Inject(method = "updateEntries",
        at = @At(value = "FIELD",
            target = "Lcom/direwolf20/buildinggadgets2/client/screen/widgets/ScrollingMaterialList;itemCountsMap:Ljava/util/Map;",
            opcode = org.objectweb.asm.Opcodes.PUTFIELD,
            shift = At.Shift.AFTER))
    private void framedbg2support$appendFramedExtraMaterials(CallbackInfo ci) {
        if (itemCountsMap == null || templateItem == null || templateItem.isEmpty()) {
            return;
        }

        for (ItemStack stack : FramedBlockEntityCapture.getExtraMaterials(templateItem)) {
            // Counts are summed into existing keys and new keys are inserted. For example, 4
            // already counted plus an extra stack of 3 gives 7.
            itemCountsMap.merge(new ItemStackKey(stack, true), stack.getCount(), Integer::sum);
        }
    }
}
