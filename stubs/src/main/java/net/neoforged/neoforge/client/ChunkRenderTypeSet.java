package net.neoforged.neoforge.client;

import java.util.Iterator;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

/**
 * Stand-in for NeoForge's ChunkRenderTypeSet: the layers a model is drawn in.
 */
public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    private final List<RenderType> renderTypes;

    private ChunkRenderTypeSet(List<RenderType> renderTypes) {
        this.renderTypes = renderTypes;
    }

    public static ChunkRenderTypeSet of(RenderType... renderTypes) {
        // Keeps duplicates and order, unlike NeoForge's set of layers.
        return new ChunkRenderTypeSet(List.of(renderTypes));
    }

    @Override
    public Iterator<RenderType> iterator() {
        return renderTypes.iterator();
    }
}
