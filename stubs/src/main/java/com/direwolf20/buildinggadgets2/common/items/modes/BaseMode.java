package com.direwolf20.buildinggadgets2.common.items.modes;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for BG2's gadget mode, named by its id ("copy", "paste").
 */
public class BaseMode {
    private final ResourceLocation id;

    public BaseMode(String path) {
        this.id = ResourceLocation.fromNamespaceAndPath("buildinggadgets2", path);
    }

    public ResourceLocation getId() {
        return id;
    }
}
