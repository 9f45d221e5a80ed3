/*
 * Sorts the detail-list activity's receipts and pushes them to its adapter on every message,
 * whatever its code.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.Collections;

class SortHandler extends WeakRefHandler {
   final NotificationSubmitDetailListActivity activity;

   SortHandler(NotificationSubmitDetailListActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message data) {
      // A new comparator is built for each sort rather than reusing the previous one.
      activity.comparator = activity.new ReceiptComparator();
      Collections.sort(activity.receipts, activity.comparator);
      activity.adapter.updateData(activity.receipts);
   }
}
