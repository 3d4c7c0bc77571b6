package io.draveza.service.main.model.record;

import io.draveza.json.Serializer;
import io.draveza.json.internal.stream.JsonWriter;

import java.io.IOException;

public final class InputRecordSerializer
        extends Serializer<InputRecord> {
    public void reset() {
    }

    @Override
    public void serialize(InputRecord obj, JsonWriter out, boolean isChild) throws IOException {
        if (isChild) {
            out.beginObject();
        }

        if (obj.code != null) {
            out.intField("i", obj.code.intValue());
        }

        if (obj.getMark() != null) {
            out.intField("m", obj.getMark().intValue());
        }

        if (obj.text != null) {
            out.stringField("d", obj.text);
        }

        if (obj.tag != null) {
            out.stringField("o", obj.tag);
        }

        int[] position = obj.getPosition();
        if (position != null) {
            out.name("p");
            out.beginArray();
            for (int t : position) {
                out.value(t);
            }
            out.endArray();
        }

        int[] span = obj.getSpan();
        if (span != null) {
            out.name("s");
            out.beginArray();
            for (int t : span) {
                out.value(t);
            }
            out.endArray();
        }

        if (isChild) {
            out.endObject();
        }
    }
}
