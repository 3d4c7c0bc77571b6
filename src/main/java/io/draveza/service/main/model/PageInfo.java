package io.draveza.service.main.model;

public class PageInfo {

    private int id;
    private String className;
    private int[] position;
    private boolean loaded;

    public PageInfo(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public int getX() {
        if (position != null) return position[0];
        return 0;
    }

    public void setPosition(int[] position) {
        this.position = new int[]{position[0], position[1]};
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getY() {
        if (position != null) return position[1];
        return 0;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
