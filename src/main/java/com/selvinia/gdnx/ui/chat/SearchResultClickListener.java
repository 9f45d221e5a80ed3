/*
 * Opens the contact detail screen when a search result of type 1 is tapped. The tapped SearchBean
 * is read from the list's own adapter. Its id is matched against the ccid column of the
 * Contactinfo table through LitePal, and the first match is passed as the "contact" extra to
 * ContactDetailMessageActivity. Other result types, or an id with no stored contact, do nothing.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.contact.ContactDetailMessageActivity;

import java.util.List;

import org.litepal.LitePal;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity owner) {
        activity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SearchBean searchBean = (SearchBean) parent.getAdapter().getItem(position);
        if (searchBean.getType() == 1) {
            List<Contactinfo> contactinfos = LitePal.where("ccid = ?",
                    searchBean.getId())
                    .find(Contactinfo.class);
            if (contactinfos.size() > 0) {
                Contactinfo contactinfo = contactinfos.get(0);
                if (contactinfo != null) {
                    Intent intent = new Intent(activity,
                            ContactDetailMessageActivity.class).putExtra("contact",
                            contactinfo);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
