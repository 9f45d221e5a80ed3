/*
 * On message code 10000 this handler refreshes a ContactSelectAdapter's selection views. When
 * allSelected is set it selects every contact again; otherwise it passes selectedCcids to the
 * header adapter, if one exists, and updates the select buttons. Other codes are ignored.
 */
package com.selvinia.gdnx.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.selvinia.gdnx.util.AppLog;

class  RefreshHandler extends Handler {

    final ContactSelectAdapter owner;

    RefreshHandler(ContactSelectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10000) {
            AppLog.logWarn("===isSelectAll==" + owner.allSelected);
            if (owner.allSelected) {
                owner.selectAll(true);
            } else {
                if (owner.headAdapter != null) {
                    owner.headAdapter.setContactIds(owner.selectedCcids);
                    owner.headAdapter.notifyDataSetChanged();
                }
                owner.refreshSelectButtons();
            }
        }
    }
}
