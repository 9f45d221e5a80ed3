package com.brinevik.mbank.util.security.input.keyboard;

/**
 * Told about every change of the secure keyboard's input: the text so far (encrypted when the
 * keyboard is a password keyboard with a random key), the number of typed characters and whether
 * the input is a password.
 */
public interface KeyboardListener {
    void onKeyInput(StringBuffer inputBuffer, int length, boolean isPwd);
}
