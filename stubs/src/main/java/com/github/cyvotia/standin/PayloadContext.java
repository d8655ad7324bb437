package com.github.cyvotia.standin;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The stand-in host's context of a delivered payload. Client and server share one thread here,
 * so queued work runs at once.
 */
public record PayloadContext(Player player) implements IPayloadContext {
    @Override
    public void enqueueWork(Runnable task) {
        task.run();
    }
}
