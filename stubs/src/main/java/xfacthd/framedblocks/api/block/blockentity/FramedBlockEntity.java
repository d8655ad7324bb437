package xfacthd.framedblocks.api.block.blockentity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import xfacthd.framedblocks.api.blueprint.BlueprintData;

/**
 * Stand-in for FramedBlocks' FramedBlockEntity: a framed block's camo, air when it has none.
 */
public class FramedBlockEntity extends BlockEntity {
    public static final ModelProperty<BlockState> CAMO = new ModelProperty<>();

    private BlockState camo = Blocks.AIR.defaultBlockState();

    public FramedBlockEntity(BlockPos pos) {
        super(pos);
    }

    public BlockState getCamo() {
        return camo;
    }

    public void setCamo(BlockState camo) {
        this.camo = camo;
    }

    public void addAdditionalDrops(List<ItemStack> drops, boolean dropCamo) {
        if (dropCamo && !camo.isAir()) {
            drops.add(new ItemStack(camo.getBlock().asItem()));
        }
    }

    public BlueprintData writeToBlueprint() {
        return new BlueprintData(camo);
    }

    public void applyBlueprintData(BlueprintData data) {
        camo = data.camo();
    }

    /**
     * includeCullInfo is ignored here and only the camo state goes in, unlike FramedBlocks, whose
     * model data also carries cull info when that flag is set.
     */
    public ModelData getModelData(boolean includeCullInfo) {
        return ModelData.EMPTY.with(CAMO, camo);
    }
}
