/*
 * Lets the user pick a report type, a class and a date range, then requests the report from the
 * server and saves the result locally. initData loads the classes from type-3 roles into
 * classNames and classIdMap, sets both dates to today and fills the spinners. Separate listener
 * classes act on the spinners, date icons and search button. requestReport sends groupId, type,
 * startDate and endDate, and AttendReportHandler receives the response. saveReport stores a
 * successful bean with LitePal and closes with RESULT_OK.
 */
package com.selvinia.gdnx.ui.attend;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.AttendReportSingleBean;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.sql.AttendReportBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class AttendGetReport extends BaseActivity {


	public String TAG = AttendGetReport.class.getSimpleName();
	
	private MaterialSpinner typeSpinner;
	private MaterialSpinner classSpinner;
	private MaterialSpinner dateSpinner;

	private TextView classText;
	TextView defineDateStartText;
	TextView defineDateEndText;
	LinearLayout defineDateLayout;
	private ImageView defineDateStartIcon;
	private ImageView defineDateEndIcon;
	private Button getReportButton;

	/**
	 * Sent to the server as a string and saved into the report, which is where
	 * AttenReportAllDetail reads its type from.
	 */
	int type = -1;	// -1 考勤统计, -2 用餐统计
	
	int groupId;		// 班级id
	String orgName;	// 班级名称
	/**
	 * 报告开始时间
	 */
	String startDate;
	/**
	 * 报告结束时间
	 */
	String endDate;
	
	ArrayList<String> classNames = new ArrayList<String>();
	/**
	 * Maps a class name to its oid. If two classes share a name, the later one's id replaces the
	 * earlier one.
	 */
	HashMap<String, Integer> classIdMap = new HashMap<String, Integer>();

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_attend_get_report, null);
	}

	@Override
	protected void findViews() {

		changeLeftContent("详细报告");

		typeSpinner = (MaterialSpinner) findViewById(R.id.spinner_type);
		classSpinner = (MaterialSpinner) findViewById(R.id.spinner_class);
		dateSpinner = (MaterialSpinner) findViewById(R.id.spinner_date);

		classText = (TextView) findViewById(R.id.tv_class);

		defineDateStartText = (TextView) findViewById(R.id.tv_definedatestart);
		defineDateEndText = (TextView) findViewById(R.id.tv_definedateend);
		defineDateLayout = (LinearLayout) findViewById(R.id.ll_definedate);
		defineDateStartIcon = (ImageView) findViewById(R.id.iv_definedatestart);
		defineDateEndIcon = (ImageView) findViewById(R.id.iv_definedateend);

		getReportButton = (Button) findViewById(R.id.bt_getreport);

	}
	
	private void initSpinners(){
		
		typeSpinner.setItems(getResources().getStringArray(R.array.report_type));
		
		// With several classes the user chooses from a spinner, and a single class is shown as
		// fixed text. With no classes, neither view's visibility or content is changed.
		if (classNames.size() > 1) {
			classSpinner.setVisibility(View.VISIBLE);
			classText.setVisibility(View.GONE);
			classSpinner.setItems(classNames);
		}else if (classNames.size() == 1) {
			
			classSpinner.setVisibility(View.GONE);
			classText.setVisibility(View.VISIBLE);
			classText.setText(classNames.get(0));
		}
		
		dateSpinner.setItems(getResources().getStringArray(R.array.report_date));
	}

	@Override
	protected void setListener() {

		typeSpinner.setOnItemSelectedListener(new AttendReportTypeListener(this));
		classSpinner.setOnItemSelectedListener(new AttendReportItemListener(this));
		dateSpinner.setOnItemSelectedListener(new AttendGetReportSpinnerListener(this));
		
		
		defineDateStartIcon.setOnClickListener(new AttendGetReportStartDateClickListener(this));
		defineDateEndIcon.setOnClickListener(new AttendGetReportEndDateClickListener(this));
		
		getReportButton.setOnClickListener(new AttendGetReportSearchClickListener(this));

		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request code 1000 fills the start label and 1001 the end label. This changes only the
		// visible text, not startDate or endDate.
		if (resultCode == Activity.RESULT_OK) {
			String dateString = data.getStringExtra("key_date");
			
			if (requestCode == 1000) {
				
				defineDateStartText.setText(dateString);
				
			}else if (requestCode == 1001) {
				
				defineDateEndText.setText(dateString);
			}
			
		}
		
		
	}

	final void requestReport() {
		String uuid = AppUtil.getUuid(this);
		GdnxHttpApi.getInstance().getAttendReport(this, uuid, groupId+"", type+"", startDate, endDate, new AttendReportHandler(this, this));
	}

	/**
	 * Only a bean with status 1 is persisted; otherwise a toast is shown and the screen stays open
	 * for another try. The row list is stored as a JSON string in lists, which is the form
	 * AttenReportAllDetail parses back.
	 */
	final void saveReport(AttendReportBean data){
		
		if (data != null && data.status == 1) {
			
			List<AttendReportSingleBean> list = data.list;
			if (list != null && list.size() >0) {
				
				Gson gson = new Gson();
				data.setLists(gson.toJson(data.list, new AttendReportSingleListToken(this).getType()));
				AppLog.logWarn("attendreport data.lists : "+data.getLists());
			}
			data.setOid(groupId+"");
			data.setOrgname(orgName);
			data.setType(type);
			data.setStart_time(startDate);
			data.setEnd_time(endDate);
			// The current time in milliseconds serves as the local report id.
			data.setReport_id(System.currentTimeMillis());
			data.save();
			setResult(RESULT_OK);
			finish();
		}else{
			ToastUtil.show(this, "获取数据失败,请重新尝试");
		}
	}

	@Override
	protected void initData() {
		loadRoles();
		
		String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		// Both ends default to today in yyyy-MM-dd, so a request made before any date choice
		// covers just today.
		startDate = endDate = nowDate;
		
		initSpinners();

	}
	
	/**
	 * Tag 0, and any tag other than 1 or 2, gives today for both dates. Tag 1 gives last Monday to
	 * Sunday, and tag 2 gives the whole previous month.
	 */
	final void setReportDate(int tag){
		
		Calendar calendar = Calendar.getInstance();
		
		Date dateStart = calendar.getTime();
		Date dateEnd = calendar.getTime();
				
		switch (tag) {
		case 0:
			
			break;
			
		case 1:	// 上周
			// (DAY_OF_WEEK + 5) % 7 counts the days since Monday (Sunday = 1 gives 6). For
			// example, on a Wednesday (4), it steps back 2 days to Monday, then 1 more to last
			// Sunday as the end, then 6 more to last Monday as the start.
			calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			dateEnd = calendar.getTime();
			
			calendar.add(Calendar.DAY_OF_MONTH, -6);
			dateStart = calendar.getTime();
			break;
			
		case 2:	// 上月
			// Steps back one month, then sets day 1 for the start and the month's actual last day
			// for the end. For example, from the 15th of March this gives February 1 to February
			// 28, or 29 in a leap year.
			calendar.add(Calendar.MONTH, -1);
			
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			dateStart = calendar.getTime();
			
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
			dateEnd = calendar.getTime();
			break;

		default:
			break;
		}
		
		startDate = new SimpleDateFormat("yyyy-MM-dd").format(dateStart);
		endDate = new SimpleDateFormat("yyyy-MM-dd").format(dateEnd);
		
		AppLog.logWarn("reportDateStart : "+ startDate+"  ,reportDateEnd : "+endDate);
		

	}

	/**
	 * groupId and orgName default to the first role. An empty role name is filled from the local
	 * Mygroup row with the same gid, if one exists.
	 */
	private void loadRoles(){
		
		List<RoleInfo> roleList3 = AppUtil.getRolesOfType3();
		
		
		if (roleList3 != null && roleList3.size() >0) {
			for(int i = 0; i < roleList3.size();i++){
				int orgoid = roleList3.get(i).oid;
				
				if (i==0) {
					groupId = orgoid;
				}
				String orgname = roleList3.get(i).orgname;
				if (i==0) {
					orgName = orgname;
				}
				if (TextUtils.isEmpty(orgname)) {
					
					List<Mygroup> listGroup = LitePal.where("gid=?",""+roleList3.get(i).oid).find(Mygroup.class);
					if (listGroup != null && listGroup.size() > 0) {
						orgname =listGroup.get(0).getName();
					}
				}
				classNames.add(orgname);
				classIdMap.put(orgname, orgoid);
				AppLog.logWarn("班主任所辖班级  oid  : " + orgoid +" , className : "+orgname);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Returns RESULT_CANCELED so the caller can tell a back press from a saved report.
		setResult(RESULT_CANCELED);
		finish();
	}

}
