package com.brinevik.mbank.util.security.input.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A key pad shown in a popup at the bottom of the page. Typed characters are collected in the
 * shared inputBuffer (the page sets it before showing the keyboard) and reported to the listener.
 */
public abstract class BaseKeyboard {
    /** Text typed so far; shared by every keyboard of the page. */
    public static StringBuffer inputBuffer = new StringBuffer("");

    protected final Activity activity;
    protected final View anchor;
    protected final KeyboardListener listener;
    protected final boolean isPwd;
    protected int inputLength;
    protected int maxLength = Integer.MAX_VALUE;
    private LinearLayout keyboardView;
    private PopupWindow popup;

    protected BaseKeyboard(Activity activity, boolean isPwd, KeyboardListener listener, View anchor) {
        this.activity = activity;
        this.isPwd = isPwd;
        this.listener = listener;
        this.anchor = anchor;
    }

    /** Rows of key labels; "DEL" deletes, "OK" closes the keyboard. */
    protected abstract String[][] getKeyRows();

    /** Whether key may be added to the current input. */
    protected boolean accept(String key) {
        return inputLength < maxLength;
    }

    /** The text given to the listener for the current input. */
    protected StringBuffer output() {
        return inputBuffer;
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public View getView() {
        if (keyboardView == null) {
            keyboardView = buildView();
        }
        return keyboardView;
    }

    public View getKeyboardView() {
        return getView();
    }

    public void show() {
        View view = getView();
        view.setVisibility(View.VISIBLE);
        if (popup == null) {
            popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!popup.isShowing() && anchor != null && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void hide() {
        getView().setVisibility(View.GONE);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void hideKeyboard() {
        hide();
    }

    /** Handles one key press. */
    public void press(String key) {
        if ("OK".equals(key)) {
            hide();
            return;
        }
        if ("DEL".equals(key)) {
            if (inputBuffer.length() > 0) {
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                inputLength = Math.max(0, inputLength - 1);
            }
        } else if (accept(key)) {
            inputBuffer.append(key);
            inputLength++;
        } else {
            return;
        }
        if (listener != null) {
            listener.onKeyInput(output(), inputLength, isPwd);
        }
    }

    private LinearLayout buildView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.LTGRAY);
        for (String[] row : getKeyRows()) {
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (final String key : row) {
                Button button = new Button(activity);
                button.setText("DEL".equals(key) ? "删除" : "OK".equals(key) ? "完成" : key);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(key);
                    }
                });
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(line);
        }
        return root;
    }
}
