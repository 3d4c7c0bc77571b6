package io.draveza.service.main.model;

import android.app.Dialog;

/**
 * A dialog the app asks to track as a screen named by the tag (code 17).
 */
public class DialogEvent {

    private final Dialog dialog;
    private final String tag;

    public DialogEvent(Dialog dialog, String tag) {
        this.dialog = dialog;
        this.tag = tag;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public String getTag() {
        return tag;
    }
}
