/*
 * A base popup that wraps a given content view and runs the subclass setup in a fixed order. The
 * shorter constructors pass null data and then an empty parameter array down to the varargs
 * constructor. That constructor stores the content view and its context, and keeps the list only
 * when it is non-null. It hands extra parameters to initParams only when there are some, sets up
 * touch handling, and then calls initData, initViews and initEvents.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BaseListPopupWindow<T> extends PopupWindow {

    protected List<T> dataList;

    protected Context context;
    protected View mContentView;
    public BaseListPopupWindow(View contentView, int width,
                               int height, boolean focusable) {
        this(contentView, width, height, focusable, null);
    }
    public BaseListPopupWindow(View contentView, int width,
                               int height, boolean focusable, List<T> mDatas) {
        this(contentView, width, height, focusable, mDatas, new Object[0]);
    }
    /**
     * The hooks run inside the superclass constructor chain, before a subclass's own field
     * initializers execute, so a subclass field assigned in a hook can be overwritten by its
     * initializer afterwards.
     */
    public BaseListPopupWindow(View contentView, int width,
                               int height, boolean focusable, List<T> mDatas, Object... params) {
        super(contentView, width, height, focusable);

        mContentView = contentView;
        context = mContentView.getContext();
        if(mDatas != null)
            this.dataList = mDatas;
        if(params != null && params.length > 0)
            initParams(params);

        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true); // 设置浮层可触摸
        setOutsideTouchable(true); // 设置外部可触
        setTouchInterceptor(new OutsideTouchDismissListener(this));

        // initParams has already run by this point, so values it stores can be used by initData,
        // initViews and initEvents, which always run in this order.
        initData();
        initViews();
        initEvents();
    }
    protected abstract void initParams(Object... params);
    public abstract void initViews();
    public abstract void initData();
    public abstract void initEvents();

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which casts to
     * 28.
     */
    protected static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
