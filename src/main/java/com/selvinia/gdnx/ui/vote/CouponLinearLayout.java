/*
 * A LinearLayout whose extra drawing is done by a CouponViewHelper. The helper is created in the
 * constructor with this view, its attributes and its style, and then receives every size change
 * and draw call. The semicircle and dash-line properties are read and written straight through to
 * the helper. The layout keeps no drawing state of its own, so the helper's values are the only
 * source for these properties.
 */
package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CouponLinearLayout extends LinearLayout {


    /**
     * Created once per view and never replaced; every override and accessor below goes through it.
     */
    private yyydjk.com.library.CouponViewHelper drawer;

    /**
     * The one- and two-argument constructors chain into the three-argument one, so the helper
     * exists whichever constructor inflation or code uses.
     */
    public CouponLinearLayout(Context context) {
        this(context, null);
    }

    public CouponLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawer = new yyydjk.com.library.CouponViewHelper(this, context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawer.onSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The superclass draws first, so whatever the helper paints lands over the layout's own
        // drawing.
        drawer.onDraw(canvas);
    }

    public float getSemicircleGap() {
        return drawer.getSemicircleGap();
    }

    public void setSemicircleGap(float semicircleGap) {
        drawer.setSemicircleGap(semicircleGap);
    }

    public float getSemicircleRadius() {
        return drawer.getSemicircleRadius();
    }

    public void setSemicircleRadius(float semicircleRadius) {
        drawer.setSemicircleRadius(semicircleRadius);
    }

    public int getSemicircleColor() {
        return drawer.getSemicircleColor();
    }

    public void setSemicircleColor(int semicircleColor) {
        drawer.setSemicircleColor(semicircleColor);
    }

    public float getDashLineLength() {
        return drawer.getDashLineLength();
    }

    public void setDashLineLength(float dashLineLength) {
        drawer.setDashLineLength(dashLineLength);
    }

    public float getDashLineHeight() {
        return drawer.getDashLineHeight();
    }

    public void setDashLineHeight(float dashLineHeight) {
        drawer.setDashLineHeight(dashLineHeight);
    }

    public float getDashLineGap() {
        return drawer.getDashLineGap();
    }

    public void setDashLineGap(float dashLineGap) {
        drawer.setDashLineGap(dashLineGap);
    }

    public int getDashLineColor() {
        return drawer.getDashLineColor();
    }

    public void setDashLineColor(int dashLineColor) {
        drawer.setDashLineColor(dashLineColor);
    }

}
