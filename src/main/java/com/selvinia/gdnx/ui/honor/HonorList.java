/*
 * Activity that lists honors. It pages through the local LitePal table newest-first, and
 * refreshHonors also requests page one from the server through HonorListHttpHandler. Local pages
 * and lists from HonorSubject reach the adapter through mHandler messages handled by
 * HonorListHandler. When scrolling stops on the last row, the next local page is loaded, until
 * onScroll sees every stored row and hides the footer. Deletions reported by HonorSubject remove
 * the row under the write lock and re-sort by pubtime.
 */
package com.selvinia.gdnx.ui.honor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.HonorListAdapter;
import com.selvinia.gdnx.ui.observer.HonorDataObserver;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

/**
 * Registers with HonorSubject in initData and unregisters in onDestroy, so observer callbacks can
 * arrive between those two calls.
 */
public class HonorList extends BaseActivity implements HonorDataObserver,
		AbsListView.OnScrollListener {

	/**
	 * Message codes for mHandler.
	 */
	static final int MSG_LOAD_SUCCESS = 0;
	static final int MSG_TIMEOUT = 1;
	static final int MSG_NET_FAILURE = 2;
	static final int MSG_LOAD_FAIL = 3;
	/**
	 * Sent by loadLocalPage with the fetched ArrayList as obj.
	 */
	static final int MSG_LOCAL_PAGE = 4;
	/**
	 * Sent by onHonorListLoaded with the observer's list as obj.
	 */
	static final int MSG_HONORS_ADDED = 5;
	static final int MSG_UPDATE = 6;
	public static final String KEY_HONORINFO = "key_honorinfo";
	private static final String TAG = HonorList.class.getSimpleName();

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		// Inflated without a parent, so the root's layout parameters are not applied here; the
		// lint warning for that is suppressed.
		return LayoutInflater.from(this)
				.inflate(R.layout.honorlist, null);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void findViews() {
		hintView = (TextView) findViewById(R.id.honorlist_tv);
		hintView.setText("正在努力加载中---");
		// Disabled, so its refresh click listener does not fire until the view is enabled again.
		hintView.setEnabled(false);
		listView = (ListView) findViewById(R.id.honorlist_lv);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.footerview_nto, null);
	}

	@Override
	protected void setListener() {
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new HonorItemClickListener(this));
		hintView.setOnClickListener(new HonorRefreshClickListener(this));
	}

	HonorListAdapter adapter;
	ListView listView;
	TextView hintView;
	View footerView;

	/**
	 * -1 means not counted yet; onScroll only marks the end once a count of 0 or more is known.
	 */
	int totalCount = -1;
	/**
	 * Index of the last visible row, footer included; onScrollStateChanged compares it with the
	 * adapter count.
	 */
	int lastVisibleItem;
	boolean loading = false;
	boolean reachedEnd = false;
	boolean hasMore = true;

	int unusedCount = 0;
	/**
	 * Row offset of the next local page; removeHonorById lowers it so later pages stay aligned
	 * after a removal.
	 */
	int offset = 0;
	int pageSize = 10;
	int pageNumber = 1;

	List<HonorInfo> honors;
	HonorComparator comparator;

	ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
	WeakRefHandler mHandler = new HonorListHandler(this, this);

	@Override
	protected void initData() {
		HonorSubject.getInstance().addObserver(this);
		changeLeftContent("光荣榜");
		// Only type-2 users get the edit button, which opens HonorAdd through rightClick.
		if (AppUtil.isType2User(this)) {
			changeRightImage(R.drawable.edit_selector);
		} else {
			right.setVisibility(View.GONE);
		}

		adapter = new HonorListAdapter(this, null);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);

		startBackgroundLoad();
	}

	/**
	 * Always empty; requestHonorPage sends it as the search key.
	 */
	private String getSearchKey() {
		return "";
	}

	final void loadTotalCount() {
		try {
			// If counting throws, totalCount keeps its previous value, for example -1.
			totalCount = LitePal.count(HonorInfo.class);
		} catch (Exception e) {
		}
	}

	final void refreshHonors() {
		comparator = new HonorComparator();
		// 查看本地有没有数据
		loadTotalCount();
		// Stored rows are shown right away and the server request below runs in both cases; an
		// empty table shows the hint instead.
		if (totalCount > 0) {
			loadLocalPage();
		} else {
			listView.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("正在加载中---");
		}
		// 网络更新
		requestHonorPage(1, 10);
	}

	/**
	 * 加载本地一页数据
	 */
	private void loadLocalPage() {
		// Newest pubtime first, pageSize rows starting at offset; for example, offset 10 with
		// pageSize 10 returns rows 11 to 20. This runs a database query on the calling thread.
		ArrayList<HonorInfo> arr = (ArrayList<HonorInfo>) LitePal.order("pubtime desc")
				.limit(pageSize).offset(offset).find(HonorInfo.class);
		// The page goes through mHandler instead of straight into the adapter, so HonorListHandler
		// applies it.
		Message.obtain(mHandler, MSG_LOCAL_PAGE, arr).sendToTarget();
	}

	private void requestHonorPage(int page, int size) {
		GdnxHttpApi.getInstance().getHonorListPaged(this, AppUtil.getUuid(this),
				getSearchKey(), page, size, new HonorListHttpHandler(this, this));
	}

	@Override
	protected void rightClick() {
		startActivity(new Intent(this, HonorAdd.class));
	}

	@Override
	public void onHonorListLoaded(List<HonorInfo> list) {
		AppLog.logWarnTagged(TAG, "ADDHonor---" + list.size());
		// The list is passed on through mHandler, so the adapter is updated in handleMessage.
		Message.obtain(mHandler, MSG_HONORS_ADDED, list).sendToTarget();
	}

	@Override
	public void onHonorSaved(HonorInfo honor) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With the footer, its index equals the adapter count. For example, with 10 honors the
		// footer sits at 10, so lastVisibleItem 10 equals getCount() 10 once the footer is visible
		// at rest.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == adapter.getCount()) {
			if (!reachedEnd) {
				loadLocalPage();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		// totalItemCount includes the footer, so every stored row is shown when it equals
		// totalCount + 1; for example, 25 stored rows give 26 items. A load in progress postpones
		// this.
		if (totalCount >= 0 && totalItemCount == totalCount + 1 && !loading) {
			reachedEnd = true;
			hideFooter();
		}
	}

	private void hideFooter() {
		footerView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		HonorSubject.getInstance().removeObserver(this);

		super.onDestroy();
	}

	@Override
	public void onHonorDeleted(String hid) {
		// Removal runs under rwLock's write lock so it cannot interleave with other holders of
		// that lock.
		writeLock.lock();
		try {
			removeHonorById(hid);
		} finally {
			writeLock.unlock();
		}
	}

	private void removeHonorById(String hid) {
		// Returns without any change for an empty hid or a missing or empty list.
		if (TextUtils.isEmpty(hid) || honors == null || honors.size() < 1) {
			return;
		}
		int position = -1;
		for (int i = 0; i < honors.size(); ++i) {
			HonorInfo honor = honors.get(i);
			// Only the first honor with a matching hid is removed.
			if (honor.getHid().equals(hid)) {
				position = i;
				break;
			}
		}
		if (position != -1) {
			honors.remove(position);
			// Both counters drop by one so that end-of-list detection and the next page offset
			// match the table with one fewer row.
			totalCount--;
			offset--;
			if (honors.size() > 0) {
				// Re-sorted newest-first before being handed to the adapter; an emptied list hides
				// the ListView and shows the no-data hint instead.
				Collections.sort(honors, comparator);
				adapter.setHonors(honors);
			} else {
				listView.setVisibility(View.INVISIBLE);
				hintView.setVisibility(View.VISIBLE);
				hintView.setText("暂无数据");
			}
		}
	}

	private void startBackgroundLoad() {
		MarkHonorsReadThread task = new MarkHonorsReadThread(this);
		task.start();
	}

	/**
	 * Orders honors newest-first by pubtime. As a side effect, each compare call adds both hids to
	 * hidSet. Non-HonorInfo arguments compare as equal.
	 */
	public class HonorComparator implements Comparator<Object> {

		private HashSet<String> hidSet;

		public HonorComparator() {
			if (hidSet == null) {
				hidSet = new HashSet<String>();
			} else {
				hidSet.clear();
			}
		}

		public HashSet<String> getHidSet() {
			return hidSet;
		}

		public void clearHidSet() {
			if (hidSet != null) {
				hidSet.clear();
			} else {
				hidSet = new HashSet<String>();
			}
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			if (!(lhs instanceof HonorInfo) || !(rhs instanceof HonorInfo)) {
				return 0;
			}
			HonorInfo honor1 = (HonorInfo) lhs;
			HonorInfo honor2 = (HonorInfo) rhs;
			String hid1 = honor1.getHid();
			String hid2 = honor2.getHid();
			hidSet.add(hid1);
			hidSet.add(hid2);
			long sendTime1 = honor1.getPubtime();
			long sendTime2 = honor2.getPubtime();
			// Example: pubtimes 200 and 100 return -1, so the honor at 200 sorts first; equal
			// times return 0.
			if (sendTime1 == sendTime2) {
				return 0;
			} else if (sendTime1 < sendTime2) {
				return 1;
			} else if (sendTime1 > sendTime2) {
				return -1;
			} else {
				return 0;
			}
		}
	}
	/**
	 * 光荣榜数据库操作
	 * 
	 * @param bean
	 *            光荣榜数据bean
	 * @return 是否更新了已有记录
	 */
	public boolean saveOrUpdateHonor(HonorInfo bean) {
		boolean updated = false;
		String hid = bean.getHid();
		// The record is marked read before it is written, on both the update path and the insert
		// path.
		bean.setIsread(1);
		// An empty hid writes nothing and returns false.
		if (!TextUtils.isEmpty(hid)) {
			List<HonorInfo> cacheHonor = LitePal.where("hid=?", hid)
					.find(HonorInfo.class);
			// An existing row with this hid is overwritten through updateAll; otherwise a new row
			// is inserted and the method returns false.
			if (cacheHonor != null && cacheHonor.size() > 0) {
				// 说明是更新
				bean.updateAll("hid=?", hid);
				updated = true;
			} else {
				bean.save();
			}
		}
		return updated;
	}
}
