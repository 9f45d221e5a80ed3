package com.selvinia.gdnx.util.popubwindow;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.action.GroupSaveCallback;

import java.util.List;

/**
 * A row of the school picker: the position indexes the school list, which is handed to the
 * callback; the popup closes either way.
 */
class SchoolSelectListener implements AdapterView.OnItemClickListener {
    final PopupHelper popup;
    final GroupSaveCallback listener;
    final List<Mygroup> schools;

    SchoolSelectListener(PopupHelper popup, GroupSaveCallback listener, List<Mygroup> schools) {
        this.popup = popup;
        this.listener = listener;
        this.schools = schools;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismissPopup();
        if (listener != null && position >= 0 && position < schools.size()) {
            listener.onGroupSaved(schools.get(position));
        }
    }
}
