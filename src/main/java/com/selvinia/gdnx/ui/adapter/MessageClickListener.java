/*
 * Handles a tap on a chat message by reading the message at a fixed position from the adapter's
 * message list. A send type of 0 opens a resend popup anchored on the holder's failedImage.
 * Otherwise, types 2 and 3 download the message's HTTP resource, and type 5 reads a location
 * array, shows its address and downloads a static map. Each download needs write-storage
 * permission; if it is missing, the permission is requested instead.
 */
package com.selvinia.gdnx.ui.adapter;

import android.Manifest;
import android.view.View;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;
import com.selvinia.gdnx.util.ResourceDownloader;

import org.json.JSONArray;

class MessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final int position;
    final ChatMessageAdapter.ViewHolder holder;

    MessageClickListener(ChatMessageAdapter chatMessageAdapter,
            int position, ChatMessageAdapter.ViewHolder holder) {
        this.adapter = chatMessageAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position was captured when the listener was created, so it must still point at the
        // same message when the tap arrives.
        MessageInfo chat = adapter.messages
                .get(position);
        if (chat.getMsgSendType() == 0) {
            PopupHelper.getInstance().showResendDialog(adapter.context,holder.failedImage,new ActionCallbackListener(this));
        } else {

            int message_type = chat.getType();
            switch (message_type) {

                case 2:
                case 3:
                    // If the permission is missing, it is requested and this tap ends there; the
                    // download runs only on a later tap after the permission is granted.
                    if(!PermissionUtil.hasPermission(adapter.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        AppUtil.requestPermission(adapter.context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                        return;
                    }
                    ResourceDownloader.getInstance().downloadResource(adapter.context, chat.getSid(),
                            chat.getId(),chat.getHttpUrl(),chat.getType(),true);
                    break;
                case 5:
                    if(!StringUtil.isEmpty(chat.getContent())) {
                        try {

                            // The content is read as a JSON array of longitude, latitude and
                            // address text, for example [lng, lat, address].
                            JSONArray mapArray = new JSONArray(chat.getContent());
                            holder.addressText.setText(mapArray.get(2).toString());

                            String lng = mapArray.get(0).toString();
                            String lat = mapArray.get(1).toString();
                            String staticMapUrl = AppUtil.buildStaticMapUrl(lng, lat, adapter.context);

                            // The address text is already shown at this point, even when the map
                            // download waits for permission.
                            if(!PermissionUtil.hasPermission(adapter.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                AppUtil.requestPermission(adapter.context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                                return;
                            }
                            ResourceDownloader.getInstance().downloadResource(adapter.context,chat.getSid(),
                                    chat.getId(),staticMapUrl,chat.getType(),true);
                        } catch (Exception e) {
                            // A malformed array or a missing index is caught and only printed, so
                            // it skips the rest of this case without crashing the click.
                            e.printStackTrace();
                        }
                    }
                    break;

            }

        }

    }
}
