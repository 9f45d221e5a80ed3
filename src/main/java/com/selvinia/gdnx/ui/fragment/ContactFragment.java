package com.selvinia.gdnx.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.GroupSelectAdapter;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Contacts tab: the user's classes and groups. The groups are read on a worker thread
 * (ContactGroupLoadThread) and listed by ContactFragmentHandler (code 10000); when none are stored
 * yet, the host activity is asked to fetch them (code 10012), and every group load or clear that
 * GroupSubject reports reads them again. Tapping a group opens its member list.
 */
public class ContactFragment extends BaseFragment implements GroupDataObserver {

    ListView classListView;
    TextView loadingView;
    GroupSelectAdapter classAdapter;
    List<Mygroup> groups;
    final Map<String, Mygroup> groupsById = new LinkedHashMap<String, Mygroup>();
    WeakRefHandler handler;
    /** Multiplies the delay before asking for groups again; grows with each load that found none. */
    int pendingCount = 1;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.contactfragment, null);
    }

    @Override
    public void findViews() {
        classListView = (ListView) rootView.findViewById(R.id.listview_class);
        loadingView = (TextView) rootView.findViewById(R.id.tvloadding);
        classAdapter = new GroupSelectAdapter(getActivity(), ImageUtils.buildRoundedOptions(R.drawable.head_default_icon));
        classListView.setAdapter(classAdapter);
        handler = new ContactFragmentHandler(this, getActivity());
    }

    @Override
    public void initListeners() {
        classListView.setOnItemClickListener(new ContactGroupClickListener(this));
        GroupSubject.getInstance().addObserver(this);
    }

    @Override
    public void initData(Bundle bundle) {
        loadGroups();
    }

    final void loadGroups() {
        new ContactGroupLoadThread(this).start();
    }

    /** true: the group list is shown and the loading text hidden; false: the loading text shows. */
    final void setLoadingState(boolean loaded) {
        classListView.setVisibility(loaded ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loaded ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.layout_group).setVisibility(loaded ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGroupLoaded() {
        pendingCount++;
        handler.sendEmptyMessage(100001);
    }

    @Override
    public void onGroupCleared() {
        // sent after the groups were stored anew: list what is stored now
        groupsById.clear();
        handler.sendEmptyMessage(100001);
    }

    @Override
    public void onGroupStatusChanged(Mygroup mygroup, String teacher, int job) {
        handler.sendEmptyMessage(100001);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GroupSubject.getInstance().removeObserver(this);
    }

    /** Classes first by type, then by name. */
    class GroupComparator implements Comparator<Mygroup> {
        @Override
        public int compare(Mygroup g1, Mygroup g2) {
            int t1 = parse(g1.getType());
            int t2 = parse(g2.getType());
            if (t1 != t2) {
                return t1 < t2 ? -1 : 1;
            }
            String n1 = g1.getName() == null ? "" : g1.getName();
            String n2 = g2.getName() == null ? "" : g2.getName();
            return n1.compareTo(n2);
        }

        private int parse(String type) {
            try {
                return Integer.parseInt(type);
            } catch (Exception e) {
                return Integer.MAX_VALUE;
            }
        }
    }
}
