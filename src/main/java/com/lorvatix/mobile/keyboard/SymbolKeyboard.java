/*
 * Builds a three-by-four digit pad as a RelativeLayout and maps touch points to its keys.
 * buildKeyboard adds the switch, done and backspace image keys, then '0', then rows 7–9, 4–6 and
 * 1–3, stacking each row ABOVE a key of the row added before it. The digits go into keys in that
 * order, and findKeyView's offsets depend on it. setLetterMode chooses whether the switch key or
 * the done key fills the bottom-left slot, and symbolKeyboardDisplay chooses the switch key's
 * picture and which listener method its click calls.
 */
package com.lorvatix.mobile.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.widget.KeyButton;
import com.lorvatix.mobile.widget.PictureLoader;

public final class SymbolKeyboard extends BaseKeyboard {
    /**
     * Offsets into keys, fixed by buildKeyboard's add order: '0' at 0, 7–9 at 1..3, 4–6 at 4..6
     * and 1–3 at 7..9.
     */
    private static final int rowCount = 4;
    private static final int columnCount = 3;
    private static final int thirdRowOffset = 7;
    private static final int secondRowOffset = 4;
    private static final int firstRowOffset = 1;
    /**
     * Portrait sizes apply when largeLayout is false and landscape sizes when it is true.
     */
    private static final KeyMetrics.Size keySizePortrait = new KeyMetrics.Size(188, 86);
    private static final KeyMetrics.Size keyboardSizePortrait = new KeyMetrics.Size(640, 432);
    private static final KeyMetrics.Size spacingPortrait = new KeyMetrics.Size(12, 11);
    private static final KeyMetrics.Size keySizeLandscape = new KeyMetrics.Size(600, 148);
    private static final KeyMetrics.Size keyboardSizeLandscape = new KeyMetrics.Size(2048, 760);
    private static final KeyMetrics.Size spacingLandscape = new KeyMetrics.Size(41, 21);
    private ImageView switchKey;
    private ImageView doneKey;
    private ImageView backspaceKey;
    /**
     * Can also be set through setSymbolKeyboardDisplay. While true, the switch key shows
     * symbolletter.png and its click calls onSymbolKeyboard; otherwise it shows changeletter.png
     * and the click calls onChangeKeyboard.
     */
    public boolean symbolKeyboardDisplay;
    /**
     * True when the bottom-left slot holds the switch key instead of the done key; findKeyView
     * reads it to decide which of the two a touch hits.
     */
    private boolean letterMode;

    public SymbolKeyboard(Context context) {
        super(context);
        // Both flags are set before buildKeyboard because it reads symbolKeyboardDisplay to pick
        // the switch key's first picture.
        symbolKeyboardDisplay = true;
        letterMode = false;
        buildKeyboard();
    }

    private SymbolKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        symbolKeyboardDisplay = true;
        letterMode = false;
        buildKeyboard();
    }

    private SymbolKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        symbolKeyboardDisplay = true;
        letterMode = false;
        buildKeyboard();
    }

    /**
     * Shows exactly one of switch and done, which share the same placement rule. findKeyView picks
     * the same key through letterMode, so touches match the visible key.
     */
    public final void setLetterMode(boolean letter) {
        letterMode = letter;
        if (letterMode) {
            switchKey.setVisibility(View.VISIBLE);
            doneKey.setVisibility(View.GONE);
        } else {
            switchKey.setVisibility(View.GONE);
            doneKey.setVisibility(View.VISIBLE);
        }
    }

    /**
     * capsLock matters only while symbolKeyboardDisplay is false. The picture is 0.8 of keySize,
     * truncated, so a key of 188 by 86 gives 150 by 68.
     */
    public final void refreshSwitchIcon(boolean capsLock) {
        ImageView view;
        String path;
        if (symbolKeyboardDisplay) {
            view = switchKey;
            path = "/picture/symbolletter.png";
        } else {
            view = switchKey;
            path = capsLock ? "/picture/changeletter.png" : "/picture/changeletter_lower.png";
        }
        KeyMetrics.Size size = layout.keySize;
        PictureLoader.loadImage(path, view, (int) ((double) size.width * 0.8), (int) ((double) size.height * 0.8));
    }

    /**
     * No column starts are kept here; findKeyView starts every row at gapSize.width.
     */
    @Override
    protected final void initLayout() {
        layout = new KeyMetrics(screenSize,
                largeLayout ? keyboardSizeLandscape : keyboardSizePortrait,
                largeLayout ? keySizeLandscape : keySizePortrait,
                largeLayout ? spacingLandscape : spacingPortrait,
                rowCount, columnCount);
    }

    @Override
    protected final void buildKeyboard() {
        switchKey = createImageButton(103);
        ImageView view;
        int width;
        int height;
        String path;
        // Both branches use the same 0.8 size; only the picture differs.
        if (symbolKeyboardDisplay) {
            view = switchKey;
            width = (int) ((double) layout.keySize.width * 0.8);
            height = (int) ((double) layout.keySize.height * 0.8);
            path = "/picture/symbolletter.png";
        } else {
            view = switchKey;
            width = (int) ((double) layout.keySize.width * 0.8);
            height = (int) ((double) layout.keySize.height * 0.8);
            path = "/picture/changeletter.png";
        }
        PictureLoader.loadImage(path, view, width, height);

        // Switch and done both get rule 9, so they share one slot and setLetterMode hides one of
        // them. Backspace (id 105) gets rule 10, and the '0' key sits LEFT_OF it.
        int rule = 9;
        RelativeLayout.LayoutParams params = createParams(rule);
        addView(switchKey, params);
        doneKey = createImageButton(106);
        PictureLoader.loadImage("/picture/done.png", doneKey,
                layout.keySize.width, layout.keySize.height);
        rule = 9;
        params = createParams(rule);
        addView(doneKey, params);
        backspaceKey = createImageButton(105);
        PictureLoader.loadImage("/picture/backspace.png", backspaceKey,
                layout.keySize.width, layout.keySize.height);
        rule = 10;
        params = createParams(rule);
        addView(backspaceKey, params);
        // '0' must be added to keys first so it lands at index 0, and its id 991 must exist as the
        // anchor for the 7–9 row.
        KeyButton key = createKey('0', 991);
        rule = 8;
        params = createParams(rule);
        params.addRule(RelativeLayout.LEFT_OF, 105);
        addView(key, params);
        keys.add(key);
        // Each row goes ABOVE a key of the row added just before it: 991 is '0', 999 is '8' and
        // 996 is '5', because a digit's id is the digit + 991.
        addNumberKeys(7, 9, 991);
        addNumberKeys(4, 6, 999);
        addNumberKeys(1, 3, 996);
    }

    @Override
    final View findKeyView(int x, int y) {
        View result;
        if (y < 0)
            result = emptyView;
        else {
            // Row 0 is the top row (digits 1–3). A row outside 0..3 throws "Invalid Row". In rows
            // 0–2 col must be 0..2: row 0 with col 3 would read index 10, past the ten keys.
            // Offsets are named in buildKeyboard's order (7–9 first), so row 0 uses thirdRowOffset.
            int row = getRowIndex(y, layout.gapSize.height, rowCount);
            int col = getColumnIndex(x, layout.gapSize.width, columnCount);
            switch (row) {
                case 0:
                    result = keys.get(col + thirdRowOffset);
                    break;

                case 1:
                    result = keys.get(col + secondRowOffset);
                    break;

                case 2:
                    result = keys.get(col + firstRowOffset);
                    break;

                case 3:
                    // Bottom row: col 0 is switch or done according to letterMode, col 1 is '0' at
                    // index 0, and any other col is backspace.
                    if (col == 0) {
                        result = letterMode ? switchKey : doneKey;
                        break;
                    }
                    if (col == 1)
                        result = keys.get(0);
                    else
                        result = backspaceKey;
                    break;

                default:
                    throw new RuntimeException("Invalid Row");
            }
        }
        return result;
    }

    /**
     * Digit keys swap between numbt_pressed.png and numbt.png in the large layout, and between
     * button_press.png and button.png otherwise, matching what createKey loads; image keys get
     * numbt.png when pressed and letter.png when normal.
     */
    @Override
    final void showPressedImage(View target) {
        if (target instanceof KeyButton) {
            if (largeLayout)
                PictureLoader.loadBackground("/picture/numbt_pressed.png", target);
            else
                PictureLoader.loadBackground("/picture/button_press.png", target);
        } else if (target instanceof ImageView) {
            PictureLoader.loadBackground("/picture/numbt.png", target);
        }
    }

    @Override
    final void showNormalImage(View target) {
        if (target instanceof KeyButton) {
            if (largeLayout)
                PictureLoader.loadBackground("/picture/numbt.png", target);
            else
                PictureLoader.loadBackground("/picture/button.png", target);
        } else if (target instanceof ImageView) {
            PictureLoader.loadBackground("/picture/letter.png", target);
        }
    }

    /**
     * Clicks are dropped while no listener is set. The switch key's action reads
     * symbolKeyboardDisplay at click time, so setSymbolKeyboardDisplay changes the routing at
     * once, while the picture changes only on refreshSwitchIcon.
     */
    @Override
    final void handleClick(View view) {
        if (listener == null) {
            return;
        }
        if (view instanceof KeyButton) {
            listener.onKeyClick(view);
        } else if (view == backspaceKey) {
            listener.onBackspace();
        } else if (view == switchKey) {
            if (symbolKeyboardDisplay) {
                listener.onSymbolKeyboard();
            } else {
                listener.onChangeKeyboard();
            }
        } else if (view == doneKey) {
            listener.done();
        }
    }

    /**
     * Same call buildKeyboard makes for 1–3; it needs id 996 ('5') already in the layout.
     */
    private void addRowOne() {
        addNumberKeys(1, 3, 996);
    }

    private void addRowTwo() {
        addNumberKeys(4, 6, 999);
    }

    private void addRowThree() {
        addNumberKeys(7, 9, 991);
    }

    /**
     * Repeats buildKeyboard's control-key and '0' steps, without the digit rows.
     */
    private void addControlKeys() {
        switchKey = createImageButton(103);
        ImageView view;
        int width;
        int height;
        String path;
        if (symbolKeyboardDisplay) {
            view = switchKey;
            width = (int) ((double) layout.keySize.width * 0.8);
            height = (int) ((double) layout.keySize.height * 0.8);
            path = "/picture/symbolletter.png";
        } else {
            view = switchKey;
            width = (int) ((double) layout.keySize.width * 0.8);
            height = (int) ((double) layout.keySize.height * 0.8);
            path = "/picture/changeletter.png";
        }
        PictureLoader.loadImage(path, view, width, height);
        int rule = 9;
        RelativeLayout.LayoutParams params = createParams(rule);
        addView(switchKey, params);
        doneKey = createImageButton(106);
        PictureLoader.loadImage("/picture/done.png", doneKey,
                layout.keySize.width, layout.keySize.height);
        rule = 9;
        params = createParams(rule);
        addView(doneKey, params);
        backspaceKey = createImageButton(105);
        PictureLoader.loadImage("/picture/backspace.png", backspaceKey,
                layout.keySize.width, layout.keySize.height);
        rule = 10;
        params = createParams(rule);
        addView(backspaceKey, params);
        // Zero w/ Control
        KeyButton key = createKey('0', 991);
        rule = 8;
        params = createParams(rule);
        params.addRule(RelativeLayout.LEFT_OF, 105);
        addView(key, params);
        keys.add(key);
    }

    // Adds the digit keys from..to as one row above the key with id "previous".
    private void addNumberKeys(int from, int to, int previous) {
        int id;
        KeyButton button;
        RelativeLayout.LayoutParams params;
        // Ids are the digit + 991, so '1' is 992 and '9' is 1000; the label is the digit + 48, the
        // ASCII code of '0' plus the digit. Digits 1, 4 and 7 (remainder 1) start a row with rule
        // 1, the middle digits get rule 0 and are RIGHT_OF id - 1, and 3, 6 and 9 get rule 2.
        for (int i = from; i <= to; ++i) {
            id = i + 991;
            button = createKey((char) (i + 48), id);
            if (i % 3 == 1) {
                int rule = 1;
                params = createParams(rule);
            } else if (i % 3 == 2) {
                int rule = 0;
                params = createParams(rule);
                params.addRule(RelativeLayout.RIGHT_OF, id - 1);
            } else {
                params = createParams(2);
            }
            params.addRule(RelativeLayout.ABOVE, previous);
            addView(button, params);
            keys.add(button);
        }
    }

    private void addSwitchKey() {
        switchKey = createImageButton(103);
        if (symbolKeyboardDisplay) {
            PictureLoader.loadImage("/picture/symbolletter.png", switchKey,
                    (int) ((double) layout.keySize.width * 0.8), (int) ((double) layout.keySize.height * 0.8));
        } else {
            PictureLoader.loadImage("/picture/changeletter.png", switchKey,
                    (int) ((double) layout.keySize.width * 0.8), (int) ((double) layout.keySize.height * 0.8));
        }
        int rule = 9;
        RelativeLayout.LayoutParams params = createParams(rule);
        addView(switchKey, params);
    }

    private void addDoneKey() {
        doneKey = createImageButton(106);
        PictureLoader.loadImage("/picture/done.png", doneKey,
                layout.keySize.width, layout.keySize.height);
        int rule = 9;
        RelativeLayout.LayoutParams params = createParams(rule);
        addView(doneKey, params);
    }

    private void addBackspaceKey() {
        backspaceKey = createImageButton(105);
        PictureLoader.loadImage("/picture/backspace.png", backspaceKey,
                layout.keySize.width, layout.keySize.height);
        int rule = 10;
        RelativeLayout.LayoutParams params = createParams(rule);
        addView(backspaceKey, params);
    }

    private void addZeroKey() {
        KeyButton key = createKey('0', 991);
        int rule = 8;
        RelativeLayout.LayoutParams params = createParams(rule);
        params.addRule(RelativeLayout.LEFT_OF, 105);
        addView(key, params);
        keys.add(key);
    }

    /**
     * Every digit and control key shares keySize and a zero margin.
     */
    private RelativeLayout.LayoutParams createParams(int rule) {
        return createLayoutParams(layout.keySize.width, layout.keySize.height, rule, 0);
    }

    /**
     * Digit keys start with the same picture showNormalImage restores.
     */
    @Override
    protected final KeyButton createKey(char character, int id) {
        KeyButton button = super.createKey(character, id);
        PictureLoader.loadBackground(largeLayout ? "/picture/numbt.png" : "/picture/button.png", button);
        return button;
    }

    /**
     * Stores the flag only; call refreshSwitchIcon to update the picture.
     */
    public final void setSymbolKeyboardDisplay(boolean symbolKeyboardDisplay) {
        this.symbolKeyboardDisplay = symbolKeyboardDisplay;
    }

    private boolean isSymbolKeyboardDisplay() {
        return symbolKeyboardDisplay;
    }
}
