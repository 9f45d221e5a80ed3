/*
 * Handles the server reply for one homework submission. On status 1 it flattens the attachment
 * arrays into JSON strings, stores the bean in LitePal keyed by notice id and class id, then posts
 * SubmitDetailRunnable to display it. Timeouts and failures only show a toast.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.litepal.LitePal;

class SubmitDataHandler extends QGHttpHandler<HomeworkSubmitBean> {
   final NotificationSubmitDetailActivity activity;

   SubmitDataHandler(NotificationSubmitDetailActivity activity, Context context, boolean isdialog) {
      super(context, isdialog);
      this.activity = activity;
   }

   @Override
   public void onNetWorkTimeOut() {
      ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
   }

   @Override
   public void onNetWorkFailure() {
      ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
   }

   @Override
   public void onGetDataSuccess(final HomeworkSubmitBean data) {
      // Null replies and replies with any other status are dropped without a message.
      if(data != null && data.getStatus() == 1) {
         activity.submitBean = data;

         if(data.attach != null){
             if(data.attach.photo != null && data.attach.photo.length > 0){
                 // For example, a photo array of "a.jpg" and "b.jpg" is stored through setPhotos
                 // as the string ["a.jpg","b.jpg"]; a null or empty array leaves the field
                 // untouched.
                 JSONArray array = new JSONArray();
                 for(String p:data.attach.photo){
                     array.put(p);
                 }
                 data.setPhotos(array.toString());
             }
             if(data.attach.voice != null && data.attach.voice.length > 0){
                 JSONArray array = new JSONArray();
                 for(String p:data.attach.voice){
                     array.put(p);
                 }
                 data.setVoices(array.toString());
             }
         }
         // Existing rows matching nid and ccid are updated and otherwise the bean is inserted, so
         // repeated replies for the same notice and class add no new rows.
         List<HomeworkSubmitBean> listData = LitePal.where("nid=? and ccid=?",activity.notifBean.getNid(),activity.classId).find(HomeworkSubmitBean.class);
         data.setCcid(activity.classId);
         data.setNid(activity.notifBean.getNid());
         if(listData != null && listData.size() > 0){
             data.updateAll("nid=? and ccid=?", activity.notifBean.getNid(), activity.classId);
         }else{
             data.save();
         }
         // Posting through the activity's layout_center view makes showSubmitDetail run on the UI
         // thread.
         activity.layout_center.post(new SubmitDetailRunnable(this, data));
      }

   }
}
