/*
 * A pull-to-refresh header for SwipeToLoadLayout that drives a GoogleCircleProgressView through
 * the library's trigger callbacks. While the user pulls, onMove fades the ring in and turns it.
 * onRefresh then starts it spinning and onComplete shrinks it away. onReset stops it and restores
 * full alpha and scale for the next pull. The progress view is looked up in onFinishInflate, so
 * the header must be inflated with a child of id googleProgress before any callback arrives.
 */
package com.selvinia.gdnx.ui.vote;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvinia.gdnx.R;

public class GoogleCircleHookRefreshHeaderView extends FrameLayout implements com.aspsine.swipetoloadlayout.SwipeTrigger,
        com.aspsine.swipetoloadlayout.SwipeRefreshTrigger {

    private GoogleCircleProgressView progressView;

    private int headerHeight;

    private int finalOffset;

    public GoogleCircleHookRefreshHeaderView(Context context) {
        this(context, null);
    }

    public GoogleCircleHookRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleCircleHookRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = context.getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_google);
        finalOffset = context.getResources().getDimensionPixelOffset(R.dimen.refresh_final_offset_google);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = (GoogleCircleProgressView)findViewById(R.id.googleProgress);
        progressView.setColorSchemeResources(R.color.google_blue, R.color.google_red,
                R.color.google_yellow, R.color.google_green);
        progressView.setStartEndTrim(0f, 0.75f);
    }

    @Override
    public void onRefresh() {
        progressView.start();
    }

    @Override
    public void onPrepare() {
        progressView.setStartEndTrim(0f, 0.75f);
    }

    @Override
    public void onMove(int currentY, boolean isComplete, boolean automatic) {
        // Alpha follows pull distance against the header height: with a 100px header, currentY 50
        // gives alpha 0.5.
        float scrollPercent = (float)currentY / (float) (headerHeight);
        android.support.v4.view.ViewCompat.setAlpha(progressView, scrollPercent);
        // Rotation is scaled by the final offset instead and stops updating once the move is
        // complete; with a 120px offset, currentY 60 gives 0.5.
        if(!isComplete) {
            progressView.setProgressRotation((float) currentY / finalOffset);
        }
    }

    @Override
    public void onRelease() {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onComplete() {
        progressView.animate().scaleX(0f).scaleY(0f).setDuration(300);

    }

    @Override
    public void onReset() {
        progressView.stop();
        android.support.v4.view.ViewCompat.setAlpha(progressView,1f);
        android.support.v4.view.ViewCompat.setScaleX(progressView,1f);
        android.support.v4.view.ViewCompat.setScaleY(progressView,1f);
    }





}
