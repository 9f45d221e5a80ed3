/*
 * Backs a list of album rows showing cover, title, photo count, creator, creation time and an
 * organization header, plus a new-image icon for albums whose id is in newImageIds. The mutators
 * edit the album list in place but do not refresh the view, so notifyDataSetChanged must follow
 * them. getView compares each album with the one before it to decide whether that row shows the
 * header.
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
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapater extends BaseAdapter {
    Context context;
    List<AblumBean> albums;
    DisplayImageOptions imageOptions;
    /**
     * Used only for albums without a thumbnail; imageOptions, built in each constructor, serves
     * rows that have one.
     */
    DisplayImageOptions placeholderOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
    /**
     * Starts empty; the second constructor or setAlbumsAndNewImages may replace it with a caller's
     * list or with null, and getView treats null as no flags.
     */
    List<String> newImageIds = new ArrayList<String>();

    public AlbumListAdapater(Context context) {
        this.context = context;
        imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
    }

    public AlbumListAdapater(Context context, List<String> listNewImage) {
        this.context = context;
        this.newImageIds = listNewImage;
        imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
    }

    public void setAlbums(List<AblumBean> listAblum) {
        // Keeps the caller's list itself, so later edits through this adapter also change that
        // list.
        this.albums = listAblum;
    }

    public void setAlbumsAndNewImages(List<AblumBean> listAblum, List<String> listNewImage) {
        this.albums = listAblum;
        this.newImageIds = listNewImage;
    }

    public void appendAlbums(List<AblumBean> _listAblum) {
        // Creates the list on first use; the argument must not be null because addAll reads it.
        if (this.albums == null) {
            albums = new ArrayList<AblumBean>();
        }
        albums.addAll(_listAblum);
    }

    public void clearAlbums() {
        // Empties the list before dropping it, so a list given to setAlbums is emptied for its
        // owner too. An already empty list is left in place, and later adds start a new list.
        if(albums != null && albums.size() >0){
            albums.clear();
            albums = null;
        }
    }

    public void addAlbumFirst(AblumBean bean) {
        if (albums == null) {
            albums = new ArrayList<AblumBean>();
        }
        albums.add(0,bean);
    }

    public void removeAlbum(AblumBean bean) {
        // Matches on album id, skipping null entries and empty ids; bean must not be null. Only
        // the first match is removed, so later albums with the same id stay.
        if(albums != null && albums.size() >0){
            for(int i=0;i<albums.size();i++){
                AblumBean data = albums.get(i);
                if(data == null || StringUtil.isEmpty(data.getAlbum_id())){continue;}
                if(data.getAlbum_id().equals(bean.getAlbum_id())) {
                    albums.remove(data);
                    return;
                }
            }
        }
    }

    public void updateAlbum(AblumBean bean) {
        // Uses the same match as removeAlbum, but the new bean takes the old one's index, so the
        // row keeps its place.
        if(albums != null && albums.size() >0){
            for(int i=0;i<albums.size();i++){
                AblumBean data = albums.get(i);
                if(data == null || StringUtil.isEmpty(data.getAlbum_id())){continue;}
                if(data.getAlbum_id().equals(bean.getAlbum_id())) {
                    albums.set(i,bean);
                    return;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Null and empty both give zero rows.
        return albums != null && albums.size() > 0 ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albums != null && albums.size() > 0 ? albums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album, null);
            holder = new AlbumViewHolder();
            holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.layout_name);
            holder.parentNameText = (TextView) convertView.findViewById(R.id.tvPname);
            holder.orgNameText = (TextView) convertView.findViewById(R.id.tvOrgname);
            holder.dividerLine = convertView.findViewById(R.id.line);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.image);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.countText = (TextView) convertView.findViewById(R.id.tvCount);
            holder.creatorText = (TextView) convertView.findViewById(R.id.tvCreateName);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.tvCreateTime);
            holder.newImageIcon = (ImageView) convertView.findViewById(R.id.ivNewImage);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        if (albums != null && albums.size() > 0) {
            AblumBean bean = albums.get(position);
            // Example with oids A, A, B: row 0 shows the header because it has no predecessor, row
            // 1 hides it because its oid equals row 0's, and row 2 shows it. Only adjacent rows
            // are compared, so albums of one organization must sit next to each other to share one
            // header. An empty oid always shows the header.
            if (bean != null) {
                // Only the first album of each organization shows the group header
                if (position > 0 && !StringUtil.isEmpty(bean.getOid()) && albums.get(position-1) != null && bean.getOid().equals(albums.get(position-1).getOid())) {
                    // Both branches set visibility because a recycled row keeps whatever the last
                    // bound album left.
                    holder.nameLayout.setVisibility(View.GONE);
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.nameLayout.setVisibility(View.VISIBLE);
                    holder.dividerLine.setVisibility(View.VISIBLE);
                }
                holder.nameText.setText(bean.getTitle());
                holder.creatorText.setText("由" + bean.getRealname() + "创建");
                holder.countText.setText("共" + bean.getPhoto_num() + "张");

                holder.parentNameText.setText(bean.getTopname());
                holder.orgNameText.setText(bean.getOrgname());
                // creat_at is taken as seconds, and multiplying by 1000 gives milliseconds, so 60
                // becomes 60000. Zero or less clears the text, so a recycled row drops its old
                // time.
                if (bean.getCreat_at() > 0) {
                    long time = bean.getCreat_at() * 1000;
                    String strTime = DateUtil.formatDate(time);
                    holder.createTimeText.setText(strTime);
                } else {
                    holder.createTimeText.setText("");
                }

                if (!StringUtil.isEmpty(bean.getThumb())) {
                    // Requests the thumbnail at a fixed 120 by 120.
                    String url = ImageUtils.buildFixedSizeUrl(bean.getThumb(), 120, 120);
                    ImageLoader.getInstance().displayImage(url, holder.coverImage, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2131166386", holder.coverImage, placeholderOptions);
                }
            }

            // Checked outside the bean block so the icon is hidden again for a null album or when
            // no ids are set; the album id must equal an element of newImageIds.
            if(bean != null && newImageIds != null && newImageIds.size() >0 && newImageIds.contains(bean.getAlbum_id())) {
                holder.newImageIcon.setVisibility(View.VISIBLE);
            } else {
                holder.newImageIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

	class AlbumViewHolder {
		ImageView coverImage;
		ImageView newImageIcon;
		View dividerLine;
		TextView nameText;
		TextView countText;
		TextView creatorText;
		TextView parentNameText;
		TextView orgNameText;
		TextView createTimeText;
		LinearLayout nameLayout;
	}

}
