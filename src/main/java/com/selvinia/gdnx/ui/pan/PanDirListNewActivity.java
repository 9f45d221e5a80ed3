/*
 * Shows the contents of one pan entry, received in the "pan" intent extra, and keeps that list in
 * step with other screens. initData reads the extra, sets the title and header buttons from its
 * subject and level, then requests page 1 from GdnxHttpApi; PanListHttpHandler receives the
 * result. Later pages are requested when the list stops scrolling while it shows fewer rows than
 * totalCount. As a PanSubject observer, the activity reloads after a refresh or a cancelled
 * upload, replaces rows in place when an item is created or saved, and finishes when an item is
 * deleted. Restore, permanent delete and move-to-recycle each show a confirm dialog first.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.VoiceCallback;
import com.selvinia.gdnx.ui.adapter.PanListAdapter;
import com.selvinia.gdnx.ui.observer.PanDataObserver;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PanDirListNewActivity extends BaseActivity implements AbsListView.OnScrollListener, VoiceCallback,
        PanDataObserver {
    // current page, incremented before each request
    int pageIndex = 0;

    // how many rows to load per page
    int pageSize = 100;
    ListView listView;
    PanListAdapter adapter;
    /**
     * Set true before a scroll-triggered page request, so repeated idle scroll events don't send a
     * second request for the same page; nothing in this class sets it back to false.
     */
    boolean isLoading = false;
    TextView noDataView;
    /**
     * Rows given to the adapter: refreshList sorts them, onPanCreated replaces entries, and
     * updateEmptyView clears them on page 1.
     */
    List<PanBeanNew> dataList = new ArrayList<>();
    List<String> nameList = new ArrayList<>();
    WeakRefHandler handler = new PanListHandler(this, this);
    private String schoolId;
    PanBeanNew currentPan;
    PanBeanNew parentPan;
    /**
     * Compared with adapter.getCount() in onScrollStateChanged; while the adapter holds fewer rows
     * than this, an idle scroll loads the next page.
     */
    int totalCount;
    int unusedFlag;
    int pageCount;

    @Override
    public void findViews() {
        listView = (ListView) this.findViewById(R.id.listview_class_photo);
        noDataView = (TextView) this.findViewById(R.id.nodata);
    }

    @Override
    public void setListener() {
        // Paired with removeObserver in onDestroy, so PanSubject stops calling this activity once
        // it is destroyed.
        PanSubject.getInstance().addObserver(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new PanItemClickListener(this));
        listView.setOnItemLongClickListener(new PanItemLongClickListener(this));
    }

    private void loadDirList() {
        // The key is read exactly as "schoo_id". restoreFile, deleteFileForever and
        // moveFileToRecycle read the same key, so a rename must change all of them. The observer
        // callbacks reuse the stored schoolId for their reloads.
        schoolId = SharePrefrenceUtil.getInstance(this.getApplicationContext()).getString("schoo_id");
        requestPanList(schoolId, true, currentPan.getSubject(), currentPan.getPan_id());

    }

    private void requestPanList(String org, boolean isShowLoadding, String subject, String pid) {
        // pageIndex is advanced before the call, so a caller resets it to 0 to get page 1: from 0
        // the request goes out as page 1 with isFirstPage true, and from 1 it goes out as page 2.
        pageIndex++;
        boolean isFirstPage = pageIndex == 1;
        boolean isReturnString = false;
        GdnxHttpApi.getInstance().getPanList(this, org, pid, subject, "", pageIndex,
                pageSize, "", "", "", "", "", "", new PanListHttpHandler(this, this, isFirstPage, isReturnString));
    }

    final void updateEmptyView() {
        // On page 1 the rows are cleared before the empty check, so the check always holds there
        // and the list is swapped for the no-data text; on later pages nothing changes.
        if (pageIndex == 1) {
            dataList.clear();
        }

        if (pageIndex == 1 && dataList.size() == 0) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PanSubject.getInstance().removeObserver(this);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // For example, with 100 rows shown of 250, an idle scroll requests another page of
                // pageSize 100; at 250 of 250 no request is made.
                if (adapter != null && adapter.getCount() < totalCount && !isLoading) {
                    isLoading = true;
                    loadDirList();
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_pan_dir_list_new, null);
    }

    @Override
    protected void initData() {
        SharePrefrenceUtil.getInstance(this.getApplicationContext()).putBoolean2("ALB", false);

        // The adapter is built with nameList, but refreshList and onPanCreated later give it
        // dataList through setBeans.
        adapter = new PanListAdapter(this, nameList);

        listView.setAdapter(adapter);
        changeLeftContent(getString(R.string.str_pan));
        dataList.clear();

        // currentPan is still null on the first call, so parentPan gets the same extra as
        // currentPan; updateRightButtons reads parentPan's subject and currentPan's level.
        if (currentPan == null) {
            parentPan = (PanBeanNew) getIntent().getSerializableExtra("pan");
        }

        currentPan = (PanBeanNew) getIntent().getSerializableExtra("pan");
        if (currentPan != null) {
            loadPanContent();
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    final void refreshList() {
        if (dataList != null && dataList.size() > 0) {
            // A non-empty list makes the ListView visible again, undoing a no-data state left by
            // an earlier empty page 1.
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            updateEmptyView();
            return;
        }

        // Rows whose subjects aren't numbers compare equal, and Collections.sort is stable, so
        // those rows keep the order in which they were received.
        Collections.sort(dataList, new SubjectIdComparator());
        adapter.setBeans(dataList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
    }

    @Override
    public void onRecordState(boolean isStop) {
    }

    @Override
    public void onFinish() {
        // Called from the voice callback: a confirm dialog anchored on right_mark runs
        // PanRecycleCurrentCallback only if the user agrees.
        PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new PanRecycleCurrentCallback(this), "", "确定删除吗?");
    }

    @Override
    protected void rightClick() {
        super.rightClick();
        // With no current pan nothing opens; otherwise CreateOrEditPanDirActivity receives it as
        // "pan" together with "from" set to "create".
        if (currentPan == null) {
            return;
        }
        Intent intent = new Intent(this, CreateOrEditPanDirActivity.class);
        intent.putExtra("pan", currentPan).putExtra("from", "create");
        startActivity(intent);
    }

    @Override
    protected void rightSecondClick() {
        super.rightSecondClick();
        // Unlike rightClick, this opens the upload screen even when currentPan is null.
        Intent intent = new Intent(this, UploadPanFileActivity.class);
        intent.putExtra("pan", currentPan);
        startActivity(intent);
    }

    /**
     * All three confirm methods show a two-button dialog anchored on right_mark, with a callback
     * built from this activity and the chosen item.
     */
    final void showRestoreConfirm(final PanBeanNew item) {
        PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new PanRestoreCallback(this, item), "", "确定恢复文件?");
    }

    final void showForeverDeleteConfirm(final PanBeanNew item) {
        PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new PanDeleteCallback(this, item), "", "确定从回收站彻底删除文件?");
    }

    final void showMoveToRecycleConfirm(final PanBeanNew item) {
        PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new PanRecycleCallback(this, item), "", "确定删除文件放入回收站?");
    }

    protected void restoreFile(PanBeanNew item) {
        String ownerId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        // The request is sent only with a stored owner id and a pan id. A missing value drops the
        // action with no message; deleteFileForever and moveFileToRecycle behave the same way.
        if (item == null || StringUtil.isEmpty(ownerId) || StringUtil.isEmpty(item.getPan_id())) {
            return;
        }
        GdnxHttpApi.getInstance().deletePanFiles(getApplicationContext(), ownerId, item.getPan_id(),
                new PanRestoreHandler(this, this, true));
    }


    protected void deleteFileForever(PanBeanNew item) {
        String ownerId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        if (item == null || StringUtil.isEmpty(ownerId) || StringUtil.isEmpty(item.getPan_id())) {
            return;
        }
        GdnxHttpApi.getInstance().deletePanItems(getApplicationContext(), ownerId, item.getPan_id(),
                new PanDirListNewDeleteHandler(this, this, true));
    }

    @Override
    public void onPanAdded(PanBeanNew panBean) {
    }

    @Override
    public void onPanDeleted(PanBeanNew panBean) {
        // The activity finishes first and then still sends a list request for the deleted item's
        // subject and pan id; because pageIndex is set to 1, that request goes out as page 2.
        finish();
        pageIndex = 1;
        this.requestPanList(schoolId, true, panBean.getSubject(), panBean.getPan_id());
    }

    @Override
    public void onPanSaved(PanBeanNew panBean) {
        // A renamed item is saved (PanSubject.savePan): its row shows the new title.
        onPanCreated(panBean);
    }

    @Override
    public void onPanUpdated(PanBeanNew panBean) {
    }


    @Override
    public void onPanCreated(PanBeanNew panBean) {
        // Only an existing row with the same pan_id is replaced. A new id, a null bean or an empty
        // list leaves everything unchanged, and the loop stops at the first match, so a later row
        // with a duplicate id isn't updated.
        if (panBean == null || StringUtil.isEmpty(panBean.getPan_id()) || dataList == null || dataList.size() <= 0) {
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {
            PanBeanNew bean = dataList.get(i);
            if (!StringUtil.isEmpty(bean.getPan_id()) && bean.getPan_id().equals(panBean.getPan_id())) {
                dataList.set(i, panBean);
                adapter.setBeans(dataList);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onPanListRefreshed() {
        // Resetting to 0 makes requestPanList send page 1 with isFirstPage true, reloading from
        // the start with the schoolId stored by loadDirList.
        pageIndex = 0;
        this.requestPanList(schoolId, false, currentPan.getSubject(), currentPan.getPan_id());
    }

    @Override
    public void onUploadStatusChanged(boolean cancel, PanUploadBean uploadBean) {
        // Only a cancelled upload triggers a reload from page 1; other status changes leave the
        // list as it is.
        if (cancel) {
            pageIndex = 0;
            this.requestPanList(schoolId, false, currentPan.getSubject(), currentPan.getPan_id());
        }
    }

    @Override
    public void onUploadAdded(PanUploadBean uploadBean) {
    }

    @Override
    public void onRecordStart() {
    }

    private void loadPanContent() {
        // Any exception from setting the title or the buttons, or from sending the request, is
        // caught and printed here rather than ending the activity.
        try {
            if (currentPan == null) {
                return;
            }


            // setTitleBySubject runs before updateRightButtons, so where the two differ, the later
            // call decides what shows; for example, a "collection" folder at level 1 first gets
            // both buttons, then its create button is made invisible.
            setTitleBySubject();
            updateRightButtons();

            loadDirList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setTitleBySubject() {
        // A non-empty title wins; otherwise the subject key selects a string resource, and an
        // unknown subject keeps the title set in initData.
        if (!StringUtil.isEmpty(currentPan.getTitle())) {
            changeLeftContent(currentPan.getTitle());
        } else if (!StringUtil.isEmpty(currentPan.getSubject())) {
            if (currentPan.getSubject().equals("school")) {
                changeLeftContent(getString(R.string.str_pan_school));
            } else if (currentPan.getSubject().equals("org")) {
                changeLeftContent(getString(R.string.str_pan_org));
            } else if (currentPan.getSubject().equals("collection")) {
                changeLeftContent(getString(R.string.str_pan_file_collect));
                changeRightImage(R.drawable.pan_create);
                changeRightImageSecond(R.drawable.pan_upload);
            } else if (currentPan.getSubject().equals("personal")) {
                changeLeftContent(getString(R.string.str_pan_personal));
                changeRightImage(R.drawable.pan_create);
                changeRightImageSecond(R.drawable.pan_upload);
            } else if (currentPan.getSubject().equals("recycle")) {
                changeLeftContent(getString(R.string.str_pan_recycle));
            }
        }
    }

    public class SubjectIdComparator implements Comparator<PanBeanNew> {
        @Override
        public int compare(PanBeanNew s1, PanBeanNew s2) {
            try {
                // Subjects are parsed as integers: "3" against "10" gives -1, so 3 sorts first; if
                // either fails to parse, for example "school", the exception is swallowed and the
                // two compare equal.
                int u1 = Integer.parseInt(s1.getSubject());
                int u2 = Integer.parseInt(s2.getSubject());

                if (u1 == u2) {
                    return 0;
                } else if (u1 > u2) {
                    return 1;
                } else if (u1 < u2) {
                    return -1;
                }
            } catch (Exception e) {
            }
            return 0;
        }
    }

    private void loadDirData(String subject, String dir_id, String pan_id) {
        // dataList is replaced by the database result; when that result is null or empty the
        // method returns before touching the adapter or views, and dataList may be left null.
        dataList = DatabaseUtil.getPansBySubjectAndDirId(subject, dir_id);
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        adapter.setBeans(dataList);
        adapter.notifyDataSetChanged();

        listView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    protected void moveFileToRecycle(PanBeanNew item) {
        String ownerId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        if (item == null || StringUtil.isEmpty(ownerId) || StringUtil.isEmpty(item.getPan_id())) {
            return;
        }
        GdnxHttpApi.getInstance().restorePanItems(getApplicationContext(), ownerId, item.getPan_id(),
                new PanDirListNewRemoveHandler(this, this, true));
    }

    private void updateRightButtons() {
        // For example, a "school" folder at level 1 hides all buttons and at level 2 shows upload;
        // "org" shows create and upload from level 1; "personal" always shows both; a missing or
        // other subject hides all.
        if (parentPan == null || StringUtil.isEmpty(parentPan.getSubject())) {
            hideRightAllView();
            return;
        }

        if (parentPan.getSubject().equals("school")) {
            if (currentPan.getLevel() >= 2) {
                changeRightImageSecond(R.drawable.pan_upload);
            } else {
                hideRightAllView();
            }
        } else if (parentPan.getSubject().equals("org")) {
            if (currentPan.getLevel() >= 1) {
                changeRightImage(R.drawable.pan_create);
                changeRightImageSecond(R.drawable.pan_upload);
            } else {
                hideRightAllView();
            }
        } else if (parentPan.getSubject().equals("collection")) {
            if (currentPan.getLevel() >= 1) {
                changeRightImageSecond(R.drawable.pan_upload);
                // INVISIBLE keeps the create button's space in the header while hiding it; below
                // level 1 it is the other way round, with create shown and upload hidden.
                right.setVisibility(View.INVISIBLE);
            } else {
                changeRightImage(R.drawable.pan_create);
                hideRightSecond();
            }
        } else if (parentPan.getSubject().equals("personal")) {
            changeRightImage(R.drawable.pan_create);
            changeRightImageSecond(R.drawable.pan_upload);
        } else {
            hideRightAllView();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void back() {
        super.back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
