/*
 * Shows the upload queue stored in the local database and keeps it in step with the pan subject,
 * which it observes from initListeners until onDestroy. A full reload from DatabaseUtil happens on
 * start, on list refresh and on every upload status change. onUploadAdded patches only the
 * progress text and ring of one visible row. Row actions arrive as positions through
 * IndexCallback: onInsert either stops an item or passes it to XwgService for upload, depending on
 * whether its status is 1, the value onUploadAdded sets while progress reports come in.
 */
package com.selvinia.gdnx.ui.pan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.action.IndexCallback;
import com.selvinia.gdnx.ui.adapter.PanUploadAdapter;
import com.selvinia.gdnx.ui.observer.PanDataObserver;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.ui.widget.RoundProgressBar;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class PanUploadListFragment extends BaseFragment implements IndexCallback, PanDataObserver {


    private ListView listView;
    private TextView noDataView;
    PanUploadAdapter adapter;

    /**
     * Replaced by the database result on every reload; row callbacks use their positions as
     * indexes into it, so it must match what the adapter was last given.
     */
    List<PanUploadBean> uploadList = new ArrayList<>();

    @Override
    public void findViews() {

        listView = (ListView) rootView.findViewById(R.id.listview_class_photo);

        noDataView = (TextView) rootView.findViewById(R.id.nodata);
        adapter = new PanUploadAdapter(getContext(), this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // Paired with removeObserver in onDestroy; without that removal the singleton subject
        // would keep a reference to the destroyed fragment and keep calling it.
        PanSubject.getInstance().addObserver(this);
        listView.setOnItemLongClickListener(new PanUploadLongClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadUploadList();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_pan_upload_list, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PanSubject.getInstance().removeObserver(this);
    }


    /**
     * ListView children exist only for visible rows, so a list position becomes a child index by
     * subtracting the first visible position: with rows 5 to 9 shown, position 7 is child 2.
     * Positions outside that range are skipped.
     */
    private void updateItemProgress(int position, String count, int progress) {
        int firstPosition = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (position >= firstPosition && position <= last) {
            // 得到要设置的View
            View view = listView.getChildAt(position - firstPosition);
            TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
            tvCount.setText(count);
            RoundProgressBar progressBar = (RoundProgressBar) view.findViewById(R.id.writtenvoicenotif_roundprogressbar);
            progressBar.setProgress(progress);
            progressBar.setBackgroundResource(R.drawable.pan_upload_2);
        }
    }


    @Override
    public void onMove(int position) {
        PanUploadBean panUploadBean = uploadList.get(position);
        XwgService.getInstance().uploadPanFile(getContext(), panUploadBean);
    }

    @Override
    public void onInsert(int position) {
        PanUploadBean panUploadBean = uploadList.get(position);
        // A row with status 1 is stopped through onDelete; any other status goes to onMove, which
        // sends the bean to XwgService for upload.
        if (panUploadBean.getUpload_status() == 1) {
            onDelete(position);
        } else {
            onMove(position);
        }
    }

    @Override
    public void onDelete(int position) {
        PanUploadBean panUploadBean = uploadList.get(position);
        // Status 0 is set and written to the database before the service call, so the in-memory
        // list and the stored record agree whatever the service does next.
        panUploadBean.setUpload_status(0);
        uploadList.set(position, panUploadBean);
        DatabaseUtil.updatePanUpload(panUploadBean);
        XwgService.getInstance().setUploadState(panUploadBean, true);
    }

    @Override
    public void onPanAdded(PanBeanNew panBean) {

    }

    @Override
    public void onPanSaved(PanBeanNew panBean) {

    }

    @Override
    public void onPanDeleted(PanBeanNew panBean) {

    }

    @Override
    public void onPanUpdated(PanBeanNew panBean) {

    }

    @Override
    public void onPanCreated(PanBeanNew panBean) {

    }

    @Override
    public void onPanListRefreshed() {
        loadUploadList();
    }

    @Override
    public void onUploadAdded(PanUploadBean uploadBean) {
        // Reports with no positive upload id are ignored, and findPositionById also skips rows
        // whose id is not positive.
        if (uploadBean != null && uploadBean.getUpload_id() > 0) {
            int position = findPositionById(uploadBean);
            uploadBean.setUpload_status(1);
            if (position >= 0) {
                uploadList.set(position, uploadBean);
                // Progress is a fraction of the length: with progress 0.25 and length 4000000,
                // 1000000 bytes show as done and the ring is set to 25. Both casts truncate.
                long length = (long) (uploadBean.getUpload_progress() * uploadBean.getLength());
                int progress = (int) (uploadBean.getUpload_progress() * 100);
                String count = AppUtil.formatFileSize(length) + "/" + AppUtil.formatFileSize(uploadBean.getLength());
                updateItemProgress(position, count, progress);
            }
        }
    }


    /**
     * Linear scan that keeps the last matching index; it returns -1 when nothing matches or the
     * list is null or empty.
     */
    private int findPositionById(PanUploadBean uploadBean) {
        int position = -1;
        if (uploadList != null && uploadList.size() > 0) {
            for (int i = 0; i < uploadList.size(); i++) {
                PanUploadBean scrollBean = uploadList.get(i);
                if (scrollBean.getUpload_id() > 0 && scrollBean.getUpload_id() == uploadBean.getUpload_id()) {
                    position = i;
                }
            }
        }
        return position;
    }

    void confirmDelete(final PanUploadBean uploadBean) {

        // Confirmation dialog with an empty title; UploadDeleteCallback receives this fragment and
        // the bean to act on.
        PopupHelper.getInstance().showLeftRightDialog(getContext(), rootView, new UploadDeleteCallback(this, uploadBean), "", "确定删除吗?");
    }

    final void loadUploadList() {
        // A null or empty result hides the list and shows the no-data view without calling the
        // adapter, so the adapter keeps its previous beans while hidden.
        uploadList = DatabaseUtil.getOrderedUploads();
        if (uploadList != null && uploadList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            adapter.setBeans(uploadList);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUploadStatusChanged(boolean success, PanUploadBean uploadBean) {
        loadUploadList();
    }
}
