/*
 * Handles the server reply to a recommend toggle on one work row. The heart button is re-enabled
 * when the reply arrives and on network failure or timeout. On status 1 it flips the recommended
 * flag and moves the count by one. It then stores the bean back in the adapter's works list and
 * passes it to CompainWorkSubject. Any other status shows the server's message.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.CompainWorkSubject;
import com.selvinia.gdnx.util.ToastUtil;

import org.json.JSONObject;

class WorkRecommendHandler extends QGHttpHandler<StatusBean> {

    final WorkListAdapter outerAdapter;
    final int position ;
    final WorkListAdapter.ViewHolder holder ;

    WorkRecommendHandler(WorkListAdapter anOuterAdapter, Context context,boolean isdialog, boolean isReturnRawResponse, int aPosition, WorkListAdapter.ViewHolder aHolder) {
        super(context, isdialog, isReturnRawResponse);
        this.outerAdapter = anOuterAdapter;
        this.position = aPosition;
        this.holder = aHolder;
    }

    /**
     * Left empty; the reply is handled in the raw string overload below.
     */
    @Override
    public void onGetDataSuccess(StatusBean data) {

    }

    @Override
    public void onGetDataSuccess(String rawdata) {
        try{
            CompainWork bean = this.outerAdapter.works.get(position);
            // Re-enabled before parsing, so a malformed reply or a non-1 status still leaves the
            // button usable.
            this.holder.heart.setEnabled(true);
            JSONObject jsonObject = new JSONObject(rawdata);

            int status = jsonObject.getInt("status");
            if(status == 1){
                // With 7 recommends and recommended 0, the bean becomes recommended 1 with 8 and
                // the text shows 8; with recommended 1 it becomes 0 with 6.
                int recommends = Integer.valueOf(bean.getRecommends());
                if (bean.getRecommended() == 0) {
                    this.holder.heart.setImageDrawable(this.outerAdapter.activity.getResources().getDrawable(R.drawable.task_recommend));
                    this.outerAdapter.works.get(position).setRecommended(1);
                    bean.setRecommended(1);
                    bean.setRecommends(recommends + 1);
                    this.outerAdapter.works.get(position).setRecommends(recommends + 1);
                    this.holder.praiseCount.setText(bean.getRecommends() + "");
                } else {
                    this.holder.heart.setImageDrawable(this.outerAdapter.activity.getResources().getDrawable(R.drawable.task_norecommend));
                    this.outerAdapter.works.get(position).setRecommended(0);
                    bean.setRecommended(0);
                    bean.setRecommends(recommends - 1);
                    this.outerAdapter.works.get(position).setRecommends(recommends - 1);
                    this.holder.praiseCount.setText(bean.getRecommends() + "");
                }

                this.outerAdapter.works.set(position,bean);
                // Passes the updated bean to CompainWorkSubject's observers only after the works
                // list already holds it.
                CompainWorkSubject.getInstance().notifyCompainWork(bean);
            }else{
                String msg = jsonObject.getString("message");
                ToastUtil.show(this.outerAdapter.activity,msg);
            }
        }catch(Exception e){
            e.printStackTrace();
            ToastUtil.show(this.outerAdapter.activity,"推荐失败，请稍候再试");
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(this.outerAdapter.activity,"网络连接失败，请检查您的网络设置");
        this.holder.heart.setEnabled(true);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(this.outerAdapter.activity, "网络连接超时，请重试");
        this.holder.heart.setEnabled(true);
    }
}
