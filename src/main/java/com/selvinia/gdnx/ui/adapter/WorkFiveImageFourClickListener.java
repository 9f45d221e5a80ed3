/*
 * On tap, calls the owner's praiseWork for the captured work. It then passes the tapped view and
 * the work's attachments to the owner's onAttachClick with the fixed value 3.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;

class WorkFiveImageFourClickListener implements View.OnClickListener {
  final WorkListAdapter owner;
  final CompainWork work;
  
  WorkFiveImageFourClickListener(WorkListAdapter owner, CompainWork work) {
     this.owner = owner;
     this.work = work;
   }

  @Override
  public void onClick(View v) {
     owner.praiseWork(work);
     owner.onAttachClick(v, work.getAttaches(), 3);
  }
}
