/*
 * Builds the receiver-name line for a detail screen. It parses the stored receivers JSON into
 * receivers and joins every non-empty real name with 、 into receiverNames. It then sends message 4
 * to the screen's handler.
 */
package com.selvinia.gdnx.ui.honor;

import android.text.TextUtils;

import com.selvinia.gdnx.bean.HonorReceiver;

class ReceiverNamesTask implements Runnable {
    final HonorDetail honorDetail;

    ReceiverNamesTask(final HonorDetail honorDetail) {
        this.honorDetail = honorDetail;
    }

    @Override
    public void run() {
        this.honorDetail.receivers = this.honorDetail.parseReceivers(this.honorDetail.honor.getHonorReceivers(), null);
        if (this.honorDetail.receivers != null && this.honorDetail.receivers.size() > 0) {
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.honorDetail.receivers.size(); ++i) {
                final HonorReceiver honorReceiver = this.honorDetail.receivers.get(i);
                if (honorReceiver != null && !TextUtils.isEmpty(honorReceiver.getRealname())) {
                    // Example: for names A and B the builder holds A、B、 before trimming.
                    sb.append(honorReceiver.getRealname() + "、");
                }
            }
            // drop the trailing separator
            if (sb.toString().length() > 1) {
                this.honorDetail.receiverNames = sb.toString().substring(0, sb.toString().length() - 1);
            }
        }
        // Message 4 is sent even with no receivers, in which case receiverNames is left as it was.
        this.honorDetail.mHandler.sendEmptyMessage(4);
    }
}
