package io.draveza.service.main.model;

import io.draveza.json.adapter.TypeSerializer;
import io.draveza.json.internal.stream.JsonWriter;
import io.draveza.service.main.capture.ErrorReporter;

import java.io.IOException;

class SizeSerializer implements TypeSerializer<Size> {

    @Override
    public void serialize(Size value, String name, boolean isChild, JsonWriter out) throws IOException {
        if (value == null) {
            return;
        }
        try {
            out.name(name);
            out.beginObject();

            out.intField("w", value.getWidth());
            out.intField("h", value.getHeight());

            out.endObject();
        } catch (Exception e) {
            ErrorReporter.reportError("size serialize", e);
        }
    }
}
