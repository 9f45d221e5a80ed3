/*
 * Lists live sessions in a pull-to-refresh list, first from local storage and then from the
 * server. initData reads stored rows through LitePal and posts them to mHandler as MODE_LOCAL.
 * Network pages are requested through GdnxHttpApi with the current offset. saveNewLives stores
 * each returned LiveBean, updating rows whose lid already exists. refreshState gates requests so
 * that a new one starts only from RESET.
 */
package com.selvinia.gdnx.ui.live;

import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.LiveListAdapter;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class LiveListActivity extends BaseActivity {
    private static final String TAG;
    /**
     * Message codes for mHandler; MODE_LOCAL carries the rows read from storage.
     */
    static final int MODE_REFRESH = 3;
    static final int MODE_ERROR = 4;
    static final int MODE_LOCAL = 5;
    PullToRefreshListView listView;
    LiveListAdapter adapter;
    TextView emptyView;
    ArrayList<LiveBean> lives;
    /**
     * Sent with every request alongside the page number.
     */
    int offset = 0;
    int page = 1;
    /**
     * Starts at RESET. requestLives sends only from RESET and moves it to REFRESHING, so later
     * calls do nothing until it returns to RESET.
     */
    PullToRefreshBase.State refreshState;
    WeakRefHandler mHandler;

    private ArrayList<LiveBean> cache;

    static {
        TAG = LiveListActivity.class.getSimpleName();
    }

    public LiveListActivity() {
        refreshState = PullToRefreshBase.State.RESET;
        // The handler is built in the constructor so it exists before initData posts to it.
        mHandler = new LiveListHandler(this, this);
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_live_list, null);
    }

    @Override
    protected void findViews() {
        changeLeftContent("晨光校园直播间");
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefreshview);
        // BOTH lets the list be pulled from the top and from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new LiveListAdapter(this);
        listView.setAdapter(adapter);
        emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(getResources().getColor(R.color.darkGray));
        // Shown as the list's empty view while it has no rows; the text reads "Loading data".
        emptyView.setText("正在加载数据---");
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new LiveListRefreshListener(this));
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new LiveListItemClickListener(this));
    }

    /**
     * Both helpers ask for 10 rows. loadCurrentPage uses the page field; loadFirstPage always asks
     * for page 1.
     */
    final void loadCurrentPage() {
        requestLives(page, 10);
    }

    final void loadFirstPage() {
        requestLives(1, 10);
    }

    @Override
    protected void initData() {
        // Sets the LIV preference to false each time the screen loads.
        SharePrefrenceUtil.getInstance(this.getApplicationContext()).putBoolean2("LIV", false);
        ArrayList<LiveBean> list = new ArrayList<LiveBean>();
        lives = list;
        List<LiveBean> dbList = loadLocalLives();
        // The stored rows, possibly an empty list, reach the screen only through mHandler as
        // MODE_LOCAL.
        Message.obtain(mHandler, MODE_LOCAL, dbList).sendToTarget();
    }

    private List<LiveBean> loadLocalLives() {
        // Newest first by pubtime.
        return LitePal.order("pubtime desc").find(LiveBean.class);
    }

    final void requestLives(int page, int pageSize) {
        // only one request at a time
        if (refreshState == PullToRefreshBase.State.RESET) {
            refreshState = PullToRefreshBase.State.REFRESHING;
            // The requested page is handed to LiveListResponseHandler along with this activity.
            GdnxHttpApi.getInstance().getLiveList(this, AppUtil.getUuid(getApplicationContext()), page, pageSize, offset, new LiveListResponseHandler(this, this, page));
        }
    }

    /**
     * Returns only the beans inserted for the first time. A null or empty input gives null, and an
     * empty list means every lid already existed. Example: of 10 beans with 4 lids already stored,
     * 4 are updated in place and 6 are saved and returned.
     */
    final List<LiveBean> saveNewLives(List<LiveBean> list) {
        if (list != null && list.size() > 0) {
            List<LiveBean> newList = new ArrayList<>();
            for (int i = 0; i < list.size(); ++i) {
                LiveBean bean = list.get(i);
                bean.setLid(bean.get_id());
                // The oids are stored as Gson JSON in oidss.
                String oidsss = new com.google.gson.Gson().toJson(bean.getOids());
                AppLog.logWarnTagged(TAG, "oidsss : " + oidsss);
                bean.setOidss(oidsss);
                String lid = bean.getLid();
                List<LiveBean> existingList = LitePal.where("lid = ?", lid).find(LiveBean.class);
                if (existingList != null && existingList.size() > 0) {
                    // Existing rows with the same lid are overwritten with this bean's values
                    // instead of being duplicated.
                    bean.updateAll("lid = ?", lid);
                } else {
                    newList.add(bean);
                    bean.save();
                }
            }
            return newList;
        }
        return null;
    }
}
