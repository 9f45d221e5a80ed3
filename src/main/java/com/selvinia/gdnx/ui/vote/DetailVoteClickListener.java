/*
 * Click handler for a work's vote control on PxWorkDetail. While the activity's loading flag is
 * set, it only logs and shows a wait toast. Otherwise it sets the flag and sends a vote request
 * through GdnxHttpApi, with a VoteResultHandler built from this listener as the callback.
 */
package com.selvinia.gdnx.ui.vote;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

class DetailVoteClickListener implements View.OnClickListener {

    /**
     * The image and count views are not read here; they reach VoteResultHandler through the
     * listener passed to it.
     */
    final ImageView imageView;
    final PxWorkDetail activity;
    final PxWork work;
    final TextView countView;

    DetailVoteClickListener(PxWorkDetail activity, PxWork work, ImageView imageView, TextView countView) {
        this.activity = activity;
        this.work = work;
        this.imageView = imageView;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        if (activity.loading) {
            AppLog.logWarn("px vote requesting  ture");
            ToastUtil.showToast(activity, "数据加载中,请稍候...");

        } else {
            // Set before the request goes out, so later taps are refused until loading is cleared
            // again; nothing in this class clears it.
            activity.loading = true;
            AppLog.logWarn("px height :" + activity.thumbView.getWidth());
            String voted = work.getVoted();
            // The isEmpty test keeps a null voted away from equals. "1" gives type 0, and null, ""
            // or "0" give type 1.
            boolean hasVoted = !TextUtils.isEmpty(voted) && voted.equals("1");
            int type = hasVoted ? 0 : 1;
            GdnxHttpApi.getInstance().votePxWork(activity
                    , AppUtil.getUuid(activity)
                    , work.getWid(), work.getTopoid()
                    , type, activity.pageNum
                    , new VoteResultHandler(this, activity, false));
        }
    }


}
