/*
 * Captures Framed Blocks blueprint data and the extra drop materials of framed blocks when a
 * Building Gadgets 2 copy is made, and offers helpers to check, consume, serialize and reapply
 * them. captureForCopy runs on the server after the gadget's copy list exists in BG2Data. It walks
 * the copied non-air positions and encodes each framed block entity's blueprint into a tag keyed
 * by its position relative to the copy start. It stores that list in BG2Data's TE map under the
 * gadget UUID, and also under the copy UUID when one exists, sends it to the player, and records
 * extra materials per position. Placement code then calls the has/consume methods with a relative
 * position, and applyCapturedFramedData decodes a tag back onto a placed block entity. Extra
 * materials are held only in a static in-memory map keyed by UUID, and each capture overwrites the
 * entries for those UUIDs.
 */
package com.github.cyvotia.framedbg2support;

import com.direwolf20.buildinggadgets2.common.worlddata.BG2Data;
import com.direwolf20.buildinggadgets2.util.BuildingUtils;
import com.direwolf20.buildinggadgets2.util.GadgetNBT;
import com.direwolf20.buildinggadgets2.util.context.ItemActionContext;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;
import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;
import com.github.cyvotia.framedbg2support.network.data.SendFramedCopyDataPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import xfacthd.framedblocks.api.block.blockentity.FramedBlockEntity;
import xfacthd.framedblocks.api.blueprint.BlueprintData;

public final class FramedBlockEntityCapture {
    /**
     * Key of the encoded blueprint inside each per-block tag; attachBlueprintData writes it and
     * applyCapturedFramedData reads it.
     */
    private static final String FRAMED_BLUEPRINT_TAG = "framedbg2support_blueprint";
    /**
     * Key of the list written by serializeTagPosList and read back by deserializeTagPosList.
     */
    private static final String TAG_POS_LIST_TAG = "tag_positions";
    /**
     * Outer map from gadget UUID or copy UUID to relative position and required extra stacks; the
     * outer map is concurrent, the inner maps are plain HashMaps built by copyExtraMaterialMap.
     */
    private static final Map<UUID, Map<BlockPos, ArrayList<ItemStack>>> EXTRA_MATERIALS = new ConcurrentHashMap<>();

    private FramedBlockEntityCapture() {
    }

    /**
     * Reads positions from the gadget's copy list in BG2Data, so that list must already be filled
     * when this runs; on the client it does nothing.
     */
    public static void captureForCopy(ItemActionContext context, ItemStack gadget) {
        Level level = context.level();
        if (level.isClientSide()) {
            return;
        }

        BlockPos copyStart = GadgetNBT.getCopyStartPos(gadget);
        BlockPos copyEnd = GadgetNBT.getCopyEndPos(gadget);
        // nullPos marks an unset corner; without both corners there is no region to capture.
        if (copyStart.equals(GadgetNBT.nullPos) || copyEnd.equals(GadgetNBT.nullPos)) {
            return;
        }

        // BG2Data is always taken from the overworld, whatever level the copy happens in.
        BG2Data bg2Data = BG2Data.get(level.getServer().overworld());
        UUID gadgetUuid = GadgetNBT.getUUID(gadget);
        ArrayList<StatePos> copiedStates = bg2Data.getCopyPasteList(gadgetUuid, false);
        if (copiedStates == null || copiedStates.isEmpty()) {
            return;
        }

        // Mirrors the state list under the copy UUID as a separate list, so the two entries share
        // no mutable list.
        if (GadgetNBT.hasCopyUUID(gadget)) {
            bg2Data.addToCopyPaste(GadgetNBT.getCopyUUID(gadget), copyStatePosList(copiedStates));
        }

        ArrayList<TagPos> teData = new ArrayList<>();
        Map<BlockPos, ArrayList<ItemStack>> extraMaterials = new HashMap<>();
        // Stored positions are relative to copyStart, and offsetting turns them back into world
        // positions: copyStart (10,64,10) with relative (2,0,1) reads world (12,64,11). Air and
        // incomplete entries are skipped.
        copiedStates.stream()
            .filter(statePos -> statePos != null && statePos.pos != null && statePos.state != null && !statePos.state.isAir())
            .map(statePos -> copyStart.offset(statePos.pos).immutable())
            .forEach(pos -> {
                BlockEntity blockEntity = level.getBlockEntity(pos);
                // Other block entities add nothing, so teData holds only framed blocks.
                if (!(blockEntity instanceof FramedBlockEntity framedBlockEntity)) {
                    return;
                }

                CompoundTag blockTag = new CompoundTag();
                attachBlueprintData(level, framedBlockEntity, blockTag);

                // Recomputes the relative key, for example (12,64,11) minus (10,64,10) gives
                // (2,0,1); the same key is used in teData and in extraMaterials.
                BlockPos relativePos = pos.subtract(copyStart).immutable();
                teData.add(new TagPos(blockTag, relativePos));
                ArrayList<ItemStack> framedDrops = new ArrayList<>();
                // Gathers the framed block entity's additional drops; they become materials a
                // paste must also charge for.
                framedBlockEntity.addAdditionalDrops(framedDrops, true);
                ArrayList<ItemStack> extraStacksForPos = copyStacks(framedDrops);
                // Positions with no extra drops are left out, so later lookups for them return an
                // empty list.
                if (!extraStacksForPos.isEmpty()) {
                    extraMaterials.put(relativePos, extraStacksForPos);
                }
            });

        // Each BG2Data entry gets its own copy of the tags, so changing one entry does not affect
        // the other or teData.
        bg2Data.addToTEMap(gadgetUuid, copyTagPosList(teData));
        // Falls back to gadgetUuid, so the payload carries two ids in both cases.
        UUID copyUuid = GadgetNBT.hasCopyUUID(gadget) ? GadgetNBT.getCopyUUID(gadget) : gadgetUuid;
        if (GadgetNBT.hasCopyUUID(gadget)) {
            bg2Data.addToTEMap(copyUuid, copyTagPosList(teData));
        }

        // If the acting player is not a ServerPlayer, nothing is sent, but BG2Data and the
        // material map are still updated.
        if (context.player() instanceof ServerPlayer serverPlayer) {
            serverPlayer.connection.send(
                new SendFramedCopyDataPayload(gadgetUuid, copyUuid, serializeTagPosList(teData))
            );
        }

        // Overwrites any earlier materials for these UUIDs, so an empty map clears old
        // requirements.
        storeExtraMaterials(gadget, extraMaterials);
    }

    /**
     * Checks the materials of the whole copy at once; creative players and copies with no extra
     * materials pass.
     */
    public static boolean hasExtraMaterials(Player player, ItemStack gadget) {
        if (player.isCreative()) {
            return true;
        }

        ArrayList<ItemStack> extraMaterials = getExtraMaterials(gadget);
        if (extraMaterials.isEmpty()) {
            return true;
        }

        // The direction setting is read only when a bound position exists; -1 means no direction,
        // and index i selects Direction.values()[i].
        GlobalPos boundPos = GadgetNBT.getBoundPos(gadget);
        int directionIndex = boundPos == null ? -1 : GadgetNBT.getToolValue(gadget, GadgetNBT.IntSettings.BIND_DIRECTION.getName());
        Direction boundDirection = directionIndex == -1 ? null : Direction.values()[directionIndex];
        // Passes true here and in hasExtraMaterialsForPlacement, whereas
        // consumeExtraMaterialsForPlacement passes false.
        return BuildingUtils.removeStacksFromInventory(player, extraMaterials, true, boundPos, boundDirection);
    }

    /**
     * Removes the stacks recorded for one relative position and ignores the boolean result;
     * hasExtraMaterialsForPlacement makes the same call with true.
     */
    public static void consumeExtraMaterialsForPlacement(Player player, ItemStack gadget, BlockPos relativePos, GlobalPos boundPos, Direction boundDirection) {
        if (player.isCreative() || relativePos == null) {
            return;
        }

        ArrayList<ItemStack> extraMaterials = getExtraMaterials(gadget, relativePos);
        if (extraMaterials.isEmpty()) {
            return;
        }

        BuildingUtils.removeStacksFromInventory(player, extraMaterials, false, boundPos, boundDirection);
    }

    /**
     * Per-position counterpart of hasExtraMaterials; a null relative position counts as needing
     * nothing.
     */
    public static boolean hasExtraMaterialsForPlacement(Player player, ItemStack gadget, BlockPos relativePos, GlobalPos boundPos, Direction boundDirection) {
        if (player.isCreative() || relativePos == null) {
            return true;
        }

        ArrayList<ItemStack> extraMaterials = getExtraMaterials(gadget, relativePos);
        if (extraMaterials.isEmpty()) {
            return true;
        }

        return BuildingUtils.removeStacksFromInventory(player, extraMaterials, true, boundPos, boundDirection);
    }

    /**
     * Flattens the stacks of every position into one list and merges stacks of the same item;
     * copies leave the stored stacks unchanged. Two positions that each need 1 of an item give one
     * stack of 2.
     */
    public static ArrayList<ItemStack> getExtraMaterials(ItemStack gadget) {
        ArrayList<ItemStack> extraMaterials = new ArrayList<>();
        getStoredExtraMaterials(gadget).values().stream()
            .flatMap(Collection::stream)
            .filter(stack -> stack != null && !stack.isEmpty())
            .map(ItemStack::copy)
            .forEach(extraMaterials::add);
        return compactStacks(extraMaterials);
    }

    public static ArrayList<ItemStack> getExtraMaterials(ItemStack gadget, BlockPos relativePos) {
        if (relativePos == null) {
            return new ArrayList<>();
        }

        // get returns null for a position with no record, and copyStacks turns that into an empty
        // list.
        return compactStacks(copyStacks(getStoredExtraMaterials(gadget).get(relativePos)));
    }

    /**
     * Looks up the gadget UUID first and falls back to the copy UUID only when that entry is
     * missing or empty. It returns the live stored map or an immutable empty map, so callers must
     * copy before changing anything.
     */
    private static Map<BlockPos, ArrayList<ItemStack>> getStoredExtraMaterials(ItemStack gadget) {
        UUID gadgetUuid = GadgetNBT.getUUID(gadget);
        UUID copyUuid = GadgetNBT.hasCopyUUID(gadget) ? GadgetNBT.getCopyUUID(gadget) : gadgetUuid;

        Map<BlockPos, ArrayList<ItemStack>> extraMaterials = EXTRA_MATERIALS.get(gadgetUuid);
        if ((extraMaterials == null || extraMaterials.isEmpty()) && !copyUuid.equals(gadgetUuid)) {
            extraMaterials = EXTRA_MATERIALS.get(copyUuid);
        }

        return extraMaterials == null ? Map.of() : extraMaterials;
    }

    /**
     * Deep-copies each tag and drops incomplete entries; null input gives an empty list.
     */
    public static ArrayList<TagPos> copyTagPosList(List<TagPos> tagPositions) {
        ArrayList<TagPos> copies = new ArrayList<>();
        if (tagPositions == null) {
            return copies;
        }

        tagPositions.stream()
            .filter(tagPos -> tagPos != null && tagPos.tag != null && tagPos.pos != null)
            .map(tagPos -> new TagPos(tagPos.tag.copy(), tagPos.pos.immutable()))
            .forEach(copies::add);
        return copies;
    }

    /**
     * Keeps the same state objects; only the positions are made immutable.
     */
    public static ArrayList<StatePos> copyStatePosList(List<StatePos> statePositions) {
        ArrayList<StatePos> copies = new ArrayList<>();
        if (statePositions == null) {
            return copies;
        }

        statePositions.stream()
            .filter(statePos -> statePos != null && statePos.state != null && statePos.pos != null)
            .map(statePos -> new StatePos(statePos.state, statePos.pos.immutable()))
            .forEach(copies::add);
        return copies;
    }

    /**
     * Stores each entry through TagPos.getTag, which deserializeTagPosList reverses with the
     * TagPos(CompoundTag) constructor; null input still writes an empty list under the key.
     */
    public static CompoundTag serializeTagPosList(List<TagPos> tagPositions) {
        CompoundTag root = new CompoundTag();
        ListTag entries = new ListTag();
        if (tagPositions != null) {
            tagPositions.stream()
                .filter(tagPos -> tagPos != null && tagPos.tag != null && tagPos.pos != null)
                .map(TagPos::getTag)
                .forEach(entries::add);
        }
        root.put(TAG_POS_LIST_TAG, entries);
        return root;
    }

    public static ArrayList<TagPos> deserializeTagPosList(CompoundTag root) {
        ArrayList<TagPos> tagPositions = new ArrayList<>();
        // A missing key, or a key that is not a list, gives an empty list instead of failing.
        if (root == null || !root.contains(TAG_POS_LIST_TAG, Tag.TAG_LIST)) {
            return tagPositions;
        }

        ListTag entries = root.getList(TAG_POS_LIST_TAG, Tag.TAG_COMPOUND);
        for (int index = 0; index < entries.size(); index++) {
            // Copies each entry, so the returned TagPos objects share no tags with root.
            tagPositions.add(new TagPos(entries.getCompound(index).copy()));
        }
        return tagPositions;
    }

    /**
     * Reverses attachBlueprintData on a placed block entity; a missing blueprint or a failed
     * decode leaves the block entity untouched.
     */
    public static void applyCapturedFramedData(Level level, BlockEntity blockEntity, CompoundTag blockTag) {
        if (!(blockEntity instanceof FramedBlockEntity framedBlockEntity) || blockTag == null) {
            return;
        }

        // getCompound returns an empty tag when the key is absent, and the next check treats that
        // as nothing captured.
        CompoundTag blueprintTag = blockTag.getCompound(FRAMED_BLUEPRINT_TAG);
        if (blueprintTag.isEmpty()) {
            return;
        }

        // Uses the same registry-aware ops as attachBlueprintData, so encoding and decoding match.
        RegistryOps<Tag> registryOps = RegistryOps.create(NbtOps.INSTANCE, level.registryAccess());
        BlueprintData.CODEC.parse(registryOps, blueprintTag)
            .result()
            .ifPresent(framedBlockEntity::applyBlueprintData);
    }

    /**
     * Other block entities get an empty tag, which applyCapturedFramedData ignores.
     */
    public static CompoundTag captureBlockEntityTag(Level level, BlockEntity blockEntity) {
        if (blockEntity instanceof FramedBlockEntity framedBlockEntity) {
            CompoundTag blockTag = new CompoundTag();
            attachBlueprintData(level, framedBlockEntity, blockTag);
            return blockTag;
        }

        return new CompoundTag();
    }

    /**
     * Encoding failures and results that are not compounds are dropped without notice, leaving
     * blockTag without the blueprint key.
     */
    private static void attachBlueprintData(Level level, FramedBlockEntity framedBlockEntity, CompoundTag blockTag) {
        RegistryOps<Tag> registryOps = RegistryOps.create(NbtOps.INSTANCE, level.registryAccess());
        BlueprintData.CODEC.encodeStart(registryOps, framedBlockEntity.writeToBlueprint())
            .result()
            .filter(CompoundTag.class::isInstance)
            .map(CompoundTag.class::cast)
            .ifPresent(blueprintTag -> blockTag.put(FRAMED_BLUEPRINT_TAG, blueprintTag));
    }

    /**
     * Stores one deep copy under the gadget UUID and a second, separate copy under the copy UUID,
     * so the two entries never share stack objects.
     */
    private static void storeExtraMaterials(ItemStack gadget, Map<BlockPos, ArrayList<ItemStack>> extraMaterials) {
        Map<BlockPos, ArrayList<ItemStack>> storedMaterials = copyExtraMaterialMap(extraMaterials);
        UUID gadgetUuid = GadgetNBT.getUUID(gadget);

        EXTRA_MATERIALS.put(gadgetUuid, storedMaterials);
        if (GadgetNBT.hasCopyUUID(gadget)) {
            EXTRA_MATERIALS.put(GadgetNBT.getCopyUUID(gadget), copyExtraMaterialMap(storedMaterials));
        }
    }

    /**
     * Skips null keys and positions without non-empty stacks, so the stored map holds only real
     * requirements.
     */
    private static Map<BlockPos, ArrayList<ItemStack>> copyExtraMaterialMap(Map<BlockPos, ArrayList<ItemStack>> extraMaterials) {
        Map<BlockPos, ArrayList<ItemStack>> copies = new HashMap<>();
        if (extraMaterials == null) {
            return copies;
        }

        extraMaterials.forEach((pos, stacks) -> {
            if (pos == null) {
                return;
            }

            ArrayList<ItemStack> copiedStacks = copyStacks(stacks);
            if (!copiedStacks.isEmpty()) {
                copies.put(pos.immutable(), copiedStacks);
            }
        });
        return copies;
    }

    /**
     * Skips null and empty stacks and copies the rest; null input gives an empty list.
     */
    private static ArrayList<ItemStack> copyStacks(List<ItemStack> stacks) {
        ArrayList<ItemStack> copies = new ArrayList<>();
        if (stacks == null) {
            return copies;
        }

        stacks.stream()
            .filter(stack -> stack != null && !stack.isEmpty())
            .map(ItemStack::copy)
            .forEach(copies::add);
        return copies;
    }

    /**
     * Merges stacks with ItemStack.isSameItem, which compares only the item, so variants that
     * differ in components fold into the first one seen. Example: [4 A, 2 B, 3 A] becomes [7 A, 2
     * B].
     */
    private static ArrayList<ItemStack> compactStacks(List<ItemStack> stacks) {
        ArrayList<ItemStack> compacted = new ArrayList<>();
        if (stacks == null) {
            return compacted;
        }

        for (ItemStack stack : stacks) {
            if (stack == null || stack.isEmpty()) {
                continue;
            }

            ItemStack existing = null;
            for (ItemStack candidate : compacted) {
                if (ItemStack.isSameItem(candidate, stack)) {
                    existing = candidate;
                    break;
                }
            }

            if (existing == null) {
                // Copies the first occurrence, so growing it later never changes the caller's
                // stacks.
                compacted.add(stack.copy());
            } else {
                existing.grow(stack.getCount());
            }
        }

        return compacted;
    }
}
