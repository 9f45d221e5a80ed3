/*
 * Supplies the ListView plumbing that list adapters share. It keeps a data list, reports count and
 * items from it, and inflates or recycles each row before handing it to the subclass's
 * createItemView for binding. Subclasses supply only the layout id and the binding. The mutators
 * edit the list in place and call notifyDataSetChanged so the list redraws. Each inflated row
 * carries a ListViewHolder in its tag, which caches child views by id.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Android中适配器的基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;

    /**
     * 在构造方法中传入上下文对象和数据的集合对象
     *
     * @param context 上下文
     * @param datas   数据集合
     */
    public BaseListAdapter(Context context, List<T> datas) {
        this.context = context;
        // A null list becomes an empty ArrayList, so the mutators below can call datas methods
        // without a null check. A list that is passed in is kept by reference, so outside edits to
        // it show after the next notify.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * 返回item的个数
     */
    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * 获得指定位置的数据项
     */
    @Override
    public T getItem(int position) {
        // A position at or past the size yields null instead of throwing
        // IndexOutOfBoundsException.
        return (datas != null && datas.size() > 0 && datas.size() > position) ?
                datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取当前数据像所在的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            viewHolder = new ListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already holds the holder set in the branch above, so its cached child
            // lookups are reused.
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        // 抽象方法，进行视图的绑定
        return createItemView(position, convertView, viewHolder);
    }

    /**
     * 返回item条目的布局id
     */
    protected abstract int getLayoutId();

    /**
     * 创建每个item条目的View对象
     */
    protected abstract View createItemView(int position, View convertView, ListViewHolder viewHolder);

    /**
     * 增加数据
     */
    public void addAll(List<T> list) {
        // list must not be null, since Collection.addAll throws NullPointerException on a null
        // argument.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除指定位置的item项
     *
     * @param position
     */
    public void removeAt(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除指定的item项
     *
     * @param elem
     */
    public void removeItem(T elem) {
        // Removes only the first element that is equal to elem by equals, and notifies only when
        // one was found.
        if (datas.contains(elem)) {
            datas.remove(elem);
            notifyDataSetChanged();
        }
    }

    /**
     * 修改数据
     *
     * @param list
     */
    public void replaceAll(List<T> list) {
        // Clearing and refilling keeps the same list object, so a list passed to the constructor
        // is changed as well. Passing datas itself here clears it and then adds nothing, leaving
        // it empty.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 视图查找的内部类
     */
    public static class ListViewHolder {
        private SparseArray<View> views = new SparseArray<View>();
        private View convertRoot;

        public ListViewHolder(View view) {
            this.convertRoot = view;
        }

        /**
         * Looks each id up on the row once and caches it, so later binds of a recycled row skip
         * the view tree search. An id that is not found caches null, which get returns again, so
         * it is searched again on the next call.
         */
        public View findViewById(int id) {
            View childView = views.get(id);
            if (childView == null) {
                childView = convertRoot.findViewById(id);
                views.put(id, childView);
            }

            return childView;
        }
    }
}
