/*
 * Maps the pan item menu's actions to screens and dialogs for one item, reaching
 * PanDirListNewActivity through the long-click listener that created it. onDelete, copy and onUndo
 * open PanDirFileListActivity with type 1, 2 and 3. onPaste opens the rename dialog, onCut asks to
 * recycle or permanently delete the item, and onSelectAll asks to restore it.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.ui.action.EditActionCallback;
import com.selvinia.gdnx.util.string.StringUtil;

class PanItemMenuCallback implements EditActionCallback {
    final PanItemLongClickListener itemListener;
    final PanBeanNew panBean;

    PanItemMenuCallback(PanItemLongClickListener itemListener, PanBeanNew panBean) {
        this.itemListener = itemListener;
        this.panBean = panBean;
    }

    @Override
    public void onDelete() {
        // These three actions pass the item as "pan_parent", and only the type number differs
        // between them.
        itemListener.panActivity.startActivity(new Intent(itemListener.panActivity, PanDirFileListActivity.class).putExtra("pan_parent", panBean).putExtra("type", 1));
    }

    @Override
    public void copy() {
        itemListener.panActivity.startActivity(new Intent(itemListener.panActivity, PanDirFileListActivity.class).putExtra("pan_parent", panBean).putExtra("type", 2));
    }

    @Override
    public void onUndo() {
        itemListener.panActivity.startActivity(new Intent(itemListener.panActivity, PanDirFileListActivity.class).putExtra("pan_parent", panBean).putExtra("type", 3));
    }

    @Override
    public void onPaste() {
        itemListener.panActivity.startActivity(new Intent(itemListener.panActivity, CreateOrEditPanDirActivity.class).putExtra("pan", panBean).putExtra("from", "rename"));
    }

    @Override
    public void onCut() {
        // Nothing happens when the current directory's subject is empty. Otherwise an item already
        // in the recycle bin goes to the permanent delete prompt, and any other item goes to the
        // move-to-recycle prompt.
        if (!StringUtil.isEmpty(itemListener.panActivity.currentPan.getSubject())) {
            if (panBean.getSubject().equals("recycle")) {
                itemListener.panActivity.showForeverDeleteConfirm(panBean);
            } else {
                itemListener.panActivity.showMoveToRecycleConfirm(panBean);
            }
        }
    }

    @Override
    public void onSelectAll() {
        itemListener.panActivity.showRestoreConfirm(panBean);
    }
}
