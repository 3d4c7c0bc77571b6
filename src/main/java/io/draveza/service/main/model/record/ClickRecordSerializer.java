package io.draveza.service.main.model.record;

import io.draveza.json.Serializer;
import io.draveza.json.internal.stream.JsonWriter;

import java.io.IOException;

public final class ClickRecordSerializer
        extends Serializer<ClickRecord> {
    public void reset() {
    }

    @Override
    public void serialize(ClickRecord obj, JsonWriter out, boolean isChild) throws IOException {
        if (isChild) {
            out.beginObject();
        }

        if (obj.index != null) {
            out.intField("m", obj.index.intValue());
        }

        int[] point = obj.getPoint();
        if (point != null) {
            out.name("p");
            out.beginArray();
            for (int t : point) {
                out.value(t);
            }
            out.endArray();
        }

        if (isChild) {
            out.endObject();
        }
    }
}
