/*
 * Entry menu for attendance and meals. Opening it requests the role list from the server. Every
 * menu button first checks AppUtil.hasRoles, and without a role only a toast is shown.
 * openNextPage passes a numeric attend_type to the next screen, and the report button opens
 * AttendReportList directly.
 */
package com.selvinia.gdnx.ui.attend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.List;

import org.litepal.LitePal;

public class AttendMainActivity extends BaseActivity implements View.OnClickListener {


	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_attend_main, null);
	}
	
	@Override
	protected void findViews() {
		
	}
	
	@Override
	protected void setListener() {
		findViewById(R.id.attend_roll_call).setOnClickListener(this);
		findViewById(R.id.attend_have_meal).setOnClickListener(this);
		findViewById(R.id.attend_set).setOnClickListener(this);
		findViewById(R.id.meal_set).setOnClickListener(this);
		findViewById(R.id.meal_set).setOnClickListener(this);
		findViewById(R.id.meal_type_set).setOnClickListener(this);
		findViewById(R.id.attend_report).setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		changeLeftContent("考勤用餐");
		loadAttendInfo();
	}
	
	@Override
	public void onClick(View v) {
		
		// Codes sent as attend_type are 1 roll call, 2 meals, 3 attendance settings, 4 meal
		// settings and 40 meal-type settings.
		switch (v.getId()) {
			case R.id.attend_roll_call:
				if (!AppUtil.hasRoles()){
					ToastUtil.show(getApplicationContext(), "您不是班主任,暂无权限使用考勤用餐功能");
					return;
				}
				openNextPage(1);
				break;
			case R.id.attend_have_meal:
				if (!AppUtil.hasRoles()){
					ToastUtil.show(getApplicationContext(), "您不是班主任,暂无权限使用考勤用餐功能");
					return;
				}
				openNextPage(2);
				break;
			case R.id.attend_set:
				if (!AppUtil.hasRoles()){
					ToastUtil.show(getApplicationContext(), "您不是班主任,暂无权限使用考勤用餐功能");
					return;
				}
				openNextPage(3);
				break;
			case  R.id.meal_set:
				if (!AppUtil.hasRoles()){
					ToastUtil.show(getApplicationContext(), "您不是班主任,暂无权限使用考勤用餐功能");
					return;
				}
				openNextPage(4);
				break;
			case R.id.meal_type_set:
				if (!AppUtil.hasRoles()){
					ToastUtil.show(getApplicationContext(), "您不是班主任,暂无权限使用考勤用餐功能");
					return;
				}
				openNextPage(40);
				break;
			case R.id.attend_report:
				if (!AppUtil.hasRoles()){
					ToastUtil.show(getApplicationContext(), "您不是班主任,暂无权限使用考勤用餐功能");
					return;
				}
				startActivity(new Intent(AttendMainActivity.this, AttendReportList.class));
				break;
			default:
				break;
		}
	}
	
	
	private void openNextPage(int attendType) {
		
		// With exactly one type-3 role whose group exists locally, the contact screen opens
		// directly with that group. One role without a local group, or several roles, opens
		// SelectClassActivity instead. A null or empty role list opens nothing.
		List<RoleInfo> list = AppUtil.getRolesOfType3();
		if (list != null && list.size() ==1){
			
			List<Mygroup> listGroup = LitePal.where("gid=?","" +list.get(0).oid).find(Mygroup.class);
			if (listGroup != null && listGroup.size() > 0) {
				startActivity(new Intent(AttendMainActivity.this, SetAttendContactActivity.class).putExtra("attend_type", attendType).putExtra("group", listGroup.get(0)));
				
			}else{
				startActivity(new Intent(AttendMainActivity.this, SelectClassActivity.class).putExtra("attend_type", attendType));
				
			}
		}else if(list != null && list.size()> 1){
			startActivity(new Intent(AttendMainActivity.this, SelectClassActivity.class).putExtra("attend_type", attendType));
			
		}
	}
	
	
	private void loadAttendInfo() {
		// The role list response is passed to AttendMainRoleHandler.
		GdnxHttpApi.getInstance().getRoleList(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), new AttendMainRoleHandler(this, getApplicationContext()));
	}
}
