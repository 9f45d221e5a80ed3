/*
 * Builds a pull header or footer view in code: a horizontal row, centred in this frame, holding an
 * icon cell (image d stacked over spinner e) and a state label. The mode given to the constructor
 * fixes the three label texts once: PULL_FROM_END gets one set, every other mode the other. Each
 * state method sets the label text and then calls one abstract hook, so this class owns the layout
 * and text while the subclass handles the image. The constructor calls getDefaultDrawableResId,
 * reset and a on the subclass before the subclass's own field initialisers and constructor body
 * have run, so those overrides must not rely on subclass fields.
 */
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The header or footer shown while pulling: an image that the subclass turns (c_2 flips it, h_2
 * rotates it), a spinner (e) shown while refreshing, and a line of text for the current state.
 * Built in code; the subclass supplies the image through getDefaultDrawableResId.
 */
public abstract class g_2 extends FrameLayout {

    /**
     * LinearInterpolator keeps no per-use state, so this one static instance can be shared by
     * every header and footer.
     */
    static final Interpolator b = new LinearInterpolator();

    protected final ImageView d;
    protected final ProgressBar e;
    /**
     * Only the constructor reads the mode, to choose between the two label sets.
     */
    protected final PullToRefreshBase.Mode i;
    /**
     * getContentSize reads this to choose between the inner row's width and its height.
     */
    protected final PullToRefreshBase.Orientation j;
    /**
     * Only ever shows one of the three texts below, set by the state methods.
     */
    private final TextView label;
    private final CharSequence pullLabel;
    private final CharSequence refreshingLabel;
    private final CharSequence releaseLabel;

    public g_2(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        i = mode;
        j = scrollDirection;

        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels with the screen density and truncated by the cast; at density
        // 2.0 this gives 24 px, used on all four sides and again as the label's left gap.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        inner.setPadding(pad, pad, pad, pad);

        FrameLayout iconFrame = new FrameLayout(context);
        d = new ImageView(context);
        iconFrame.addView(d, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        e = new ProgressBar(context);
        e.setIndeterminate(true);
        // The spinner starts hidden and reset hides it again.
        e.setVisibility(View.GONE);
        // The spinner is a 20 dp square, for example 40 by 40 px at density 2.0.
        int bar = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        iconFrame.addView(e, new FrameLayout.LayoutParams(bar, bar, Gravity.CENTER));
        inner.addView(iconFrame);

        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        label.setPadding(pad, 0, 0, 0);
        inner.addView(label);
        addView(inner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Any mode other than PULL_FROM_END, including a null mode, takes the second set of
        // labels.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            pullLabel = "上拉加载更多";
            releaseLabel = "松开加载更多";
            refreshingLabel = "正在加载...";
        } else {
            pullLabel = "下拉刷新";
            releaseLabel = "松开刷新";
            refreshingLabel = "正在刷新...";
        }

        // Resources.getDrawable throws Resources.NotFoundException if the subclass returns an id
        // that does not exist.
        Drawable drawable = getResources().getDrawable(getDefaultDrawableResId());
        d.setImageDrawable(drawable);
        // reset runs first, so the pull text is set and hook i is called before hook a receives
        // the drawable.
        reset();
        a(drawable);
    }

    /** Height (vertical) or width (horizontal) of the inner content, the distance to pull. */
    public final int getContentSize() {
        // Child 0 is the inner row, the only view added to this frame. Before layout its width and
        // height are 0, so this returns 0.
        View inner = getChildAt(0);
        return j == PullToRefreshBase.Orientation.HORIZONTAL ? inner.getWidth() : inner.getHeight();
    }

    /** scaleOfLayout is the pulled distance over the content size: 1 means fully shown. */
    public final void onPull(float scaleOfLayout) {
        // The scale is passed on unchanged; values above 1 reach b without clamping.
        b(scaleOfLayout);
    }

    public final void pullToRefresh() {
        label.setText(pullLabel);
        c();
    }

    public final void releaseToRefresh() {
        label.setText(releaseLabel);
        g();
    }

    public final void refreshing() {
        label.setText(refreshingLabel);
        e();
    }

    public final void reset() {
        // The image is made visible and the spinner hidden here before hook i runs.
        label.setText(pullLabel);
        d.setVisibility(View.VISIBLE);
        e.setVisibility(View.GONE);
        i();
    }

    protected abstract void a(Drawable imageDrawable);

    protected abstract void b(float scaleOfLayout);

    protected abstract void c();

    protected abstract void e();

    protected abstract void g();

    protected abstract void i();

    protected abstract int getDefaultDrawableResId();
}
