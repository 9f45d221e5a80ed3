/*
 * Click listener for a PxListAdapter row that forwards the index and PxListBean fixed at bind time
 * to the adapter's itemClickListener, doing nothing while none is set.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

import com.selvinia.gdnx.bean.sql.PxListBean;

class PxListItemClickListener implements View.OnClickListener {
    final PxListAdapter adapter;
    final int index;
    final PxListBean listBean;

    PxListItemClickListener(PxListAdapter adapter, int index, PxListBean listBean) {
        this.adapter = adapter;
        this.index = index;
        this.listBean = listBean;
    }

    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.index, this.listBean);
        }
    }
}
