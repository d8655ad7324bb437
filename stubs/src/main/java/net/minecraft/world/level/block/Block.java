package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Minecraft's Block: an id, its one state, its item, the layer it is drawn in, and
 * the block entity it makes, if any. Blocks register themselves by id.
 */
public class Block {
    private static final Map<String, Block> BY_NAME = new HashMap<>();

    private final String name;
    private final RenderType renderType;
    private final Function<BlockPos, BlockEntity> blockEntityFactory;
    private final BlockState defaultState = new BlockState(this);
    private final Item item;

    public Block(String name, RenderType renderType, Function<BlockPos, BlockEntity> blockEntityFactory) {
        this.name = name;
        this.renderType = renderType;
        this.blockEntityFactory = blockEntityFactory;
        // Minecraft's blocks don't create their item; a separate BlockItem is registered.
        this.item = new Item(name);
        // Minecraft registers blocks through its registry, not in the constructor.
        BY_NAME.put(name, this);
    }

    public static Block byName(String name) {
        return BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public Item asItem() {
        return item;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean hasBlockEntity() {
        return blockEntityFactory != null;
    }

    public BlockEntity newBlockEntity(BlockPos pos) {
        return blockEntityFactory == null ? null : blockEntityFactory.apply(pos);
    }

    @Override
    public String toString() {
        return name;
    }
}
