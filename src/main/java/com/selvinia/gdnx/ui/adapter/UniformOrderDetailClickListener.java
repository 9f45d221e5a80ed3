/*
 * On tap, reads the order at the captured position from the owning adapter's order list and opens
 * its detail screen. The list is read at click time, not at bind time, and a null entry does
 * nothing.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.ui.uniform.SchoolUniformMyOrderDetailActivity;

class UniformOrderDetailClickListener implements View.OnClickListener {
  final UniformOrderAdapter owner;
  final int position;
  
  UniformOrderDetailClickListener(UniformOrderAdapter owner, int position) {
     this.owner = owner;
     this.position = position;
  }

  @Override
  public void onClick(View v) {
     UniformOrderBean orderBean = owner.orders.get(position);
     if(orderBean != null) {
        SchoolUniformMyOrderDetailActivity.start(owner.context, orderBean);
     }

  }
}
