/*
 * Turns the score-list response into ExamFragment state: on success each ScoreBean is prepared,
 * stored through DatabaseUtil and, unless it conflicts, collected into a list posted as code 0 to
 * the fragment's handler. Timeouts and failures post codes 1 and 2, and pageType decides whether
 * an empty result posts code 3.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ScoreListBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class ScoreListHttpHandler extends QGHttpHandler<ScoreListBean> {
    private final ExamFragment fragment;
    private final int pageType;

    ScoreListHttpHandler(ExamFragment fragment, Context context, int pageType) {
        super(context);
        this.fragment = fragment;
        this.pageType = pageType;
    }

    @Override
    public void onNetWorkTimeOut() {
        fragment.isLoadingFooter = false;
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onNetWorkFailure() {
        fragment.isLoadingFooter = false;
        fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onGetDataSuccess(ScoreListBean data) {
        // Only status 1 counts as success. On any other status or an empty list no code 0 follows,
        // so the footer flag is cleared here.
        if (data != null && data.status == 1) {
            fragment.isDbEmpty = false;
            List<ScoreBean> list = data.list;
            if (list != null && list.size() > 0) {
                ArrayList<ScoreBean> newlist = new ArrayList<>();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                for (int i = 0; i < data.list.size(); i++) {
                    ScoreBean scoreBean = data.list.get(i);
                    // The nested data object is kept as its JSON text in strData, and _id is
                    // copied into sId, the key later matched against scoreComparator.getIds.
                    String diss = gson.toJson(scoreBean.data);
                    scoreBean.setStrData(diss);
                    scoreBean.setsId(scoreBean._id);
                    fragment.fillSelfScore(fragment.getActivity(), scoreBean);
                    boolean conflict = DatabaseUtil.saveOrUpdateScore(scoreBean, fragment.isCurrentPage());
                    // A conflicting row stops further paging (hasMore false) and is left out of
                    // the posted list.
                    if (conflict) {
                        fragment.hasMore = false;
                        continue;
                    }
                    newlist.add(scoreBean);
                }
                // Posted even if every row conflicted; code 0 then just clears isLoadingFooter.
                Message.obtain(fragment.handler, 0, newlist).sendToTarget();
                return;
            }
        }
        fragment.isLoadingFooter = false;
        if (pageType == 1) {
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
