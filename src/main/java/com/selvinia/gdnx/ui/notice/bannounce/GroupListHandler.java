/*
 * Receives group details for BannouceNewReceiptFragment. Each returned group is stored locally
 * after its ccid field is parsed as a JSON array and written back into its members field. Message
 * 1006 is then posted to the fragment's handler. Timeout and failure also post 1006, so in every
 * one of these callbacks the handler goes on to read the group from local storage.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.GroupDetailBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ChatDataHelper;

import org.json.JSONArray;

class GroupListHandler extends QGHttpHandler<GroupDetailBean> {

    final BannouceNewReceiptFragment fragment;

    GroupListHandler(BannouceNewReceiptFragment fragment, Context context, boolean isdialog) {
        super(context, isdialog);
        this.fragment = fragment;
    }

    @Override
    public void onGetDataSuccess(GroupDetailBean model) {
        try {
            if (model != null && model.group != null && model.group.size() > 0) {
                for (Mygroup group : model.group) {
                    // An entry whose ccid is not a JSON array throws here, which skips the
                    // remaining groups. Message 1006 is still sent afterwards.
                    JSONArray json = new JSONArray(group.getCcid());
                    group.setMembers(json.toString());
                    if (group != null) {
                        ChatDataHelper.ChatMessageUtil.saveGroup(group);
                    }
                }
            }
        } catch (Exception e) {

        }
        fragment.handler.sendEmptyMessage(1006);
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.handler.sendEmptyMessage(1006);
    }

    @Override
    public void onNetWorkFailure() {
        fragment.handler.sendEmptyMessage(1006);
    }
}
