/*
 * Generic list adapter base: subclasses supply one row layout id and a convert method. getView
 * gets a CommonViewHolder from CommonViewHolder.obtain, passing the recycled view and layout id,
 * lets convert fill it with the item at that position, and returns the holder's item view. The
 * list is held by reference; a null list counts as zero rows and positions double as item ids.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter{
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> datas;
	protected final int itemLayoutId;
	
	public CommonAdapter(Context context,List<T> mDatas,int itemLayoutId){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.datas = mDatas;
		this.itemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return datas==null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder viewHolder = createViewHolder(position,convertView,parent);
		convert(viewHolder,getItem(position),position);
		return viewHolder.getItemView();
	}
	
	private CommonViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
		return CommonViewHolder.obtain(context, convertView, parent, itemLayoutId, position);
	}

	public abstract void convert(CommonViewHolder viewHolder, T item, int position);

}
