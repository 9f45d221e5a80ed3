/*
 * Backs a grid of square thumbnails for stored files. The cell sizes are worked out from the
 * screen width when the adapter is built. Each cell loads the thumb URL, then the media URL, then
 * a bundled placeholder, through the shared image loader. The adapter is also a ListCallback:
 * onListLoaded takes a result holding a ThumbHolder and then a Bitmap, and BitmapLoadTask hands
 * its result to the ListCallback it was built with. setBeans, addBeans, prependBeans, removeBean
 * and clearBeans change the data without notifying the list.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.ui.action.ListCallback;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PanDirListAdapter extends BaseAdapter implements ListCallback{
    Context context;
    List<PanBeanNew> beans;
    /**
     * The upper bound for one large cell; calculateSizes lowers it to the grid width when the grid
     * is narrower than 350.
     */
    int maxItemSize = 350;
    int mediumItemSize = 250;
    int itemSize=150;
    int gridWidth = 0;
    DisplayImageOptions loadingOptions;
    private VideoCallback listener = null;
    DisplayImageOptions placeholderOptions = 
            ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
    
    public PanDirListAdapter(Context ctx){
        this.context = ctx;
        calculateSizes();
    }
    
    public PanDirListAdapter(Context ctx, VideoCallback mvpListener){
        this.context = ctx;
        listener = mvpListener;
        calculateSizes();
    }
    
    /**
     * The context must be an Activity, because the window manager is read from it. The width is
     * converted to dp, reduced by 80 dp and converted back to px. Then 4 px or 6 px is set aside
     * before dividing into halves or thirds. If the helpers scale by a density of 3, a 1080 px
     * screen gives 360 - 80 = 280 dp, or 840 px. That makes mediumItemSize (840 - 4) / 2 = 418 and
     * itemSize (840 - 6) / 3 = 278.
     */
    private void calculateSizes(){
        int width = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        width = ToastUtil.px2dip(this.context, width);
        width -= 80;
        gridWidth = ToastUtil.dip2px(this.context, width);
        if(gridWidth<350){
            maxItemSize = gridWidth;
        }
        mediumItemSize = (gridWidth-4)/2;
        itemSize = (gridWidth-6)/3;
        loadingOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
    }
    
    public void setBeans(List<PanBeanNew> list){
        beans = list;
    }
    
    public void addBeans(List<PanBeanNew> _list){
        if(beans==null){
            beans = new ArrayList<PanBeanNew>();
        }
        beans.addAll(_list);
    }
    
    public void prependBeans(List<PanBeanNew> _list){
        if(beans==null){
            beans = new ArrayList<PanBeanNew>();
        }
        beans.addAll(0, _list);
    }
    
    /**
     * Matches by pan id, not by reference, and removes only the first match. Leaving the loop
     * right after the removal keeps the for-each iterator from throwing
     * ConcurrentModificationException on its next step. Entries with a null or empty id never
     * match, and the argument must be non-null.
     */
    public void removeBean(PanBeanNew _bean){
        if(beans!=null&&beans.size()>0){
            for(PanBeanNew _b : beans){
                if(_b!=null&&!StringUtil.isEmpty(_b.getPan_id())&&_b.getPan_id().equals(_bean.getPan_id())){
                    beans.remove(_b);
                    break;
                }
            }
        }
    }
    
    public void clearBeans(){
        if(beans!=null){
            // Clearing and then nulling empties a list passed in through setBeans and drops the
            // reference to it, so later additions start a new list.
            beans.clear();
            beans=null;
        }
    }
    
    @Override
    public int getCount(){
        if(beans==null||beans.size()==0){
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
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ThumbHolder holder = null;
        if(convertView==null) {
            holder = new ThumbHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pan_dir_list, null);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.item_imgadapter_iv);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_microvideo_play);
            convertView.setTag(holder);
        } else {
            holder =  (ThumbHolder) convertView.getTag();
        }
        PanBeanNew pb = beans.get(position);
        if(pb!=null){
            // Every bind forces the thumbnail square at itemSize, so recycled cells always match
            // the current third-of-grid size.
            ViewGroup.LayoutParams param = holder.thumbView.getLayoutParams();
            param.height = param.width = itemSize;
            holder.thumbView.setLayoutParams(param);
            if(!StringUtil.isEmpty(pb.getThumb())){
            	ImageLoader.getInstance().displayImage(pb.getThumb(), holder.thumbView, loadingOptions);
            }else if(!StringUtil.isEmpty(pb.getMedia())){
                ImageLoader.getInstance().displayImage(pb.getMedia(), holder.thumbView, loadingOptions);
            }else{
                ImageLoader.getInstance().displayImage("drawable://"+R.drawable.loadimg_bg, holder.thumbView, placeholderOptions);
            }
            holder.thumbView.setOnClickListener(new PanDirListClickListener(this));
        }
        return convertView;
    }
    
    private class ThumbHolder {
        ImageView thumbView;
        ImageView playIcon;
    }

	@Override
	public void onListLoaded(ArrayList<Object> result) {
		if(result!=null&&result.size()>0){
			// Expects the holder at index 0 and the bitmap at index 1. A null bitmap shows the
			// no-picture drawable instead.
			ThumbHolder holder = (ThumbHolder) result.get(0);
			Bitmap thumb = (Bitmap) result.get(1);
			if(holder.thumbView!=null){
				ViewGroup.LayoutParams param = holder.thumbView.getLayoutParams();
				if(thumb!=null){
	        		holder.thumbView.setImageBitmap(thumb);
	        		holder.thumbView.setLayoutParams(param);
				}else{
					holder.thumbView.setImageResource(R.drawable.pictures_no);
				}
			}
		}
	}
	
	/**
	 * Passes whatever doInBackground returns to its callback from onPostExecute, which the
	 * framework runs on the UI thread. A null result reaches onListLoaded, which ignores it.
	 */
	private class BitmapLoadTask extends AsyncTask<Object, Void, ArrayList<Object>>{
        private ListCallback listener = null;
        
        public BitmapLoadTask(ListCallback newListener){
            listener = newListener;
        }

		@Override
		protected ArrayList<Object> doInBackground(Object... params) {
			Object obj1 = params[0];
			Object obj2 = params[1];
			return null;
		}
		
		@Override
        protected void onPostExecute(ArrayList<Object> result) {
			listener.onListLoaded(result);
			super.onPostExecute(result);
		}
	}
}
