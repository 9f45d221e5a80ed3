/*
 * Long-click listener that shows PopupHelper's item menu for pan list items, except for the
 * directories protected by the rules below. Both paths return true, so the long press is consumed
 * and no ordinary click follows, even when no menu appears.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

class PanItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PanDirListNewActivity panActivity;

    PanItemLongClickListener(PanDirListNewActivity panActivity) {
        this.panActivity = panActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PanBeanNew panItem = (PanBeanNew) parent.getAdapter().getItem(position);

        if (panItem != null) {
            boolean isShowPop = true;

            // Items with an empty subject skip every rule and always get the menu.
            if (!StringUtil.isEmpty(panItem.getSubject())) {
                // The menu is suppressed for school directories, for org directories at level 1,
                // and for collection directories whose ccid differs from AppUtil.getCcid. For
                // example, an org directory at level 2 still gets the menu.
                if (panItem.getSubject().equals("school") && panItem.getFiletype().equals("dir")) {
                    isShowPop = false;
                }

                if (panItem.getSubject().equals("org") && panItem.getFiletype().equals("dir") && panItem.getLevel() == 1) {
                    isShowPop = false;
                }

                if (panItem.getSubject().equals("collection") && panItem.getFiletype().equals("dir")) {
                    if (!panItem.getCcid().equals(AppUtil.getCcid(panActivity))) {
                        isShowPop = false;
                    }
                }
            }

            if (isShowPop == false) {
                return true;
            }

            // The menu is anchored to the activity's layout_center, and the callback keeps this
            // listener so it can reach the activity.
            PopupHelper.getInstance().showPanItemMenu(panActivity, panItem, panActivity.layout_center, new PanItemMenuCallback(this, panItem));

        }
        return true;
    }
}
