/*
 * HTTP result handler that shows an already submitted poll answer on the announcement detail
 * screen. When the result carries an item, it stores that item as the activity's poll detail and
 * its option as the submit state, shows the chosen option and any remark, hides the submit layout
 * and redraws the polls.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.PollItemBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

class PollDetailHandler extends QGHttpHandler<PollItemBean> {
    final BannounceDetailActivityNew activity;

    PollDetailHandler(BannounceDetailActivityNew bannounceDetailActivityNew, Context context) {
        super(context);
        activity = bannounceDetailActivityNew;
    }

    public void onGetDataSuccess(PollItemBean pollItemBean) {
        PollIDetailBean pollIDetailBean;
        // A null result or a result without an item leaves the screen unchanged.
        if (pollItemBean != null && (pollIDetailBean = pollItemBean.item) != null) {
            activity.pollDetail = pollIDetailBean;
            activity.submitState = activity.pollDetail.getOption();
            activity.optionView.setText("您已选择" + activity.submitState);
            // The remark line is shown only for non-empty content and hidden otherwise.
            if (!StringUtil.isEmpty(activity.pollDetail.content)) {
                activity.pollRemarkView.setText("备注：" + activity.pollDetail.content);
                activity.pollRemarkView.setVisibility(View.VISIBLE);
            } else {
                activity.pollRemarkView.setVisibility(View.GONE);
            }
            activity.checkSubmitLayout.setVisibility(View.GONE);
            activity.showPolls();
        }
    }

    /**
     * Timeout and network failure leave the screen as it was and show no message.
     */
    public void onNetWorkTimeOut() {
    }

    public void onNetWorkFailure() {
    }
}
