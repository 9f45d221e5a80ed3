/*
 * Lays out TagView children left to right and starts a new row when the next one would cross the
 * right padding, with a 6dp gap between tags and between rows. onMeasure and onLayout run the same
 * wrapping walk, so they must stay in step or the measured height and the placed rows disagree.
 * Clicks keep a single checked tag: a tag's click handler unchecks the one getCheckedTag finds
 * before checking itself, and a click on the checked tag removes it; both paths notify tagListener
 * and checkStateListener.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags laid out in rows that wrap. A tap checks a tag (and unchecks the others) and reports the
 * tap; a tap on the checked tag deletes it and reports the deletion. A tap on the empty area
 * unchecks all (ClearCheckListener).
 */
public class TagGroup extends ViewGroup {

    public interface TagGroupListener {
        void onTagClick(TagGroup tagGroup, String tag);

        void onTagDelete(TagGroup tagGroup, String tag);
    }

    /** Told when a tag becomes checked or the check is cleared. */
    public interface OnCheckStateChangeListener {
        void onCheckStateChanged(boolean checked);
    }

    TagGroupListener tagListener;
    OnCheckStateChangeListener checkStateListener;
    private final int spacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
        // A click on the group itself, not on a tag, goes to ClearCheckListener.
        setOnClickListener(new ClearCheckListener(this));
    }

    public void setOnTagChangeListener(TagGroupListener listener) {
        tagListener = listener;
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener listener) {
        checkStateListener = listener;
    }

    public void setTags(List<String> tags) {
        // Replacing the tags drops any check without a check-state callback.
        removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                addView(new TagView(getContext(), tag));
            }
        }
    }

    public TagView getCheckedTag() {
        // Returns the first checked child in child order, or null.
        for (int i = 0; i < getChildCount(); i++) {
            TagView tag = (TagView) getChildAt(i);
            if (tag.checked) {
                return tag;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unbounded width lets every tag stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wraps only when the tag would cross the right padding and the row already holds a
            // tag, so a tag wider than the space gets a row of its own. With a width of 300, no
            // padding and 8px spacing, tags of 120 start at x 0 and 128, and the third (256 + 120
            // > 300) moves to a new row.
            if (x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // x includes the spacing after each tag, and widest is taken from that x.
            x += w + spacing;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the widest row plus the right padding, capped
        // at the limit. The height is resolved against the parent's spec.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(widest + getPaddingRight(), maxWidth);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Walks the assigned width r - l with the same wrapping rule as onMeasure.
        int maxWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One tag: a rounded label, filled when checked. */
    public class TagView extends TextView {
        boolean checked = false;

        TagView(Context context, final String text) {
            super(context);
            setText(text);
            setGravity(Gravity.CENTER);
            setPadding(dp(10), dp(4), dp(10), dp(4));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the checked tag deletes it; the listener then gets the text
                    // captured when the tag was made.
                    if (checked) {
                        removeView(TagView.this);
                        if (tagListener != null) {
                            tagListener.onTagDelete(TagGroup.this, text);
                        }
                        if (checkStateListener != null) {
                            checkStateListener.onCheckStateChanged(false);
                        }
                    } else {
                        // The previous tag is unchecked first, so afterwards getCheckedTag finds
                        // only this one.
                        TagView old = getCheckedTag();
                        if (old != null) {
                            old.setChecked(false);
                        }
                        setChecked(true);
                        if (tagListener != null) {
                            tagListener.onTagClick(TagGroup.this, text);
                        }
                        if (checkStateListener != null) {
                            checkStateListener.onCheckStateChanged(true);
                        }
                    }
                }
            });
            // Gives the tag its unchecked look from the start.
            setChecked(false);
        }

        public void setChecked(boolean isChecked) {
            checked = isChecked;
            // A new drawable on each call: a rounded 12dp outline in the accent colour, filled
            // with it and with white text when checked, white with accent-coloured text when not.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(12));
            bg.setStroke(dp(1), Color.parseColor("#2F80ED"));
            bg.setColor(isChecked ? Color.parseColor("#2F80ED") : Color.WHITE);
            setBackground(bg);
            setTextColor(isChecked ? Color.WHITE : Color.parseColor("#2F80ED"));
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
