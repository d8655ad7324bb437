package xfacthd.framedblocks.api.blueprint;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for FramedBlocks' BlueprintData: what a blueprint keeps of a framed block, its camo.
 */
public record BlueprintData(BlockState camo) {
    public static final Codec<BlueprintData> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, BlueprintData data) {
            // Only the camo block's name is written, and parse gives back its default state, so
            // block properties are lost, which FramedBlocks' own blueprint keeps.
            return DataResult.success(ops.createMap(Map.of("camo", ops.createString(data.camo().getBlock().getName()))));
        }

        @Override
        public <T> DataResult<BlueprintData> parse(DynamicOps<T> ops, T input) {
            return ops.get(input, "camo").flatMap(ops::getStringValue).flatMap(name -> {
                Block block = Block.byName(name);
                return block == null ? DataResult.error(() -> "Unknown block " + name) : DataResult.success(new BlueprintData(block.defaultBlockState()));
            });
        }
    };
}
