/*
 * Indicator variant that flips the image d by half a turn using two 150 ms rotations, o forward
 * and p back, both sharing g_2.b as their interpolator. a(Drawable) squares d to the drawable's
 * larger side and centers and rotates the image with a matrix. The remaining overrides start or
 * reverse the flip, or swap visibility between d and e, clearing d's animation first. b(float)
 * does nothing, so pulling distance does not rotate the image here.
 */
package com.handmark.pulltorefresh.library.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

@SuppressLint("ViewConstructor")
public class c_2 extends g_2 {

    static final int n = 150;

    private final Animation o, p;

    public c_2(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // The flip direction depends on mode: PULL_FROM_START turns -180 degrees, and every other
        // mode turns +180.
        int rotateAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;

        o = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        o.setInterpolator(g_2.b);
        o.setDuration(n);
        // setFillAfter keeps d at the end angle after the 150 ms run, so the flipped state
        // persists until p or clearAnimation resets it.
        o.setFillAfter(true);

        p = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        p.setInterpolator(g_2.b);
        p.setDuration(n);
        p.setFillAfter(true);
    }

    @Override
    protected void a(Drawable imageDrawable) {
        if (null != imageDrawable) {
            final int dHeight = imageDrawable.getIntrinsicHeight();
            final int dWidth = imageDrawable.getIntrinsicWidth();

            ViewGroup.LayoutParams lp = d.getLayoutParams();
            // The view becomes a square of the larger side; a 40x60 drawable gives a 60x60 view.
            lp.width = lp.height = Math.max(dHeight, dWidth);
            d.requestLayout();

            /*
             * Here we move the image doing a translation, and rotate it
             * (through the pivot point) to center it correctly
             */

            d.setScaleType(ImageView.ScaleType.MATRIX);

            Matrix matrix = new Matrix();
            // For the 40x60 case the image is translated by (10, 0) to center it, then rotated
            // about the square's center (30, 30) by the angle from getDrawableRotationAngle.
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
            matrix.postRotate(getDrawableRotationAngle(), lp.width / 2f, lp.height / 2f);

            d.setImageMatrix(matrix);
        }
    }

    @Override
    protected void b(float scaleOfLayout) {
        // NO-OP
    }

    @Override
    protected void c() {
        // Only start reverse animation if we're currently flipped
        if (o == d.getAnimation()) {
            // p only runs when o is the animation currently attached to d, so an unflipped image
            // is never spun backwards.
            d.startAnimation(p);
        }
    }

    @Override
    protected void e() {
        d.clearAnimation();
        // INVISIBLE keeps d's layout space while e is shown, so the layout does not shift.
        d.setVisibility(View.INVISIBLE);
        e.setVisibility(View.VISIBLE);
    }

    @Override
    protected void g() {
        d.startAnimation(o);
    }

    @Override
    protected void i() {
        d.clearAnimation();
        e.setVisibility(View.GONE);
        d.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_flip;
    }

    private float getDrawableRotationAngle() {
        float angle = 0f;

        // Mode i and orientation j together give the angle: PULL_FROM_END gives 90 for HORIZONTAL
        // and 180 otherwise, PULL_FROM_START gives 270 for HORIZONTAL and 0 otherwise, and any
        // other mode gives 0.
        switch(i) {
            case PULL_FROM_END:
                if (j == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 90f;
                } else {
                    angle = 180f;
                }
                break;
            case PULL_FROM_START:
                if (j == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 270f;
                }
                break;
        }

        return angle;
    }
}
