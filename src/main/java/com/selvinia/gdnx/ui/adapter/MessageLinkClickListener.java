/*
 * Handles a tap on a link-style chat message whose content is a JSON array of objects with Title,
 * Description and Url. Only the first element is acted on. Its title and description are written
 * into the row's holder, and when its Url is not empty a CCBrowserActivity is started with it.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.util.string.StringUtil;

import org.json.JSONArray;

class MessageLinkClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final int position;
    final ChatMessageAdapter.ViewHolder holder;

    MessageLinkClickListener(ChatMessageAdapter adapter, int position, ChatMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any failure is caught and printed, so the click then does nothing more. Failures include
        // content that is not a JSON array, a missing key (which makes getString throw) and a null
        // item. An empty array also does nothing.
        try {
            MessageInfo item = adapter.getItem(position);
            JSONArray jsonArray = new JSONArray(item.getContent());
            for (int i = 0; i < jsonArray.length(); i++) {
                String title = jsonArray.getJSONObject(i).getString("Title");
                String description = jsonArray.getJSONObject(i).getString("Description");
                String url = jsonArray.getJSONObject(i).getString("Url");

                if(i==0){
                    holder.serviceTitleText.setText(title);
                    holder.serviceDescriptionText.setText(description);
                    holder.servicePreviewTitleText.setText(title);
                    if (!StringUtil.isEmpty(url)) {
                        adapter.context.startActivity(new Intent(adapter.context, CCBrowserActivity.class).putExtra("url", url));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
