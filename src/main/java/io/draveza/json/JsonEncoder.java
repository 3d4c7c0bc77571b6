package io.draveza.json;

import io.draveza.json.adapter.TypeSerializer;
import io.draveza.json.internal.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns registered objects into one-line JSON. A class's serializer is registered by the package
 * that owns the class, so package-private serializers can be used.
 */
public final class JsonEncoder {

    private static final Map<Class<?>, Serializer<?>> serializers = new ConcurrentHashMap<>();
    private static final Map<Class<?>, TypeSerializer<?>> typeSerializers = new ConcurrentHashMap<>();

    private JsonEncoder() {
    }

    public static <T> void register(Class<T> type, Serializer<T> serializer) {
        serializers.put(type, serializer);
    }

    public static <T> void registerType(Class<T> type, TypeSerializer<T> serializer) {
        typeSerializers.put(type, serializer);
    }

    /**
     * Writes obj in its own braces with the serializer registered for its class.
     */
    @SuppressWarnings("unchecked")
    public static String encode(Object obj) throws IOException {
        Serializer<Object> serializer = (Serializer<Object>) serializers.get(obj.getClass());
        if (serializer == null) {
            throw new IOException("no serializer for " + obj.getClass().getName());
        }
        StringWriter buffer = new StringWriter();
        JsonWriter out = new JsonWriter(buffer);
        synchronized (serializer) {
            serializer.reset();
            serializer.serialize(obj, out, true);
        }
        out.flush();
        return buffer.toString();
    }

    /**
     * Writes value as a field of the open object: with a type serializer if one is registered for
     * its class, otherwise with its serializer in its own braces. Null writes nothing.
     */
    @SuppressWarnings("unchecked")
    public static void writeField(String name, Object value, JsonWriter out) throws IOException {
        if (value == null) {
            return;
        }
        TypeSerializer<Object> typeSerializer = (TypeSerializer<Object>) typeSerializers.get(value.getClass());
        if (typeSerializer != null) {
            typeSerializer.serialize(value, name, true, out);
            return;
        }
        Serializer<Object> serializer = (Serializer<Object>) serializers.get(value.getClass());
        if (serializer == null) {
            throw new IOException("no serializer for " + value.getClass().getName());
        }
        out.name(name);
        synchronized (serializer) {
            serializer.reset();
            serializer.serialize(value, out, true);
        }
    }
}
