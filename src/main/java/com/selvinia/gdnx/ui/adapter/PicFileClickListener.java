/*
 * Handles a tap on one picture cell of PicGridAdapter, holding the adapter, the cell's holder, its
 * bean and its position as captured when the cell was bound.
 */
package com.selvinia.gdnx.ui.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.selvinia.gdnx.bean.PicFileBean;

class PicFileClickListener implements View.OnClickListener {
    final PicGridAdapter adapter;
    final PicFileBean bean;
    final int position;
    final PicGridAdapter.PicViewHolder holder;

    PicFileClickListener(PicGridAdapter adapter, PicGridAdapter.PicViewHolder holder, PicFileBean bean, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the adapter has no listener. Otherwise it hides the resend view,
        // replaces any color filter with a gray multiply tint and sets the bean's state to 3. Only
        // then does it report the selection, so the listener sees the updated state.
        if (adapter.listener != null) {
            holder.resend.setVisibility(View.GONE);
            holder.image.clearColorFilter();
            holder.image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            bean.setState(3);
            adapter.listener.onPicSelected(bean, position);
        }
    }
}
