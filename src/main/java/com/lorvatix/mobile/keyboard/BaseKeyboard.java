/*
 * Provides the shared base for an on-screen keyboard laid out as a RelativeLayout. Construction
 * measures the display, sets the tablet, landscape and large-layout flags, then calls the
 * subclass's initLayout, which must fill layout before any size getter or createLayoutParams is
 * used. Subclasses place views with createLayoutParams, whose bit flags anchor a view to parent
 * edges, and map touch points to keys with getRowIndex and getColumnIndex.
 */
package com.lorvatix.mobile.keyboard;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.widget.KeyButton;
import com.lorvatix.mobile.widget.PictureLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyboard extends RelativeLayout {
    /**
     * Alignment bits: left 1, right 2, top 4, bottom 8, so flags 9 mean left plus bottom.
     */
    private static int NONE = 0;
    private static int ALIGN_LEFT = NONE + 1;
    private static int ALIGN_RIGHT = ALIGN_LEFT * 2;
    private static int ALIGN_TOP = ALIGN_RIGHT * 2;
    private static int ALIGN_BOTTOM = ALIGN_TOP * 2;
    protected View emptyView;
    protected KeyMetrics layout;
    protected List<KeyButton> keys;
    protected KeyMetrics.Size screenSize;
    protected boolean largeLayout;
    protected boolean landscape;
    protected boolean tablet;
    protected boolean blankSpace;
    protected KeyboardListener listener;
    private Context mContext;

    public BaseKeyboard(Context context) {
        super(context);
        init(context);
    }

    public BaseKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public final void setListener(KeyboardListener keyboardListener) {
        listener = keyboardListener;
    }

    public final int getKeyboardHeight() {
        return layout.keyboardSize.height;
    }

    public final int getKeyboardWidth() {
        return layout.keyboardSize.width;
    }

    private int getScreenWidth() {
        return layout.screenSize.width;
    }

    public final int getScreenHeight() {
        return layout.screenSize.height;
    }

    public boolean isBlankSpace() {
        return blankSpace;
    }

    private void setBlankSpace(boolean blankSpace) {
        this.blankSpace = blankSpace;
    }

    public final boolean isLargeLayout() {
        return largeLayout;
    }

    private void init(Context context) {
        mContext = context;
        emptyView = new View(mContext);
        keys = new ArrayList<KeyButton>();
        // Raw display width and height in pixels; comparing them below decides landscape, so a
        // square display counts as portrait.
        screenSize = new KeyMetrics.Size(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth(),
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getHeight());

        DisplayMetrics metrics = new DisplayMetrics();

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        // Diagonal inches are the pixel diagonal over density × 160, the display's dots per inch;
        // 1080 × 1920 at density 3.0 gives about 2202.9 / 480 ≈ 4.59, a phone.
        double diagonalPixels = Math.sqrt(Math.pow(metrics.widthPixels, 2.0D) + Math.pow(metrics.heightPixels, 2.0D));
        double diagonalInches = diagonalPixels / (double) (metrics.density * 160.0F);
        // a diagonal of at least 6.8 inches counts as a tablet
        tablet = !(new BigDecimal(diagonalInches).setScale(2, 4).doubleValue() < 6.8D);
        landscape = screenSize.width > screenSize.height;
        // Landscape phones also get the large layout.
        largeLayout = tablet || landscape;
        // Runs while this constructor is still executing, so subclass fields set there must not
        // have initializers, which would overwrite them once this call returns.
        initLayout();
    }

    protected final RelativeLayout.LayoutParams createLayoutParams(int width, int height, int alignFlags,
            int offset) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Every side gets the key margin; an anchored side also gets the outer gap, and offset
        // goes to the side opposite the anchor. Flags 9 with offset 20 give left keyMargin + gap,
        // right keyMargin + 20, bottom keyMargin + gap and top keyMargin.
        params.setMargins(layout.keyMargin.width + (hasLeftFlag(alignFlags) ? layout.gapSize.width : 0) +
                        (hasRightFlag(alignFlags) ? offset : 0),
                layout.keyMargin.height + (hasTopFlag(alignFlags) ? layout.gapSize.height : 0),
                layout.keyMargin.width + (hasRightFlag(alignFlags) ? layout.gapSize.width : 0) +
                        (!hasLeftFlag(alignFlags) ? 0 : offset),
                layout.keyMargin.height + (hasBottomFlag(alignFlags) ? layout.gapSize.height : 0));
        if (hasLeftFlag(alignFlags)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        if (hasRightFlag(alignFlags)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if (hasBottomFlag(alignFlags)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        if (hasTopFlag(alignFlags)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        return params;
    }


    private static boolean hasLeftFlag(int flags) {
        return (flags & ALIGN_LEFT) != NONE;
    }

    private static boolean hasRightFlag(int flags) {
        return (flags & ALIGN_RIGHT) != NONE;
    }

    private static boolean hasTopFlag(int flags) {

        return (flags & ALIGN_TOP) != NONE;

    }

    private static boolean hasBottomFlag(int flags) {

        return (flags & ALIGN_BOTTOM) != NONE;
    }


    /**
     * The id lets sibling views refer to this one in RelativeLayout rules.
     */
    protected final ImageView createImageButton(int id) {
        ImageView view = new ImageView(mContext);
        view.setId(id);
        PictureLoader.loadImage("/picture/letter.png", view);
        view.setPadding(0, 0, 0, 0);
        return view;
    }

    protected static void loadImageSized(ImageView view, String path, int width, int height) {
        PictureLoader.loadScaledImage(path, view, width, height);
    }

    protected static void loadImage(View view, String path) {
        PictureLoader.loadImage(path, view);
    }
    /**
     * Shows the single character with fake bold off, when a text paint exists, and no padding; the
     * background is left to subclasses.
     */
    protected KeyButton createKey(char keyChar, int id) {
        KeyButton key = new KeyButton(mContext);

        key.replaceText(String.valueOf(keyChar));
        key.setId(id);
        Paint paint;
        if ((paint = key.textPaint) != null) {

            paint.setFakeBoldText(false);
        }
        key.setPadding(0, 0, 0, 0);
        return key;
    }

    /**
     * Splits the span between the two edges into equal integer columns and clamps to 0..columns-1;
     * a zero column width or an x left of edge gives 0. Width 1080, edge 5 and 10 columns give
     * width 107, so x 300 maps to 295 / 107 = 2 and x 1079 clamps to 9.
     */
    protected final int getColumnIndex(int x, int edge, int columns) {
        int keyWidth = (layout.keyboardSize.width - edge * 2) / columns;
        return keyWidth != 0 && x >= edge ? (x - edge) / keyWidth >= columns ? columns - 1 : (x -
                edge) / keyWidth : 0;
    }

    /**
     * Always returns 0..rows-1. Example: 4 rows, height 486 and gap height 5 give a row height of
     * 119, so y 200 falls in row 1. A zero row height gives 0.
     */
    protected final int getRowIndex(int y, int edge, int rows) {
        KeyMetrics metrics = layout;
        int keyHeight = (metrics.keyboardSize.height - edge * 2) / rows;

        return keyHeight != 0 && y >= edge ? (y - metrics.gapSize.height) /
                keyHeight >= rows ? rows - 1 : (y - metrics.gapSize.height) / keyHeight : 0;
    }

    /**
     * Must build layout from screenSize and the flags; nothing in the subclass constructor body
     * has run yet.
     */
    protected abstract void initLayout();
    protected abstract void buildKeyboard();

    abstract void showPressedImage(View view);
    abstract View findKeyView(int x, int y);
    abstract void showNormalImage(View view);
    abstract void handleClick(View view);
}
