/*
 * Shows the server's file list in a pull-to-refresh list and keeps it in step with file events.
 * initData starts a FileAllLoadThread for local files and, at the same time, asks for page 1 in
 * refresh mode. refreshFiles and loadMoreFiles set loadMode and the list's pull mode, then pass
 * the same mode to FileListHttpHandler, which gets the reply. The fragment joins FileSubject in
 * initListeners and leaves it in onDestroy. While joined, a created file triggers a refresh, a
 * saved file drops the selected row, and a change to a file's collected state replaces the row
 * with the same file_id.
 */
package com.selvinia.gdnx.ui.file;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.FileAdapter;
import com.selvinia.gdnx.ui.observer.FileDataObserver;
import com.selvinia.gdnx.ui.observer.FileSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * FileName: FileAllFragment
 * 网络文件
 */
public class FileAllFragment extends BaseFragment implements FileDataObserver {

    PullToRefreshListView listView;
    TextView tipView;
    /**
     * Index into files of the row that onFileSaved removes. It also picks the database entry to
     * delete when that callback gets null.
     */
    int selectedIndex;
    FileAdapter adapter;
    List<FileBean> files;

    private final int STATE_IDLE = 0;
    private final int STATE_REFRESHING = 1;
    private final int STATE_LOADING = 2;
    private final int STATE_ERROR = 3;

    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;
    /**
     * Holds the mode of the latest request. The same value goes to FileListHttpHandler, so refresh
     * and load-more replies can be told apart.
     */
    public int loadMode;
    /**
     * Page that loadMoreFiles asks for. Refreshes always ask for page 1, whatever this holds.
     */
    int currentPage = 1;

    WeakRefHandler handler;

    public FileAllFragment() {
        handler = new FileAllFragmentHandler(this, getActivity());
    }

    public static FileAllFragment newInstance() {
        return new FileAllFragment();
    }

    @Override
    public void findViews() {

        tipView = (TextView) rootView.findViewById(R.id.tip);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.filelist);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.line));
        adapter = new FileAdapter(getActivity());
        listView.setAdapter(adapter);

        // Starts with pull-down only. loadMoreFiles widens this to BOTH ends, and refreshFiles
        // narrows it back.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Starts as an empty list, not null, so the observer callbacks can size and index it
        // before any data arrives.
        files = new ArrayList<>();

        tipView.setText("正在加载数据---");

    }

    @Override
    public void initListeners() {
        // The observer stays registered until onDestroy removes it, so events can reach this
        // fragment during that whole span.
        FileSubject.getInstance().addObserver(this);
        listView.setOnRefreshListener(new FileAllRefreshListener(this));
        tipView.setOnClickListener(new FileAllRefreshClickListener(this));
        listView.setOnItemClickListener(new FileAllItemClickListener(this));
    }

    /**
     * Always asks for page 1 with 10 items per page.
     */
    final void refreshFiles() {
        loadMode = MODE_REFRESH;
        requestFileList(1, 10, MODE_REFRESH);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    final void loadMoreFiles() {
        loadMode = MODE_LOAD_MORE;
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Asks for currentPage with 10 items per page. The pull mode is switched before the
        // request goes out.
        requestFileList(currentPage, 10, MODE_LOAD_MORE);
    }

    private void requestFileList(int page, int pagesize, int mode) {
        String uuid = AppUtil.getUuid(getActivity());
        // The device uuid goes with every request, and the mode goes to the handler so it knows
        // which kind of result it is getting.
        GdnxHttpApi.getInstance().getFileList(getActivity(), uuid, page, pagesize, new FileListHttpHandler(this, getActivity(), false, mode));
    }

    private void loadLocalFiles() {
        // Runs the local load on a new thread, separate from the caller's thread.
        new FileAllLoadThread(this).start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The local load and the page-1 request run at the same time; neither waits for the other.
        loadLocalFiles();

        loadMode = MODE_REFRESH;
        requestFileList(1, 10, MODE_REFRESH);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_file_all, container, false);
    }

    @Override
    public void onFileCreated(FileBean fileBean) {
        // The FileBean passed in is not used. Any creation event, including the null one sent
        // after an upload, reloads page 1.
        refreshFiles();
    }

    @Override
    public void onFileModified(FileBean fileDownload) {

    }

    @Override
    public void onFileSaved(FileBean fileBean) {
        // A null argument means the selected row's bean is deleted from the database instead.
        DatabaseUtil.deleteFileIfExists(fileBean == null ? files.get(selectedIndex) : fileBean);
        if (files != null && files.size() > 0) {
            // Removes the row at selectedIndex, e.g. index 2 drops the third row. The adapter then
            // gets the shortened list and is told to redraw.
            files.remove(selectedIndex);
            adapter.setFiles(files);
            adapter.notifyDataSetChanged();
        }

        if (files.size() == 0) {
            // Once the list is empty, message 1 is sent to the fragment's handler.
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Orders files by oid parsed as an integer, ascending, so "7" comes before "12", unlike string
     * order. Any parse failure, such as a non-numeric or null oid, makes the pair compare equal.
     */
    public class FileOidComparator implements Comparator<FileBean> {

        @Override
        public int compare(FileBean o1, FileBean o2) {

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

            }

            return 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onFileRemoved(FileBean file) {

    }

    @Override
    public void onFileCollectedChanged(FileBean file) {

        // Events with an empty file_id are ignored. Otherwise only the first row with a matching
        // file_id is replaced, and the same list is handed back to the adapter.
        if (!TextUtils.isEmpty(file.getFile_id())) {
            if (files != null && files.size() > 0) {
                FileBean fileInfo = null;
                for (int i = 0; i < files.size(); i++) {
                    fileInfo = files.get(i);
                    if (fileInfo.getFile_id().equals(file.getFile_id())) {
                        files.set(i, file);
                        break;
                    }
                }

                adapter.setFiles(files);
            }
        }
    }
}
