package com.lorvatix.mobile.widget;

import android.app.Activity;

/**
 * What the keys' touch handling needs from the keyboard: the activity (for sound and the preview
 * window), whether the keyboard takes input and the key preview view.
 */
public class KeyboardContext {
    public final Activity activity;
    public boolean active = true;
    public KeyButton previewView;

    public KeyboardContext(Activity activity) {
        this.activity = activity;
        this.previewView = new KeyButton(activity);
    }
}
