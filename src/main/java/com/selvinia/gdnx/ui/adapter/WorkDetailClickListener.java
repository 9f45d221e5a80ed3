/*
 * On tap, calls the owner's praiseWork for the captured work and then starts the work detail
 * screen. The owner's campaign and the work go along as extras. The screen is started for a result
 * with request code 10000, so the owning activity can match it in onActivityResult.
 */
package com.selvinia.gdnx.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.ui.compaign.CompainWorkDetailActivity;

class WorkDetailClickListener implements View.OnClickListener {
  final WorkListAdapter owner;
  final CompainWork work;
  
  WorkDetailClickListener(WorkListAdapter owner, CompainWork work) {
     this.owner = owner;
     this.work = work;
   }

  @Override
  public void onClick(View view) {
     owner.praiseWork(this.work);
     Activity activity = this.owner.activity;
     activity.startActivityForResult((new Intent(activity, CompainWorkDetailActivity.class)).putExtra("key_compaignbean", this.owner.campaign).putExtra("compain_work", this.work), 10000);
  }
}
