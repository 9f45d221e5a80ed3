/*
 * Backs a three-column grid of chat message media, with every cell square and sized from the
 * screen width. Picture messages (type 3) load through ImageLoader from the local large file when
 * it exists, and otherwise from the HTTP URL. Video messages (type 4) start a VideoThumbTask,
 * which extracts a thumbnail off the main thread and hands the holder, bitmap and message back to
 * onListLoaded. Because views are recycled, getView records the bound message in
 * PhotoHolder.boundMsg, and onListLoaded drops any result whose message no longer matches.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.action.ListCallback;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailGridAdapter extends BaseAdapter implements ListCallback {
    private Context context;
    /**
     * Screen width in pixels; after computeColumnWidth it equals the first value from
     * ToastUtil.getScreenSize().
     */
    int screenWidth;
    /**
     * Side of each square cell in pixels; it stays 0 if screenWidth is not positive.
     */
    int columnWidth;
    private DisplayImageOptions displayOptions;
    private List<MessageInfo> messages;
    
    public ThumbnailGridAdapter(Context context, List<MessageInfo> mDatas) {
    	this.messages = mDatas;
    	this.context = context;
    	computeColumnWidth(context);
    	displayOptions = ImageUtils.buildDisplayOptions(R.drawable.pictures_no);
	}
    
    private void computeColumnWidth(Context context) {
    	int[] sizes = ToastUtil.getScreenSize();
        screenWidth = (int)ToastUtil.pxToDip(context, sizes[0]);
        screenWidth = screenWidth - 40 ;	
        screenWidth = ToastUtil.dipToPx(context, screenWidth);
        screenWidth = sizes[0];
        
        int col_horizontal_spacing;
        col_horizontal_spacing = ToastUtil.dipToPx(context, 3);
        // Two 3 dp gaps are removed before splitting into three columns; for example, a 1080 px
        // width with 3 dp at 9 px gives (1080 - 18) / 3 = 354 px.
        if (this.screenWidth > 0) {
            columnWidth = (this.screenWidth - col_horizontal_spacing * 2) / 3;
        }
	}

    @Override
    public int getCount() {
    	 // A null or empty list yields 0, so the grid shows no cells.
    	 if (messages != null && messages.size() > 0) {
             return messages.size();
         } else {
             return 0;
         }
    }

    @Override
    public MessageInfo getItem(int position) {
    	 // Null only for a null or empty list; an out-of-range position on a non-empty list still
    	 // throws from List.get.
    	 if (messages != null && messages.size() > 0) {
             return messages.get(position);
         } else {
             return null;
         }
        
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View contentView, ViewGroup parent) {
        PhotoHolder holder;

        if (null == contentView) {
            contentView = LayoutInflater.from(context).inflate(R.layout.photo_grid_item, null);
            holder = new PhotoHolder();
            holder.image = (ImageView) contentView.findViewById(R.id.id_item_image);
            holder.selectButton = (ImageButton) contentView.findViewById(R.id.id_item_select);
            holder.videoPlayIcon = (ImageView) contentView.findViewById(R.id.iv_microvideo_play);
            contentView.setTag(holder);
        } else {
            holder = (PhotoHolder) contentView.getTag();
        }

        // Each bind resets the size and the placeholder before loading, so a recycled cell never
        // keeps the previous message's picture while the new one loads.
        ViewGroup.LayoutParams param = holder.image.getLayoutParams();
        param.height = param.width = columnWidth;
        holder.image.setLayoutParams(param);
        holder.image.setImageResource(R.drawable.pictures_no);
        if (messages != null && messages.size() > 0) {
        	MessageInfo msg = messages.get(position);
        	// Stored so that onListLoaded can tell whether an async thumbnail still belongs to
        	// this cell.
        	holder.boundMsg = msg;
        	// 显示视频图片
            switch (msg.getType()) {
                case 3://图片封面
                	if (!StringUtil.isEmpty(msg.getLargePath())) {
        				String largePath = msg.getLargePath();
        				File file = new File(largePath);
        				if (file.exists()) {
        					ImageLoader.getInstance().displayImage(
        	    					"file://" + largePath, holder.image, displayOptions);
        				} else {
        					ImageLoader.getInstance().displayImage(
        	    					msg.getHttpUrl(), holder.image, displayOptions);
        				}
        			} 
                    holder.videoPlayIcon.setVisibility(View.GONE);
                    break;
                case 4://视频封面
                    // Any exception thrown while starting the task is caught and ignored, so the
                    // cell keeps the placeholder with the play icon showing.
                    try {
                    	holder.videoPlayIcon.setVisibility(View.VISIBLE);
                    	VideoThumbTask imageLoadTask = new VideoThumbTask(this);
                    	imageLoadTask.execute(holder,msg);
                    } catch (Exception e) {

                    }
                    break;

                default:
                    break;
            }
        }
        
        // The select button is hidden on every bind, including recycled cells.
        holder.selectButton.setVisibility(View.GONE);
        return contentView;
    }

    /**
     * Per-cell view cache kept in the item view's tag; boundMsg is the message the cell was last
     * bound to.
     */
    public static class PhotoHolder {
        public ImageView image;
        public ImageButton selectButton;
        public ImageView videoPlayIcon;
        public MessageInfo boundMsg;
    }

    /**
     * Takes the holder and then the message, in that order. It passes holder, bitmap and message
     * back to the listener on the main thread.
     */
    class VideoThumbTask extends AsyncTask<Object, Void, ArrayList<Object>> {
    	/**
    	 * getView passes the adapter itself here.
    	 */
    	private ListCallback listener = null;
    	public VideoThumbTask( ListCallback newListener) {
    		listener = newListener;
    	}
		@Override
		protected ArrayList<Object> doInBackground(Object... params) {
			PhotoHolder holder = (PhotoHolder) params[0];
            MessageInfo msg = (MessageInfo) params[1];
            boolean isUrlPath = true;
            // Messages with send type 1 always use the HTTP URL. Others use the local large path,
            // and set isUrlPath to false, only when that path is non-empty and the file exists;
            // otherwise they fall back to the HTTP URL.
            String microVideoPath = msg.getHttpUrl();
        	if (msg.getMsgSendType() == 1) {
        		microVideoPath = msg.getHttpUrl();
        	} else {
        		if (!StringUtil.isEmpty(msg.getLargePath())) {
    				File file = new File(msg.getLargePath());
    				if (file.exists()) {
    					isUrlPath = false;
    					microVideoPath = msg.getLargePath();
    				} else {
    					microVideoPath = msg.getHttpUrl();
    				}
    			}
        	}

            // A two-element array of thumbnail bitmap and duration is expected; a null or
            // differently sized result makes the task return null, which onListLoaded ignores.
            Object[] objs = ChatMessageUtil.getVideoThumbnailAndDuration(isUrlPath,microVideoPath);
            if (objs != null && objs.length == 2) {

                Bitmap bitmap = (Bitmap) objs[0];
                int durationTime = 0;
                if (objs[1] != null) {
                    durationTime = (Integer) objs[1];
                }
                // A video with neither a thumbnail nor a nonzero duration is flagged invalid on
                // the message itself; otherwise the flag is reset to false, so a later successful
                // load clears it.
                if (bitmap == null && durationTime == 0) {
                    msg.setInvalidMicrovideo(true);
                } else {
                    msg.setInvalidMicrovideo(false);
                }

                // The order holder, bitmap, message must match the indexes read in onListLoaded.
                ArrayList<Object> retVal = new ArrayList<Object>();
                retVal.add(holder);
                retVal.add(bitmap);
                retVal.add(msg);

                return retVal;
            }
            
            return null;
		}
		
		@Override
		protected void onPostExecute(ArrayList<Object> results) {
			// Called even for a null result; onListLoaded checks for that.
			listener.onListLoaded(results);
			super.onPostExecute(results);
		}
    	
    }

	@Override
	public void onListLoaded(ArrayList<Object> objs) {
		// Runs on the main thread, reached through onPostExecute.
		if (null != objs && objs.size() > 0) {
            PhotoHolder holder = (PhotoHolder) objs.get(0);
            Bitmap bitmap  = (Bitmap) objs.get(1);
            // Reference comparison: if the cell has since been rebound to another message, the
            // stale thumbnail is discarded. Non-null results from VideoThumbTask always have three
            // entries, so this check always runs for them.
            if (objs.size() > 2 && holder.boundMsg != objs.get(2)) {
                return;
            }
            if (holder.image != null) {
            	android.view.ViewGroup.LayoutParams imageParam = holder.image.getLayoutParams();
            	holder.image.setVisibility(View.VISIBLE);
            	// A null bitmap falls back to the placeholder.
            	if (bitmap != null) {
            		holder.image.setImageBitmap(bitmap);
            	} else {
            		holder.image.setImageResource(R.drawable.pictures_no);
            	}
            }
		}
	}
}
