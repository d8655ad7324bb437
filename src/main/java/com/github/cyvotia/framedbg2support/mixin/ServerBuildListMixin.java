/*
 * Hooks the server build list's per-position tag lookup to charge for framed extra materials when
 * the build needs items. Nothing happens for an empty tag, when items are not required, or when
 * the level, target, gadget, server or online player is missing. The relative position and
 * direction are checked first. If the player lacks the materials, an empty tag is returned instead
 * of the stored one. Otherwise the materials are consumed and the original tag is kept.
 */
package com.github.cyvotia.framedbg2support.mixin;

import com.direwolf20.buildinggadgets2.common.events.ServerBuildList;
import com.github.cyvotia.framedbg2support.FramedBlockEntityCapture;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ServerBuildList.class)
abstract class ServerBuildListMixin {
    @Shadow
    public Level level;

    @Shadow
    public UUID playerUUID;

    @Shadow
    public boolean needItems;

    @Shadow
    public ItemStack gadget;

    @Shadow
    public BlockPos lookingAt;

    @Shadow
    public GlobalPos boundPos;

    @Shadow
    public abstract Direction getDirection();

    @Inject(method = "getTagForPos", at = @At("RETURN"), cancellable = true)
    private void framedbg2support$consumeFramedExtraMaterials(BlockPos pos,
            CallbackInfoReturnable<CompoundTag> cir) {
        CompoundTag blockTag = cir.getReturnValue();
        if (!needItems || blockTag == null || blockTag.isEmpty()) {
            return;
        }
        if (level == null || lookingAt == null || gadget == null || gadget.isEmpty()) {
            return;
        }

        MinecraftServer server = level.getServer();
        if (server == null) {
            return;
        }

        // requireNonNull throws if playerUUID is null. A player who is no longer online gives null
        // and is skipped.
        ServerPlayer player = server.getPlayerList().getPlayer(Objects.requireNonNull(playerUUID));
        if (player == null) {
            return;
        }

        // The position relative to the build target, for example (105,70,40) minus (100,64,40)
        // gives (5,6,0).
        BlockPos relativePos = pos.subtract(lookingAt);
        Direction direction = getDirection();
        // The check comes before consumption, so nothing is taken when the materials are short.
        if (!FramedBlockEntityCapture.hasExtraMaterialsForPlacement(player, gadget, relativePos, boundPos, direction)) {
            cir.setReturnValue(new CompoundTag());
            return;
        }

        FramedBlockEntityCapture.consumeExtraMaterialsForPlacement(player, gadget, relativePos, boundPos, direction);
    }
}
