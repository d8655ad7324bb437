package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's Player: its level, game mode and inventory slots.
 */
public class Player {
    /**
     * Random per instance here; Minecraft takes it from the player's profile.
     */
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final boolean creative;
    private final List<ItemStack> inventory = new ArrayList<>();

    public Player(Level level, boolean creative) {
        this.level = level;
        this.creative = creative;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public boolean isCreative() {
        return creative;
    }

    public List<ItemStack> getInventory() {
        return inventory;
    }
}
