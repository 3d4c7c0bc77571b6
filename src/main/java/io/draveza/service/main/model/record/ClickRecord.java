package io.draveza.service.main.model.record;

public class ClickRecord
        extends TimedRecord {
    Integer index;
    int[] point;

    public ClickRecord() {
    }

    public ClickRecord(int index, int x, int y) {
        this.index = index;
        this.point = new int[]{x, y};
    }

    public int[] getPoint() {
        return this.point;
    }
}
