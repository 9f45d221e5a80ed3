/*
 * HTTP result handler for one SMS send request that maps the server's status code to the editor's
 * next step. Status 1 sends message 0 for the success flow, status -1 and a network timeout both
 * send message 5 so the editor shows a retry dialog, and each other listed negative code shows a
 * fixed toast. Any unlisted code only closes the progress dialog. retryContent rides along as
 * msg.obj on retry messages.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SmsSendHandler extends com.selvinia.gdnx.http.QGHttpHandler<StatusBean> {
    final SmsEdit editor;
   final String retryContent;
   
   SmsSendHandler(SmsEdit editor, Context context, boolean isdialog, String retryContent) {
      super(context, isdialog);
      this.editor = editor;
      this.retryContent = retryContent;
   }

   @Override
   public void onGetDataSuccess(StatusBean s) {
      // Dismissed before the status is read, so the progress dialog closes whatever the status.
      editor.dismissProgressDialog();
      if (s != null) {
         int code = s.status;
         if (code == 1) {
            editor.handler.sendEmptyMessage(0);
         } else if (code == -1) {
            // ask the user to resend, passing the server's tip along
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = retryContent;
            Bundle b = new Bundle();
            // The server's message becomes the retry_tip that handler case 5 reads from the
            // bundle.
            b.putString("retry_tip", s.message);
            msg.setData(b);
            editor.handler.sendMessage(msg);

         } else if (code == -50) {
            // Codes -50 through -30 each show one fixed toast; for example, -50 reports a low
            // school SMS balance and -40 reports illegal wording.
            ToastUtil.showToast(editor, "学校短信余额不足请充值");
         } else if (code == -40) {
            ToastUtil.showToast(editor, "短信中包含非法文字");
         } else if (code == -21) {
            ToastUtil.showToast(editor, "短信内容字数不符合要求");
         } else if (code == -20) {
            ToastUtil.showToast(editor, "短信内容不得为空");
         } else if (code == -12) {
            ToastUtil.showToast(editor, "没有任何手机号码符合区段要求");
         } else if (code == -11) {
            ToastUtil.showToast(editor, "传递的手机号码不符合要求,手机号整合后数组是空");
         } else if (code == -62) {
            ToastUtil.showToast(editor, "系统电信运营商短信余额不足请联系技术或客服");
         } else if (code == -61) {
            ToastUtil.showToast(editor, "系统联通运营商短信余额不足请联系技术或客服");
         } else if (code == -60) {
            ToastUtil.showToast(editor, "系统移动运营商短信余额不足请联系技术或客服");
         } else if (code == -33) {
            ToastUtil.showToast(editor, "发送的群组不存在或该层级不是班级");
         } else if (code == -32) {
            ToastUtil.showToast(editor, "不存在的学校");
         } else if (code == -31) {
            ToastUtil.showToast(editor, "发送者已经离线");
         } else if (code == -30) {
            ToastUtil.showToast(editor, "不存在的发送者");
         }
      } else {
         // A null body closes the progress dialog and tells the user nothing.
         editor.dismissProgressDialog();
      }
   }

   @Override
   public void onNetWorkFailure() {
      editor.dismissProgressDialog();
      ToastUtil.showToast(editor, R.string.str_network_failed);
   }

   @Override
   public void onNetWorkTimeOut() {
      // A timeout sets no bundle, so the retry tip is null, and the progress dialog is closed by
      // handler case 5, not here.
      Message msg = Message.obtain();
      msg.what = 5;
      msg.obj = retryContent;
      editor.handler.sendMessage(msg);

   }

}
