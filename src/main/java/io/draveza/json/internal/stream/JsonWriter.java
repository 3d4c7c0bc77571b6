package io.draveza.json.internal.stream;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A small streaming JSON writer: objects, arrays, names and plain values, with the commas put in
 * by itself.
 */
public class JsonWriter {

    private final Writer out;
    /**
     * One entry per open object or array: true once it holds a value.
     */
    private final Deque<Boolean> scopes = new ArrayDeque<>();
    private boolean afterName = false;

    public JsonWriter(Writer out) {
        this.out = out;
    }

    private void beforeValue() throws IOException {
        if (afterName) {
            afterName = false;
            return;
        }
        if (!scopes.isEmpty()) {
            if (scopes.peek()) {
                out.write(',');
            } else {
                scopes.pop();
                scopes.push(true);
            }
        }
    }

    public JsonWriter name(String name) throws IOException {
        beforeValue();
        writeString(name);
        out.write(':');
        afterName = true;
        return this;
    }

    public JsonWriter beginObject() throws IOException {
        beforeValue();
        scopes.push(false);
        out.write('{');
        return this;
    }

    public JsonWriter endObject() throws IOException {
        scopes.pop();
        out.write('}');
        return this;
    }

    public JsonWriter beginArray() throws IOException {
        beforeValue();
        scopes.push(false);
        out.write('[');
        return this;
    }

    public JsonWriter endArray() throws IOException {
        scopes.pop();
        out.write(']');
        return this;
    }

    public JsonWriter value(int value) throws IOException {
        beforeValue();
        out.write(Integer.toString(value));
        return this;
    }

    public JsonWriter value(long value) throws IOException {
        beforeValue();
        out.write(Long.toString(value));
        return this;
    }

    public JsonWriter value(String value) throws IOException {
        beforeValue();
        if (value == null) {
            out.write("null");
        } else {
            writeString(value);
        }
        return this;
    }

    public JsonWriter intField(String name, int value) throws IOException {
        return name(name).value(value);
    }

    public JsonWriter longField(String name, long value) throws IOException {
        return name(name).value(value);
    }

    public JsonWriter stringField(String name, String value) throws IOException {
        return name(name).value(value);
    }

    public void flush() throws IOException {
        out.flush();
    }

    private void writeString(String value) throws IOException {
        out.write('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    out.write("\\\"");
                    break;
                case '\\':
                    out.write("\\\\");
                    break;
                case '\n':
                    out.write("\\n");
                    break;
                case '\r':
                    out.write("\\r");
                    break;
                case '\t':
                    out.write("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.write(String.format("\\u%04x", (int) c));
                    } else {
                        out.write(c);
                    }
            }
        }
        out.write('"');
    }
}
