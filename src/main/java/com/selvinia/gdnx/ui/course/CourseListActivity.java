/*
 * Lists lessons for the user's groups. initData posts the locally stored lessons to
 * ListMessageHandler, which shows them and starts a page-1 server load. loadPage sends one
 * lesson-list request per distinct group pid, and refreshState stops a second load from starting
 * until the handler resets it. Pull-to-refresh and a cleared group both reload through
 * refreshList. Lesson changes arrive through LessonSubject and replace the matching row in
 * lessons, a list that the handler, the adapter and the item click listener also use.
 */
package com.selvinia.gdnx.ui.course;

import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.LessonBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.CourseListAdapter;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.observer.LessonDataObserver;
import com.selvinia.gdnx.ui.observer.LessonSubject;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

public class CourseListActivity extends BaseActivity implements LessonDataObserver,
		GroupDataObserver {
	private static final String TAG = CourseListActivity.class.getSimpleName();

	/**
	 * Codes handled by ListMessageHandler. MSG_LOAD_MORE carries the page number in arg1 and the
	 * rows in obj.
	 */
	static final int MSG_LOAD_MORE = 3;
	static final int MSG_REFRESH_DONE = 4;
	static final int MSG_INIT_LIST = 5;

	PullToRefreshListView listView;
	CourseListAdapter adapter;
	TextView emptyView;
	ArrayList<LessonBean> lessons;
	/**
	 * Next page to request; ListMessageHandler sets it to one past each loaded page.
	 */
	int page = 1;
	/**
	 * RESET means idle and REFRESHING means a load is in flight.
	 */
	PullToRefreshBase.State refreshState = PullToRefreshBase.State.RESET;
	private HashMap<String, String> groupIds = new HashMap<String, String>();
	WeakRefHandler mHandler = new ListMessageHandler(CourseListActivity.this, CourseListActivity.this);

	/**
	 * writeLock is taken only in onLessonUpdated.
	 */
	ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_course_list, null);
	}

	@Override
	protected void findViews() {
		changeLeftContent("选课报名");
		listView = (PullToRefreshListView) findViewById(R.id.pulltorefreshview);
		// Both pull directions are allowed at first. ListMessageHandler narrows this to
		// PULL_FROM_START after each load finishes.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new CourseListAdapter(CourseListActivity.this);
		listView.setAdapter(adapter);
		emptyView = new TextView(CourseListActivity.this);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextColor(getResources().getColor(R.color.darkGray));
		emptyView.setText("正在加载数据---");
		// The loading text stays until ListMessageHandler replaces it with "暂无数据" or clears it.
		listView.setEmptyView(emptyView);
		listView.setOnRefreshListener(new CourseRefreshListener(this));
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new CourseItemClickListener(this));
		// Registered here and removed in onDestroy, so the subjects stop calling a destroyed
		// screen.
		GroupSubject.getInstance().addObserver(this);
		LessonSubject.getInstance().addObserver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LessonSubject.getInstance().removeObserver(this);
		GroupSubject.getInstance().removeObserver(this);
	}

	private void requestFirstPage() {
		loadPage(page, 10);
	}

	/**
	 * Rows are cleared before loadPage checks refreshState. If a load is already in flight, the
	 * rows are emptied and no new request is sent.
	 */
	final void refreshList() {
		if (lessons != null && lessons.size() > 0) {
			lessons.clear();
		}
		loadPage(1, 10);
	}

	@Override
	protected void initData() {
		lessons = new ArrayList<LessonBean>();
		List<LessonBean> dbList = queryLocalLessons();
		// Stored rows reach the list through MSG_INIT_LIST, whose handler then starts the first
		// server load.
		Message.obtain(mHandler, MSG_INIT_LIST, dbList).sendToTarget();
	}

	private List<LessonBean> queryLocalLessons() {
		// Newest pubtime first.
		return LitePal.order("pubtime" + " desc").find(LessonBean.class);
	}

	/**
	 * refreshState gates loads so only one runs at a time. It returns to RESET when message 3
	 * or 4 is handled. With no groups, no request is sent and the state returns to RESET at once.
	 */
	final void loadPage(int pageNo, int pagesize) {
		if (refreshState == PullToRefreshBase.State.RESET) {
			refreshState = PullToRefreshBase.State.REFRESHING;
			List<Mygroup> listGroup = AppUtil.getType1390Groups();
			groupIds.clear();
			if (listGroup != null && listGroup.size() > 0) {
				for (int i = 0; i < listGroup.size(); i++) {
					String topId = listGroup.get(i).getPid();
					// Keyed by pid, so duplicate groups get one request. Entries are rebuilt on
					// each load.
					groupIds.put(topId, topId);
				}
				requestGroupLessons(pageNo, pagesize);
			} else {
				refreshState = PullToRefreshBase.State.RESET;
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * Sends one request per group pid, each with its own LessonListHandler carrying pageNo. Only
	 * the first request gets isDialog true, however many groups there are. HashMap iteration order
	 * decides which group comes first.
	 */
	private void requestGroupLessons(int pageNo, int pagesize) {
		if (groupIds != null && groupIds.size() > 0) {
			Boolean isDialog = false;
			int i = 0;
			for (Map.Entry<String, String> entry : groupIds.entrySet()) {
				i++;
				isDialog = i == 1;
				String topId = entry.getValue();
				GdnxHttpApi.getInstance().getLessonList(CourseListActivity.this,
						AppUtil.getUuid(getApplicationContext()), topId,
						new LessonListHandler(CourseListActivity.this, CourseListActivity.this,
								isDialog.booleanValue(), pageNo));
			}
		}
	}

	/**
	 * Stores each server lesson: lid is copied from _id and the schedule list is kept as a JSON
	 * string. Rows whose lid is already stored are updated in place, and only new lids are saved
	 * and returned. Null or empty input returns null, not an empty list.
	 */
	final List<LessonBean> saveLessons(List<LessonBean> list) {
		if (list != null && list.size() > 0) {
			List<LessonBean> result = new ArrayList<LessonBean>();
			for (int i = 0; i < list.size(); i++) {
				LessonBean bean = list.get(i);
				bean.setLid(bean._id);
				bean.setSchedules(new Gson().toJson(bean.schedule));
				String lid = bean.getLid();
				List<LessonBean> listLesson = LitePal.where("lid = ?", lid).find(LessonBean.class);
				if (listLesson != null && listLesson.size() > 0) {
					bean.updateAll("lid = ?", lid);
				} else {
					result.add(bean);
					bean.save();
				}
			}
			return result;
		}
		return null;
	}

	@Override
	public void onGroupLoaded() {

	}

	@Override
	public void onGroupCleared() {
		refreshList();
	}

	@Override
	public void onGroupStatusChanged(Mygroup group, String group_status, int accept_status) {

	}

	@Override
	public void onLessonUpdated(LessonBean lesson) {
		// Released in finally, so the lock is freed even if the search throws.
		writeLock.lock();
		try {
			if (lesson != null && !StringUtil.isEmpty(lesson.getLid())) {
				if (lessons != null && lessons.size() > 0) {
					for (int i = 0; i < lessons.size(); i++) {
						LessonBean info = lessons.get(i);
						// Replaces only the first row with the same lid. A lesson not in the list
						// is dropped, though the adapter still gets the list.
						if (info.getLid().equals(lesson.getLid())) {
							lessons.set(i, lesson);
							break;
						}
					}
					adapter.setLessons(lessons);
				}
			}
		} finally {
			writeLock.unlock();
		}

	}

	@Override
	public void onLessonSaved(LessonBean lesson) {
	}

}
