/*
 * Indicator variant that rotates the image d through the matrix p while pulling, and spins it
 * continuously during e(). a(Drawable) stores the pivot at half the drawable's intrinsic size.
 * b(float) maps the pull scale to an angle, and i() stops the spin and resets the matrix.
 */
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

public class h_2 extends g_2 {

    static final int n = 1200;

    private final Matrix p;
    private final Animation o;
    private final boolean s;

    private float q;
    private float r;

    public h_2(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // s defaults to true when the ptrRotateDrawableWhilePulling attribute is absent, and it
        // selects the angle formula in b.
        s = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

        d.setScaleType(ImageView.ScaleType.MATRIX);
        p = new Matrix();
        d.setImageMatrix(p);

        // o spins two full turns every 1200 ms and restarts forever, so it only stops when i()
        // clears d's animation.
        o = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        o.setInterpolator(g_2.b);
        o.setDuration(n);
        o.setRepeatCount(Animation.INFINITE);
        o.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void a(Drawable imageDrawable) {
        if (null != imageDrawable) {
            // Math.round gives whole-pixel pivots; a 45x30 drawable gives 23 (from 22.5) and 15.
            q = Math.round(imageDrawable.getIntrinsicWidth() / 2.0f);
            r = Math.round(imageDrawable.getIntrinsicHeight() / 2.0f);
        }
    }

    @Override
    protected void b(float scaleOfLayout) {
        final float angle;
        if (s) {
            angle = scaleOfLayout * 90f;
        } else {
            // When s is true the angle is scale times 90, so 0.5 gives 45 degrees. Otherwise it is
            // scale*360-180 clamped to 0 to 180: scale 0.5 or less gives 0, 0.75 gives 90, and 1.0
            // or more gives 180.
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        p.setRotate(angle, q, r);
        d.setImageMatrix(p);
    }

    @Override
    protected void c() {
        // NO-OP
    }

    @Override
    protected void e() {
        d.startAnimation(o);
    }

    @Override
    protected void g() {
        // NO-OP
    }

    @Override
    protected void i() {
        d.clearAnimation();
        // Resetting p to identity removes any pull rotation, so the next pull starts from 0
        // degrees.
        k();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    private void k() {
        if (null != p) {
            p.reset();
            d.setImageMatrix(p);
        }
    }
}
