/*
 * Click listener that forwards the index, position, PxListBean and PxWork fixed at construction to
 * the PxWorkAdapter's itemListener through onItemClick, ignoring taps while itemListener is null.
 * A rebound row needs a new listener to report fresh values.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.bean.sql.PxWork;

class VoteButtonClickListener implements View.OnClickListener {
    final PxWorkAdapter adapter;
    final int index;
    final int position;
    final PxListBean listBean;
    final PxWork workBean;

    VoteButtonClickListener(PxWorkAdapter adapter, int index, int position, PxListBean listBean, PxWork workBean) {
        this.adapter = adapter;
        this.index = index;
        this.position = position;
        this.listBean = listBean;
        this.workBean = workBean;
    }

    public void onClick(View view) {
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemClick(this.index, this.position, this.listBean, this.workBean);
        }
    }
}
