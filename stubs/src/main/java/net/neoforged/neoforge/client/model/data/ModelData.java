package net.neoforged.neoforge.client.model.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for NeoForge's ModelData: what a block entity tells its model, by property.
 */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData(Map.of());

    private final Map<ModelProperty<?>, Object> properties;

    private ModelData(Map<ModelProperty<?>, Object> properties) {
        this.properties = properties;
    }

    public <T> ModelData with(ModelProperty<T> property, T value) {
        Map<ModelProperty<?>, Object> copy = new HashMap<>(properties);
        copy.put(property, value);
        return new ModelData(copy);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(ModelProperty<T> property) {
        return (T) properties.get(property);
    }
}
