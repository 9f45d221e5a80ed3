/*
 * Click handler for a chat message row that records the clicked position in the adapter and then
 * hands the message to the adapter method matching its type.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.selvinia.gdnx.bean.sql.MessageInfo;

class MessageItemClickListener implements View.OnClickListener {
    final ChatMessageAdapter outer;
    final int position;
    final ChatMessageAdapter.ViewHolder holder;

    MessageItemClickListener(ChatMessageAdapter adapter, int position, ChatMessageAdapter.ViewHolder holder) {
        this.outer = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Exceptions thrown anywhere in the block, including by the adapter methods, are caught
        // and dropped, so a failing click has no visible effect.
        try {
            // Set before the lookup, so pageIndex reflects this row even when the item is null.
            outer.pageIndex = position;
            MessageInfo info = outer.getItem(position);
            if (info != null) {
                switch (info.getType()) {
                    case 1:
                    case 3:
                    case 6:
                        outer.onItemClick(v, info);
                        break;
                    case 2:
                        outer.handleVoiceClick(position, info, holder);
                        break;
                    case 4:
                        // A status of -1 makes a click resend the message instead of playing it;
                        // an invalidated video shows a toast instead.
                        if (info.getStatus() == -1) {
                            outer.resendMessage(position);
                        } else {
                            if (!info.isInvalidMicrovideo()) {
                                outer.playVideo(info);
                            } else {
                                Toast.makeText(outer.context, "视频地址已失效，无法播放", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 5:
                        //位置的地图
                        outer.openLocation(info);
                        break;
                    // Other types, like a null item, do nothing.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
    }
}
