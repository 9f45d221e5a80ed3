/*
 * Lists the current user's roles returned by AppUtil.getRolesOfType3 so one can be picked, then
 * opens SetAttendContactActivity for the matching group with the attend_type this screen was
 * started with. openSelectedGroup looks for the Mygroup row whose gid equals selectedRole.oid. If
 * there is none, it shows a wait message and asks for the group's details instead. The screen
 * registers with GroupSubject, and onGroupCleared calls openSelectedGroup again, which gives the
 * lookup another try. When the attendance screen, started with request code 10002, returns
 * RESULT_OK, this screen closes as well.
 */
package com.selvinia.gdnx.ui.attend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.RoleAdapter;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.litepal.LitePal;

/**
 * 选择班级
 */
public class SelectClassActivity extends BaseActivity implements GroupDataObserver {

	RoleAdapter adapter;
	TreeMap<String, List<Mygroup>> groupsByName;
	List<String> classNames;

	ListView classListView;
	List<RoleInfo> roleInfos;
	WeakRefHandler handler = new SelectClassHandler(this, this);
	
	public static final int MSG_LOAD_GROUPS = 10001;
	DisplayImageOptions displayOptions;

	/**
	 * Read from the "attend_type" extra with default 0 and passed on unchanged to
	 * SetAttendContactActivity.
	 */
	private int attendType;
	public static final int REQUEST_ATTEND_CLASS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.my_group, null);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void findViews() {
		classListView = (ListView) findViewById(R.id.listview_group);
		displayOptions = com.selvinia.gdnx.util.image.ImageUtils
				.buildRoundedOptions(R.drawable.group_default);

		// The adapter is only created when there is at least one role; with none, the list view
		// gets no adapter and stays empty.
		roleInfos = AppUtil.getRolesOfType3();

		if (roleInfos != null && roleInfos.size() > 0) {
			adapter = new RoleAdapter(SelectClassActivity.this, roleInfos);
			classListView.setAdapter(adapter);
		}
	}

	@Override
	protected void setListener() {
		// GroupSubject is a shared singleton, so this registration must be matched by
		// removeObserver in onDestroy, or the subject keeps calling a destroyed activity.
		GroupSubject.getInstance().addObserver(this);
		classListView
				.setOnItemClickListener(new SelectClassItemClickListener(SelectClassActivity.this));
	}


	@Override
	protected void initData() {
		changeLeftContent("选择班级");
		attendType = getIntent().getIntExtra("attend_type", 0);
		// The loading work runs in SelectClassHandler when it receives MSG_LOAD_GROUPS.
		handler.sendEmptyMessage(MSG_LOAD_GROUPS);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		GroupSubject.getInstance().removeObserver(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10002 is the request code used in openSelectedGroup, so only a successful return from
		// that screen closes this one.
		if (resultCode == RESULT_OK && requestCode == 10002){
			finish();
		}
	}

	@Override
	public void onGroupLoaded() {

	}

	@Override
	public void onGroupCleared() {
		// Runs the group lookup again for the role that is still selected.
		openSelectedGroup();
	}

	@Override
	public void onGroupStatusChanged(Mygroup group, String ccids, int status) {

	}

	/**
	 * Read by openSelectedGroup; while it is null that method does nothing.
	 */
	RoleInfo selectedRole;

	final void openSelectedGroup() {
		if (selectedRole != null) {
			// oid is appended to an empty string because LitePal placeholders take strings; only
			// the first matching row is used.
			List<Mygroup> list = LitePal.where("gid=?", "" + selectedRole.oid).find(Mygroup.class);
			if (list != null && list.size() > 0) {
				Mygroup group = list.get(0);
				startActivityForResult(new Intent(SelectClassActivity.this,
						SetAttendContactActivity.class).putExtra("group", group).putExtra("attend_type", attendType),10002);
			} else {
				ToastUtil.show(getApplicationContext(),
						"正在获取班级组织数据,请稍候...");
				// Builds a one-element JSON array of the oid as a string; an oid of 12 becomes
				// ["12"], which is passed to getGroupDetail along with 1.
				JSONArray array = new JSONArray();
				array.put(selectedRole.oid + "");
				getGroupDetail(1, array.toString());
			}
		}
	}
}
