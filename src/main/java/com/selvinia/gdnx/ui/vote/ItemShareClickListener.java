/*
 * Passes a share tap to the adapter's item listener with the position and work captured at
 * construction.
 */
package com.selvinia.gdnx.ui.vote;

import android.view.View;

import com.selvinia.gdnx.bean.sql.PxWork;

class ItemShareClickListener implements View.OnClickListener{

    final PxWorkAdapter adapter;
    final int position;
    final PxWork work;

    ItemShareClickListener(PxWorkAdapter adapter, int position, PxWork work){
        this.adapter = adapter;
        this.position = position;
        this.work = work;
    }

    @Override
    public void onClick(View v){
        // If no itemListener is set at click time, the tap does nothing.
        if (adapter.itemListener != null) {
            adapter.itemListener.onShareClick(position, work);
        }
    }
}
