/*
 * Backs a notification list with a list of beans that is created on first use. Each row gets its
 * title, real name, organization name, publish date and a type label, plus a click listener that
 * carries the row's bean. Only prependBeans, setBeans and addBean call notifyDataSetChanged. After
 * addBeans or clearBeans, the caller must refresh the list itself. setBeans keeps the caller's
 * list reference, so later additions write into that list.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivityAdapter extends BaseAdapter{
    Context context;
    List<NotifyActivityBean> beans;
    DisplayImageOptions defaultIcon;
    
    public NotifyActivityAdapter(Context context){
        this.context = context;
        defaultIcon = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
    }
    
    public void addBeans(List<NotifyActivityBean> _list){
        if(beans==null){
            beans = new ArrayList<NotifyActivityBean>();
        }
        beans.addAll(_list);
    }
    
    public void prependBeans(List<NotifyActivityBean> _list){
        if(beans==null){
            beans = new ArrayList<NotifyActivityBean>();
        }
        // Inserting at index 0 puts the new batch, in its given order, ahead of the existing rows;
        // for existing [C] and input [A, B], the result is [A, B, C].
        beans.addAll(0, _list);
        notifyDataSetChanged();
    }
    
    public void setBeans(List<NotifyActivityBean> _mq){
        this.beans = _mq;
        notifyDataSetChanged();
    }
    
    /**
     * Empties the list in place and keeps the reference, so a list given to setBeans is emptied
     * too. No change notification is sent.
     */
    public void clearBeans(){
        if(beans!=null){
            beans.clear();
        }
    }
    
    public void addBean(NotifyActivityBean bb){
        if(beans==null){
            beans = new ArrayList<NotifyActivityBean>();
        }
        // Single items go to the top, so the bean added last appears first.
        beans.add(0, bb);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount(){
        if(beans!=null&&beans.size()>0){
            return beans.size();
        }
        return 0;
    }
    
    @Override
    public Object getItem(int position){
        if(beans!=null&&beans.size()>0){
            return beans.get(position);
        }
        return null;
    }
    
    @Override
    public long getItemId(int position){
        // The id is the row position, so the id of a given bean changes whenever items are
        // inserted at the head.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NotifyActivityViewHolder holder = null;
        if(convertView==null) {
            holder = new NotifyActivityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notify_activity, null);
            holder.headImage=(ImageView)convertView.findViewById(R.id.head);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.receiptView = (TextView) convertView.findViewById(R.id.receipt);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.orgNameView = (TextView) convertView.findViewById(R.id.orgname);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.notifyTypeView = (TextView) convertView.findViewById(R.id.notify_type);
            convertView.setTag(holder);
        } else {
            holder = (NotifyActivityViewHolder) convertView.getTag();
        }
        if(beans!=null&&beans.size()>0){
            NotifyActivityBean notifyBean = beans.get(position);
            if(notifyBean!=null){
                holder.titleView.setText(notifyBean.getTitle());
                holder.nameView.setText(notifyBean.getRealname());
                holder.orgNameView.setText(notifyBean.getOrgname());
                // The 1000L literal makes the product a long, scaling the stored seconds to the
                // milliseconds the date formatter takes; for example, 1500000000 becomes
                // 1500000000000, which would not fit in an int.
                long publiTime = notifyBean.getPubtime()*1000L;
                holder.dateView.setText(DateUtil.formatShortDate(publiTime));
                // Known type codes map to a bracketed label. An empty or unrecognised type hides
                // the label with INVISIBLE rather than GONE, so the row keeps the label's space.
                if(!StringUtil.isEmpty(notifyBean.getType())){
                    // Visibility is set back to VISIBLE on each bind, because a recycled row may
                    // have had its label hidden.
                    holder.notifyTypeView.setVisibility(View.VISIBLE);
                    if(notifyBean.getType().equals("announce")){
                        holder.notifyTypeView.setText("[公告]");
                    }else if(notifyBean.getType().equals("homework")){
                        holder.notifyTypeView.setText("[作业]");
                    }else if(notifyBean.getType().equals("exam")){
                        holder.notifyTypeView.setText("[成绩]");
                    }else if(notifyBean.getType().equals("honor")){
                        holder.notifyTypeView.setText("[表扬]");
                    }else if(notifyBean.getType().equals("sms")){
                        holder.notifyTypeView.setText("[短信]");
                    }else{
                        holder.notifyTypeView.setVisibility(View.INVISIBLE);
                    }
                }else{
                    holder.notifyTypeView.setVisibility(View.INVISIBLE);
                }
                // A new listener is attached on every bind. This ties the click to the bean now
                // shown and replaces any listener left from the view's earlier row.
                convertView.setOnClickListener(new NotifyAdapterClickListener(this, notifyBean));
            }
        }
        return convertView;
    }
    
    /**
     * Holds the row's child views so that findViewById runs only when a row is first inflated.
     */
    class NotifyActivityViewHolder{
        TextView titleView; //标题
        TextView receiptView; //已回执
        TextView nameView; //姓名
        TextView dateView; //时间
        TextView orgNameView; //机构名
        TextView notifyTypeView;
        ImageView headImage;
    }
}
