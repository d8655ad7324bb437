/*
 * Registers the mod with NeoForge under MOD_ID; the constructor does no setup of its own.
 */
package com.github.cyvotia.framedbg2support;

import net.neoforged.fml.common.Mod;

@Mod(FramedBg2SupportMod.MOD_ID)
public final class FramedBg2SupportMod {
    public static final String MOD_ID = "framedbg2support";

    public FramedBg2SupportMod() {
    }
}
