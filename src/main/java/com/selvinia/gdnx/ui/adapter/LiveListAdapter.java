/*
 * Shows a list of live sessions. Each row has a contact thumbnail, a title, an optional
 * organisation name and a line built from the presenter's name and start time. setLives swaps in
 * the whole list and redraws. getView reuses rows through a ViewHolder kept in the view tag and
 * resets the title and org on each bind, so recycled rows don't show stale values.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {

	private Context context;
	private List<LiveBean> lives;
	private DisplayImageOptions imageOptions;

	public LiveListAdapter(Context context) {
		
		this.context = context;
		// Rounded options with the default head icon are built once and reused for every thumbnail
		// load.
		this.imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
	}

	public void setLives(List<LiveBean> list) {
		this.lives = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		if (lives == null) {
			return 0;
		} else {
			return lives.size();
		}
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_blog_list, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvTitle);
           holder.orgView = (TextView) convertView.findViewById(R.id.tvOrgname);
            holder.createInfoView = (TextView) convertView.findViewById(R.id.tvCreateInfo);
            
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiveBean blog = lives.get(position);
		if (blog != null) {
            // set  image
            int thumbSize = 128;
            // The thumbnail URL is built from the session's pccid at a size of 128.
            String thumbUrl = ImageUtils.getContactThumbUrl(blog.getPccid(),
                    thumbSize);

            ImageUtils.displayImage(context, thumbUrl,
                    holder.imageView, this.imageOptions);

            // fill title
            String title = blog.getTitle();
            String orgName = blog.getOrgname();
            // An empty title clears the text the recycled row already had.
            if (!TextUtils.isEmpty(title)) {
                holder.titleView.setText(title);
            } else {
                holder.titleView.setText("");
            }

            // fill org
            if (!TextUtils.isEmpty(orgName)) {
                holder.orgView.setText(orgName);
                holder.orgView.setVisibility(View.VISIBLE);
            } else {
                // Hiding the org view avoids an empty line in the row, and the next bind with a
                // name makes it visible again.
                holder.orgView.setVisibility(View.GONE);
            }

            // fill create info
            String createInfo = buildCreateInfo(blog);
            holder.createInfoView.setText(createInfo);
        }
		
		return convertView;
	}


    static class ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView orgView;
        TextView createInfoView;

    }

    /**
     * Combines the presenter's name and formatted start time into one line. With only a name it
     * uses a creator label, with only a time a start-time label, and with neither it returns an
     * empty string.
     */
    private String buildCreateInfo(LiveBean blog){
        String createInfo = "";
        String sender = blog.getPrealname();
        // Multiplying by 1000L turns seconds into milliseconds, so 1700 becomes 1700000, and the L
        // keeps the product in long arithmetic.
        long createTime =blog.getLive_start_time()*1000L;
        String time = DateUtil.formatDate(createTime);

        if (!TextUtils.isEmpty(sender)) {
            if (TextUtils.isEmpty(time)) {
                createInfo = "创建者 : " + sender;
            } else {
                createInfo = sender + " 开始时间 " + time;
            }
        } else {
            if (!TextUtils.isEmpty(time)) {
                createInfo ="开始时间 " + time;
            }
        }

        return createInfo;
    }
}
