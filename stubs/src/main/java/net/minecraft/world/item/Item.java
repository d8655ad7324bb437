package net.minecraft.world.item;

/**
 * Stand-in for Minecraft's Item, named by its id.
 */
public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
