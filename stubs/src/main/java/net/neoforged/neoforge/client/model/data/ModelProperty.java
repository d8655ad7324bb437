package net.neoforged.neoforge.client.model.data;

/**
 * Stand-in for NeoForge's ModelProperty: a key of model data.
 */
public class ModelProperty<T> {
}
