/*
 * Lists pan download entries in a PanFileDownloadAdapter and reloads them when PanSubject reports
 * an updated pan. Each call to loadDownloads starts a new PanDownloadLoadThread, the first from
 * initData. The tip view starts with a loading text, and a tap on it goes to RetryClickListener.
 * Item taps and long presses go to their listener classes, and deleting an entry asks for
 * confirmation first.
 */
package com.selvinia.gdnx.ui.pan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PanDownloadBeanNew;
import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.PanFileDownloadAdapter;
import com.selvinia.gdnx.ui.observer.PanDataObserver;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class PanDownloadFragment extends BaseFragment implements PanDataObserver {
    TextView tipView;
    ListView fileListView;
    PanFileDownloadAdapter adapter;
    List<PanDownloadBeanNew> downloadList;
    int pageIndex;
    private final int STATE_IDLE = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_DONE = 2;
    private final int STATE_ERROR = 3;
    /**
     * Starts as STATE_LOADING, matching the loading text set in findViews.
     */
    int loadState = STATE_LOADING;
    WeakRefHandler handler = new PanDownloadHandler(this, getContext());

    @Override
    public void findViews() {
        tipView = (TextView) rootView.findViewById(R.id.tip);
        fileListView = (ListView) rootView.findViewById(R.id.filelist);

        // The adapter and downloadList are created here, so code that uses them must run after
        // findViews.
        adapter = new PanFileDownloadAdapter(getContext());
        fileListView.setAdapter(adapter);
        downloadList = new ArrayList<PanDownloadBeanNew>();
        tipView.setText("正在加载数据---");
    }

    @Override
    public void initListeners() {
        // Registered here and removed in onDestroyView before super, so PanSubject stops reaching
        // the fragment once its views are gone.
        PanSubject.getInstance().addObserver(this);
        tipView.setOnClickListener(new RetryClickListener(this));
        fileListView.setOnItemClickListener(new PanDownloadItemClickListener(this));
        fileListView.setOnItemLongClickListener(new PanDownloadItemLongClickListener(this));
    }

    @Override
    public void onDestroyView() {
        PanSubject.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    void showDeleteDialog(PanDownloadBeanNew v) {
        // The entry is deleted by PanDownloadDeleteCallback, and only after the user confirms.
        PopupHelper.getInstance().showLeftRightDialog(getContext(), rootView, new PanDownloadDeleteCallback(this, v), "", "确定删除吗?");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadDownloads();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_pan_download, null);
    }

    @Override
    public void onPanAdded(PanBeanNew panBean) {
    }

    @Override
    public void onPanDeleted(PanBeanNew panBean) {
    }

    @Override
    public void onPanSaved(PanBeanNew panBean) {
    }

    @Override
    public void onPanUpdated(PanBeanNew panBean) {
        // Only an update notification reloads the list; the other PanSubject events are ignored
        // here.
        loadDownloads();
    }

    @Override
    public void onPanCreated(PanBeanNew panBean) {
    }

    @Override
    public void onPanListRefreshed() {
    }

    final void loadDownloads() {
        // Each call starts a separate thread, so calls made in quick succession can run loads at
        // the same time.
        new PanDownloadLoadThread(this).start();
    }

    @Override
    public void onUploadStatusChanged(boolean cancel, PanUploadBean uploadBean) {

    }

    @Override
    public void onUploadAdded(PanUploadBean uploadBean) {

    }
}
