/*
 * Lists the contacts of the group set up by ContactBaseActivity, with the group name as the title.
 * It registers itself as the load listener before starting the load, and then shows the contact
 * count when loading finishes. An empty result shows a retry message if the network is down, or a
 * no-contacts message otherwise. Tapping that message goes to ContactListRefreshListener.
 */
package com.selvinia.gdnx.ui.contact;

import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.NetworkUtils;

import java.util.List;

/**
 * 群联系人列表界面
 */
public class ContactListNewActivity extends ContactBaseActivity implements
    ContactBaseActivity.ContactLoadListener {

  @Override
  protected void initData() {
    super.initData();

    // Registered before loadContacts so that the completion callback reaches this activity.
    this.setContactLoadListener(this);
    Mygroup group = this.group;
    if (group != null) {
      changeLeftContent(group.getName());
      loadContacts();

    }

  }

  @Override
  public void onContactsLoaded() {
    // Formats the list size into str_contact_size; for example, 5 contacts put "5" into the
    // template.
    String contact_size_desc = String.format(getString(R.string.str_contact_size), ("" + contactList.size()));

    contactCountView.setText(contact_size_desc);
    contactCountView.setVisibility(View.VISIBLE);

    List<Contactinfo> contactList = this.contactList;
    if (contactList == null || contactList != null && contactList.size() == 0) {
      // The empty message depends on connectivity: offline asks the user to tap and retry, online
      // says there are no contacts.
      if (!NetworkUtils.isConnected(this)) {
        loadingView.setText("网络异常，请点击重试");
      }else{
        loadingView.setText("暂无联系人");

      }
      loadingView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onBeforeContactsLoaded() {

  }

  @Override
  protected void setListener() {
    super.setListener();
    this.loadingView.setOnClickListener(new ContactListRefreshListener(this));
  }

}
