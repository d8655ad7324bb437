package com.mojang.serialization;

import java.util.Map;

/**
 * Stand-in for DataFixerUpper's DynamicOps: how a codec reads and writes one data format.
 */
public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createMap(Map<String, T> entries);

    DataResult<T> get(T input, String key);
}
