/*
 * Passes a tap on a work item to the adapter's item listener, along with the position, type, list
 * bean and work captured when the listener was built.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.bean.sql.PxWork;

class ItemDetailClickListener implements View.OnClickListener{

    final PxWorkAdapter adapter;
    final int position, type;
    final PxListBean listBean;
    final PxWork work;

    ItemDetailClickListener(PxWorkAdapter adapter, int position, int type,
                            PxListBean bean, PxWork work) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
        this.listBean = bean;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        // itemListener is read at click time, so if none is set the tap is silently dropped.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(position, type, listBean, work);
        }
    }
}
