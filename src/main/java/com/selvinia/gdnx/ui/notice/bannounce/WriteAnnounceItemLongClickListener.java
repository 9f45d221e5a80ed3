/*
 * Long-pressing any cell except the last one removes that photo from the shared PhotoSelection and
 * from picPaths, then hands the shortened list to the adapter.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.ui.photo.album.PhotoSelection;

class WriteAnnounceItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{
    final WriteAnnounceActivityNew activity;

    WriteAnnounceItemLongClickListener(WriteAnnounceActivityNew activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (position != activity.picAdapter.getCount() - 1) {
            //如果path list是空的  先赋值
            if (activity.picPaths!=null &&activity.picPaths.size()>position) {
                //先移除选中的照片 id
                PhotoSelection.getInstance().removeSelectedByPath(activity.picPaths.get(position));
                activity.picPaths.remove(position);
                activity.picAdapter.setPicPaths(activity.picPaths);
            } else {
                //先移除选中的照片 id
                activity.picPaths = activity.picAdapter.getPicPaths();
                // This branch runs when picPaths is null or shorter than the position. The
                // adapter's own list is adopted first, so the same index can then be removed from
                // it.
                PhotoSelection.getInstance().removeSelectedByPath(activity.picPaths.get(position));
                activity.picPaths.remove(position);
                activity.picAdapter.setPicPaths(activity.picPaths);
            }
        }

        // Returning true consumes the long press even on the last cell, so no click event follows
        // it.
        return true;
    }
}
