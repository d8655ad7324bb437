/*
 * Each setting is keyed by a plain string on the stack here, unlike Minecraft's ItemStack, whose
 * get and set take a registered DataComponentType.
 */
package com.direwolf20.buildinggadgets2.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for BG2's GadgetNBT: the gadget's settings, kept as components of its stack.
 */
public final class GadgetNBT {
    /**
     * Stands for a copy corner that is not set.
     */
    public static final BlockPos nullPos = new BlockPos(-999, -999, -999);

    public enum IntSettings {
        BIND_DIRECTION;

        public String getName() {
            return name().toLowerCase();
        }
    }

    public record Mode(ResourceLocation getId) {
        public Mode(String path) {
            this(ResourceLocation.fromNamespaceAndPath("buildinggadgets2", path));
        }
    }

    private GadgetNBT() {
    }

    public static UUID getUUID(ItemStack gadget) {
        if (gadget.get("uuid") == null) {
            gadget.set("uuid", UUID.randomUUID());
        }
        return gadget.get("uuid");
    }

    public static Mode getMode(ItemStack gadget) {
        return Objects.requireNonNullElse(gadget.get("mode"), new Mode("copy"));
    }

    public static void setMode(ItemStack gadget, Mode mode) {
        gadget.set("mode", mode);
    }

    public static BlockPos getCopyStartPos(ItemStack gadget) {
        return Objects.requireNonNullElse(gadget.get("copy_start"), nullPos);
    }

    public static void setCopyStartPos(ItemStack gadget, BlockPos pos) {
        gadget.set("copy_start", pos);
    }

    public static BlockPos getCopyEndPos(ItemStack gadget) {
        return Objects.requireNonNullElse(gadget.get("copy_end"), nullPos);
    }

    public static void setCopyEndPos(ItemStack gadget, BlockPos pos) {
        gadget.set("copy_end", pos);
    }

    public static boolean hasCopyUUID(ItemStack gadget) {
        return gadget.get("copy_uuid") != null;
    }

    public static UUID getCopyUUID(ItemStack gadget) {
        return gadget.get("copy_uuid");
    }

    public static void setCopyUUID(ItemStack gadget) {
        gadget.set("copy_uuid", UUID.randomUUID());
    }

    public static GlobalPos getBoundPos(ItemStack gadget) {
        return gadget.get("bound_pos");
    }

    public static void setBoundPos(ItemStack gadget, GlobalPos pos) {
        gadget.set("bound_pos", pos);
    }

    public static int getToolValue(ItemStack gadget, String setting) {
        return Objects.requireNonNullElse(gadget.<Integer>get(setting), 0);
    }

    public static void setToolValue(ItemStack gadget, int value, String setting) {
        gadget.set(setting, value);
    }

    public static BlockPos getRelativePaste(ItemStack gadget) {
        return Objects.requireNonNullElse(gadget.get("relative_paste"), new BlockPos(0, 0, 0));
    }

    public static boolean getPasteReplace(ItemStack gadget) {
        return Objects.requireNonNullElse(gadget.get("paste_replace"), false);
    }

    public static void setPasteReplace(ItemStack gadget, boolean pasteReplace) {
        gadget.set("paste_replace", pasteReplace);
    }

    public static List<UUID> getUndoList(ItemStack gadget) {
        return Objects.requireNonNullElse(gadget.get("undo_list"), List.of());
    }

    public static void addToUndoList(ItemStack gadget, UUID buildUUID) {
        List<UUID> undoList = new ArrayList<>(getUndoList(gadget));
        undoList.add(buildUUID);
        gadget.set("undo_list", undoList);
    }
}
