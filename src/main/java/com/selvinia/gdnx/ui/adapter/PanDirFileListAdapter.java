/*
 * Backs a list of stored files. Each row gets its title, a creator line, an optional size, the
 * subject, the creation date and a thumbnail. The thumbnail comes from the bean's thumb URL when
 * there is one. Failing that, showMediaThumb loads the media URL or picks an icon by file
 * extension, and with neither the row shows a bundled placeholder drawable. Data changes through
 * setBeans, setBeansAndImages, addBeans, addBean and clearBeans. None of them notify the list, so
 * the caller must call notifyDataSetChanged afterwards.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PanDirFileListAdapter extends BaseAdapter{
    Context context;
    List<PanBeanNew> beans;
    DisplayImageOptions imageOptions;
    /**
     * Used only when a row shows the bundled placeholder drawable, kept apart from imageOptions,
     * which serves remote thumbnails.
     */
    DisplayImageOptions placeholderOptions = 
            ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
    /**
     * Starts as an empty list so the field is non-null for adapters built with the one-argument
     * constructor. The second constructor and setBeansAndImages replace it with the caller's list.
     */
    List<String> newImages = new ArrayList<String>();
    
    public PanDirFileListAdapter(Context context){
        this.context = context;
        imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
    }

    public PanDirFileListAdapter(Context mContxt, List<String> listNewImage)
    {
        context = mContxt;
        newImages = listNewImage;
        imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
    }
    
    public void setBeans(List<PanBeanNew> listAblum){
    	// Keeps the caller's list by reference, so later addBeans or addBean calls change that
    	// list.
    	beans = listAblum;
    }
    
    public void setBeansAndImages(List<PanBeanNew> listAblum, List<String> listNewImage)
    {
    	beans = listAblum;
    	newImages = listNewImage;
    }
    
    public void addBeans(List<PanBeanNew> _listAblum){
        if(beans==null){
            beans = new ArrayList<PanBeanNew>();
        }
        beans.addAll(_listAblum);
    }
    
    public void clearBeans(){
        // After clearing, the field is set to null, so the next addBeans or addBean starts a fresh
        // list rather than writing into the caller's. A list that is already empty is left as it
        // is.
        if(beans!=null&&beans.size()>0){
            beans.clear();
            beans = null;
        }
    }
    
    public void addBean(PanBeanNew albumBean){
        if(beans==null){
            beans = new ArrayList<PanBeanNew>();
        }
        // New items go to index 0, so the item added last is shown first.
        beans.add(0, albumBean);
    }
    
    @Override
    public int getCount(){
        if(beans==null||beans.size()<=0){
            return 0;
        }
        return beans.size();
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
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        PanFileViewHolder holder = null;
        if(convertView==null) {
            // The layout is inflated and its views looked up only for a new row. A reused row gets
            // its holder back from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_pan, null);
            holder = new PanFileViewHolder();
            holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.layout_name);
            holder.subjectView = (TextView) convertView.findViewById(R.id.tvPname);
            holder.orgNameView = (TextView) convertView.findViewById(R.id.tvOrgname);
            holder.divider = convertView.findViewById(R.id.line);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.countView = (TextView) convertView.findViewById(R.id.tvCount);
            holder.creatorView = (TextView) convertView.findViewById(R.id.tvCreateName);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.tvCreateTime);
            holder.newImageBadge = (ImageView) convertView.findViewById(R.id.ivNewImage);
            convertView.setTag(holder);
        } else {
            holder =  (PanFileViewHolder) convertView.getTag();
        }
        if(beans!=null&&beans.size()>0){
            PanBeanNew panbean = beans.get(position);
            if(panbean!=null){
            	holder.nameView.setText(panbean.getTitle());
            	holder.creatorView.setText("由"+panbean.getRealname()+"创建");
            	// A size of zero or less hides the size view with GONE. A positive size sets it
            	// back to VISIBLE, since a recycled row may have hidden it.
            	if(panbean.getFilesize()>0){
                	holder.countView.setText(AppUtil.formatFileSize(panbean.getFilesize()));
                	holder.countView.setVisibility(View.VISIBLE);
            	}else{
            		holder.countView.setVisibility(View.GONE);
            	}
            	holder.subjectView.setText(panbean.getSubject());
            	// The stored seconds are scaled to milliseconds in long arithmetic. A zero value
            	// clears the text so that a recycled row does not keep an old date.
            	if(panbean.getCreat_at()>0){
	            	long time = panbean.getCreat_at()*1000L;
	            	holder.createTimeView.setText(DateUtil.formatDate(time));
            	}else{
            		holder.createTimeView.setText("");
            	}
            	if(!StringUtil.isEmpty(panbean.getThumb())){
            		ImageLoader.getInstance().displayImage(panbean.getThumb(), holder.thumbView, imageOptions);
            	}else if(!StringUtil.isEmpty(panbean.getMedia())){
                    // The bean's extension, not the media URL, decides which icon is used.
                    showMediaThumb(context, holder, panbean.getMedia(), panbean.getExt());
                }else{
                    ImageLoader.getInstance().displayImage("drawable://"+R.drawable.loadimg_bg, holder.thumbView, placeholderOptions);
            	}
            }
        }
        return convertView;
    }
    
    private void showMediaThumb(Context context, PanFileViewHolder imageHolder, String URL, String fileName){
        AppLog.logWarn("===media==" + URL);
        // Cancelling first stops a pending load started for this view's earlier row from later
        // overwriting the icon set below.
        ImageLoader.getInstance().cancelDisplayTask(imageHolder.thumbView);
        // The extension checks run in a fixed order and the first match wins. Images load the URL
        // itself; archives and packages get file03; audio gets file05; video gets file04; web,
        // text, PDF, Word, Excel and PPT formats get file02. Anything else falls back to file03.
        if(FileTypeUtil.matchesEnding(fileName,
                context.getResources().getStringArray(R.array.fileEndingImage))) {
            ImageLoader.getInstance().displayImage(URL, imageHolder.thumbView, ImageUtils.buildDefaultOptions());
        } else if(FileTypeUtil.matchesEnding(fileName,
                context.getResources().getStringArray(R.array.fileEndingPackage)) || 
                FileTypeUtil.matchesEnding(fileName, 
                        context.getResources().getStringArray(R.array.fileEndingZip))) {
            imageHolder.thumbView.setImageResource(R.drawable.file03);
        } else if(FileTypeUtil.matchesEnding(fileName, 
                context.getResources().getStringArray(R.array.fileEndingAudio))) {
            imageHolder.thumbView.setImageResource(R.drawable.file05);
        } else if(FileTypeUtil.matchesEnding(fileName, 
                context.getResources().getStringArray(R.array.fileEndingVideo))) {
            imageHolder.thumbView.setImageResource(R.drawable.file04);
        } else if(FileTypeUtil.matchesEnding(fileName, 
                context.getResources().getStringArray(R.array.fileEndingWebText)) || 
                FileTypeUtil.matchesEnding(fileName, 
                        context.getResources().getStringArray(R.array.fileEndingText)) || 
                FileTypeUtil.matchesEnding(fileName, 
                        context.getResources().getStringArray(R.array.fileEndingPdf)) || 
                FileTypeUtil.matchesEnding(fileName, 
                        context.getResources().getStringArray(R.array.fileEndingWord)) || 
                FileTypeUtil.matchesEnding(fileName, 
                        context.getResources().getStringArray(R.array.fileEndingExcel)) || 
                FileTypeUtil.matchesEnding(fileName, 
                        context.getResources().getStringArray(R.array.fileEndingPPT))) {
            imageHolder.thumbView.setImageResource(R.drawable.file02);
        } else {
            imageHolder.thumbView.setImageResource(R.drawable.file03);
        }
    }
    
    /**
     * Holds the row's child views, found once at inflation and reused through the view's tag.
     */
    class PanFileViewHolder{
        TextView subjectView;
        TextView orgNameView;
        LinearLayout nameLayout;
        View divider;
        ImageView thumbView;
        TextView nameView;
        TextView countView;
        TextView creatorView;
        TextView createTimeView;
        ImageView newImageBadge;
    }
}
