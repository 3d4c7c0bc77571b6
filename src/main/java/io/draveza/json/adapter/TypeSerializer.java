package io.draveza.json.adapter;

import io.draveza.json.internal.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a value as a named field of the object that is open.
 */
public interface TypeSerializer<T> {
    void serialize(T value, String name, boolean isChild, JsonWriter out) throws IOException;
}
