/*
 * Lets the user pick target class groups for a notice, either several at once confirmed with the
 * OK button, or one where a tap closes the screen. initGroups reads the groups and the caller's
 * intent extras, then sends a message code to SelectGroupHandler. showSelectableGroups filters the
 * groups and puts the adapter into multi- or single-select mode. Multi-select returns its result
 * through setResult under "select_group". Single-select goes to onGroupSelected, which either
 * returns the group or, when opened from the score list, opens PublishScoreActivity.
 */
package com.selvinia.gdnx.ui.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.GroupCallback;
import com.selvinia.gdnx.ui.adapter.GroupSelectAdapter;
import com.selvinia.gdnx.ui.notice.score.PublishScoreActivity;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupNoticeActivity extends BaseActivity implements View.OnClickListener, GroupDataObserver, GroupCallback {

   ListView groupListView;
   GroupSelectAdapter groupAdapter;
   DisplayImageOptions imageOptions;
   Button cancelButton;
   Button okButton;
   ArrayList<Mygroup> selectedGroups;
   List<Mygroup> groups;
   Mygroup currentGroup;
   private boolean fromScoreList = false;
   boolean singleSelect = false;
   boolean filterGroups = false;
   List<String> ids;
   /**
    * Receives the codes 10000, 10012 and 100001 sent below.
    */
   WeakRefHandler handler = new SelectGroupHandler(this, this);


   @Override
   @SuppressLint({"InflateParams"})
   protected View getCenterView() {
      return LayoutInflater.from(this).inflate(R.layout.select_group_notice, null);
   }

   @Override
   protected void findViews() {
      this.groupListView = (ListView)this.findViewById(R.id.listview_group);
      // Avatars fall back to the default head icon when the URL is empty or loading fails, are
      // cached in memory and on disk, and are drawn with 8-pixel rounded corners.
      imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head_default_icon).showImageOnFail(R.drawable.head_default_icon).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();
      // The adapter is created only once, so a repeated findViews keeps its current selection
      // state.
      if(this.groupAdapter == null) {
         this.groupAdapter = new GroupSelectAdapter(this.getApplicationContext(), this.imageOptions);
      }

      this.groupListView.setAdapter(this.groupAdapter);
      this.cancelButton = (Button)this.findViewById(R.id.btn_cancel);
      this.okButton = (Button)this.findViewById(R.id.btn_ok);
      // Decides in onGroupSelected whether to return a result or open PublishScoreActivity.
      this.fromScoreList = this.getIntent().getBooleanExtra("key_fromscorelist", false);
   }

   @Override
   protected void setListener() {
      GroupSubject.getInstance().addObserver(this);
      this.cancelButton.setOnClickListener(this);
      this.okButton.setOnClickListener(this);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      GroupSubject.getInstance().removeObserver(this);
   }

   @Override
   protected void initData() {
      this.changeLeftContent("选择班级");
      initGroups();
   }

   final void initGroups() {
      this.groups = AppUtil.getType1390Groups();
      // "select_group" carries the caller's earlier picks for multi-select mode and "group"
      // carries the current choice for single-select mode; either is null when absent.
      this.selectedGroups = (ArrayList<Mygroup>)this.getIntent().getSerializableExtra("select_group");
      this.currentGroup = (Mygroup)this.getIntent().getSerializableExtra("group");
      this.singleSelect = this.getIntent().getBooleanExtra("isSingel", false);
      this.filterGroups = this.getIntent().getBooleanExtra("isFilter", false);
      // In single-select mode the OK/Cancel bar is set INVISIBLE, which keeps its space in the
      // layout, because a tap on a group ends the screen.
      if(this.singleSelect) {
         this.findViewById(R.id.select_group_notice_bottom_ll).setVisibility(View.INVISIBLE);
         this.findViewById(R.id.select_group_notice_line).setVisibility(View.INVISIBLE);
      }

      // With groups, code 10000 is sent; with none, code 10012 is sent only when the application
      // is not in the foreground, and otherwise nothing is sent.
      if(this.groups != null && this.groups.size() > 0) {
         this.handler.sendEmptyMessage(10000);
      } else if(!XwgcApplication.getInstance().isForeground) {
         this.handler.sendEmptyMessage(10012);
      }
   }

   final void showSelectableGroups() {
      if(this.groups != null && this.groups.size() > 0) {
         List<Mygroup> listFilterGroup;
         // Type-2 users see only the groups kept by filterGroupsByType2; the emptiness check runs
         // on that result, before the isFilter narrowing to class groups.
         if(AppUtil.isType2User(this.getApplicationContext())) {
            listFilterGroup = AppUtil.filterGroupsByType2(this.groups);
         } else {
            listFilterGroup = this.groups;
         }

         if(listFilterGroup != null && listFilterGroup.size() > 0) {
            if(this.filterGroups) {
               listFilterGroup = AppUtil.filterClassGroups(listFilterGroup);
            }

            if(!this.singleSelect) {
               this.groupAdapter.setSelectMode(true, this.okButton, this.selectedGroups);
            } else {
               // Passes this activity as the GroupCallback, so a tapped group arrives in
               // onGroupSelected.
               this.groupAdapter.setSelectOptions(true, true, this.currentGroup, this);
            }

            this.groupAdapter.setData(listFilterGroup);
            this.groupAdapter.notifyDataSetChanged();
         } else {
            ToastUtil.showToast(this.getApplicationContext(), "暂无可选对象");
         }
      } else {
         ToastUtil.showToast(this.getApplicationContext(), "暂无可选对象");
      }

   }

   @Override
   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.btn_cancel:
         this.finish();
         break;
      case R.id.btn_ok:
         // Returns the adapter's selection under the same "select_group" key that initGroups
         // reads, so a caller can pass it back to restore the picks; with nothing selected, a
         // toast asks the user to choose.
         if(this.groupAdapter != null && this.groupAdapter.selectedGroups != null && this.groupAdapter.selectedGroups.size() > 0) {
            this.setResult(RESULT_OK, (new Intent()).putExtra("select_group", this.groupAdapter.selectedGroups));
            this.finish();
         } else {
            ToastUtil.showToast(this.getApplicationContext(), "请选择通知对象");
         }
      }

   }

   @Override
   public void onGroupLoaded() {
   }

   @Override
   public void onGroupCleared() {
      this.handler.sendEmptyMessage(100001);
   }

   @Override
   public void onGroupStatusChanged(Mygroup group, String ccids, int status) {
   }

   @Override
   public void onGroupSelected(Mygroup groupInfo) {
      if(groupInfo != null) {
         // A non-null group always closes the screen, either after setting the result or after
         // starting PublishScoreActivity; a null group leaves the screen open.
         if(!this.fromScoreList) {
            this.setResult(RESULT_OK, (new Intent()).putExtra("group", groupInfo));
         } else {
            this.startActivity((new Intent(this, PublishScoreActivity.class)).putExtra("group", groupInfo));
         }

         this.finish();
      }
   }


}
