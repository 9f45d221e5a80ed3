/*
 * When the text changes, the next measure runs twice. The first pass is unlimited with the toggle
 * hidden, which counts the lines and records the full text height. If there are more than three
 * lines, a second pass shows the toggle and, while collapsed, caps the text at three lines, saving
 * the result as collapsedHeight. A click flips collapsed and animates the layout height linearly
 * to the target, capping textView at the current height minus heightOffset. While animating is
 * true, onInterceptTouchEvent keeps touches from the children.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most three lines with a "展开" (expand) toggle under it when it is longer;
 * the toggle animates the view open to the full text and back ("收起"). heightOffset is how much
 * taller this view is than its text, measured after the collapsed layout (ExpandHeightRunnable).
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    static final int MAX_COLLAPSED_LINES = 3;
    static final int ANIMATION_DURATION = 300;

    final TextView textView;
    final TextView toggleView;
    boolean collapsed = true;
    boolean animating;
    /**
     * Set by setText and cleared by the first measure that handles it, so later measures are
     * plain.
     */
    boolean relayout;
    int heightOffset;
    /**
     * Full text height including the text view's compound padding; the expand target is built from
     * it.
     */
    int textHeightWhenExpanded;
    /**
     * Height of this whole view in the collapsed state, used as the collapse target.
     */
    int collapsedHeight;
    OnExpandStateChangeListener expandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#2F80ED"));
        toggleView.setGravity(Gravity.RIGHT);
        toggleView.setText("展开");
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandListener = listener;
    }

    public void setText(CharSequence text) {
        relayout = true;
        textView.setText(text);
        // Empty or null text hides the whole view, and onMeasure then skips the line check.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Hiding the toggle and lifting the line cap makes this pass measure the full text, so
        // getLineCount counts every line.
        toggleView.setVisibility(View.GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With three lines or fewer, the toggle stays GONE and the text is shown uncapped.
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        // The top of line lineCount is the bottom of the last line. Five 40px lines with 8px
        // padding top and bottom give 216. Without a layout, the measured height is used.
        textHeightWhenExpanded = textView.getLayout() == null ? textView.getMeasuredHeight()
                : textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        if (collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            // heightOffset is taken after layout by the posted runnable, while collapsedHeight
            // comes from this second pass.
            post(new ExpandHeightRunnable(this));
            collapsedHeight = getMeasuredHeight();
        }
    }

    @Override
    public void onClick(View v) {
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        toggleView.setText(collapsed ? "展开" : "收起");
        animating = true;
        final int startHeight = getHeight();
        // The expand target is the current height plus the text height still hidden. A 180px view
        // whose text shows 128px of a 216px total grows to 268.
        final int endHeight = collapsed ? collapsedHeight : getHeight() + textHeightWhenExpanded - textView.getHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Linear between start and end. Halfway from 180 to 268 gives 224.
                int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
                textView.setMaxHeight(newHeight - heightOffset);
                getLayoutParams().height = newHeight;
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        // Drops any animation still attached before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return animating;
    }
}
