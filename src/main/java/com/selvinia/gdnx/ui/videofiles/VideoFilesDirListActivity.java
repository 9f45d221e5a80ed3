/*
 * Lists video folders so that the file passed in the intent can be moved into one of them.
 * initData shows the locally stored folders first, then requests server pages of 100. Each page is
 * parsed, upserted into the local database by album id, merged into items, sorted by oid from high
 * to low and handed to the adapter. When scrolling stops with fewer rows than the server total,
 * the next page is fetched. The OK button sends the move request and Cancel closes the screen.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.VideoFilesListBean;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class VideoFilesDirListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	ListView listView;
	VideoFilesDirListAdapter adapter;
	TextView noDataView;
	/**
	 * Server-reported folder count from the latest page; paging continues while the adapter shows
	 * fewer rows than this.
	 */
	int total;
	int unusedCount;
	List<String> newIds = new ArrayList<String>();
	List<VideoFilesBean> items = new ArrayList<VideoFilesBean>();
	/**
	 * Last page requested; loadData increments it before each request, so the first request asks
	 * for page 1.
	 */
	int page = 0;
	int pageSize = 100;
	/**
	 * Set before a scroll-triggered request, so a second idle event does not start an overlapping
	 * one.
	 */
	boolean loading = false;
	VideoFilesBean fileInfo;
	/***
	 * 移动到文件夹
	 */
	private Button okButton;
	WeakRefHandler handler = new VideoFilesDirHandler(this, this);

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_video_files_dir_list, null);
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.listview_class_photo);
		noDataView = (TextView) findViewById(R.id.nodata);
		okButton = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	protected void setListener() {
		listView.setOnScrollListener(this);
		okButton.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		listView.setOnItemClickListener(new VideoFilesDirItemClickListener(this));
	}

	@Override
	protected void initData() {
		// Null when the screen is opened through start, which passes no extra; moveToDir then only
		// shows a prompt.
		fileInfo = (VideoFilesBean) getIntent().getSerializableExtra("video_file_info");
		adapter = new VideoFilesDirListAdapter(this, newIds);
		listView.setAdapter(adapter);
		changeLeftContent(getString(R.string.str_video_file_title));
		okButton.setText(getString(R.string.str_pan_move));
		loadLocalData();// 加载本地数据
		loadData();
	}

	private void loadData() {
		// Example: the first call moves page from 0 to 1 and shows the loading indicator; a later
		// scroll moves it to 2 with no indicator.
		page++;
		boolean isShowLoadding = false;
		if (page == 1) {
			isShowLoadding = true;
		}
		GdnxHttpApi.getInstance().getVideoFilesList(this, AppUtil.getUuid(this), page, pageSize, new VideoFilesDirListHandler(this, this, isShowLoadding, true));
	}

	/**
	 * A status other than 1, or an empty array, falls back to local data through retryLoad, while
	 * an empty "list" string does nothing. A missing field throws JSONException, which is only
	 * logged; rows saved before that point stay in the database but never reach items.
	 */
	protected void handleListResponse(String data) {
		try {
			VideoFilesListBean listBean = new VideoFilesListBean();
			JSONObject jsonObject = new JSONObject(data);
			listBean.status = jsonObject.getInt("status");
			if (listBean.status == 1) {
				noDataView.setVisibility(View.GONE);
				listBean.total = jsonObject.getInt("total");
				total = listBean.total;
				String strListdata = jsonObject.getString("list");
				if (!StringUtil.isEmpty(strListdata)) {
					JSONArray array = new JSONArray(strListdata);
					if (array.length() > 0) {
						List<VideoFilesBean> listData = new ArrayList<VideoFilesBean>();
						for (int i = 0; i < array.length(); i++) {
							VideoFilesBean bean = new VideoFilesBean();
							JSONObject object = array.getJSONObject(i);
							bean.setAlbum_id(object.getString("_id"));
							bean.setCcid(object.getString("ccid"));
							bean.setOid(object.getString("oid"));
							bean.setTitle(object.getString("title"));
							bean.setPrivates(object.getInt("private"));
							bean.setCreat_at(object.getLong("creat_at"));
							bean.setModify_at(object.getLong("modify_at"));
							bean.setRealname(object.getString("realname"));
							bean.setFaceimg(object.getString("faceimg"));
							bean.setOrgname(object.getString("orgname"));
							bean.setPhoto_num(object.getInt("photo_num"));
							bean.setTopname(object.getString("topname"));
							bean.setTopoid(object.getInt("topoid"));
							bean.setThumb(object.getString("thumb"));
							bean.setDesc(object.getString("desc"));
							listData.add(bean);
							// 判断是否已存在同一条记录
							List<VideoFilesBean> listAblums = LitePal.where("album_id=?", bean.getAlbum_id()).find(VideoFilesBean.class);
							// Upsert keyed on album_id: an existing row is overwritten, so
							// repeated loads do not create duplicates.
							if (listAblums != null && listAblums.size() > 0) {
								bean.updateAll("album_id=?", bean.getAlbum_id());
							} else {
								bean.save();
							}
						}
						listBean.list = listData;
						if (listBean.list != null && listBean.list.size() > 0) {
							// Page 1 replaces whatever loadLocalData put in items; later pages
							// append.
							if (page == 1) {
								items.clear();
							}
							listView.setVisibility(View.VISIBLE);
							noDataView.setVisibility(View.GONE);
							items.addAll(listBean.list);
							// The whole list is re-sorted after each page so that equal oids stay
							// next to each other, which the adapter needs to show one header per
							// group.
							Collections.sort(items, new VideoFilesDirOidComparator());
							adapter.setItems(items);
							adapter.notifyDataSetChanged();
						} else {
							retryLoad();
						}
					} else {
						retryLoad();
					}
				}
			} else {
				retryLoad();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The 50 ms delay is longer than the 20 ms used by loadLocalData, so on the same handler this
	 * task runs after the sort task.
	 */
	final void retryLoad() {
		loadLocalData();
		handler.postDelayed(new VideoFilesDirEmptyRunnable(this), 50);
	}

	public class VideoFilesDirOidComparator implements Comparator<VideoFilesBean> {
		/**
		 * 按照视频文件夹Oid从大到小排序
		 */
		@Override
		public int compare(VideoFilesBean o1, VideoFilesBean o2) {
			// Example: oids "5" and "3" give -1, so "5" comes first. A null or non-numeric oid
			// makes parseInt throw, and the pair then counts as equal.
			try {
				int oid1 = Integer.parseInt(o1.getOid());
				int oid2 = Integer.parseInt(o2.getOid());
				if (oid1 == oid2) {
					return 0;
				} else if (oid1 < oid2) {
					return 1;
				} else if (oid1 > oid2) {
					return -1;
				}
				return 0;
			} catch (Exception e) {
				return 0;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			moveToDir(fileInfo);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	/***
	 * 移动到其它文件夹
	 */
	final void moveToDir(VideoFilesBean item) {
		String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		// A null file stops here with a prompt sent through the base handler, before any request
		// is made.
		if (item == null) {
			baseHandler.obtainMessage(100014, "请选择文件夹").sendToTarget();
			return;
		}
		GdnxHttpApi.getInstance().moveItemsToDir(this, sch_id, "ids", "to_dir", new VideoFilesMoveHandler(this, this));
	}

	/**
	 * items is reassigned rather than refilled, so the adapter keeps its earlier list until
	 * setItems is called again.
	 */
	private void loadLocalData() {
		// 加载本地数据
		items = DatabaseUtil.getAllVideoFiles();
		handler.postDelayed(new SortVideoFilesDirTask(this), 20);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging runs only when scrolling goes idle. Example: with total 250 and 100 rows shown,
		// page 2 is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (adapter != null) {
				if (adapter.getCount() < total) {
					if (!loading) {
						loading = true;
						loadData();
					}
				}
			}
		}
	}

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, VideoFilesDirListActivity.class));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
