/*
 * Long-pressing an upload row asks PanUploadListFragment to confirm deleting that PanUploadBean.
 * Nothing happens when uploadList is null or empty.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.PanUploadBean;

class PanUploadLongClickListener implements AdapterView.OnItemLongClickListener {
    PanUploadLongClickListener(PanUploadListFragment fragment) {
        this.fragment = fragment;
    }

    final PanUploadListFragment fragment;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.uploadList != null && fragment.uploadList.size() > 0) {
            PanUploadBean bean = fragment.uploadList.get(position);
            fragment.confirmDelete(bean);
        }
        // Returning false leaves the long press unconsumed, so the AdapterView may also deliver a
        // normal item click.
        return false;
    }
}
