/*
 * Toggles a tapped group's gid in the shared selected list and hands both lists back to the
 * adapter to redraw.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Mygroup;

import java.util.List;

class GroupSelectListener implements AdapterView.OnItemClickListener {
    final PopupHelper popup;
    final List groups;
    final List selected;
    final PopupHelper.GroupSelectAdapter callback;

    GroupSelectListener(PopupHelper popup, List groups, List selected, PopupHelper.GroupSelectAdapter callback) {
        this.popup = popup;
        this.groups = groups;
        this.selected = selected;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list must hold Mygroup items, and position indexes it directly.
        Mygroup group = (Mygroup) groups.get(position);
        String gid = group.getGid();
        // Example: with selected ["a"], tapping the group whose gid is "a" leaves [], while gid
        // "b" gives ["a","b"].
        if (selected.size() > 0 && selected.indexOf(gid) != -1) {
            selected.remove(selected.indexOf(gid));
        } else
            selected.add(gid);
        callback.updateData(groups, selected);
    }
}
