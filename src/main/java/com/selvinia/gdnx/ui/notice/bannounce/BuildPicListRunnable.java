/*
 * Builds the notification editor's picture list from MediaData items. For each original path it
 * looks up or creates a thumbnail path and caches it in the activity's pathMap. It then posts both
 * lists to the activity's handler as message 88, under the keys key_newpics and key_thumbpics. The
 * two lists stay index-aligned, with one entry each per item, and a null or empty input still
 * posts two empty lists.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.MediaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class BuildPicListRunnable implements Runnable {

    final WrittenNotificationTextFixActivity activity;
    /**
     * Raw list; run casts each element to MediaData, so any other element type throws
     * ClassCastException.
     */
    final ArrayList list;

    BuildPicListRunnable(WrittenNotificationTextFixActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        List<String> newPics = new ArrayList<String>();
        List<String> newThumbPics = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String path = ((MediaData) list.get(i)).getOriginalDataPath();
                // reuse a cached thumbnail path when one is known
                if (activity.pathMap != null && activity.pathMap.containsKey(path)) {
                    String thumbPath = activity.pathMap.get(path);
                    // A path cached with an empty thumbnail counts as missing, so it is recomputed
                    // and the map entry is overwritten.
                    if (!TextUtils.isEmpty(thumbPath)) {
                        newThumbPics.add(thumbPath);
                    } else {
                        thumbPath = activity.thumbnailPathOf(path);
                        newThumbPics.add(thumbPath);
                        activity.pathMap.put(path, thumbPath);
                    }
                } else {
                    String thumbPath = activity.thumbnailPathOf(path);
                    newThumbPics.add(thumbPath);
                    activity.pathMap.put(path, thumbPath);
                }
                newPics.add(path);
            }
        }
        Message msgObj = Message.obtain();
        msgObj.what = 88;
        Bundle data = new Bundle();
        data.putSerializable("key_newpics", (Serializable) newPics);
        data.putSerializable("key_thumbpics", (Serializable) newThumbPics);
        msgObj.setData(data);
        activity.handler.sendMessage(msgObj);
    }
}
