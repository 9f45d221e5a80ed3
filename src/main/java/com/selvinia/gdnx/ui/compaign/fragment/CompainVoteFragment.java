/*
 * Shows a paged list of campaign works with their vote counts, loaded from the server, with the
 * local database as a fallback. initData attaches the adapter to voteList and calls refresh, and
 * requestData steps page and asks GdnxHttpApi.getWorkVotes for it with a CompainVoteHttpHandler.
 * That handler sets total, replaces or extends voteList and clears loading. After a success, a
 * CompainVoteResultPoster sends the page to CompainVoteHandler to be saved; on failure or timeout
 * loadLocal shows cached type-3 rows. While registered, from initListeners to onDestroy, the
 * fragment receives CompainWorkSubject updates through onCompainWork.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.CompainVoteAdapter;
import com.selvinia.gdnx.ui.compaign.widget.ScrollChecker;
import com.selvinia.gdnx.ui.observer.CompainWorkObserver;
import com.selvinia.gdnx.ui.observer.CompainWorkSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;

public class CompainVoteFragment extends BaseFragment implements CompainWorkObserver, ScrollChecker {

    private ListView listView;
    /**
     * The HTTP handler clears and appends to this list; loadLocal may replace it with the cached
     * list, which is then given to the adapter.
     */
    List<CompainWorkVote> voteList;
    CompainVoteAdapter adapter;
    public final static int MODE_NONE = 0;
    public final static int MODE_REFRESH = 1;
    public final static int MODE_LOAD = 2;
    // page 0 start
    private int loadMode;
    private CompaignBean compaignBean;
    private int pageSize = 10; // 10item
    private int firstPage = 1; // first page
    /**
     * Set from each successful response; hasMore compares it with the rows held.
     */
    int total = 0;//all count
    /**
     * Last requested page: 0 before any request and after refresh resets it, 1 once refresh sends
     * its request, then one higher per later load.
     */
    int page = 0;//current page
    /**
     * Set true by requestData and cleared by every CompainVoteHttpHandler callback.
     */
    boolean loading = false;
    private int initialCount = 0;
    /**
     * Receives the message 3 that makes CompainVoteHandler save a fetched page, and runs each
     * posted CompainVoteResultPoster.
     */
    WeakRefHandler handler = new CompainVoteHandler(this, getContext());

    public static BaseFragment newInstance(BaseFragment parent, int position) {
        return parent;
    }

    @Override
    public void findViews() {
        listView = (ListView) rootView.findViewById(R.id.hot_list_view);
        View head_view = LayoutInflater.from(getContext()).inflate(R.layout.head_compain_vote, null);
        // The header takes list position 0, so data rows begin at position 1.
        listView.addHeaderView(head_view);
        listView.setEmptyView(rootView.findViewById(R.id.tv_empty));
    }

    @Override
    public void initListeners() {
        CompainWorkSubject.getInstance().addObserver(this);
        listView.setOnItemClickListener(new CompainVoteItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        compaignBean = (CompaignBean) getArguments().getSerializable("key_compaignbean");
        voteList = new ArrayList<>();
        // adapter type 3: vote counts
        adapter = new CompainVoteAdapter(getActivity(), voteList, compaignBean, 3);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Called after setAdapter so the first response fills a list the ListView already shows.
        refresh();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_compain_vote,null);
    }

    private void requestData() {

        // Raised before the request so the handler sees the page that was asked for; after refresh
        // the request is for page 1.
        page++;
        loading = true;
        // request the current page from the server
        GdnxHttpApi.getInstance().getWorkVotes(getActivity(), AppUtil.getUuid(getContext()), compaignBean.getCid(), page, new CompainVoteHttpHandler(this, getContext()));
    }

    private void refresh() {
        loadMode = MODE_REFRESH;
        page = 0;
        requestData();
    }

    private void loadMore() {
        if (hasMore()) {
            loadMode = MODE_LOAD;
            requestData();
        }
    }

    protected boolean hasMore() {

        // Example: total 30 with 10 loaded gives true; with 30 loaded, or total still 0, it gives
        // false.
        return total > voteList.size();
    }

    /**
     * Acts only when page is 1. When at least one type-3 row is cached for this campaign id, it
     * replaces voteList with them and updates the adapter.
     */
    final void loadLocal() {
        if (page == 1) {
            List<CompainWorkVote> cached = DatabaseUtil.getCompainWorkVotesByTypeAndTid(3, compaignBean.getCid());
            if (cached != null && cached.size() > 0) {
                voteList = cached;
                adapter.setItems(voteList);
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops CompainWorkSubject from calling onCompainWork on a destroyed fragment.
        CompainWorkSubject.getInstance().removeObserver(this);
    }


    @Override
    public void onCompainWork(CompainWork bean) {
        if (bean == null) {
            return;
        }
        // Stops at the first row with the same tid and ccid, swaps in a vote built from the work
        // and redraws; a null or empty list means nothing happens.
        if (voteList != null && voteList.size() > 0) {
            for (int i = 0; i < voteList.size(); i++) {
                CompainWorkVote item = voteList.get(i);
                if (item.getTid().equals(bean.getTid()) && item.getCcid().equals(bean.getCcid())) {
                    voteList.set(i, new CompainWorkVote(bean));
                    adapter.setItems(voteList);
                    adapter.notifyDataSetChanged();
                    return; // must return;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isAtTop() {
        // The header sits at position 0, so this is true while the header is the first visible
        // row; it returns false before listView is set.
        if (listView != null) {
            return listView.getFirstVisiblePosition() == 0;
        }
        return false;
    }
}
