/*
 * Shows a campaign's works in pages from GdnxHttpApi.getVotedWorks, queried with the device uuid
 * and campaign cid, through a WorkListAdapter over the shared workList. reload, called from
 * initData, requests page 1, and CompainMyVoteScrollListener calls requestPage for each later
 * page. MyVoteRequestHandler clears loading on every outcome. After a status-1 reply it sets
 * totalCount and either replaces the list and the type 6 cache (page 1) or appends. On failure or
 * timeout it calls loadCachedWorks and then steps currentPage back. Updates from
 * CompainWorkSubject replace matching rows in place.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.WorkListAdapter;
import com.selvinia.gdnx.ui.compaign.widget.ScrollChecker;
import com.selvinia.gdnx.ui.observer.CompainWorkObserver;
import com.selvinia.gdnx.ui.observer.CompainWorkSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CompainMyVoteFragment extends BaseFragment implements CompainWorkObserver, ScrollChecker {
    /**
     * reload writes 1 and loadMore writes 2 into loadType as literals, matching MODE_REFRESH and
     * MODE_LOAD_MORE.
     */
    public static final int MODE_LOAD_MORE = 2;
    public static final int MODE_NONE = 0;
    public static final int MODE_REFRESH = 1;
    WorkListAdapter adapter;
    private CompaignBean campaign;
    /**
     * Example: if the request for page 2 fails, MyVoteRequestHandler calls loadCachedWorks, which
     * skips because this is 2, and then decrements it to 1, so the next scroll asks for page 2
     * again.
     */
    int currentPage = 0;
    WeakRefHandler handler = new MyVoteHandler(this, getContext());
    private int initialPage = 1;
    /**
     * Written by CompainMyVoteScrollListener.onScroll as the first visible position plus the
     * visible count, and compared with the adapter count there.
     */
    int lastVisibleIndex = 0;
    private ListView listView;
    /**
     * Stays true from requestPage until MyVoteRequestHandler receives any reply, failure or
     * timeout. While it is true, the scroll listener starts no request.
     */
    boolean loading = false;
    private int loadType;
    private int pageSize = 10;
    /**
     * Set from result.total by MyVoteRequestHandler on a status-1 reply. The scroll listener stops
     * requesting once the adapter count reaches it.
     */
    int totalCount = 0;
    List<CompainWork> workList;

    /**
     * A hide or show transaction does not call onPause or onResume, so the hidden flag triggers
     * them here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void findViews() {
        this.listView = (ListView) this.rootView.findViewById(R.id.hot_list_view);
        // ListView displays tv_empty in place of the list while the adapter has no rows.
        this.listView.setEmptyView(this.rootView.findViewById(R.id.tv_empty));
    }

    @Override
    public void initListeners() {
        // Registers with CompainWorkSubject, and onDestroy removes this registration.
        CompainWorkSubject.getInstance().addObserver(this);
        this.listView.setOnItemClickListener(new MyVoteItemClickListener(this));
        this.listView.setOnScrollListener(new CompainMyVoteScrollListener(this));
    }

    private void reload() {
        // currentPage is reset to 0 so that the increment in requestPage asks for page 1.
        // MyVoteRequestHandler then treats the reply as the first page and clears the list.
        this.loadType = 1;
        this.currentPage = 0;
        requestPage();
    }

    private void loadMore() {
        if (hasMoreData()) {
            this.loadType = 2;
            requestPage();
        }
    }

    protected boolean hasMoreData() {
        // Example: 15 total with 10 held gives true, and 15 held gives false.
        return this.totalCount > this.workList.size();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // listView must already be set by findViews. The campaign is read first because the
        // adapter is built with it.
        this.campaign = (CompaignBean) getArguments().getSerializable("key_compaignbean");
        this.workList = new ArrayList();
        this.adapter = new WorkListAdapter(getActivity(), this.workList, this.campaign);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        reload();
    }

    /**
     * Returns the fragment it was given, and idx is unused.
     */
    public static BaseFragment wrapFragment(BaseFragment fragment, int idx) {
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_compain_last, null);
    }

    final void requestPage() {
        // Incrementing before the call makes currentPage the page in flight, which
        // MyVoteRequestHandler reads to decide between replacing and appending.
        this.currentPage++;
        this.loading = true;
        GdnxHttpApi.getInstance().getVotedWorks(getActivity(),AppUtil.getUuid(getContext()), this.campaign.getCid(), this.currentPage, new MyVoteRequestHandler(this, getActivity()));
    }

    // Shows the locally cached works when the first page could not be loaded
    final void loadCachedWorks() {
        // currentPage is still 1 here after a failed first page, because MyVoteRequestHandler
        // decrements it only after calling this method.
        if (this.currentPage == 1) {
            // Reads cached works of type 6, the cache MyVoteRequestHandler replaces on a
            // successful first page.
            List<CompainWork> works = DatabaseUtil.getCompainWorksByTypeAndTid(6, this.campaign.getCid());
            if (works != null && works.size() > 0) {
                for (CompainWork work : works) {
                    // Parses the attachment JSON with the Type from MyVoteAttachType only when the
                    // stored string is not empty.
                    if (!StringUtil.isEmpty(work.getAttachess())) {
                        work.attaches = new Gson().fromJson(work.getAttachess(), new MyVoteAttachType(this).getType());
                    }
                    // Appends each cached work after the rows workList already holds.
                    this.workList.add(work);
                }
                this.adapter.setWorks(this.workList);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CompainWorkSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onCompainWork(CompainWork compainWork) {
        // Only the first row whose tid and ccid both match is replaced, and the method then
        // returns. A null update, an empty list or an unmatched update leaves the list unchanged.
        if (compainWork != null && this.workList != null && this.workList.size() > 0) {
            int i = 0;
            while (i < this.workList.size()) {
                CompainWork work = this.workList.get(i);
                if (work.getTid().equals(compainWork.getTid()) && work.getCcid().equals(compainWork.getCcid())) {
                    this.workList.set(i, compainWork);
                    this.adapter.setWorks(this.workList);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                i++;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isAtTop() {
        // True only when row 0 is the first visible row, and false before listView is set.
        if (this.listView != null) {
            return this.listView.getFirstVisiblePosition() == 0;
        } else {
            return false;
        }
    }
}
