package io.draveza.json;

import io.draveza.json.internal.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes one kind of object. With isChild the object is written in its own braces; otherwise its
 * fields go into the object that is open.
 */
public abstract class Serializer<T> {

    public abstract void serialize(T obj, JsonWriter out, boolean isChild) throws IOException;

    /**
     * Drops any state kept between two objects.
     */
    public abstract void reset();
}
