/*
 * List adapter that reports no rows and returns no items or ids. Its getView inflates the
 * notification row layout for a new row and caches the row's head image and text views in a holder
 * stored as the view's tag. When the list passes back a recycled view, it reads that holder from
 * the tag instead.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;

public class NotifBannounceAdapter extends BaseAdapter{
    Context context;
    
    public NotifBannounceAdapter(Context context){
        this.context = context;
    }
    
    @Override
    public int getCount(){
        return 0;
    }
    
    @Override
    public Object getItem(int position){
        return null;
    }
    
    @Override
    public long getItemId(int position){
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NotifBannounceViewHolder holder = null;
        // A null convertView means the list has no recycled row to offer. The layout is inflated
        // and its child views are looked up once; later calls reach them through the tag.
        if(convertView==null) {
            holder = new NotifBannounceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notif_bannounce, null);
            holder.headImage=(ImageView)convertView.findViewById(R.id.head);
            holder.receiptView = (TextView) convertView.findViewById(R.id.receipt);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (NotifBannounceViewHolder) convertView.getTag();
        }
        return convertView;
    }
    
    class NotifBannounceViewHolder{
        ImageView headImage;
        TextView receiptView; //已回执
        TextView titleView; //标题
        TextView nameView; //姓名
        TextView dateView; //时间 
    }
}
