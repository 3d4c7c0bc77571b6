package io.draveza.service.main.model;

/**
 * A custom value set by the app (code 11).
 */
public class ContentEvent {

    private final String title;
    private final String content;

    public ContentEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
