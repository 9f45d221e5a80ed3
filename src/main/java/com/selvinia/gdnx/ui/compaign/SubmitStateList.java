/*
 * Shows the submission states for one campaign, which is passed in through launch. initData closes
 * the screen if the campaign or its cid is missing. Otherwise it reads the cached
 * CompaignSubmitBean rows for that cid, newest submit first, and gives them to the handler as
 * MSG_CACHE_LOADED; when nothing is cached it asks the server instead. saveSubmitStates writes a
 * server result over the cached rows for the cid and sends MSG_LIST_REFRESH. Pull-to-refresh, taps
 * on the tip text and item clicks are each handled by a separate listener class.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompaignSubmitBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SubmitStateAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

import org.litepal.LitePal;

public class SubmitStateList extends BaseActivity {

    /**
     * Extra key shared by launch and getIntentData; the bean arrives only because both use the
     * same key.
     */
    private static final String KEY_COMPAIGN_BEAN = "key_compaignbean";

    /**
     * Message codes for SubmitStateHandler; of these, this class sends only MSG_LIST_REFRESH and
     * MSG_CACHE_LOADED.
     */
    static final int MSG_LIST_REFRESH = 0;
    static final int MSG_LIST_EMPTY = 1;
    static final int MSG_NETWORK_FAILURE = 2;
    static final int MSG_NETWORK_TIMEOUT = 3;
    static final int MSG_CACHE_LOADED = 4;

    LinearLayout submitLayout;
    PullToRefreshListView listView;
    TextView tipView;
    SubmitStateAdapter adapter;
    CompaignBean compaignBean;
    /**
     * Created when the field is initialised, with this activity as both its target and its
     * context.
     */
    WeakRefHandler handler = new SubmitStateHandler(this, this);

    public static void launch(Context context, CompaignBean bean) {
        Intent intent = new Intent(context, SubmitStateList.class);
        intent.putExtra(KEY_COMPAIGN_BEAN, bean);
        context.startActivity(intent);
    }

    private void getIntentData() {
        compaignBean = (CompaignBean) getIntent().getSerializableExtra(
                KEY_COMPAIGN_BEAN);
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_submit_state, null);
    }

    @Override
    protected void findViews() {
        changeLeftContent("提交列表");

        tipView = (TextView) findViewById(R.id.tip);
        tipView.setText("正在加载数据---");
        submitLayout = (LinearLayout) findViewById(R.id.submitstae_ll);

        listView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        adapter = new SubmitStateAdapter(this);
        listView.getRefreshableView().setDivider(
                getResources().getDrawable(R.drawable.line));
        listView.setAdapter(adapter);
        // Only pulling from the top is enabled, so the list can be refreshed but has no pull-up
        // loading.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new SubmitListRefreshListener(this));
        tipView.setOnClickListener(new SubmitRefreshClickListener(this));

        listView.setOnItemClickListener(new SubmitItemClickListener(this));

    }

    /**
     * Requests again, passing false where a cold load from loadFromDatabase passes true.
     */
    final void retryRequest() {
        requestSubmitStates(false);
    }

    @Override
    protected void initData() {
        getIntentData();
        // Without a cid there is nothing to query by, so the activity finishes before any load.
        if (this.compaignBean == null
                || TextUtils.isEmpty(compaignBean.getCid())) {
            finish();
            return;
        } else {
            loadFromDatabase();
        }
    }

    private void loadFromDatabase() {
        // Rows are matched by the cid that saveSubmitStates stamps on them and are sorted by the
        // submit column, newest first.
        List<CompaignSubmitBean> list = LitePal.where("cid  = ? ", compaignBean.getCid())
                .order("submit desc").find(CompaignSubmitBean.class);

        if (list != null && list.size() > 0) {
            Message.obtain(handler, MSG_CACHE_LOADED, list).sendToTarget();
        } else {
            // An empty cache leads to a server request with isNeedShow set to true.
            requestSubmitStates(true);
        }
    }

    final void requestSubmitStates(boolean isNeedShow) {
        // Sends the uuid from AppUtil and the campaign's oid and cid; the reply goes to
        // SubmitRecHttpHandler.
        GdnxHttpApi.getInstance().getCompaignSubmitList(this,
                AppUtil.getUuid(this), compaignBean.getOid(),
                compaignBean.getCid(),
                new SubmitRecHttpHandler(this, this, isNeedShow));
    }

    final void saveSubmitStates(List<CompaignSubmitBean> list) {
        // The old rows for this cid are deleted first, so a refresh replaces the cache instead of
        // adding to it: 5 cached rows and 3 new ones leave 3.
        LitePal.deleteAll(CompaignSubmitBean.class, "cid = ?", compaignBean.getCid());
        // Each bean is stamped with the cid so that loadFromDatabase can find it later.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCid(compaignBean.getCid());
        }
        LitePal.saveAll(list);
        // After saving, the same list is sent to the handler to refresh the screen.
        Message.obtain(handler, MSG_LIST_REFRESH, list).sendToTarget();
    }

}
