/*
 * Main-thread dispatcher for HonorDetail's load results. Message 0 carries a HonorInfo in obj. If
 * receivers are also present, it posts HonorDetailUpdateTask to show and save the detail;
 * otherwise it shows a tappable failure label. Messages 1, 2 and 3 come from
 * HonorDetailHttpHandler for timeout, network failure and other failure. Each replaces
 * layout_center's content with a grey TextView whose listener resets the text and calls loadHonor.
 * Message 4 writes receiverNames and the honor's content into their views.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.util.WeakRefHandler;

class HonorDetailHandler extends WeakRefHandler {
    final HonorDetail honorDetail;

    HonorDetailHandler(HonorDetail honorDetail, Context ref) {
        super(ref);
        this.honorDetail = honorDetail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The honor is taken from obj before any check, so a null obj also sets
                // honorDetail.honor to null.
                honorDetail.honor = (HonorInfo) msg.obj;
                if (honorDetail.honor != null && honorDetail.receivers != null
                        && honorDetail.receivers.size() > 0) {
                    // Posting runs the update on a later pass of this handler's looper instead of
                    // inside handleMessage.
                    post(new HonorDetailUpdateTask(this));
                } else {
                    // The failure label is built only when centerView exists; without it nothing
                    // is shown.
                    if (honorDetail.centerView != null) {
                        TextView loadFailView = new TextView(honorDetail);
                        loadFailView.setGravity(Gravity.CENTER);
                        loadFailView.setText("获取数据失败");
                        loadFailView.setTextColor(Color.parseColor("#7a7c80"));
                        loadFailView.setOnClickListener(new DetailLoadClickListener(this, loadFailView));
                        // Clearing layout_center first means each failure replaces the previous
                        // label instead of stacking a new one.
                        honorDetail.layout_center.removeAllViews();
                        honorDetail.layout_center.addView(loadFailView, honorDetail.layoutParams);
                    }
                }
                break;
            case 1:
                if (honorDetail.centerView != null) {
                    TextView loadFailView = new TextView(honorDetail);
                    loadFailView.setGravity(Gravity.CENTER);
                    // Timeout label; its listener retries through DetailTimeoutClickListener.
                    loadFailView.setText("获取超时,点击重试");
                    loadFailView.setTextColor(Color.parseColor("#7a7c80"));
                    loadFailView.setOnClickListener(new DetailTimeoutClickListener(this, loadFailView));
                    honorDetail.layout_center.removeAllViews();
                    honorDetail.layout_center.addView(loadFailView, honorDetail.layoutParams);
                }
                break;
            case 2:
                if (honorDetail.centerView != null) {
                    TextView loadFailView = new TextView(honorDetail);
                    loadFailView.setGravity(Gravity.CENTER);
                    // Network-error label; its listener retries through
                    // DetailNetErrorClickListener.
                    loadFailView.setText("获取失败,检查网路");
                    loadFailView.setTextColor(Color.parseColor("#7a7c80"));
                    loadFailView.setOnClickListener(new DetailNetErrorClickListener(this, loadFailView));
                    honorDetail.layout_center.removeAllViews();
                    honorDetail.layout_center.addView(loadFailView, honorDetail.layoutParams);
                }
                break;
            case 3:
                if (honorDetail.centerView != null) {
                    TextView loadFailView = new TextView(honorDetail);
                    loadFailView.setGravity(Gravity.CENTER);
                    loadFailView.setText("获取数据失败");
                    loadFailView.setTextColor(Color.parseColor("#7a7c80"));
                    loadFailView.setOnClickListener(new DetailFailClickListener(this, loadFailView));
                    honorDetail.layout_center.removeAllViews();
                    honorDetail.layout_center.addView(loadFailView, honorDetail.layoutParams);
                }
                break;
            case 4:
                // Content is set only inside this branch, so with empty receiverNames neither view
                // changes. honorDetail.honor is dereferenced here and must already be set.
                if (!TextUtils.isEmpty(honorDetail.receiverNames)) {
                    honorDetail.receiverNamesView.setText(honorDetail.receiverNames);
                    if (!TextUtils.isEmpty(honorDetail.honor.getContent())) {
                        honorDetail.contentView.setText(honorDetail.honor.getContent());
                    }
                }
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
