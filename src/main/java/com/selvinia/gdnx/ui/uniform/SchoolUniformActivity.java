/*
 * Lists school uniform activities, first from the local database and then page by page from the
 * server for the current school. initData sets userType from AppUtil.hasType1User, shows the
 * cached list and resolves the school: one distinct group pid becomes schoolId, several pids open
 * a school chooser, and no groups triggers a group fetch when online. Each loadActivities call
 * advances pageIndex before it requests a page, and scrolling to the bottom asks for another page
 * while fewer than totalCount items are shown. List refresh, empty check and scroll-to-top run as
 * delayed Runnables on a weak-reference handler. The activity observes the group and role subjects
 * from setListener until onDestroy.
 */
package com.selvinia.gdnx.ui.uniform;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.UniformActivtyBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SchoolUniformListAdapter;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.observer.RoleObserver;
import com.selvinia.gdnx.ui.observer.RoleInfoSubject;
import com.selvinia.gdnx.ui.pay.bankopen.SelectSchoolActivity;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.ui.widget.PageListScrollView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class SchoolUniformActivity extends BaseActivity implements
        View.OnClickListener, PageListScrollView.OnScrollToBottomListener, GroupDataObserver,
        RoleObserver {

	PageListScrollView scrollView;
	MyListView listView;
	SchoolUniformListAdapter adapter;
	TextView emptyView;
	
	/**
	 * Starts at 0 and loadActivities increments it before each request, so the first request asks
	 * for page 1; a role change sets it back to 0.
	 */
	int pageIndex = 0;	//当前的页码
	private int pageSize = 10; 	//分页大小
	/**
	 * Compared with the adapter's count to decide whether more pages exist; this class never
	 * assigns it.
	 */
	int totalCount; 
	/**
	 * While true, bottom-of-scroll events send no further page request; this class only ever sets
	 * it to true.
	 */
	boolean isLoading = false;
	/**
	 * Empty until a school is resolved from the groups or from role info; each resolved value is
	 * also saved to preferences under "schoo_id".
	 */
	private String schoolId = "";
	
	/**
	 * Replaced as a whole by each database read, not appended to.
	 */
	List<UniformActivtyBean> activities = new ArrayList<UniformActivtyBean>();
	
	/**
	 * Runs the delayed list refresh, empty check and scroll Runnables.
	 */
	private WeakRefHandler handler = new SchoolUniformHandler(this, this);
	private int userType;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_school_uniform, null);
	}

	@Override
	protected void findViews() {
		scrollView = (PageListScrollView) findViewById(R.id.scrollview);
		listView = (MyListView) findViewById(R.id.list_view);
		adapter = new SchoolUniformListAdapter(this);
		listView.setAdapter(adapter);
		emptyView = (TextView) findViewById(R.id.nodata);
	}

	@Override
	protected void setListener() {
		GroupSubject.getInstance().addObserver(this);
		RoleInfoSubject.getInstance().addObserver(this);

		findViewById(R.id.layout_shopcart).setOnClickListener(this);
		findViewById(R.id.layout_myorder).setOnClickListener(this);
		scrollView.setOnScrollToBottomListener(this);
		listView.setOnItemClickListener(new SchoolUniformItemClickListener(this));


	}

	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_school_uniform));

		// The userType chosen here, 1 or 2, is sent with every activity list request.
		if(AppUtil.hasType1User()){
			userType = 1;
		}else {
			userType = 2;
		}
		// The cached list is shown before the school lookup, so the screen has content before any
		// network reply.
		loadCachedActivities();
		loadSchoolInfo();
	}

	/**
	 * 加载活动
	 * @param schoolId
	 */
	private void loadActivities(String schoolId) {
		// Incremented before the call, so a reset to 0 makes the next request ask for page 1.
		pageIndex++;
		GdnxHttpApi.getInstance().getXshActivityList(this,
				AppUtil.getUuid(this),
				schoolId,
				pageIndex, pageSize, userType,
				new UniformActivityListHandler(this, this,
						true, false));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_shopcart:
			startActivity(new Intent(this, SchoolUniformShopCartActivity.class));
			break;
			
		case R.id.layout_myorder:
			startActivity(new Intent(this, SchoolUniformMyOrderListActivity.class));
			break;
		}
	}

	/**
	 * 获取组织数据
	 */
	private void loadSchoolInfo() {

			try{
				// Groups are collapsed by pid, so duplicate pids count once: two groups both with
				// pid "A" give one map entry and schoolId "A", while pids "A", "A" and "B" give
				// two entries and open the chooser.
				List<Mygroup> listGroup = AppUtil.getType1390Groups();
				if(listGroup!=null&&listGroup.size()>0){
					Map<String,Mygroup> maps = new HashMap<String,Mygroup>();
					for(Mygroup gb:listGroup){
						maps.put(gb.getPid(), gb);
					}
					if(maps.size()>0){
						if(maps.size()==1){
							// With one distinct pid every group shares it, so the first group's
							// pid serves; a null or empty pid leaves schoolId unset and loads
							// nothing.
							Mygroup gb = listGroup.get(0);
							if(gb!=null&&!StringUtil.isEmpty(gb.getPid())){
								schoolId = gb.getPid();
								// Saved before the request so the chosen school is stored even if
								// the request fails.
								SharePrefrenceUtil.getInstance(getApplicationContext()).putString("schoo_id", schoolId);
								loadActivities(schoolId);
							}
						}else{
							//多个学校,进入选择页面
							Intent intent  = new Intent(this,SelectSchoolActivity.class);
							intent.putExtra("from", "click_unifrom");
							startActivity(intent);
						}
					}
				}else{
					// No groups are known yet, so they are fetched when online; otherwise only a
					// network error toast shows.
					if(NetworkUtils.isConnected(this)){
						ToastUtil.show(this, "正在获取班级组织数据,请稍候...");
						getGroupData();
					}else{
						ToastUtil.show(this, getResources().getString(R.string.str_network_failed));
					}
				}
			}catch(Exception e){
				// Any exception is printed and swallowed, leaving the screen as it was.
				e.printStackTrace();
			}
	}

	@Override
	public void onScrollToBottom(boolean isBottom) {
		// Example: with 10 rows shown and totalCount 25, reaching the bottom requests page 2; with
		// 25 rows shown nothing is requested.
		if(isBottom && adapter != null && adapter.getCount() < totalCount && !isLoading) {
			isLoading = true;
			loadActivities(schoolId);
		}
	}
	
	/** 刷新活动列表 */
	final void refreshActivities() {
		loadCachedActivities();
		// The empty check at 50 ms is queued on the same handler as the 20 ms list refresh that
		// loadCachedActivities posts, so it sees the refreshed list.
		handler.postDelayed(new EmptyStateRunnable(this), 50);
	}
	
	/** 稍后检查列表是否为空，为空时显示空视图 */
	final void postEmptyCheck() {
		handler.postDelayed(new EmptyStateRunnable(this), 50);
	}
	
	/** 从本地数据库读取已缓存的活动列表 */
	private void loadCachedActivities() {
		// The adapter is updated later by the posted RefreshListRunnable, not on this line.
		activities = DatabaseUtil.getAllUniformActivities();
		handler.postDelayed(new RefreshListRunnable(this), 20);
	}
	
	/** 滚动页面到顶部 */
	final void scrollToTop() {
		// Delayed 200 ms so the list can finish laying out first.
		handler.postDelayed(new ScrollToTopRunnable(this), 200);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removing both observers matches their registration in setListener, so destroyed screens
		// get no group or role callbacks.
		GroupSubject.getInstance().removeObserver(this);
		RoleInfoSubject.getInstance().removeObserver(this);
	}
	
	@Override
	public void onGroupLoaded() {}

	@Override
	public void onGroupCleared() {
		// Cleared groups send the school lookup through again, which may fetch groups or open the
		// chooser.
		loadSchoolInfo();
	}

	@Override
	public void onGroupStatusChanged(final Mygroup group, String ccids,
			final int status) {
	}

	/**
	 * 身份信息改变时，重新加载活动列表
	 */
	@Override
	public void onRoleInfoChanged(RoleInfo roleinfo) {
		if(roleinfo!=null){
			// The school comes from the role's topoid and paging restarts, so the next request
			// asks for page 1 of the new school.
			schoolId = roleinfo.topoid+"";
			pageIndex = 0;
			SharePrefrenceUtil.getInstance(getApplicationContext()).putString("schoo_id", schoolId);
			loadActivities(schoolId);
		}
	}
}
