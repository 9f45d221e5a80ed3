package com.lorvatix.mobile.keyboard;

import android.view.View;

/**
 * Told about the keyboard's key presses: a character key (a KeyButton), backspace, the switches
 * between the letter, number and symbol pads, and done.
 */
public interface KeyboardListener {
    void onKeyClick(View key);

    void onBackspace();

    void onChangeNumber();

    void onChangeKeyboard();

    void onSymbolKeyboard();

    void done();
}
