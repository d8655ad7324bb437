/*
 * Keeps client-side block entity tags for copy/paste previews, along with per-thread state for the
 * preview that is being rendered. updatePreviewData stores a tag list under both the gadget UUID
 * and the copy UUID in a concurrent map shared by all threads. The active UUIDs, copy origin,
 * block entity map and render position are ThreadLocal. beginPreview must set them before
 * getBlockEntityTag, getSourcePos, storePreviewBlockEntity or getCurrentModelData can return
 * anything useful. endPreview clears them afterwards. Entries in the shared map are replaced by
 * later updates and are never removed here.
 */
package com.github.cyvotia.framedbg2support.client;

import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;
import com.github.cyvotia.framedbg2support.FramedBlockEntityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.model.data.ModelData;

import xfacthd.framedblocks.api.block.blockentity.FramedBlockEntity;

public final class FramedPreviewDataClient {
    private static final Map<UUID, ArrayList<TagPos>> PREVIEW_DATA = new ConcurrentHashMap<>();
    private static final ThreadLocal<UUID> ACTIVE_COPY_UUID = new ThreadLocal<>();
    private static final ThreadLocal<UUID> ACTIVE_GADGET_UUID = new ThreadLocal<>();
    private static final ThreadLocal<BlockPos> ACTIVE_COPY_START = new ThreadLocal<>();
    /**
     * Null while no preview is active on this thread, which turns storePreviewBlockEntity into a
     * no-op and makes getCurrentModelData return its fallback.
     */
    private static final ThreadLocal<Map<BlockPos, BlockEntity>> ACTIVE_BLOCK_ENTITIES = new ThreadLocal<>();
    private static final ThreadLocal<BlockPos> ACTIVE_RENDER_POS = new ThreadLocal<>();

    private FramedPreviewDataClient() {}

    public static void updatePreviewData(UUID gadgetUuid, UUID copyUuid, ArrayList<TagPos> tagPositions) {
        ArrayList<TagPos> copies = FramedBlockEntityCapture.copyTagPosList(tagPositions);
        // When gadgetUuid equals copyUuid, the second put wins, so that single key ends up mapped
        // to copies.
        PREVIEW_DATA.put(gadgetUuid, FramedBlockEntityCapture.copyTagPosList(copies));
        PREVIEW_DATA.put(copyUuid, copies);
    }

    public static void beginPreview(UUID gadgetUuid, UUID copyUuid, BlockPos copyStart) {
        // Passing two null UUIDs behaves like endPreview and clears every field for this thread.
        if (gadgetUuid == null && copyUuid == null) {
            ACTIVE_COPY_UUID.remove();
            ACTIVE_GADGET_UUID.remove();
            ACTIVE_COPY_START.remove();
            ACTIVE_BLOCK_ENTITIES.remove();
            ACTIVE_RENDER_POS.remove();
            return;
        }

        // Each preview gets a new map, so block entities stored by an earlier preview on this
        // thread are not seen. The render position is reset, so model lookups fall back until
        // setCurrentRenderPos is called.
        ACTIVE_BLOCK_ENTITIES.set(new HashMap<>());
        ACTIVE_RENDER_POS.remove();

        if (gadgetUuid != null) {
            ACTIVE_GADGET_UUID.set(gadgetUuid);
        } else {
            ACTIVE_GADGET_UUID.remove();
        }

        if (copyStart != null) {
            // Stored as immutable so that later changes to a mutable position passed in cannot
            // move the origin.
            ACTIVE_COPY_START.set(copyStart.immutable());
        } else {
            ACTIVE_COPY_START.remove();
        }

        if (copyUuid != null) {
            ACTIVE_COPY_UUID.set(copyUuid);
        } else {
            ACTIVE_COPY_UUID.remove();
        }
    }

    public static void endPreview() {
        ACTIVE_COPY_UUID.remove();
        ACTIVE_GADGET_UUID.remove();
        ACTIVE_COPY_START.remove();
        ACTIVE_BLOCK_ENTITIES.remove();
        ACTIVE_RENDER_POS.remove();
    }

    /**
     * Turns a preview-relative position into a world position. For example, origin (10,64,-5) plus
     * relative (1,0,2) gives (11,64,-3). Returns null when there is no active origin.
     */
    public static BlockPos getSourcePos(BlockPos relativePos) {
        BlockPos copyStart = ACTIVE_COPY_START.get();
        if (copyStart == null || relativePos == null) {
            return null;
        }
        return copyStart.offset(relativePos).immutable();
    }

    /**
     * The copy UUID's list is searched before the gadget UUID's list, so a tag stored under the
     * copy UUID wins.
     */
    public static CompoundTag getBlockEntityTag(BlockPos relativePos) {
        if (relativePos == null) {
            return null;
        }

        CompoundTag blockTag = findBlockEntityTag(ACTIVE_COPY_UUID.get(), relativePos);
        if (blockTag != null) {
            return blockTag;
        }

        return findBlockEntityTag(ACTIVE_GADGET_UUID.get(), relativePos);
    }

    /**
     * Scans the list in order and returns a copy of the first matching tag, so callers can change
     * it without touching the stored data. Entries with a null pos or tag are skipped.
     */
    private static CompoundTag findBlockEntityTag(UUID key, BlockPos relativePos) {
        if (key == null) {
            return null;
        }

        ArrayList<TagPos> tagPositions = PREVIEW_DATA.get(key);
        if (tagPositions == null || tagPositions.isEmpty()) {
            return null;
        }

        for (TagPos tagPos : tagPositions) {
            if (tagPos == null || tagPos.pos == null || tagPos.tag == null) {
                continue;
            }
            if (tagPos.pos.equals(relativePos)) {
                return tagPos.tag.copy();
            }
        }

        return null;
    }

    public static void storePreviewBlockEntity(BlockPos relativePos, BlockEntity blockEntity) {
        Map<BlockPos, BlockEntity> blockEntities = ACTIVE_BLOCK_ENTITIES.get();
        if (relativePos == null || blockEntity == null || blockEntities == null) {
            return;
        }
        // Keys are made immutable so that map lookups by equal positions keep working. A second
        // store at the same position replaces the first.
        blockEntities.put(relativePos.immutable(), blockEntity);
    }

    public static void setCurrentRenderPos(BlockPos relativePos) {
        if (relativePos == null) {
            ACTIVE_RENDER_POS.remove();
            return;
        }
        ACTIVE_RENDER_POS.set(relativePos.immutable());
    }

    /**
     * Returns the fallback when there is no active map, no render position, no block entity at
     * that position, or when the block entity gives null model data. Framed block entities are
     * asked through their own getModelData(false).
     */
    public static ModelData getCurrentModelData(ModelData fallback) {
        Map<BlockPos, BlockEntity> blockEntities = ACTIVE_BLOCK_ENTITIES.get();
        BlockPos relativePos = ACTIVE_RENDER_POS.get();
        if (blockEntities == null || relativePos == null) {
            return fallback;
        }

        BlockEntity blockEntity = blockEntities.get(relativePos);
        if (blockEntity == null) {
            return fallback;
        }

        ModelData modelData;
        if (blockEntity instanceof FramedBlockEntity framedBlockEntity) {
            modelData = framedBlockEntity.getModelData(false);
        } else {
            modelData = blockEntity.getModelData();
        }
        return modelData == null ? fallback : modelData;
    }
}
