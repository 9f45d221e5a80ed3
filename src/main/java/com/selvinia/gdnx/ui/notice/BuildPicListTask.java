/*
 * Turns a list of media items into two index-aligned lists: original file paths and thumbnail
 * paths. It hands both to the owning activity's handler as message 88. A thumbnail comes from the
 * activity's pathUrlMap when a non-empty entry exists. Otherwise ensureThumb produces one and the
 * result is stored back in the map, so later runs for the same path reuse it.
 */
package com.selvinia.gdnx.ui.notice;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.MediaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class BuildPicListTask implements Runnable {

    final WrittenHomewokActivity activity;

    /**
     * Raw list whose elements are cast to MediaData in run. A null or empty list still sends a
     * message, carrying two empty lists.
     */
    final ArrayList mediaList;

    BuildPicListTask(WrittenHomewokActivity activity, ArrayList mediaList) {
        this.activity = activity;
        this.mediaList = mediaList;
    }

    @Override
    public void run() {
        activity.unusedFlag = true;
        List<String> newPics = new ArrayList<String>();
        List<String> newThumbPics = new ArrayList<String>();
        if (mediaList != null && mediaList.size() > 0) {
            // Each pass adds exactly one entry to both lists, so index i of newPics and
            // newThumbPics describes the same item. For example, path a (cached as "t1") and path
            // b (not cached) give ["a","b"] and ["t1", ensureThumb("b")].
            for (int i = 0; i < mediaList.size(); i++) {
                String originPath = ((MediaData) mediaList.get(i)).getOriginalDataPath();
                if (activity.pathUrlMap != null && activity.pathUrlMap.containsKey(originPath)) {
                    String thumb = activity.pathUrlMap.get(originPath);
                    // A key that is present with an empty value counts as a miss, so its thumbnail
                    // is rebuilt and the map entry is overwritten.
                    if (!TextUtils.isEmpty(thumb)) {
                        newThumbPics.add(thumb);
                    } else {
                        thumb = activity.ensureThumb(originPath);
                        newThumbPics.add(thumb);
                        activity.pathUrlMap.put(originPath, thumb);
                    }
                } else {
                    String thumb = activity.ensureThumb(originPath);
                    newThumbPics.add(thumb);
                    activity.pathUrlMap.put(originPath, thumb);
                }
                newPics.add(originPath);
            }
        }
        Message msg = Message.obtain();
        msg.what = 88;
        Bundle bundle = new Bundle();
        // Both lists are ArrayList at runtime, which is Serializable, so these casts succeed. The
        // receiver reads them back under these two keys.
        bundle.putSerializable("key_newpics", (Serializable) newPics);
        bundle.putSerializable("key_thumbpics", (Serializable) newThumbPics);
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }
}
