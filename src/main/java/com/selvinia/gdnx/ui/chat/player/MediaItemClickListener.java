/*
 * Opens a chat media item when it is tapped: type 3 messages open the full-screen image viewer
 * with a single image, and type 4 messages play the video in a fragment stacked over the activity.
 * The message is taken from the activity's messages list at the tapped position, and other types
 * are ignored.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.chat.microvideo.MicroVideoPlayFragment;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
    MediaItemClickListener(ChatMediaAllAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into messages, so the adapter must present the
        // list in the same order.
        if (activity.messages != null && activity.messages.size() > 0) {
            MessageInfo message = activity.messages.get(position);
            if (message == null) return;
            switch (message.getType()) {
                case 3: // 图片：优先使用本地内容，否则使用网络地址
                    ArrayList<String> listImage = new ArrayList<>();
                    if (StringUtil.isEmpty(message.getContent())) {
                        listImage.add(message.getHttpUrl());
                    } else {
                        listImage.add(message.getContent());
                    }
                    // The viewer gets a one-item list at position 0, with "from" set to "message"
                    // and the message itself attached.
                    Intent intent = new Intent(activity, ViewImageActivity.class).putStringArrayListExtra("select_image", listImage).putExtra("position", 0).putExtra("from", "message").putExtra("message", message);
                    activity.startActivity(intent);
                    break;

                case 4: // 视频：本地文件存在时播放本地文件，否则播放网络地址
                    Bundle bundle = new Bundle();
                    String httpUrl;
                    boolean isLocalVideo;
                    // The content is treated as a local file path. If it is empty or the file no
                    // longer exists, the video plays from the HTTP URL instead, and the localvideo
                    // flag tells the fragment which kind of path it got.
                    if (!StringUtil.isEmpty(message.getContent())) {
                        File videoFile = new File(message.getContent());
                        if (videoFile.exists()) {
                            httpUrl = message.getContent();
                            isLocalVideo = true;
                        } else {
                            httpUrl = message.getHttpUrl();
                            isLocalVideo = false;
                        }
                    } else {
                        httpUrl = message.getHttpUrl();
                        isLocalVideo = false;
                    }

                    bundle.putBoolean("localvideo", isLocalVideo);
                    bundle.putString("videopath", httpUrl);
                    MicroVideoPlayFragment microVideoPlayFrgment = new MicroVideoPlayFragment();
                    microVideoPlayFrgment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(4099);
                    fragmentTransaction.add(R.id.fragment_container, microVideoPlayFrgment);
                    // Adding the transaction to the back stack lets the back key remove the player
                    // fragment and return to the media list.
                    fragmentTransaction.addToBackStack((String)null);
                    fragmentTransaction.commit();
                    break;
            }
        }

    }

    final ChatMediaAllAcitivity activity;
}
