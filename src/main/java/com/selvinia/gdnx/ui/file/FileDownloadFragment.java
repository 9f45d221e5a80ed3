/*
 * Shows the user's download entries in a ListView and keeps them in step with file events from the
 * FileSubject singleton. findViews builds the views, the adapter and an empty downloadList.
 * initListeners then registers the fragment with FileSubject and wires the tip, tap and long-press
 * listeners, and initData starts the first load. A modification event starts a fresh load. A save
 * event drops the entry at selectedPosition and sends message 1 to the handler once the list is
 * empty.
 */
package com.selvinia.gdnx.ui.file;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.bean.sql.FileDownloadBean;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.FileDownloadAdapter;
import com.selvinia.gdnx.ui.observer.FileDataObserver;
import com.selvinia.gdnx.ui.observer.FileSubject;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FileDownloadFragment extends BaseFragment implements FileDataObserver {
    TextView tipView;
    ListView fileListView;

    FileDownloadAdapter adapter;
    List<FileDownloadBean> downloadList;
    /**
     * Index into downloadList that onFileSaved removes. It is package-private, so other classes in
     * this package can set it.
     */
    int selectedPosition;

    private final int STATE_IDLE = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_DONE = 2;
    private final int STATE_ERROR = 3;

    public static FileDownloadFragment newInstance() {
        return new FileDownloadFragment();
    }

    @Override
    public void findViews() {
        tipView = (TextView) rootView.findViewById(R.id.tip);
        fileListView = (ListView) rootView.findViewById(R.id.filelist);
        adapter = new FileDownloadAdapter(getActivity());
        fileListView.setAdapter(adapter);
        // Created here, before any observer callback can arrive, because onFileSaved reads its
        // size without a null check.
        downloadList=new ArrayList<>();
        tipView.setText("正在加载数据---");
    }

    @Override
    public void initListeners() {
        // The FileSubject singleton holds this fragment until onDestroy removes it again.
        FileSubject.getInstance().addObserver(this);
        tipView.setOnClickListener(new FileDownloadRefreshClickListener(this));
        fileListView.setOnItemClickListener(new FileDownloadItemClickListener(this));
        fileListView.setOnItemLongClickListener(new FileDownloadItemLongClickListener(this));
    }

    /**
     * Shows a two-button dialog, and FileDownloadDeleteCallback receives the entry the user chose.
     */
    void confirmDelete(final FileDownloadBean item) {
        PopupHelper.getInstance().showLeftRightDialog(getContext(), rootView,
                new FileDownloadDeleteCallback(this, item), "", "确定删除吗?");
    }

    /**
     * Each call starts its own FileDownloadLoadThread, so the first load and every modification
     * event each get a separate one.
     */
    final void loadDownloads() {
        new FileDownloadLoadThread(this).start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadDownloads();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_file_download, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onFileCreated(FileBean fileBean) {

    }

    @Override
    public void onFileRemoved(FileBean fileBean) {

    }

    @Override
    public void onFileModified(FileBean fileDownload) {
        loadDownloads();
    }

    @Override
    public void onFileSaved(FileBean fileDownload) {

        // With three entries and selectedPosition 1, the second entry goes and the adapter is
        // handed the shortened list and redrawn.
        if (downloadList!=null && downloadList.size()>0) {
            downloadList.remove(selectedPosition);
            adapter.setFiles(downloadList);
            adapter.notifyDataSetChanged();
        }

        // Sends message 1 both when the removal emptied the list and when the list was already
        // empty.
        if (this.downloadList.size() == 0) {
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onFileCollectedChanged(FileBean bean) {

    }

    WeakRefHandler handler;

    /**
     * The handler is built at construction, so every instance, including one from newInstance, has
     * it before any callback.
     */
    public FileDownloadFragment() {
        handler = new FileDownloadHandler(this, getActivity());
    }

    int defaultMessage = 1;

    /**
     * Orders entries by their oid parsed as an int, ascending, so "7" comes before "12", unlike
     * string order. If either oid fails to parse, the pair compares as equal (0).
     */
    public class OidComparator implements Comparator<FileDownloadBean> {

        @Override
        public int compare(FileDownloadBean o1, FileDownloadBean o2) {


            try {
                int oid1 = Integer.parseInt(o1.getOid());
                int oid2 = Integer.parseInt(o2.getOid());
                if (oid1 == oid2) {
                    return 0;
                } else if (oid1 > oid2) {
                    return 1;
                } else if (oid1 < oid2) {
                    return -1;
                }
            } catch (Exception e) {
                return 0;
            }
            return 0;

        }
    }

}
