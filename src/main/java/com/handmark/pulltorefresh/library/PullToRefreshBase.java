/*
 * Turns vertical drags on a subclass's refreshable view into pull-to-refresh.
 * onInterceptTouchEvent waits for a drag past the touch slop, in a direction the mode allows and
 * at an edge the child has reached. onTouchEvent then scrolls this layout by half the finger
 * travel through pullEvent. Once the travel passes the loading layout's content size, state moves
 * from PULL_TO_REFRESH to RELEASE_TO_REFRESH. Letting go in RELEASE_TO_REFRESH with a listener set
 * enters REFRESHING, which holds the loading layout in view and calls the listener; any other
 * release resets. currentMode records which end the current pull uses and picks header or footer
 * for each state change.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.a.g_2;
import com.handmark.pulltorefresh.library.a.h_2;

/**
 * Stand-in for the pull-to-refresh library's base view (the library is not served): a vertical
 * LinearLayout holding a header, the refreshable view and a footer. Pulling the refreshable view
 * past its start (or end) shows the header (or footer); letting go past the header's height starts
 * a refresh and calls the listener: b for a pull from the start, a for a pull from the end.
 * onRefreshComplete (also called e) hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * BOTH allows pulls from either end. DISABLED and MANUAL_REFRESH_ONLY allow none, since touch
     * handling ignores events in both.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * MANUAL_REFRESHING shows the same refreshing layout as REFRESHING, but setState calls no
     * listener for it.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Callbacks for a finished pull: b after a pull from the start, a after a pull from the end. */
    public interface OnRefreshListener2<V extends View> {
        void a(PullToRefreshBase<V> refreshView);

        void b(PullToRefreshBase<V> refreshView);
    }

    /** The same two callbacks under the library's short name. */
    public interface e_2<V extends View> extends OnRefreshListener2<V> {
    }

    /**
     * Divides finger travel into scroll distance: a 100-pixel pull scrolls the content 50 pixels.
     */
    static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final g_2 headerLayout;
    private final g_2 footerLayout;
    /**
     * mode is what the caller allows. currentMode is the single end in use now, because BOTH must
     * be narrowed to one end for each pull.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener2<T> onRefreshListener;
    private final int touchSlop;
    private boolean beingDragged;
    /**
     * initialY is where the drag started and fixes the scroll distance. lastY is the latest
     * position, used for the slop test and by pullEvent.
     */
    private float initialY, lastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Smallest movement that counts as a drag, so taps and small jitters still reach the
        // child.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The same styled attributes configure both loading layouts and are recycled once both are
        // built.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        headerLayout = new h_2(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        footerLayout = new h_2(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
        a.recycle();

        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the refreshable view all the space left between header and
        // footer.
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies the default PULL_FROM_START mode: the header is shown and the footer hidden.
        updateUIForMode();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item at the top, so a pull may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /** Ends a refresh: the header and footer go back out of sight. */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so calling it while idle changes nothing.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Short name of onRefreshComplete. */
    public final void e() {
        onRefreshComplete();
    }

    /** Shows the refreshing header without calling the listener; the caller loads the data itself. */
    public final void c() {
        // Always refreshes from the start end and is ignored while a refresh is already running.
        // setState scrolls the header into view but calls no listener for MANUAL_REFRESHING.
        if (!isRefreshing()) {
            currentMode = Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING);
        }
    }

    private void updateUIForMode() {
        headerLayout.setVisibility(mode.permitsPullFromStart() ? View.VISIBLE : View.GONE);
        footerLayout.setVisibility(mode.permitsPullFromEnd() ? View.VISIBLE : View.GONE);
        refreshLoadingViewsSize();
        // For BOTH, currentMode is chosen per drag in onInterceptTouchEvent; for DISABLED it keeps
        // its old value. MANUAL_REFRESH_ONLY refreshes from the start.
        if (mode != Mode.BOTH && mode != Mode.DISABLED) {
            currentMode = mode == Mode.MANUAL_REFRESH_ONLY ? Mode.PULL_FROM_START : mode;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new heights are read after the current layout pass, and a further layout then
        // applies the updated padding.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLoadingViewsSize();
                requestLayout();
            }
        });
    }

    /** Negative padding keeps the header above and the footer below the visible area. */
    private void refreshLoadingViewsSize() {
        // Example: a visible 60-pixel header gives a top padding of -60, so the header sits just
        // above the top edge. A hidden layout needs no offset.
        int top = headerLayout.getVisibility() == View.VISIBLE ? -headerLayout.getHeight() : 0;
        int bottom = footerLayout.getVisibility() == View.VISIBLE ? -footerLayout.getHeight() : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    private void setState(State newState) {
        state = newState;
        switch (newState) {
            case RESET:
                headerLayout.reset();
                footerLayout.reset();
                // Scrolling back to 0 hides the header and footer behind the negative padding
                // again.
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                loadingLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                loadingLayout().releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                g_2 layout = loadingLayout();
                layout.refreshing();
                int size = layout.getContentSize();
                // Scrolls by the content size so the loading layout is fully visible: negative for
                // the header above, positive for the footer below. Example: a content size of 80
                // from the start scrolls to -80.
                scrollTo(0, currentMode == Mode.PULL_FROM_END ? size : -size);
                if (newState == State.REFRESHING && onRefreshListener != null) {
                    if (currentMode == Mode.PULL_FROM_END) {
                        onRefreshListener.a(this);
                    } else {
                        onRefreshListener.b(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    private g_2 loadingLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    /**
     * With BOTH, either end being ready is enough; the direction of the drag later decides which
     * end is used.
     */
    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Pulls are not handled while a refresh runs, so the loading layout stays in place until
        // onRefreshComplete.
        if (mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY || isRefreshing()) {
            return false;
        }
        int action = event.getAction();
        // A finished gesture ends any drag, and returning false lets the child see the end of it.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        // Once a drag has started, every later event is taken from the child and goes to
        // onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    // initialY is set only when a pull could start; a down event elsewhere leaves
                    // the old values.
                    lastY = initialY = event.getY();
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float diff = event.getY() - lastY;
                    // Downward travel past the slop starts a pull from the start end, and upward
                    // travel a pull from the end. Each happens only if the mode allows it and the
                    // child is at that edge. Example: with slop 16, a 20-pixel downward move with
                    // the list at its top starts a start pull.
                    if (Math.abs(diff) > touchSlop) {
                        if (diff >= 1f && mode.permitsPullFromStart() && isReadyForPullStart()) {
                            // lastY moves to the current point but initialY stays, so the scroll
                            // distance counts from the down event, slop included.
                            lastY = event.getY();
                            beingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_START;
                            }
                        } else if (diff <= -1f && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                            lastY = event.getY();
                            beingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    // Returning true keeps the rest of the gesture coming to this view when no
                    // child took the down event.
                    lastY = initialY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    // Without a listener there is nothing to refresh, so even a full pull resets.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /** Moves the content by half the finger's travel and updates the header's state. */
    private void pullEvent() {
        int newScroll;
        if (currentMode == Mode.PULL_FROM_END) {
            // max and min keep the scroll on the side of the end in use, so pulling the wrong way
            // gives 0 instead of showing the other loading layout. Example: a start pull from
            // y=100 to y=260 gives min(-160, 0) / 2 = -80.
            newScroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        } else {
            newScroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        }
        scrollTo(0, newScroll);
        g_2 layout = loadingLayout();
        int size = layout.getContentSize();
        // A zero scroll, or a layout with no measured size, leaves the state unchanged and also
        // avoids dividing by zero.
        if (newScroll != 0 && size > 0) {
            // Passes the pull fraction to the layout: 40 pixels of scroll over an 80-pixel content
            // size is 0.5.
            layout.onPull(Math.abs(newScroll) / (float) size);
            // State switches each time the scroll crosses the content size, in either direction.
            // Up to the size it is PULL_TO_REFRESH and beyond it RELEASE_TO_REFRESH, so pulling
            // back below the size undoes the release state.
            if (state != State.PULL_TO_REFRESH && size >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && size < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
