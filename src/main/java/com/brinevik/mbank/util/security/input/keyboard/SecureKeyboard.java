/*
 * Chooses the key layout from keyType and narrows what BaseKeyboard accepts for amounts. When the
 * keyboard is a password keyboard with a non-empty randKey, listeners get encrypted text instead
 * of the shared buffer. Typed characters still collect in plain form in BaseKeyboard.inputBuffer;
 * only what output returns is encrypted.
 */
package com.brinevik.mbank.util.security.input.keyboard;

import android.app.Activity;
import android.view.View;

import com.brinevik.mbank.util.security.CipherUtil;
import com.brinevik.mbank.util.security.KeyUtil;

/**
 * The bank page's keyboard. keyType "0" is the full keyboard (letters and digits), "9" digits only
 * and "11" an amount (digits and one point, with at most leftLength digits before and rightLength
 * after the point). A password keyboard with a random key hands the listener the input encrypted
 * with that key.
 */
public class SecureKeyboard extends BaseKeyboard {
    private static final String[][] DIGITS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"DEL", "0", "OK"}};
    private static final String[][] MONEY = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "DEL"}, {"OK"}};
    private static final String[][] ALL = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
            {"a", "s", "d", "f", "g", "h", "j", "k", "l"},
            {"z", "x", "c", "v", "b", "n", "m"},
            {"DEL", "OK"}};

    private final String keyType;
    private final int mode;
    private final boolean random;
    private String randKey;
    private int leftLength = Integer.MAX_VALUE;
    private int rightLength = Integer.MAX_VALUE;

    public SecureKeyboard(Activity activity, boolean isPwd, int mode, KeyboardListener listener,
                          boolean random, String keyType, View anchor) {
        super(activity, isPwd, listener, anchor);
        this.mode = mode;
        this.random = random;
        this.keyType = keyType;
    }

    public void setRandKey(String randKey) {
        this.randKey = randKey;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or non-numeric text. Until these
     * setters are called, both limits are unlimited.
     */
    public void setLeftLength(String leftLength) {
        this.leftLength = Integer.parseInt(leftLength);
    }

    public void setRightLength(String rightLength) {
        this.rightLength = Integer.parseInt(rightLength);
    }

    @Override
    protected String[][] getKeyRows() {
        // Any keyType other than "9" and "11", null included, gets the full layout.
        if ("9".equals(keyType)) {
            return DIGITS;
        }
        if ("11".equals(keyType)) {
            return MONEY;
        }
        return ALL;
    }

    @Override
    protected boolean accept(String key) {
        if (!"11".equals(keyType)) {
            return super.accept(key);
        }
        // Amount rules, checked against the shared buffer: a point is accepted only once and never
        // first. Before a point, at most leftLength characters are allowed; after it, at most
        // rightLength. Example: with leftLength 3 and rightLength 2, "123" refuses "4" but takes
        // ".", and "123.45" refuses any further digit. Other key types use only the maxLength
        // limit from BaseKeyboard.
        String text = inputBuffer.toString();
        int point = text.indexOf('.');
        if (".".equals(key)) {
            return point < 0 && text.length() > 0;
        }
        if (point < 0) {
            return text.length() < leftLength;
        }
        return text.length() - point - 1 < rightLength;
    }

    @Override
    protected StringBuffer output() {
        if (isPwd && randKey != null && randKey.length() > 0) {
            // randKey's bytes go through KeyUtil.toKey, so a 16-, 24- or 32-byte key is used
            // directly and any other length is hashed. A new StringBuffer is built on every key
            // press.
            return new StringBuffer(CipherUtil.encrypt(inputBuffer.toString(), KeyUtil.toKey(randKey.getBytes())));
        }
        return inputBuffer;
    }
}
