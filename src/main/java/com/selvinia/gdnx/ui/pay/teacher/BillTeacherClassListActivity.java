/*
 * Lists the teacher's classes, taken from AppUtil.getRolesOfType3, through a RoleInfoAdapter and
 * passes item clicks to a ClassListItemClickListener that holds this activity.
 */
package com.selvinia.gdnx.ui.pay.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.RoleInfoAdapter;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;

public class BillTeacherClassListActivity extends BaseActivity{

	List<RoleInfo> classList;
	private RoleInfoAdapter classAdapter;
	private ListView classListView;
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_bill_teacher_class_list, null);
	}

	@Override
	protected void findViews() {
		classListView = (ListView) findViewById(R.id.listview_group);
		
	}

	@Override
	protected void setListener() {
		classListView.setOnItemClickListener(new ClassListItemClickListener(this));
		
	}

	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_xjf_teacher_select_class));
		classList = AppUtil.getRolesOfType3();
		// With a null or empty role list no adapter is attached, and the ListView stays empty.
		if(classList != null && classList.size() > 0){
			classAdapter = new RoleInfoAdapter(this, classList);
			classListView.setAdapter(classAdapter);
		}
	}

}
