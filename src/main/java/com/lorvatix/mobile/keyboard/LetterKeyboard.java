/*
 * Builds a four-row letter keyboard as a RelativeLayout of views and maps touch points back to
 * those views. initLayout picks the portrait or landscape size set from largeLayout and works out
 * where each row's letters start. buildKeyboard then adds four image keys (switch, done, shift,
 * backspace) and 32 letter keys, chaining each key to its left neighbour and each row above the
 * row below by view id. Letter keys go into letterKeys bottom row first, and findKeyView depends
 * on that order through the row offsets. Press and release swap backgrounds, and handleClick sends
 * each view to the listener method that matches it.
 */
package com.lorvatix.mobile.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.widget.KeyButton;
import com.lorvatix.mobile.widget.KeyCharTable;
import com.lorvatix.mobile.widget.PictureLoader;

import java.util.ArrayList;
import java.util.List;

public final class LetterKeyboard extends BaseKeyboard {
    private static final int rowCount = 4;
    private static final int columnCount = 10;
    /**
     * Index in letterKeys of the first key of each row, fixed by buildKeyboard's add order: 5
     * bottom-row keys at 0..4, 7 third-row keys at 5..11, 10 second-row keys at 12..21 and 10
     * top-row keys at 22..31. Changing a row's length or the add order means changing these
     * offsets too.
     */
    private static final int thirdRowOffset = 5;
    private static final int secondRowOffset = 12;
    private static final int firstRowOffset = 22;
    /**
     * Portrait sets are used when largeLayout is false and the landscape sets below when it is
     * true; each set goes to KeyMetrics together with rowCount and columnCount.
     */
    private static final KeyMetrics.Size keySizePortrait = new KeyMetrics.Size(54, 78);
    private static final KeyMetrics.Size keyboardSizePortrait = new KeyMetrics.Size(640, 432);
    private static final KeyMetrics.Size spacingPortrait = new KeyMetrics.Size(5, 15);
    private static final KeyMetrics.Size keySizeLandscape = new KeyMetrics.Size(176, 148);
    private static final KeyMetrics.Size keyboardSizeLandscape = new KeyMetrics.Size(2048, 760);
    private static final KeyMetrics.Size spacingLandscape = new KeyMetrics.Size(15, 21);
    /**
     * Filled by initLayout with one x start per touch row, indexed like findKeyView's row, where 0
     * is the top letter row and 3 the bottom row.
     */
    private int[] columnStarts;
    private ImageView shiftKey;
    private ImageView switchKey;
    private ImageView doneKey;
    private ImageView backspaceKey;
    /**
     * Letter keys in the order buildKeyboard adds them; findKeyView indexes this list with the row
     * offsets.
     */
    private List<KeyButton> letterKeys;

    public LetterKeyboard(Context context) {
        super(context);
        // letterKeys must exist before buildKeyboard, which appends every letter key to it;
        // buildKeyboard also reads layout, so initLayout must have set it by this point.
        letterKeys = new ArrayList();
        buildKeyboard();
    }

    private LetterKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        letterKeys = new ArrayList();
        buildKeyboard();
    }

    private LetterKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        letterKeys = new ArrayList();
        buildKeyboard();
    }

    /**
     * True loads changeletter.png and false the lower-case picture, sized to the full done-key
     * size.
     */
    public final void refreshSwitchIcon(boolean capsLock) {
        ImageView view = switchKey;
        String path = capsLock ? "/picture/changeletter.png" : "/picture/changeletter_lower.png";
        PictureLoader.loadImage(path, view, layout.doneKeySize.width, layout.doneKeySize.height);
    }

    @Override
    protected final void initLayout() {
        // Every size used later, including gapSize, keyMargin, keySize, shiftKeySize, doneKeySize
        // and keyboardSize, comes from this KeyMetrics. Row 1 starts half a key further in than
        // row 0, and rows 2 and 3 start past the shift or done key plus two margins; findKeyView
        // also uses these starts as the edge-key boundaries.
        layout = new KeyMetrics(screenSize,
                largeLayout ? keyboardSizeLandscape : keyboardSizePortrait,
                largeLayout ? keySizeLandscape : keySizePortrait,
                largeLayout ? spacingLandscape : spacingPortrait,
                rowCount, columnCount);
        // x offset where the letter keys of each row begin
        columnStarts = new int[]{layout.gapSize.width,
                layout.gapSize.width + layout.keyMargin.width + layout.keySize.width / 2,
                layout.gapSize.width + layout.shiftKeySize.width + layout.keyMargin.width * 2,
                layout.gapSize.width + layout.doneKeySize.width + layout.keyMargin.width * 2};

    }

    @Override
    protected final void buildKeyboard() {
        // Id 103 is the anchor that shift, backspace and the first bottom-row letter are placed
        // against, so it must stay unique in this layout.
        switchKey = createImageButton(103);
        // Switch and done pictures are 0.8 of the done-key width, truncated: a width of 100 gives
        // 80, and the margin below is 100 / 5 = 20.
        PictureLoader.loadImage("/picture/changeletter.png", switchKey,
                (int) ((double) layout.doneKeySize.width * 0.8), layout.doneKeySize.height);
        int rule = 9;
        int margin = layout.doneKeySize.width / 5;
        RelativeLayout.LayoutParams params = createSpacedParams(rule, margin);
        addView(switchKey, params);
        doneKey = createImageButton(101);
        PictureLoader.loadImage("/picture/done.png", doneKey,
                (int) ((double) layout.doneKeySize.width * 0.8), layout.doneKeySize.height);
        rule = 10;
        margin = layout.doneKeySize.width / 5;
        params = createSpacedParams(rule, margin);
        addView(doneKey, params);
        // Shift and backspace use the shift-key size with a margin of one eighth of its width
        // (integer division, so a width of 90 gives 11) and sit ABOVE the switch key.
        shiftKey = createImageButton(1027);
        PictureLoader.loadImage("/picture/shift_fs.png", shiftKey,
                layout.shiftKeySize.width, layout.shiftKeySize.height);
        rule = 1;
        margin = layout.shiftKeySize.width / 8;
        params = createSpacedRowParams(rule, margin);
        params.addRule(RelativeLayout.ABOVE, 103);
        addView(shiftKey, params);
        backspaceKey = createImageButton(100);
        PictureLoader.loadImage("/picture/backspace.png", backspaceKey,
                layout.shiftKeySize.width, layout.shiftKeySize.height);
        rule = 2;
        margin = layout.shiftKeySize.width / 8;
        params = createSpacedRowParams(rule, margin);
        params.addRule(RelativeLayout.ABOVE, 103);
        addView(backspaceKey, params);

        // Rows are added bottom-up and appended to letterKeys in that order, which fixes the row
        // offsets. Within a row each key after the first is RIGHT_OF id - 1, so the ids in a row
        // must be consecutive.
        KeyButton key;
        RelativeLayout.LayoutParams params2;
        int id;
        // Bottom row: five keys with ids 2054..2058; the first is placed right of the switch key.
        for (int i = 0; i < 5; ++i) {
            id = 2054 + i;
            key = createKey(KeyCharTable.bottomRow[i], id);
            rule = 8;
            margin = 0;
            params2 = createParams(rule, margin);
            if (i == 0)
                params2.addRule(RelativeLayout.RIGHT_OF, 103);
            else
                params2.addRule(RelativeLayout.RIGHT_OF, id - 1);

            letterKeys.add(key);
            addView(key, params2);
        }

        // Third row: seven keys with ids 2047..2053, starting right of the shift key and all ABOVE
        // 2054, the first bottom-row key.
        for (int i = 0; i < 7; ++i) {
            id = 2047 + i;
            key = createKey(KeyCharTable.thirdRow[i], id);
            rule = 0;
            margin = 0;
            params2 = createParams(rule, margin);
            if (i == 0)
                params2.addRule(RelativeLayout.RIGHT_OF, 1027);
            else
                params2.addRule(RelativeLayout.RIGHT_OF, id - 1);

            params2.addRule(RelativeLayout.ABOVE, 2054);
            letterKeys.add(key);
            addView(key, params2);
        }
        // Second row: ten keys with ids 2037..2046, ABOVE 2047. Its first key gets rule 1 and no
        // RIGHT_OF anchor, and the others chain to id - 1.
        for (int i = 0; i < 10; ++i) {
            id = 2037 + i;
            key = createKey(KeyCharTable.secondRow[i], id);
            if (i == 0) {
                rule = 1;
                margin = 0;
                params2 = createParams(rule, margin);
            } else {
                rule = 0;
                margin = 0;
                params2 = createParams(rule, margin);
                params2.addRule(RelativeLayout.RIGHT_OF, id - 1);
            }
            params2.addRule(RelativeLayout.ABOVE, 2047);
            letterKeys.add(key);
            addView(key, params2);
        }
        // Top row: ten keys with ids 2027..2036, ABOVE 2037. Together the four rows use 2027..2058
        // with no overlap.
        for (int i = 0; i < 10; ++i) {
            id = 2027 + i;
            key = createKey(KeyCharTable.topRow[i], id);
            if (i == 0) {
                rule = 1;
                margin = 0;
                params2 = createParams(rule, margin);
            } else {
                rule = 0;
                margin = 0;
                params2 = createParams(rule, margin);
                params2.addRule(RelativeLayout.RIGHT_OF, id - 1);
            }
            params2.addRule(RelativeLayout.ABOVE, 2037);
            letterKeys.add(key);
            addView(key, params2);
        }
    }

    /**
     * Repeats the switch-key steps at the start of buildKeyboard.
     */
    private void addSwitchKey() {
        switchKey = createImageButton(103);
        PictureLoader.loadImage("/picture/changeletter.png", switchKey,
                (int) ((double) layout.doneKeySize.width * 0.8), layout.doneKeySize.height);
        int rule = 9;
        int margin = layout.doneKeySize.width / 5;
        RelativeLayout.LayoutParams params = createSpacedParams(rule, margin);
        addView(switchKey, params);
    }

    /**
     * Repeats buildKeyboard's done-key steps.
     */
    private void addDoneKey() {
        doneKey = createImageButton(101);
        PictureLoader.loadImage("/picture/done.png", doneKey,
                (int) ((double) layout.doneKeySize.width * 0.8), layout.doneKeySize.height);
        int rule = 10;
        int margin = layout.doneKeySize.width / 5;
        RelativeLayout.LayoutParams params = createSpacedParams(rule, margin);
        addView(doneKey, params);
    }

    /**
     * Repeats buildKeyboard's backspace steps; it anchors ABOVE id 103.
     */
    private void addBackspaceKey() {
        backspaceKey = createImageButton(100);
        PictureLoader.loadImage("/picture/backspace.png", backspaceKey,
                layout.shiftKeySize.width, layout.shiftKeySize.height);
        int rule = 2;
        int margin = layout.shiftKeySize.width / 8;
        RelativeLayout.LayoutParams params = createSpacedRowParams(rule, margin);
        params.addRule(RelativeLayout.ABOVE, 103);
        addView(backspaceKey, params);
    }

    /**
     * Repeats buildKeyboard's shift steps; it anchors ABOVE id 103.
     */
    private void addShiftKey() {
        shiftKey = createImageButton(1027);
        PictureLoader.loadImage("/picture/shift_fs.png", shiftKey,
                layout.shiftKeySize.width, layout.shiftKeySize.height);
        int rule = 1;
        int margin = layout.shiftKeySize.width / 8;
        RelativeLayout.LayoutParams params = createSpacedRowParams(rule, margin);
        params.addRule(RelativeLayout.ABOVE, 103);
        addView(shiftKey, params);
    }

    /**
     * Repeats buildKeyboard's bottom-row loop. It needs id 103 in the layout and appends to
     * letterKeys, so the order of calls decides the list indices.
     */
    private void addRowOne() {
        KeyButton key;
        RelativeLayout.LayoutParams params;
        int id;

        for (int i = 0; i < 5; ++i) {
            id = 2054 + i;
            key = createKey(KeyCharTable.bottomRow[i], id);
            int rule = 8;
            int margin = 0;
            params = createParams(rule, margin);
            if (i == 0)
                params.addRule(RelativeLayout.RIGHT_OF, 103);
            else
                params.addRule(RelativeLayout.RIGHT_OF, id - 1);

            letterKeys.add(key);
            addView(key, params);
        }
    }

    /**
     * Repeats the third-row loop, anchored on the shift key (1027) and the first bottom-row key
     * (2054).
     */
    private void addRowTwo() {
        KeyButton key;
        RelativeLayout.LayoutParams params;
        int id;

        for (int i = 0; i < 7; ++i) {
            id = 2047 + i;
            key = createKey(KeyCharTable.thirdRow[i], id);
            int rule = 0;
            int margin = 0;
            params = createParams(rule, margin);
            if (i == 0)
                params.addRule(RelativeLayout.RIGHT_OF, 1027);
            else
                params.addRule(RelativeLayout.RIGHT_OF, id - 1);

            params.addRule(RelativeLayout.ABOVE, 2054);
            letterKeys.add(key);
            addView(key, params);
        }
    }

    /**
     * Repeats the second-row loop, stacked ABOVE 2047.
     */
    private void addRowThree() {
        KeyButton key;
        RelativeLayout.LayoutParams params;
        int id;

        for (int i = 0; i < 10; ++i) {
            id = 2037 + i;
            key = createKey(KeyCharTable.secondRow[i], id);
            if (i == 0) {
                int rule = 1;
                int margin = 0;
                params = createParams(rule, margin);
            } else {
                int rule = 0;
                int margin = 0;
                params = createParams(rule, margin);
                params.addRule(RelativeLayout.RIGHT_OF, id - 1);
            }
            params.addRule(RelativeLayout.ABOVE, 2047);
            letterKeys.add(key);
            addView(key, params);
        }
    }

    /**
     * Repeats the top-row loop, stacked ABOVE 2037.
     */
    private void addRowFour() {
        KeyButton key;
        RelativeLayout.LayoutParams params;
        int id;

        for (int i = 0; i < 10; ++i) {
            id = 2027 + i;
            key = createKey(KeyCharTable.topRow[i], id);
            if (i == 0) {
                int rule = 1;
                int margin = 0;
                params = createParams(rule, margin);
            } else {
                int rule = 0;
                int margin = 0;
                params = createParams(rule, margin);
                params.addRule(RelativeLayout.RIGHT_OF, id - 1);
            }
            params.addRule(RelativeLayout.ABOVE, 2037);
            letterKeys.add(key);
            addView(key, params);
        }
    }

    /**
     * Maps a touch point to the view under it. A negative y gives emptyView; otherwise getRowIndex
     * picks a row from y, and getColumnIndex picks a column from x, starting at that row's
     * columnStarts entry and spanning that row's key count.
     */
    @Override
    final View findKeyView(int x, int y) {
        View result;
        if (y < 0)
            result = emptyView;
        else {
            // Key counts per row, top row first; each count matches the span between two offsets.
            int[] columnCounts = new int[]{10, 10, 7, 5};
            int row = getRowIndex(y, layout.gapSize.height, rowCount);
            int col = getColumnIndex(x, columnStarts[row], columnCounts[row]);
            switch (row) {
                case 0:
                    // Top row, letterKeys 22..31: col 9 reads index 31, the last key added.
                    result = letterKeys.get(col + firstRowOffset);
                    break;

                case 1:
                    result = letterKeys.get(col + secondRowOffset);
                    break;

                case 2:
                    // An x at or left of the row start hits shift, and an x within the same
                    // distance of the right edge hits backspace. Between them, col 3 reads index 5
                    // + 3 = 8, the fourth third-row key.
                    if (x <= columnStarts[row])
                        result = shiftKey;
                    else if (x >= layout.keyboardSize.width - columnStarts[row])
                        result = backspaceKey;
                    else
                        result = letterKeys.get(col + thirdRowOffset);
                    break;

                case 3:
                    // The bottom row uses the same edge test, with switch on the left and done on
                    // the right; otherwise col indexes letterKeys 0..4 directly.
                    if (x <= columnStarts[row])
                        result = switchKey;
                    else if (x >= layout.keyboardSize.width - columnStarts[row])
                        result = doneKey;
                    else
                        result = letterKeys.get(col);
                    break;

                default:
                    // Reached only if getRowIndex returns a value outside 0..3.
                    throw new RuntimeException("Invalid Row");
            }
        }
        return result;
    }

    /**
     * Sized to doneKeySize; used for the switch and done keys with the given margin.
     */
    private RelativeLayout.LayoutParams createSpacedParams(int rule, int spacing) {
        return createLayoutParams(layout.doneKeySize.width, layout.doneKeySize.height, rule, spacing);
    }

    /**
     * Sizes a letter key at keySize with a margin of 0 on every call.
     */
    private RelativeLayout.LayoutParams createParams(int rule, int spacing) {
        return createLayoutParams(layout.keySize.width, layout.keySize.height, rule, 0);
    }

    /**
     * Sized to shiftKeySize; used for shift and backspace with the given margin.
     */
    private RelativeLayout.LayoutParams createSpacedRowParams(int rule, int spacing) {
        return createLayoutParams(layout.shiftKeySize.width, layout.shiftKeySize.height, rule, spacing);
    }

    /**
     * Each letter key starts with bt.png in the large layout and button.9.png otherwise, and
     * showNormalImage puts bt.png back in the large layout.
     */
    @Override
    protected final KeyButton createKey(char character, int id) {
        KeyButton button = super.createKey(character, id);
        PictureLoader.loadBackground(largeLayout ? "/picture/bt.png" : "/picture/button.9.png", button);
        return button;
    }

    /**
     * Letter keys swap to a pressed picture only in the large layout, and the four image keys get
     * numbt.png; showNormalImage reverses each case, giving the image keys letter.png.
     */
    @Override
    final void showPressedImage(View target) {
        if (target instanceof KeyButton) {
            if (largeLayout)
                PictureLoader.loadBackground("/picture/bt_pressed.png", (ImageView) target);
        } else if (target instanceof ImageView)
            PictureLoader.loadBackground("/picture/numbt.png", (ImageView) target);
    }

    @Override
    final void showNormalImage(View target) {
        if (target instanceof KeyButton) {
            if (largeLayout)
                PictureLoader.loadBackground("/picture/bt.png", (ImageView) target);
        } else if (target instanceof ImageView) {
            PictureLoader.loadBackground("/picture/letter.png", (ImageView) target);
        }
    }

    /**
     * Clicks are dropped while no listener is set. KeyButton is tested first, so every letter key
     * goes to onKeyClick, and the control keys are matched by identity against the stored fields.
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
            listener.onChangeKeyboard();
        } else if (view == doneKey) {
            listener.done();
        }
    }
}
