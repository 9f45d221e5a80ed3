/*
 * An AdapterView that creates only the children in sight and places them in a row shifted by the
 * scroll. Each onLayout clamps currentX to 0..maxX, takes dx = laidOutX - currentX, and then runs
 * three steps on that dx in order. It drops children pushed fully off either edge into a reuse
 * queue, adds adapter views at both ends while gaps remain, and lays all children out from
 * displayOffset. A running fling updates currentX from the scroller and posts another layout each
 * frame. The gesture listener, data observer and layout runnable come from overridable factory
 * methods.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out left to right. currentX is the scroll position the gestures ask for (the
 * gesture listener moves it, a fling runs the scroller); each layout moves the children from the
 * last laid-out position to it, adding views that come into sight and recycling those that leave.
 * leftViewIndex is the adapter position just before the first child shown.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /**
     * -1 means no adapter item lies left of the first child.
     */
    int leftViewIndex = -1;
    /**
     * The next adapter position to add on the right, one past the last child.
     */
    int rightViewIndex = 0;
    int currentX;
    /**
     * currentX at the last layout; its difference from currentX is how far the children move.
     */
    int laidOutX;
    /**
     * Unknown until the last adapter item has been added; MAX_VALUE means no right limit yet.
     */
    int maxX = Integer.MAX_VALUE;
    /**
     * The left edge of the first child in view coordinates; zero or negative once scrolled.
     */
    int displayOffset = 0;
    boolean dataChanged = false;
    Scroller scroller;
    GestureDetector gesture;
    /**
     * Views removed at either end, handed back to the adapter as convertView.
     */
    final Queue<View> removedViewQueue = new LinkedList<View>();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    private DataSetObserver dataObserver;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** The gesture handling; MyHorizontalListView brings its own. */
    GestureDetector.OnGestureListener createGestureListener() {
        return new HorizontalGestureListener(this);
    }

    DataSetObserver createDataObserver() {
        return new HorizontalDataObserver(this);
    }

    Runnable createLayoutRunnable() {
        return new HorizontalLayoutRunnable(this);
    }

    /**
     * Resets positions but keeps the scroller and detector once created. It is synchronized with
     * onLayout.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        laidOutX = 0;
        maxX = Integer.MAX_VALUE;
        if (scroller == null) {
            scroller = new Scroller(getContext());
        }
        if (gesture == null) {
            gesture = new GestureDetector(getContext(), createGestureListener());
        }
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // One observer is reused across adapters, so unregistering from the old adapter removes
        // the same instance.
        if (dataObserver == null) {
            dataObserver = createDataObserver();
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Children without params get wrap width and full height. Measuring AT_MOST the view size
     * keeps each child within the view.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // laidOutX is reset to 0, so all of currentX becomes dx and the rebuilt children are
        // shifted to the kept position.
        if (dataChanged) {
            int keep = currentX;
            initView();
            removeAllViewsInLayout();
            currentX = keep;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            currentX = scroller.getCurrX();
        }
        // Clamping also stops a fling at either end.
        if (currentX <= 0) {
            currentX = 0;
            scroller.forceFinished(true);
        }
        if (currentX >= maxX) {
            currentX = maxX;
            scroller.forceFinished(true);
        }
        // Scrolling from 100 to 130 gives dx = -30, so every child moves 30px left. Removal comes
        // first, so the fill edges are taken from the children that remain.
        int dx = laidOutX - currentX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        laidOutX = currentX;
        // While the fling runs, another layout is posted for the next frame.
        if (!scroller.isFinished()) {
            post(createLayoutRunnable());
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // When the last item is added, maxX becomes the scroll at which its right edge
                // meets the view's. With currentX 0, edge 900, dx 0 and width 400, that is 500. A
                // list narrower than the view gets 0.
                maxX = Math.max(currentX + rightEdge + dx - getWidth(), 0);
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // displayOffset moves left by each added width, so positionItems starts the new first
        // child further left.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose right edge ends at or before 0 after the shift is fully hidden. Adding its
        // width to displayOffset keeps the next child in place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // Each child is placed after the previous one's width plus that child's right padding.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event even when a child consumed it, so scrolls and flings still
        // work over children.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated because a finger moving right scrolls toward smaller
            // currentX; the range is 0..maxX.
            scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean handleDown(MotionEvent e) {
        // A new touch stops a fling in progress.
        scroller.forceFinished(true);
        return true;
    }
}
