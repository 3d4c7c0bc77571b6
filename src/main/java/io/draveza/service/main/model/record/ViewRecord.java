package io.draveza.service.main.model.record;

public class ViewRecord
        extends TimedRecord {
    int[] values;
    int[] extra;
    Integer index;
    int[] origin;
    String name;
    String label;
    int type;
    int[] size;

    public ViewRecord() {
    }

    public ViewRecord(float x, float y, float width, float height, int type, String layoutName, String viewName) {
        this.origin = new int[]{(int) x, (int) y};
        this.name = layoutName;
        this.label = viewName;
        this.type = type;
        this.size = new int[]{(int) width, (int) height};
    }

    public void setIndexAndValues(int index, int[] values) {
        this.index = index;
        this.values = values;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public int[] getSize() {
        return this.size;
    }

    public int[] getValues() {
        return this.values;
    }

    public int[] getExtra() {
        return this.extra;
    }

    public int[] getOrigin() {
        return this.origin;
    }

    public int getType() {
        return this.type;
    }
}
