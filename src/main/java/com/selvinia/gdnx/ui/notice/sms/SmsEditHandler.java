/*
 * Message handler for the SMS editor that turns numeric codes from the send and load tasks into UI
 * work on the owning activity. Its weak-reference base is given a callback at construction. Each
 * case reads or updates fields it shares with the editor, such as the content input, the selection
 * list and the loading task.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.DataOidccidBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class SmsEditHandler extends WeakRefHandler {
    final SmsEdit owner;
    
    SmsEditHandler(SmsEdit smsEdit, Context context, Handler.Callback callBack) {
       super(context,callBack);
       owner=smsEdit;
    }

    @Override
    public void handleMessage(Message msg) {
       switch (msg.what) {
          // 0: the send succeeded, so a toast reports success and the main activity opens one
          // second later.
          case 0:
             Toast.makeText(owner, "发送成功", Toast.LENGTH_SHORT).show();
             postDelayed(new OpenMainActivityTask(this), 1000L);// 1s
             break;
          // 5: the send needs a retry; getData returns an empty bundle when none was set, so the
          // tip is null after a timeout.
          case 5:
             String strContent = owner.contentInput.getText().toString().trim();
             owner.dismissProgressDialog();
             String tipContent = msg.getData().getString("retry_tip");
             owner.showRetryDialog(strContent, tipContent);

             break;
          // 1 and 2 post the data load as a separate task rather than running it inside this
          // dispatch.
          case 1:
          case 2:
             owner.handler.post(new LoadingDoneTask(this));
             break;
          case 3:
             owner.fetchContactsIfNeeded();
             break;
          // 6: the selections are serialized to JSON as the sender ids and the trimmed text is
          // sent; an empty or null list sends nothing.
          case 6:
             String content = owner.contentInput.getText().toString().trim();
             List<DataOidccidBean> list=owner.oidCcids;
             if (list != null && list.size() > 0) {
                owner.senderCcid = new com.google.gson.Gson().toJson(list);
                owner.sendSms(content);
             }
             break;
          case 7:
             // 7: pending animation posts are removed before the reference is cleared, which ends
             // the self-reposting loop; then the receiver names are redrawn.
             owner.handler.removeCallbacks(owner.loadingTask);
             owner.loadingTask = null;
             owner.dismissProgressDialog();
             owner.refreshReceiverNames();
             break;
          // 10005: msg.obj carries a contact holder, and members are posted only when its count is
          // positive and its id string is non-empty.
          case 10005:
             ContactHolder holder = (ContactHolder) msg.obj;
             if (holder != null) {
                int contactNum = holder.contactNumber;
                String strCcids = holder.strCcids;

                if (contactNum > 0 && !StringUtil.isEmpty(strCcids)) {
                   AppUtil.postMembers(owner, contactNum, strCcids, null,
                         false);
                }

             }
             break;
          default:
             break;
       }
    }
  
 }
