/*
 * Applies the contact screen's group data and reacts to load and sync requests on the UI thread.
 * Code 10000 rebuilds the groupsById map from fragment.groups and feeds the adapter, or shows the
 * empty-group layout when the map is empty. Codes 10005 and 10012 ask the hosting BaseActivity to
 * fetch contacts or groups, 100001 reloads groups, and 100006 hides the list and the loading text.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

class ContactFragmentHandler extends WeakRefHandler {

    final ContactFragment fragment;

    ContactFragmentHandler(ContactFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 10000:
                ArrayList<Mygroup> list = new ArrayList<Mygroup>();
                // A copy is made, so fragment.groups can be replaced by the loader thread without
                // changing this pass.
                list.addAll(fragment.groups);
                // The map is cleared only when there are new groups. An empty group list leaves
                // the previous entries, so old groups stay visible.
                if (list.size() > 0) {
                    fragment.groupsById.clear();
                    for (Mygroup group : list) {
                        // Keying by gid drops duplicates, and the last group with a given gid
                        // wins.
                        fragment.groupsById.put(group.getGid(), group);
                    }
                }
                if (fragment.groupsById != null && fragment.groupsById.size() > 0) {
                    ArrayList<Mygroup> listNew = new ArrayList<Mygroup>();
                    for (Map.Entry<String, Mygroup> entry : fragment.groupsById.entrySet()) {
                        System.out.println("Key = " + entry.getKey() + ", Value = "
                                + entry.getValue());
                        listNew.add(entry.getValue());
                    }
                    fragment.classAdapter.setData(listNew);
                    // The sort comes after setData and before notifyDataSetChanged. Rows appear in
                    // GroupComparator order only if the adapter keeps this same list.
                    Collections.sort(listNew, fragment.new GroupComparator());

                    if (fragment.classAdapter != null) {
                        fragment.classAdapter.notifyDataSetChanged();
                    }

                    fragment.setLoadingState(true);
                } else {
                    fragment.classListView.setVisibility(View.GONE);
                    fragment.rootView.findViewById(R.id.tvloadding).setVisibility(View.GONE);
                    // With no groups on screen, layout_group is shown only when the database
                    // reports stored groups.
                    if (DatabaseUtil.hasGroups()) {
                        fragment.rootView.findViewById(R.id.layout_group).setVisibility(View.VISIBLE);
                    } else {
                        fragment.rootView.findViewById(R.id.layout_group).setVisibility(View.GONE);
                    }

                }
                break;
            case 10005:
                if (fragment.getActivity() != null) {
                    ((BaseActivity) fragment.getActivity()).getContactData();
                }
                break;
            // isForeground is set before the group fetch starts. The loader thread then skips its
            // background branch.
            case 10012:

                if (fragment.getActivity() != null) {
                    XwgcApplication.getInstance().isForeground = true;
                    ((BaseActivity) fragment.getActivity()).getGroupData();
                }
                break;
            case 100001:
                fragment.loadGroups();
                break;
            case 100006:
                fragment.classListView.setVisibility(View.GONE);
                fragment.rootView.findViewById(R.id.tvloadding).setVisibility(View.GONE);
                break;

        }

    }
}
