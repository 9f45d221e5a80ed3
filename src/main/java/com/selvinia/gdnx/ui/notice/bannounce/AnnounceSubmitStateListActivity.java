/*
 * Lists who submitted receipts for one announcement, reading a LitePal cache first and the server
 * second. initData finishes the screen when the "bannounce" extra or its id is missing. Otherwise
 * it loads the cached AnnounceReceiptSubmitBean rows, newest receipt first, and posts them to the
 * handler; if the cache is empty it requests the server instead. A pull refresh always goes to the
 * server, and saveReceipts replaces this announcement's cached rows before notifying the handler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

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
import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.AnnounceSubmitStateAdapter;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

import org.litepal.LitePal;

public class AnnounceSubmitStateListActivity extends BaseActivity{

    private static final String KEY_BANNOUNCE_BEAN = "key_compaignbean";

    BannounceBean bannounce;
    TextView tipText;
    LinearLayout submitStateLayout;
    PullToRefreshListView listView;
    AnnounceSubmitStateAdapter adapter;

    /**
     * List data reaches the UI through this handler: MSG_LOCAL_LIST carries cached rows and
     * MSG_DATA_SAVED carries freshly saved ones.
     */
    WeakRefHandler handler = new AnnounceSubmitStateHandler(this, this);

    static final int MSG_DATA_SAVED = 0;
    private static final int MSG_TYPE_1 = 1;
    private static final int MSG_TYPE_2 = 2;
    private static final int MSG_TYPE_3 = 3;
    static final int MSG_LOCAL_LIST = 4;

    public static void start(Context context,
                             BannounceBean bannounce) {
        Intent intent = new Intent(context,
                AnnounceSubmitStateListActivity.class);
        intent.putExtra("bannounce", bannounce);
        context.startActivity(intent);
    }

    private void getIntentData() {
        bannounce = (BannounceBean) getIntent().getSerializableExtra(
                "bannounce");
    }

    @Override
    protected View getCenterView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_announce_submit_state_list, null);
        return view;
    }

    @Override
    protected void findViews() {
        changeLeftContent("回执列表");
        tipText = (TextView) findViewById(R.id.tip);
        tipText.setText("正在加载数据---");
        submitStateLayout = (LinearLayout) findViewById(R.id.submitstae_ll);
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        adapter = new AnnounceSubmitStateAdapter(this);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.line));
        listView.setAdapter(adapter);
        // Only pulling from the start of the list triggers a refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new SubmitStateRefreshListener(this));
        tipText.setOnClickListener(new AnnounceSubmitStateClickListener(this));
        listView.setOnItemClickListener(new AnnounceSubmitItemClickListener(this));
    }

    /**
     * Passes false for isNeedShow, whereas the empty-cache path in loadLocalReceipts passes true.
     */
    final void refreshList() {
        requestReceipts(false);
    }

    @Override
    protected void initData() {
        getIntentData();
        if (bannounce != null && !TextUtils.isEmpty(bannounce.getBannounce_id())) {
            loadLocalReceipts();
        } else {
            finish();
        }
    }

    private void loadLocalReceipts() {
        // Selects the rows stamped with this announcement's id, sorted by the receipt column in
        // descending order.
        List<AnnounceReceiptSubmitBean> list = LitePal.where("bannounce_id  = ? ", bannounce.getBannounce_id()).order("receipt desc").find(AnnounceReceiptSubmitBean.class);

        if (list != null && list.size() > 0) {
            Message.obtain(handler, MSG_LOCAL_LIST, list).sendToTarget();
        } else {
            requestReceipts(true);
        }
    }

    /**
     * The oid is parsed as an int, so a non-numeric oid throws here. The response goes to
     * AnnounceSubmitListHandler along with the isNeedShow flag.
     */
    final void requestReceipts(boolean isNeedShow) {
        GdnxHttpApi.getInstance().getAnnounceReceiptSubmitList(AnnounceSubmitStateListActivity.this,
                AppUtil.getUuid(AnnounceSubmitStateListActivity.this),
                Integer.parseInt(bannounce.getOid()),
                bannounce.getBannounce_id(),
                new AnnounceSubmitListHandler(this, AnnounceSubmitStateListActivity.this, isNeedShow));
    }

    /**
     * Replaces the cache: deletes every row for this announcement and stamps each new bean with
     * its id so the next loadLocalReceipts query finds them. It then saves them all and sends the
     * list as MSG_DATA_SAVED. An empty list just clears the cache for this announcement.
     */
    final void saveReceipts(List<AnnounceReceiptSubmitBean> beans) {
        LitePal.deleteAll(AnnounceReceiptSubmitBean.class, "bannounce_id = ?", bannounce.getBannounce_id());
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setBannounce_id(bannounce.getBannounce_id());
        }
        LitePal.saveAll(beans);
        Message.obtain(handler, MSG_DATA_SAVED, beans).sendToTarget();
    }
}
