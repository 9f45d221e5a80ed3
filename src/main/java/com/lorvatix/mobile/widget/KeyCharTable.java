package com.lorvatix.mobile.widget;

/**
 * The characters on the keyboards' rows, from left to right.
 */
public final class KeyCharTable {
    /** KeyboardLayout: 10, 9 and 7 keys. */
    public static final char[] TOP_ROW_CHARS = "qwertyuiop".toCharArray();
    public static final char[] MIDDLE_ROW_CHARS = "asdfghjkl".toCharArray();
    public static final char[] BOTTOM_ROW_CHARS = "zxcvbnm".toCharArray();

    /** LetterKeyboard: 10, 10, 7 and 5 keys from the top. */
    public static final char[] topRow = "qwertyuiop".toCharArray();
    public static final char[] secondRow = "asdfghjkl;".toCharArray();
    public static final char[] thirdRow = "zxcvbnm".toCharArray();
    public static final char[] bottomRow = ",.@-_".toCharArray();

    private KeyCharTable() {
    }
}
