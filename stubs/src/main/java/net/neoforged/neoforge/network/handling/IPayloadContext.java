package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for NeoForge's IPayloadContext: the player a payload came from or went to, and the
 * main thread's work queue.
 */
public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable task);
}
