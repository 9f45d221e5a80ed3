/*
 * Lists groups, each with a header, an organization name and a nested GridView of the group's
 * videos read from the database by group id. When consecutive groups share a gid, only the first
 * of the run shows the header. setGroups, appendGroups, prependGroups and clearGroups change the
 * list without notifying, so the caller must refresh the view. Each bind creates a new
 * VideoListAdapter that gets the shared VideoCallback.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoGroupAdapter extends BaseAdapter {

    Context context;
    VideoCallback listener;
    List<Mygroup> groups;

    public VideoGroupAdapter(Context context, VideoCallback mvpListener) {
        super();
        this.context = context;
        this.listener = mvpListener;
    }

    public void setGroups(List<Mygroup> groups) {
        // Keeps the caller's list itself, so later appends and prepends change that same list in
        // place.
        this.groups = groups;
    }

    public void appendGroups(List<Mygroup> _groups) {
        // A null list is replaced with a new ArrayList first, so adding to an empty adapter works;
        // the argument itself must not be null.
        if (groups == null) {
            groups = new ArrayList<Mygroup>();
        }
        groups.addAll(_groups);
    }

    public void prependGroups(List<Mygroup> _groups) {
        if (groups == null) {
            groups = new ArrayList<Mygroup>();
        }
        // Inserts at index 0 and keeps the argument's order ahead of the existing groups: [C]
        // prepended with [A, B] gives [A, B, C].
        groups.addAll(0, _groups);
    }

    public void clearGroups() {
        if (groups != null) {
            // The list is cleared before the field is dropped, which also empties any list the
            // caller passed to setGroups.
            groups.clear();
            groups = null;
        }
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        return groups == null || groups.size() == 0 ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups != null && groups.size() > 0 ? groups.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        VideoGroupHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_video_group, null);
            holder = new VideoGroupHolder();
            holder.nameLayout = (LinearLayout) view.findViewById(R.id.layout_name);
            holder.pnameView = (TextView) view.findViewById(R.id.tvPname);
            holder.orgNameView = (TextView) view.findViewById(R.id.tvOrgname);
            holder.photoGrid = (GridView) view.findViewById(R.id.gridview_photo);
            holder.line = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (VideoGroupHolder) view.getTag();
        }
        Mygroup group = groups.get(position);
        if (group != null) {
            // The header is hidden only when the row is not the first, its gid is not empty to
            // StringUtil, and the gid equals the previous row's gid. For gids [a, a, b], headers
            // show at positions 0 and 2; an empty gid always shows the header.
            boolean showHeader = !(position > 0 && !StringUtil.isEmpty(group.getGid()) && group.getGid().equals(groups.get(position - 1).getGid()));
            setGroupHeaderVisible(holder, showHeader);
            holder.pnameView.setText(group.getPname());
            holder.orgNameView.setText(group.getName());
            // A fresh adapter on each bind, so a recycled row never keeps the previous group's
            // videos.
            VideoListAdapter adapter = new VideoListAdapter(context, listener);
            holder.photoGrid.setAdapter(adapter);
            // Runs after the header decision. No videos hides header, line and grid. With videos
            // only the grid is shown, so the header decision stands.
            loadVideos(holder, adapter, group.getGid());
        }
        return view;
    }

    private void loadVideos(VideoGroupHolder holder,
                            VideoListAdapter adapter,
                            String organizeId) {
        // Queries the database on every bind of the row, using the group's gid as the organization
        // id.
        List<VideoBean> listVideo = DatabaseUtil.getVideosByOid(organizeId);
        // A null result and an empty result are treated alike.
        if (listVideo != null && listVideo.size() > 0) {
            holder.photoGrid.setVisibility(View.VISIBLE);
            adapter.setVideos(listVideo);
            adapter.notifyDataSetChanged();
        } else {
            holder.line.setVisibility(View.GONE);
            holder.nameLayout.setVisibility(View.GONE);
            holder.photoGrid.setVisibility(View.GONE);
        }
    }

    /**
     * The name layout and the divider line always switch together.
     */
    private void setGroupHeaderVisible(VideoGroupHolder holder, boolean isShowPname) {
        if (isShowPname) {
            holder.nameLayout.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.nameLayout.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
    }

    /**
     * Cached in the row view's tag so recycled rows skip the findViewById lookups.
     */
    class VideoGroupHolder {
        LinearLayout nameLayout;
        TextView pnameView;
        TextView orgNameView;
        GridView photoGrid;
        View line;
    }
}
