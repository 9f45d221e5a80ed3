/*
 * Builds a four-row letter keyboard and resolves touches on it. initLayout, run from the
 * superclass constructor, picks phone or pad reference sizes and stores each row's left edge; the
 * constructor then calls buildKeyboard, which adds the function row, the shift row, then the
 * middle and top rows, appending letter keys to keys in that order. findKeyView turns a touch
 * point into a view using those edges and fixed index offsets into keys, while the show and click
 * methods swap pictures and forward clicks to the listener. toggleShift mirrors the shifted flag
 * onto every letter key.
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

import java.util.List;

public final class KeyboardLayout extends BaseKeyboard {

    /**
     * Hit-test columns per row, top to bottom: 10 top letters, 9 middle letters, 7 shift-row
     * letters, and one column for the function row, whose buttons are picked by x instead.
     */
    private static final int[] KEY_NUMBER_ROW = new int[]{
            10, 9, 7, 1
    };
    /**
     * Reference sizes in pixels for key, whole keyboard and margin, for phones (640 × 432) and the
     * large layout (2048 × 760); KeyMetrics scales them to the screen width.
     */
    private static final KeyMetrics.Size PHONE_KEY_SIZE =
            new KeyMetrics.Size(54, 78),
    PHONE_KEYBOARD_SIZE = new KeyMetrics.Size(640, 432),
    PHONE_MARGIN = new KeyMetrics.Size(5, 15),
    PAD_KEY_SIZE = new KeyMetrics.Size(176, 148),
    PAD_KEYBOARD_SIZE = new KeyMetrics.Size(2048, 760), PAD_MARGIN = new KeyMetrics.Size(15, 21);

    /**
     * Given to KeyMetrics as row count and widest row, so the outer gap assumes 10 keys across and
     * 4 rows down.
     */
    private static final int ROW_COUNT = 4;
    private static final int ROW_LENGTH = 10;

    /**
     * Start indices in keys: the 7 shift-row letters come first (0..6), then the 9 middle letters
     * (7..15), then the 10 top letters (16..25).
     */
    private static final int SECOND_ROW_OFFSET = 7;
    private static final int FIRST_ROW_OFFSET = 16;
    public boolean shifted;
    private ImageView shiftButton, backspaceButton, changeNumberButton, doneButton, spaceButton;

    /**
     * Left edge of each row in pixels, used both as the column origin and as the boundary of the
     * side buttons in findKeyView.
     */
    private int[] edgeWidths;

    /**
     * The superclass constructor has already run initLayout, so layout is ready when buildKeyboard
     * runs.
     */
    public KeyboardLayout(Context context) {
        super(context);
        this.buildKeyboard();
    }

    private KeyboardLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.buildKeyboard();
    }

    private KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.buildKeyboard();
    }

    public final int getDoubleKeyWidth() {
        return this.layout.doubleKeySize.width;
    }

    public final int getDoubleKeyHeight() {
        return this.layout.doubleKeySize.height;
    }

    public final boolean isShifted() {
        return this.shifted;
    }

    /**
     * Toggles only when shifted is set, so repeated calls leave the keyboard lowercase.
     */
    public final void resetShift() {
        if (this.shifted) {
            this.toggleShift();
        }
    }

    /**
     * Reloads the space picture at once so the change shows without a press.
     */
    public final void setIsBlankSpace(boolean isBlankSpace) {
        this.blankSpace = isBlankSpace;
        PictureLoader.loadImage(this.getSpaceImagePath(), this.spaceButton);
    }

    @Override
    public final boolean isBlankSpace() {
        return this.blankSpace;
    }

    /**
     * A negative y returns emptyView. Otherwise the row comes from getRowIndex with the vertical
     * gap as edge, and the column from that row's edge width and column count.
     */
    @Override
    final View findKeyView(int x, int y) {
        List<KeyButton> rowKeys;
        KeyMetrics metrics;
        int row, offset, column;

        if (y >= 0) {

            row = getRowIndex(y, this.layout.gapSize.height, ROW_COUNT);
            // Phone layout at width 1080: row 1 has edge 5 + 8 + 45 = 58 and 9 columns of (1080 −
            // 116) / 9 = 107, so x 300 gives column 2 and key index 2 + 7 = 9.
            column = getColumnIndex(x, this.edgeWidths[row], KEY_NUMBER_ROW[row]);

            switch (row) {
                case 0: {
                    offset = FIRST_ROW_OFFSET;
                    rowKeys = this.keys;
                    return rowKeys.get(column + offset);
                }
                case 1: {
                    offset = SECOND_ROW_OFFSET;
                    rowKeys = this.keys;
                    return rowKeys.get(column + offset);
                }
                // x at or left of the edge picks shift, x within one edge width of the right side
                // picks backspace, and anything between indexes keys 0..6, the column being
                // clamped to 0..6.
                case 2:
                    if (x <= this.edgeWidths[row]) {
                        return this.shiftButton;
                    }
                    metrics = this.layout;

                    if (x >= metrics.keyboardSize.width - this.edgeWidths[row]) {
                        return this.backspaceButton;
                    }
                    return this.keys.get(column);
                // Only x decides here: left edge is change-number, right edge is done, the middle
                // is space.
                case 3: {
                    metrics = this.layout;
                    if (x <= this.edgeWidths[row]) {
                        return this.changeNumberButton;
                    }
                    if (x < metrics.keyboardSize.width - this.edgeWidths[row]) {
                        return this.spaceButton;
                    }
                    return this.doneButton;
                }

                // Reached only if getRowIndex returns a value outside 0..3.
                default:
                    throw new RuntimeException("Invalid Row");
            }
        }
        return this.emptyView;

    }

    /**
     * Letter keys get a pressed picture only on the large layout; on phones they keep their
     * background. The space button picks by screen kind and blank-space flag, other image views
     * get numbt.png, and views that are not image views, such as emptyView, are left alone.
     */
    @Override
    final void showPressedImage(View view) {
        ImageView imageView;
        String path;
        if (view instanceof KeyButton) {
            if (!largeLayout) {
                return;
            }
            imageView = (ImageView) view;
            path = "/picture/bt_pressed.png";
        } else if (view instanceof ImageView) {
            if (view == this.spaceButton) {
                imageView = (ImageView) view;
                if (!this.blankSpace) {
                    // Phone portrait uses the phone picture, tablet portrait the vertical pad
                    // picture, any landscape screen the horizontal pad picture.
                    path = !tablet && !landscape ? "/picture/space_press.png" :
                            (tablet && !landscape ?
                                    "/picture/space_pad_ver_pressed.png" : "/picture/space_pad_pressed.png");
                } else {
                    path =
                            !tablet && !landscape ? "/picture/blank_space_press.png" :
                                    (tablet && !landscape ?
                                            "/picture/blank_space_pad_ver_pressed.png" :
                                            "/picture/blank_space_pad_pressed.png");
                }
            } else {
                imageView = (ImageView) view;
                path = "/picture/numbt.png";
            }
        } else {
            return;
        }
        PictureLoader.loadImage(path, imageView);

    }

    /**
     * Letter keys return to bt.png only on the large layout, matching showPressedImage, which
     * skips them on phones; the space button reloads its current picture and every other image
     * view gets letter.png.
     */
    @Override
    final void showNormalImage(View view) {
        if (view instanceof KeyButton) {
            if (largeLayout) {
                PictureLoader.loadImage("/picture/bt.png", (ImageView) view);
            }
        } else if (view instanceof ImageView) {
            if (view != this.spaceButton) {
                PictureLoader.loadImage("/picture/letter.png", (ImageView) view);
            } else {
                ImageView imageView = (ImageView) view;
                PictureLoader.loadImage(this.getSpaceImagePath(), imageView);
            }
        }
    }

    /**
     * Without a listener nothing happens, not even a shift toggle. Shift is handled locally with
     * no listener call; backspace, change-number and done map to their own callbacks, and other
     * views, including space and emptyView, produce no call.
     */
    @Override
    final void handleClick(View view) {
        KeyboardListener listener;
        if ((listener = this.listener) == null) {
            return;
        }

        if (view instanceof KeyButton) {
            listener.onKeyClick(view);
            return;
        }

        if (view == this.shiftButton) {
            this.toggleShift();

        } else if (view == this.backspaceButton) {
            listener.onBackspace();
        } else if (view == this.changeNumberButton) {
            listener.onChangeNumber();
        } else if (view == this.doneButton) {
            listener.done();
        }
    }

    /**
     * The large layout, tablet or landscape, uses the pad design. The top row starts at the gap,
     * the middle row is indented by a margin and half a key, and the lower two rows leave room for
     * the shift or done-sized button plus two margins.
     */
    @Override
    protected final void initLayout() {
        // Phone design at width 1080: gap 5, margin 8, key 91, shift 129 and done 213 give edges
        // 5, 58, 150 and 234.
        this.layout = new KeyMetrics(this.screenSize, this.largeLayout ? PAD_KEYBOARD_SIZE : PHONE_KEYBOARD_SIZE,
                this.largeLayout ? PAD_KEY_SIZE : PHONE_KEY_SIZE, this.largeLayout ? PAD_MARGIN : PHONE_MARGIN,
                ROW_COUNT,

                ROW_LENGTH );
        // horizontal space before the first key of each row
        this.edgeWidths = new int[]{
                this.layout.gapSize.width,
                this.layout.gapSize.width +
                        this.layout.keyMargin.width + this.layout.keySize.width / 2,
                this.layout.gapSize.width +
                        2 * this.layout.keyMargin.width + this.layout.shiftKeySize.width,
                this.layout.gapSize.width +
                        2 * this.layout.keyMargin.width + this.layout.doneKeySize.width
        };

    }

    /**
     * Adds views from the bottom up: change-number (102) and done (101) anchor the bottom corners,
     * space sits right of 102, shift (1027) and backspace (100) sit above 102 at the left and
     * right, and each letter row sits above the row below it. Letter keys are appended to keys in
     * the order the offsets in findKeyView assume.
     */
    @Override
    protected final void buildKeyboard() {
        this.changeNumberButton = super.createImageButton(102);
        ImageView image = this.changeNumberButton;

        // Icons are drawn at 80% of the done width; flags 9 and 10 anchor the buttons bottom-left
        // and bottom-right, and the fifth-of-width offset widens the margin on their inner side.
        PictureLoader.loadScaledImage("/picture/changenumber.png", image,
                (int) (0.8D * (double) this.layout.doneKeySize.width),
                this.layout.doneKeySize.height);
        RelativeLayout.LayoutParams params = createWideParams(9, this.layout.doneKeySize.width / 5);
        this.addView(this.changeNumberButton, params);
        this.doneButton = super.createImageButton(101);
        image = this.doneButton;

        PictureLoader.loadScaledImage("/picture/done.png", image,
                (int) (0.8D * (double) this.layout.doneKeySize.width),
                this.layout.doneKeySize.height);
        params = createWideParams(10, this.layout.doneKeySize.width / 5);
        this.addView(this.doneButton, params);
        this.spaceButton = super.createImageButton(104);
        image = this.spaceButton;
        PictureLoader.loadImage(this.getSpaceImagePath(), image);
        // Flag 8 anchors space only to the bottom; its horizontal place comes from the RIGHT_OF
        // rule.
        params = super.createLayoutParams(this.layout.spaceKeySize.width, this.layout.spaceKeySize.height, 8, 0);
        params.addRule(RelativeLayout.RIGHT_OF, 102);
        this.addView(this.spaceButton, params);
        this.shiftButton = super.createImageButton(1027);
        image = this.shiftButton;

        PictureLoader.loadScaledImage("/picture/shift.png", image,
                this.layout.shiftKeySize.width, this.layout.shiftKeySize.height);
        // Flag 1 anchors shift to the left edge plus gap; backspace below uses flag 2 for the
        // right edge.
        params = createShiftParams(1, this.layout.shiftKeySize.width / 8);
        params.addRule(RelativeLayout.ABOVE, 102);
        this.addView(this.shiftButton, params);

        // Shift-row letters take ids 1020..1026, the first right of shift and each later one right
        // of the previous.
        for (int i = 0; i < 7; ++i) {
            KeyButton key = createKey(KeyCharTable.BOTTOM_ROW_CHARS[i], 1020 + i);
            params = createKeyParams(0, 0);
            params.addRule(RelativeLayout.ABOVE, 102);
            if (i == 0) {
                params.addRule(RelativeLayout.RIGHT_OF, 1027);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, 1020 + i - 1);
            }

            this.addView(key, params);
            this.keys.add(key);
        }

        this.backspaceButton = super.createImageButton(100);
        image = this.backspaceButton;

        PictureLoader.loadScaledImage("/picture/backspace.png", image,
                this.layout.shiftKeySize.width, this.layout.shiftKeySize.height);
        params = createShiftParams(2, this.layout.shiftKeySize.width / 8);
        params.addRule(RelativeLayout.ABOVE, 102);
        this.addView(this.backspaceButton, params);

        for (int i = 0; i < 9; ++i) {
            KeyButton key = createKey(KeyCharTable.MIDDLE_ROW_CHARS[i], 1011 + i);
            if (i == 0) {
                params = createKeyParams(1, 0);

                // Replaces the default margins so the middle row starts half a key plus one margin
                // further right than the top row.
                params.setMargins(
                        this.layout.keySize.width / 2 + 2 * this.layout.keyMargin.width +
                                this.layout.gapSize.width, this.layout.keyMargin.height,
                        this.layout.keyMargin.width, this.layout.keyMargin.height);
            } else {
                params = createKeyParams(0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, 1011 + i - 1);
            }

            // Middle keys (ids 1011..1019) sit above shift, and the top keys (1001..1010) sit
            // above the first middle key.
            params.addRule(RelativeLayout.ABOVE, 1027);
            this.addView(key, params);
            this.keys.add(key);
        }

        for (int i = 0; i < 10; ++i) {

            KeyButton key = createKey(KeyCharTable.TOP_ROW_CHARS[i], 1001 + i);
            if (i == 0) {
                params = createKeyParams(1, 0);
            } else {
                params = createKeyParams(0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, 1001 + i - 1);
            }

            params.addRule(RelativeLayout.ABOVE, 1011);
            this.addView(key, params);
            this.keys.add(key);
        }

    }

    /**
     * Adds the ten top-row letters with the same ids and rules as buildKeyboard; each call appends
     * to keys, so call order sets their indices.
     */
    private void createTopRow() {
        RelativeLayout.LayoutParams params;
        for (int i = 0; i < 10; ++i) {
            KeyButton key = createKey(KeyCharTable.TOP_ROW_CHARS[i], 1001 + i);
            if (i == 0) {
                params = createKeyParams(1, 0);
            } else {
                params = createKeyParams(0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, 1001 + i - 1);
            }

            params.addRule(RelativeLayout.ABOVE, 1011);
            this.addView(key, params);
            this.keys.add(key);
        }
    }

    /**
     * Adds the nine middle-row letters, ids 1011..1019, with the first one's wider left margin.
     */
    private void createMiddleRow() {
        RelativeLayout.LayoutParams params;
        for (int i = 0; i < 9; ++i) {
            KeyButton key = createKey(KeyCharTable.MIDDLE_ROW_CHARS[i], 1011 + i);
            if (i == 0) {
                params = createKeyParams(1, 0);

                params.setMargins(
                        this.layout.keySize.width / 2 + 2 * this.layout.keyMargin.width +
                                this.layout.gapSize.width, this.layout.keyMargin.height,
                        this.layout.keyMargin.width, this.layout.keyMargin.height);
            } else {
                params = createKeyParams(0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, 1011 + i - 1);
            }

            params.addRule(RelativeLayout.ABOVE, 1027);
            this.addView(key, params);
            this.keys.add(key);
        }
    }

    /**
     * Places shift, the seven shift-row letters and backspace as buildKeyboard does, storing
     * shiftButton and backspaceButton.
     */
    private void createShiftRow() {
        this.shiftButton = super.createImageButton(1027);
        ImageView image = this.shiftButton;

        PictureLoader.loadScaledImage("/picture/shift.png", image,
                this.layout.shiftKeySize.width, this.layout.shiftKeySize.height);
        RelativeLayout.LayoutParams params = createShiftParams(1, this.layout.shiftKeySize.width / 8);
        params.addRule(RelativeLayout.ABOVE, 102);
        this.addView(this.shiftButton, params);

        for (int i = 0; i < 7; ++i) {
            KeyButton key = createKey(KeyCharTable.BOTTOM_ROW_CHARS[i], 1020 + i);
            params = createKeyParams(0, 0);
            params.addRule(RelativeLayout.ABOVE, 102);
            if (i == 0) {
                params.addRule(RelativeLayout.RIGHT_OF, 1027);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, 1020 + i - 1);
            }

            this.addView(key, params);
            this.keys.add(key);
        }

        this.backspaceButton = super.createImageButton(100);
        image = this.backspaceButton;

        PictureLoader.loadScaledImage("/picture/backspace.png", image,
                this.layout.shiftKeySize.width, this.layout.shiftKeySize.height);
        params = createShiftParams(2, this.layout.shiftKeySize.width / 8);
        params.addRule(RelativeLayout.ABOVE, 102);
        this.addView(this.backspaceButton, params);
    }

    /**
     * Creates the change-number, done and space buttons and stores them in their fields, as the
     * start of buildKeyboard does.
     */
    private void createBottomRow() {
        this.changeNumberButton = super.createImageButton(102);
        ImageView image = this.changeNumberButton;

        PictureLoader.loadScaledImage("/picture/changenumber.png", image,
                (int) (0.8D * (double) this.layout.doneKeySize.width),
                this.layout.doneKeySize.height);
        RelativeLayout.LayoutParams params = createWideParams(9, this.layout.doneKeySize.width / 5);
        this.addView(this.changeNumberButton, params);
        this.doneButton = super.createImageButton(101);
        image = this.doneButton;

        PictureLoader.loadScaledImage("/picture/done.png", image,
                (int) (0.8D * (double) this.layout.doneKeySize.width),
                this.layout.doneKeySize.height);
        params = createWideParams(10, this.layout.doneKeySize.width / 5);
        this.addView(this.doneButton, params);
        this.spaceButton = super.createImageButton(104);
        image = this.spaceButton;
        PictureLoader.loadImage(this.getSpaceImagePath(), image);
        params = super.createLayoutParams(this.layout.spaceKeySize.width, this.layout.spaceKeySize.height, 8, 0);
        params.addRule(RelativeLayout.RIGHT_OF, 102);
        this.addView(this.spaceButton, params);
    }

    private RelativeLayout.LayoutParams createWideParams(int alignFlags, int offset) {

        return super.createLayoutParams(this.layout.doneKeySize.width, this.layout.doneKeySize.height, alignFlags, offset);
    }

    /**
     * Sized to one key; always passes an offset of 0 to createLayoutParams.
     */
    private RelativeLayout.LayoutParams createKeyParams(int alignFlags, int offset) {

        int width = this.layout.keySize.width;
        int height = this.layout.keySize.height;
        return super.createLayoutParams(width, height, alignFlags, 0);
    }

    private RelativeLayout.LayoutParams createShiftParams(int alignFlags, int offset) {

        return super.createLayoutParams(this.layout.shiftKeySize.width, this.layout.shiftKeySize.height, alignFlags, offset);
    }

    /**
     * Adds the background: bt.png on the large layout, the nine-patch button.9.png on phones.
     */
    @Override
    protected final KeyButton createKey(char keyChar, int id) {
        KeyButton key = super.createKey(keyChar, id);

        PictureLoader.loadImage(largeLayout ? "/picture/bt.png" : "/picture/button.9.png", key);
        return key;
    }

    /**
     * Flips shifted, rewrites each letter key's text from its label in upper or lower case, then
     * swaps the shift icon at shift-key size; the function buttons are untouched.
     */
    public void toggleShift() {
        this.shifted ^= true;

        for (int i = 0; i < this.keys.size(); ++i) {
            KeyButton key = this.keys.get(i);
            key.upperCase = this.shifted;
            key.replaceText(key.upperCase ? key.label.toUpperCase() : key.label.toLowerCase());
        }

        if (this.shifted) {
            ImageView shift = this.shiftButton;
            PictureLoader.loadScaledImage("/picture/shift_on.png", shift,
                    this.layout.shiftKeySize.width, this.layout.shiftKeySize.height);
        } else {
            ImageView shift = this.shiftButton;
            PictureLoader.loadScaledImage("/picture/shift.png", shift,
                    this.layout.shiftKeySize.width, this.layout.shiftKeySize.height);
        }

    }

    /**
     * Chooses among six pictures by blank-space flag and screen kind: phone portrait, tablet
     * portrait, or any landscape screen.
     */
    private String getSpaceImagePath() {
        String path;
        if (!this.blankSpace) {
            if (!tablet && !landscape) {
                path = "/picture/space.png";
            } else {
                path = tablet && !landscape ? "/picture/space_pad_ver.png" : "/picture/space_pad.png";
            }
        } else {

            path = !tablet && !landscape ? "/picture/blank_space.png" :
                    (tablet && !landscape ? "/picture/blank_space_pad_ver.png" :
                            "/picture/blank_space_pad.png");
        }
        return path;
    }

    /**
     * Pressed counterpart of getSpaceImagePath, with the same three-way choice.
     */
    private String getSpacePressedImagePath() {
        String path;
        if (!this.blankSpace) {
            if (!tablet && !landscape) {
                path = "/picture/space_press.png";
            } else {
                path = tablet && !landscape ? "/picture/space_pad_ver_pressed.png" 
                       : "/picture/space_pad_pressed.png";
            }
        } else {
            path = !tablet && !landscape ? "/picture/blank_space_press.png" 
                   : (tablet && !landscape ? "/picture/blank_space_pad_ver_pressed.png" 
                   : "/picture/blank_space_pad_pressed.png");
        }
        return path;
    }
}
