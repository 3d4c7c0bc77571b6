package io.draveza.service.main.model.record;

import io.draveza.json.Serializer;
import io.draveza.json.internal.stream.JsonWriter;

import java.io.IOException;

public final class ViewRecordSerializer
        extends Serializer<ViewRecord> {
    public void reset() {
    }

    @Override
    public void serialize(ViewRecord obj, JsonWriter out, boolean isChild) throws IOException {
        if (isChild) {
            out.beginObject();
        }

        int[] extra = obj.getExtra();
        if (extra != null) {
            out.name("a");
            out.beginArray();
            for (int t : extra) {
                out.value(t);
            }
            out.endArray();
        }

        int[] values = obj.getValues();
        if (values != null) {
            out.name("b");
            out.beginArray();
            for (int t : values) {
                out.value(t);
            }
            out.endArray();
        }

        out.intField("i", obj.getType());

        if (obj.index != null) {
            out.intField("m", obj.index.intValue());
        }

        if (obj.getLabel() != null) {
            out.stringField("d", obj.getLabel());
        }

        if (obj.getName() != null) {
            out.stringField("o", obj.getName());
        }

        int[] origin = obj.getOrigin();
        if (origin != null) {
            out.name("p");
            out.beginArray();
            for (int t : origin) {
                out.value(t);
            }
            out.endArray();
        }

        int[] size = obj.getSize();
        if (size != null) {
            out.name("t");
            out.beginArray();
            for (int t : size) {
                out.value(t);
            }
            out.endArray();
        }

        if (isChild) {
            out.endObject();
        }
    }
}
