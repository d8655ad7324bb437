package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Minecraft's Level: block states by position, and the block entities of the blocks
 * that have one.
 */
public class Level implements BlockAndTintGetter {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    /**
     * A level with no server is the client's.
     */
    public boolean isClientSide() {
        // Derived from the server here; Minecraft stores it as a field.
        return getServer() == null;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public BlockState getBlockState(BlockPos pos) {
        // Any unset position reads as air; Minecraft gives void air outside the build height.
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        states.put(pos, state);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos);
        if (blockEntity == null) {
            blockEntities.remove(pos);
        } else {
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
    }
}
