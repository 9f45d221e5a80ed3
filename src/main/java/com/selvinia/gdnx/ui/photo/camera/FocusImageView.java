/*
 * Places a focus frame over a tapped point and hides it again on a timer. startFocus centres it
 * through RelativeLayout margins, shows the focusing image with a 300 ms shrink from 1.4x to
 * normal size, and posts a 3.5 s timeout. showSucceeded or showFailed then cancels that timeout,
 * swaps the image and hides the view 1 s later. Every hide is a FocusHideTask posted on this view.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.R;

/**
 * Focus frame shown where the user tapped: it shrinks in while focusing, then shows success or
 * failure and hides itself a moment later.
 */
public class FocusImageView extends ImageView {

    /**
     * These are three separate objects, so each pending hide can be removed by identity without
     * touching the others.
     */
    private final Runnable focusTimeout = new FocusHideTask(this);
    private final Runnable hideAfterSuccess = new FocusHideTask(this);
    private final Runnable hideAfterFailure = new FocusHideTask(this);

    public FocusImageView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Centres the frame on point and shows it as focusing; it hides by itself after 3.5 s. */
    public void startFocus(Point point) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // With any other kind of parent layout, the margins are left alone and the frame stays
        // where the layout put it.
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            // For example, a tap at (500, 300) with a 120 by 120 frame gives margins 440 and 240;
            // near the edges the margins can go negative.
            params.leftMargin = point.x - getWidthOrDefault() / 2;
            params.topMargin = point.y - getHeightOrDefault() / 2;
            setLayoutParams(params);
        }
        // Clears hides posted for an earlier tap, so the earlier tap's timer can't hide the new
        // frame early.
        removeCallbacks(focusTimeout);
        removeCallbacks(hideAfterSuccess);
        removeCallbacks(hideAfterFailure);
        setVisibility(VISIBLE);
        setImageResource(R.drawable.focus_focusing);
        ScaleAnimation anim = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        startAnimation(anim);
        postDelayed(focusTimeout, 3500);
    }

    public void showSucceeded() {
        removeCallbacks(focusTimeout);
        setImageResource(R.drawable.focus_focused);
        postDelayed(hideAfterSuccess, 1000);
    }

    public void showFailed() {
        removeCallbacks(focusTimeout);
        setImageResource(R.drawable.focus_failed);
        postDelayed(hideAfterFailure, 1000);
    }

    private int getWidthOrDefault() {
        // Before the first layout, getWidth is 0, so the declared width is used instead;
        // MATCH_PARENT and WRAP_CONTENT are negative, so they become 0.
        int w = getWidth() > 0 ? getWidth() : getLayoutParams().width;
        return Math.max(w, 0);
    }

    private int getHeightOrDefault() {
        int h = getHeight() > 0 ? getHeight() : getLayoutParams().height;
        return Math.max(h, 0);
    }
}
