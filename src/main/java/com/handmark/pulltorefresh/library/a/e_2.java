/*
 * FrameLayout indicator holding an arrow ImageView, with slide-in and slide-out animations for the
 * whole layout plus two 150 ms arrow rotations. The mode chosen at construction sets which edge it
 * slides from, its background, and whether the arrow starts rotated 180 degrees. e() slides the
 * view in and a() slides it out. onAnimationStart and onAnimationEnd set visibility to match, so
 * b() can report whether the indicator is, or is becoming, visible. d() and c() turn the arrow to
 * -180 degrees and back.
 */
package com.handmark.pulltorefresh.library.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

@SuppressLint("ViewConstructor")
public class e_2 extends FrameLayout implements Animation.AnimationListener {

    static final int a = 150;

    private Animation b;
    private Animation c;
    private ImageView d;

    private final Animation e;
    private final Animation f;

    public e_2(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        d = new ImageView(context);

        // The arrow drawable's intrinsic size is reused below as the rotation pivot for the bottom
        // variant.
        Drawable arrowD = getResources().getDrawable(R.drawable.indicator_arrow);
        d.setImageDrawable(arrowD);

        int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
        d.setPadding(padding, padding, padding, padding);
        addView(d);

        int inAnimResId, outAnimResId;
        switch (mode) {
            case PULL_FROM_END:
                inAnimResId = R.anim.slide_in_from_bottom;
                outAnimResId = R.anim.slide_out_to_bottom;

                setBackgroundResource(R.drawable.indicator_bg_bottom);

                d.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix matrix = new Matrix();
                // For PULL_FROM_END the arrow is rotated 180 degrees about its intrinsic center
                // through a matrix; a 24x24 drawable pivots at (12, 12).
                matrix.setRotate(180, arrowD.getIntrinsicWidth() / 2f, arrowD.getIntrinsicHeight() / 2f);
                d.setImageMatrix(matrix);
                break;
            case PULL_FROM_START:
            // Any mode other than PULL_FROM_END falls through to the top-edge animations and
            // background, with the arrow left unrotated.
            default:
                inAnimResId = R.anim.slide_in_from_top;
                outAnimResId = R.anim.slide_out_to_top;

                setBackgroundResource(R.drawable.indicator_bg_top);
                break;
        }

        b = AnimationUtils.loadAnimation(context, inAnimResId);
        // Both slide animations report to this view, so visibility changes are made in the
        // listener callbacks instead of by the callers.
        b.setAnimationListener(this);
        c = AnimationUtils.loadAnimation(context, outAnimResId);
        c.setAnimationListener(this);


        // Load the animations used for rotating the image, and setup
        Interpolator interpolator = new LinearInterpolator();

        // e turns the arrow from 0 to -180 degrees and f turns it back, each over 150 ms with a
        // linear interpolator; setFillAfter holds the end angle.
        e = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        e.setInterpolator(interpolator);
        e.setDuration(a);
        e.setFillAfter(true);

        f = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        f.setInterpolator(interpolator);
        f.setDuration(a);
        f.setFillAfter(true);
    }

    public final boolean b() {
        Animation currentAnim = getAnimation();
        if (null != currentAnim) {
            // While a slide is running, the result is true only for the slide-in, so a view that
            // is still visible but sliding out already counts as hidden.
            return b == currentAnim;
        }

        // With no animation attached, the result falls back to the current visibility, which
        // onAnimationEnd has already set.
        return getVisibility() == View.VISIBLE;
    }

    public void a() {
        startAnimation(c);
    }

    public void e() {
        d.clearAnimation();
        startAnimation(b);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After sliding out, the arrow's rotation is cleared and the view is removed from layout
        // with GONE; after sliding in it stays VISIBLE.
        if (animation == c) {
            d.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == b) {
            setVisibility(View.VISIBLE);
        }
        // Detaching the finished animation makes b() fall back to the visibility check.
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // NO-OP
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Setting VISIBLE at the start of either slide lets a GONE view show its slide-in, and it
        // stays shown while sliding out.
        setVisibility(View.VISIBLE);
    }

    public void d() {
        d.startAnimation(e);
    }

    public void c() {
        d.startAnimation(f);
    }

}
