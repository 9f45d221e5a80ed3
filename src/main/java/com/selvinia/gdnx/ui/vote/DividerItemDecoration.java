package com.selvinia.gdnx.ui.vote;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvinia.gdnx.util.AppLog;

/**
 * RecyclerView 分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute for the platform default list divider, read by the basic constructor.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int orientation;
    /**
     * Thickness in pixels, used both as the reserved gap and as the drawn line size; 2 unless a
     * constructor replaces it.
     */
    private int dividerHeight = 2;
    private Paint dividerPaint;
    private int[] noDividePositions;

    /**
     * 使用系统默认分割线
     */
    public DividerItemDecoration(Context context, int orientation) {
        // Only LinearLayoutManager VERTICAL or HORIZONTAL is accepted; any other value throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager
                .HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Null when the theme defines no listDivider; the draw code then skips the drawable.
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 使用自定义drawable
     */
    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // Thickness follows the drawable's intrinsic height, for horizontal lists as well.
        dividerHeight = divider.getIntrinsicHeight();
    }

    /**
     * 使用自定义高度和颜色
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int
            dividerColor) {
        // The theme drawable loaded by this(...) stays set, so the draw code paints both it and
        // this fill over the same bounds.
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int
            dividerColor, int[] noNeedDividePoss) {
        this(context, orientation, dividerHeight, dividerColor);
        // The array is kept as given. Its positions, plus the last adapter item, get no divider.
        noDividePositions = noNeedDividePoss;
    }

    // 指定位置和最后一项不显示分割线
    private boolean isNoDividePosition(int pos, RecyclerView parent) {

        if (noDividePositions != null && noDividePositions.length > 0) {
            for (int i = 0; i < noDividePositions.length; i++) {
                if (noDividePositions[i] == pos) {
                    return true;
                }
            }
        }

        // The last adapter item never gets a divider, whatever the array holds.
        return pos == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int p = parent.getChildAdapterPosition(view);
        // The skip applies only to vertical lists. Horizontal lists always reserve the gap,
        // including after the last item.
        if (isNoDividePosition(p, parent)
                && orientation == LinearLayoutManager.VERTICAL) {
            AppLog.logWarn("px divide noneed show pos :" + p);
            outRect.set(0, 0, 0, 0);
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists reserve the gap below each item; horizontal lists reserve it to the
            // item's right.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }


    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // The last attached child is left out, so n attached children draw at most n - 1 lines.
        final int childSize = parent.getChildCount() - 1;
        for (int i = 0; i < childSize; i++) {
            if (!isNoDividePosition(i, parent)) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The line starts just past the child's bottom margin; e.g. bottom 300, margin 4,
                // height 2 gives 304..306.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + dividerHeight;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (dividerPaint != null)
                    c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount() - 1;
        for (int i = 0; i < childSize; i++) {
            if (!isNoDividePosition(i, parent)) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The line starts just past the child's right margin; e.g. right 500, margin 0,
                // height 2 gives 500..502.
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + dividerHeight;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (dividerPaint != null)
                    c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
