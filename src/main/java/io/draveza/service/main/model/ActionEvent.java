package io.draveza.service.main.model;

import io.draveza.json.JsonEncoder;
import io.draveza.json.Serializer;
import io.draveza.json.internal.stream.JsonWriter;
import io.draveza.service.UserInfo;
import io.draveza.service.main.Settings2;
import io.draveza.service.main.event.TouchEvent;
import io.draveza.service.main.model.record.ClickRecord;
import io.draveza.service.main.model.record.ClickRecordSerializer;
import io.draveza.service.main.model.record.InputRecord;
import io.draveza.service.main.model.record.InputRecordSerializer;
import io.draveza.service.main.model.record.ViewRecord;
import io.draveza.service.main.model.record.ViewRecordSerializer;

import java.io.IOException;

/**
 * One recorded action, written as one JSON line of the session's action file (see
 * ActionSerializer for the fields). Types: 4096 start, 4097 end, 4353 screen, 4608 background,
 * 8192 click, 8193 touch down, 8195 move, 8199/8200 keys, 8201/8202 keyboard shown/hidden,
 * 12290 scroll, 12291 deepest scroll, 20484 content, 20485 crash, 61440 SDK message.
 */
public class ActionEvent {

    static {
        JsonEncoder.register(ActionEvent.class, new ActionSerializer());
        JsonEncoder.register(ClickRecord.class, new ClickRecordSerializer());
        JsonEncoder.register(InputRecord.class, new InputRecordSerializer());
        JsonEncoder.register(ViewRecord.class, new ViewRecordSerializer());
        JsonEncoder.registerType(Size.class, new SizeSerializer());
    }

    private int type;
    private final long actionId;
    private final long time;
    private ScreenInfo screen;
    private TouchEvent touch;
    private ObjectInfo objectInfo;
    private Object payload;
    private boolean merging;
    private boolean filtered;

    private ActionEvent(int type, long actionId, Object payload, boolean unused) {
        this.type = type;
        this.actionId = actionId;
        this.time = Settings2.getInstance().getCurrentTime();
        this.payload = payload;
    }

    public ActionEvent(int type, long actionId, ScreenInfo screen) {
        this(type, actionId, null, false);
        this.screen = screen;
    }

    public ActionEvent(int type, long actionId) {
        this(type, actionId, null, false);
    }

    public ActionEvent(int type, long actionId, EventMessage message) {
        this(type, actionId, message, false);
    }

    public ActionEvent(int type, long actionId, ContentEvent content) {
        this(type, actionId, content, false);
    }

    /**
     * An action with a payload (UserInfo, ClickRecord, CrashEvent...) and a new action id.
     */
    public ActionEvent(int type, Object payload) {
        this(type, Settings2.getInstance().nextActionId(), payload, false);
    }

    /**
     * A touch keyed by its gesture id. A down waits to be merged with the view it hit.
     */
    public ActionEvent(TouchEvent touch) {
        this(touch.getType(), touch.getId(), null, false);
        this.touch = touch;
        this.merging = touch.getType() == 8193;
    }

    /**
     * A touch on a view, as an action of its own.
     */
    public ActionEvent(ObjectInfo objectInfo, TouchEvent touch) {
        this(touch.getType(), Settings2.getInstance().nextActionId(), null, false);
        this.touch = touch;
        this.objectInfo = objectInfo;
        objectInfo.setObjectId(touch.getTime());
    }

    /**
     * A touch kept without a view lookup.
     */
    public ActionEvent(TouchEvent touch, boolean filtered) {
        this(touch.getType(), touch.getId(), null, false);
        this.touch = touch;
        this.filtered = filtered;
    }

    public long getActionId() {
        return actionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMerging() {
        return merging;
    }

    public ObjectInfo getObjectInfo() {
        return objectInfo;
    }

    public void merge(TouchEvent touch, ObjectInfo objectInfo) {
        this.objectInfo = objectInfo;
        objectInfo.setObjectId(touch.getTime());
        updateTouch(touch);
    }

    /**
     * Takes the newer state of the same gesture: its type and points, keeping the place in a
     * tracked list found for the down. The down itself, coming again, changes nothing.
     */
    public void updateTouch(TouchEvent touch) {
        if (touch.getType() == 8193 && this.touch != null) {
            return;
        }
        if (this.touch != null && this.touch.getScrollIndex() != -1 && touch.getScrollIndex() == -1) {
            touch.applyScroll(this.touch.getScrollIndex(), this.touch.getScrollPoint());
        }
        this.touch = touch;
        this.type = touch.getType();
        this.merging = false;
    }

    public void updateScreen(ScreenInfo screen) {
        this.screen = screen;
    }

    /**
     * A down that never became a click or move (a cancelled gesture) is not written.
     */
    public boolean isSkipped() {
        return touch != null && type == 8193 && merging && !filtered;
    }

    /**
     * Writes {"t": type, "i": action id, "e": ms since session start} and, as present:
     * "s" the screen {"a" activity, "f" title, "r" orientation, "k" key, "p" {"w","h"}},
     * "c" the touch (InputRecord: "p" point, "m"/"s" scroll index and point in the list),
     * "q" a move's end point, "o" the view (ViewRecord: "p" origin, "t" size, "i" type,
     * "o" key, "d" text or class), "r" a scroll (ClickRecord: "m" list index, "p" [0, y]),
     * "m" a message {"k","v"} (content, SDK message, crash), "u" the user {"i"}, "x" 1 for a
     * filtered touch.
     */
    static final class ActionSerializer extends Serializer<ActionEvent> {

        @Override
        public void serialize(ActionEvent event, JsonWriter out, boolean isChild) throws IOException {
            if (isChild) {
                out.beginObject();
            }
            out.intField("t", event.type);
            out.longField("i", event.actionId);
            out.longField("e", event.time);

            if (event.screen != null) {
                ScreenInfo screen = event.screen;
                out.name("s");
                out.beginObject();
                out.stringField("a", screen.getActivityName());
                if (screen.getFragmentName().length() > 0) {
                    out.stringField("f", screen.getFragmentName());
                }
                out.intField("r", screen.getOrientation());
                out.stringField("k", screen.getKey());
                JsonEncoder.writeField("p", screen.getPhysicalSize(), out);
                out.endObject();
            }

            if (event.touch != null) {
                TouchEvent touch = event.touch;
                InputRecord input = new InputRecord(touch.getX(), touch.getY(), null, null, -1);
                if (touch.getScrollIndex() != -1) {
                    input.setSpan(touch.getScrollIndex(), touch.getScrollPoint());
                }
                JsonEncoder.writeField("c", input, out);
                if (touch.getType() == 8195) {
                    out.name("q");
                    out.beginArray();
                    out.value(touch.getEndX());
                    out.value(touch.getEndY());
                    out.endArray();
                }
            }

            if (event.objectInfo != null) {
                ObjectInfo info = event.objectInfo;
                int[] rect = info.getRect();
                String label = info.getText() != null && info.getText().length() > 0 ? info.getText() : info.getName();
                JsonEncoder.writeField("o", new ViewRecord(rect[0], rect[1], rect[2], rect[3], info.getType(), info.getShotName(), label), out);
            }

            Object payload = event.payload;
            if (payload instanceof ClickRecord) {
                JsonEncoder.writeField("r", payload, out);
            } else if (payload instanceof EventMessage) {
                writeMessage(out, ((EventMessage) payload).getKey(), ((EventMessage) payload).getValue());
            } else if (payload instanceof ContentEvent) {
                writeMessage(out, ((ContentEvent) payload).getTitle(), ((ContentEvent) payload).getContent());
            } else if (payload instanceof CrashEvent) {
                CrashEvent crash = (CrashEvent) payload;
                writeMessage(out, crash.getExceptionName(), crash.getThreadName() + " : " + crash.getMessage());
            } else if (payload instanceof UserInfo) {
                String userId = ((UserInfo) payload).getUserId();
                if (userId != null && userId.length() > 0) {
                    out.name("u");
                    out.beginObject();
                    out.stringField("i", userId);
                    out.endObject();
                }
            }

            if (event.filtered) {
                out.intField("x", 1);
            }
            if (isChild) {
                out.endObject();
            }
        }

        private void writeMessage(JsonWriter out, String key, String value) throws IOException {
            out.name("m");
            out.beginObject();
            out.stringField("k", key);
            out.stringField("v", value);
            out.endObject();
        }

        @Override
        public void reset() {
        }
    }
}
