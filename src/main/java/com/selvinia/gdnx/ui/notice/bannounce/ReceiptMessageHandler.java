/*
 * Main-thread dispatcher for BannouceNewReceiptFragment, keyed on codes sent by the fragment's
 * workers and HTTP handlers. Codes 10004 and 10000 drive the contact lookup, and 1006 loads the
 * group after the group request. Codes 1003 to 1005 clear the loading flag and show the receipt,
 * submission or poll list. Codes 1000 to 1002 show a load failure, and 10005 posts a batch of
 * unresolved members. Other codes are ignored.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ChatDataHelper;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class ReceiptMessageHandler extends WeakRefHandler {

    final BannouceNewReceiptFragment fragment;

    ReceiptMessageHandler(BannouceNewReceiptFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 10004 queries the members' contacts again, 10000 checks what was found and shows it.
            case 10004:
                fragment.startQueryContacts();
                break;
            case 10000:
                fragment.checkContactsLoaded();
                break;
            case 1006:
                // Looks the group up by the announcement's oid. GroupListHandler sends 1006 after
                // its save step, so this sees any group it stored.
                fragment.group = ChatDataHelper.ChatMessageUtil.findGroupByGid(fragment.bannounce.getOid());
                if (fragment.group != null) {
                    fragment.parseMembers(fragment.group.getMembers());
                } else {
                    // A missing group becomes a 1002 failure carrying loadFailMsgData, which makes
                    // the tip a poll-detail retry button.
                    Message.obtain(fragment.handler, 1002, fragment.loadFailMsgData).sendToTarget();
                }
                break;
            case 1003:
                fragment.loading = false;
                fragment.showReceiptList();
                break;
            case 1004:
                fragment.loading = false;
                fragment.showSubmitList();
                break;
            case 1005:
                fragment.loading = false;
                fragment.showPollList();
                break;
            case 1000:
            case 1001:
            case 1002:
                AppLog.logWarn("网络不好的情况下 超时失败无数据之 msg.what：" + msg.what);
                fragment.loading = false;
                // The failure text changes only while the tip view is visible. A non-empty String
                // in msg.obj overrides loadFailMsg; for example, a 1002 with a no-data text shows
                // that text instead.
                if (fragment.tipView.getVisibility() == View.VISIBLE) {
                    fragment.tipView.setText(fragment.loadFailMsg);
                    String msgError = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgError)) {
                        fragment.tipView.setText(msgError);
                    }
                }
                break;
            case 10005:
                List<String> ccidList = fragment.ccidList;
                // Members are posted only while ccids are still pending and the holder carries a
                // positive count and a non-empty ccid string.
                if (ccidList != null && ccidList.size() > 0) {
                    ContactHolder contactHolder = (ContactHolder) msg.obj;
                    if (contactHolder != null) {
                        int contactNumber = contactHolder.contactNumber;
                        String strCcids = contactHolder.strCcids;
                        if (contactNumber > 0 && !StringUtil.isEmpty(strCcids)) {
                            AppUtil.postMembers(fragment.getActivity(), contactNumber, strCcids, fragment.group, false);
                        }
                    }
                }
                break;
        }
    }
}
