package io.draveza.service.main.event;

import io.draveza.service.main.Settings2;

/**
 * One touch in screen pixels: 8193 down, 8192 click, 8195 move (with an end point). The id comes
 * from the gesture's down time (time * 1000, a value Settings2.nextActionId never gives), so the
 * down, move and up of one gesture share it; a time of 0 takes a fresh action id instead.
 */
public class TouchEvent {

    private int type;
    private final int originalType;
    private final int sessionId;
    private int x;
    private int y;
    private int endX;
    private int endY;
    private final long id;
    private final long time;
    private int scrollIndex = -1;
    private int[] scrollPoint;

    public TouchEvent(int type, int sessionId, int x, int y, long time) {
        this(type, sessionId, x, y, x, y, time);
    }

    public TouchEvent(int type, int sessionId, int x1, int y1, int x2, int y2, long time) {
        this.type = type;
        this.originalType = type;
        this.sessionId = sessionId;
        this.x = x1;
        this.y = y1;
        this.endX = x2;
        this.endY = y2;
        this.time = time;
        this.id = time != 0L ? time * 1000L : Settings2.getInstance().nextActionId();
    }

    public long getId() {
        return id;
    }

    /**
     * The gesture's down time (uptime ms), or 0.
     */
    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOriginalType() {
        return originalType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public int getSessionId() {
        return sessionId;
    }

    /**
     * Marks the touch as made inside the scroll view with this index, at the given point of its
     * content.
     */
    public void applyScroll(int scrollIndex, int[] point) {
        this.scrollIndex = scrollIndex;
        this.scrollPoint = new int[]{point[0], point[1]};
    }

    public int getScrollIndex() {
        return scrollIndex;
    }

    public int[] getScrollPoint() {
        return scrollPoint;
    }
}
