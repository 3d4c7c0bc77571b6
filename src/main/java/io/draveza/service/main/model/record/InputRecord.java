package io.draveza.service.main.model.record;

public class InputRecord
        extends TimedRecord {
    int[] span;
    Integer mark;
    int[] position;
    String tag;
    String text;
    Integer code;

    public InputRecord() {
    }

    public InputRecord(float x, float y, String value, String actionName, int data) {
        this.position = new int[]{(int) x, (int) y};
        this.tag = value;
        this.text = actionName;
        if (data != -1) {
            this.code = data;
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPosition(int x, int y) {
        this.position[0] = x;
        this.position[1] = y;
    }

    public void setSpan(int index, int[] span) {
        if (span != null) {
            this.mark = index;
            this.span = new int[]{span[0], span[1]};
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int[] getPosition() {
        return this.position;
    }

    public int[] getSpan() {
        return this.span;
    }

    public Integer getMark() {
        return this.mark;
    }
}
