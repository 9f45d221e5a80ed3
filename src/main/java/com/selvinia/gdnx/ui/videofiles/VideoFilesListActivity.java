/*
 * Main list of video folders. initData loads badge ids from preferences, builds the adapter and
 * offers a create action to some users. It then shows local folders before paging through the
 * server list 100 at a time; each page is parsed, upserted into the local database and re-sorted
 * by oid from high to low. The activity registers with MediaDataSubject in setListener and
 * unregisters in onDestroy, and folder save, delete and update events change the adapter directly.
 * removeAlbum drops one badge id and writes the remaining ids back to preferences.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.VideoFilesListBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.VideoFilesListAdapter;
import com.selvinia.gdnx.ui.observer.MediaDataSubject;
import com.selvinia.gdnx.ui.observer.VideoDataObserver;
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

public class VideoFilesListActivity extends BaseActivity implements VideoDataObserver,AbsListView.OnScrollListener{

	ListView listView;
	TextView noDataView;
	int page = 0;
	int pageSize = 100;
	/**
	 * Server-reported folder count; scroll paging stops once the adapter holds this many rows.
	 */
	int total;
	int unusedCount;
	VideoFilesListAdapter adapter;
	boolean loading =false;
	List<VideoFilesBean> items = new ArrayList<VideoFilesBean>();
	/**
	 * Ids whose rows show the new badge; the adapter receives this list at construction and again
	 * in removeAlbum.
	 */
	List<String> albumIds = new ArrayList<String>();
	WeakRefHandler handler = new VideoFilesRefreshHandler(this,this);
	@Override
	public void findViews() {
		listView = (ListView) findViewById(R.id.listview_class_photo);
		noDataView = (TextView) findViewById(R.id.nodata);
	}

	@Override
	public void setListener() {
		listView.setOnScrollListener(this);
		// Paired with removeObserver in onDestroy.
		MediaDataSubject.getInstance().addObserver(this);
		listView.setOnItemClickListener(new VideoFileItemClickListener(this));
	}

	private void loadData() {
		// page starts at 0, so the first request asks for page 1 and is the only one that shows
		// the loading indicator.
		page ++ ;
		boolean isShowLoadding = false;
		if(page == 1){
			isShowLoadding = true;
		}
		GdnxHttpApi.getInstance().getVideoFilesList(this, AppUtil.getUuid(this), page, pageSize,new VideoFilesListHandler(this, this, isShowLoadding, true));
	}
	
	/**
	 * Same parsing as the folder picker, plus year and cover. A status other than 1, or an empty
	 * array, falls back to local data, and an empty "list" string does nothing. A missing field
	 * aborts the page with a logged JSONException.
	 */
	protected void handleListResponse(String data) {
		try {
			VideoFilesListBean listBean = new VideoFilesListBean();
			JSONObject jsonObject = new JSONObject(data);
			listBean.status = jsonObject.getInt("status");
			if(listBean.status ==1){
				noDataView.setVisibility(View.GONE);
				listBean.total = jsonObject.getInt("total");
				this.total = listBean.total;
				String strListdata = jsonObject.getString("list");
				if(!StringUtil.isEmpty(strListdata)){
					JSONArray array = new JSONArray(strListdata);
					if(array.length() > 0){
						List<VideoFilesBean> listData = new ArrayList<VideoFilesBean>();
						for (int i=0;i<array.length();i++) {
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
							bean.setYear(object.getInt("year"));
							bean.setCover(object.getString("cover"));
							listData.add(bean);
							//判断是否已存在同一条记录
							List<VideoFilesBean> listAblums = LitePal.where("album_id=?", bean.getAlbum_id()).find(VideoFilesBean.class);
							// Upsert keyed on album_id, so repeated loads overwrite rows instead
							// of duplicating them.
							if(listAblums != null && listAblums.size() > 0){
								bean.updateAll("album_id=?",  bean.getAlbum_id());
							}else {
								bean.save();
							}
						}
						listBean.list = listData;
						if(listBean.list != null && listBean.list.size()> 0){
							// Page 1 replaces the local rows loaded by loadLocalData; later pages
							// append.
							if(page == 1){
								items.clear();
							}
							listView.setVisibility(View.VISIBLE);
							noDataView.setVisibility(View.GONE);
							items.addAll(listBean.list);
							Collections.sort(items,new VideoFilesListOidComparator());
							adapter.setBeans(items);
							adapter.notifyDataSetChanged();
						}else {
							retryLoad();
						}
					}else {
						retryLoad();
					}
				}
			}else{
				retryLoad();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The 50 ms delay is longer than the 20 ms sort delay in loadLocalData, so on the same handler
	 * this task runs second.
	 */
	final void retryLoad() {
		loadLocalData();
		handler.postDelayed(new RefreshEmptyViewTask(this), 50);
	}

	public class VideoFilesListOidComparator implements Comparator<VideoFilesBean> {
		/**
		 * 按照视频文件夹Oid从大到小排序
		 */
		@Override
		public int compare(VideoFilesBean o1, VideoFilesBean o2) {
			// Example: oids "7" and "2" give -1, so "7" sorts first; a null or non-numeric oid
			// makes both count as equal.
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
	public void onDestroy() {
		super.onDestroy();
		MediaDataSubject.getInstance().removeObserver(this);
	}

	/**
	 * Video-level events are ignored here; only folder events change this list.
	 */
	@Override
	public void onVideoSaved(VideoBean photoBean) {
		
	}

	@Override
	public void onVideoListLoaded(List<VideoBean> listPhotoBean) {
		
	}

	@Override
	public void onVideoFileSaved(VideoFilesBean bean) {
		listView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		if(bean != null){
			if(adapter != null){
				adapter.addBean(bean);
				// This sorts items rather than the adapter's own list, so the new order shows only
				// when both are the same list object, as after setBeans(items).
				Collections.sort(items,new VideoFilesListOidComparator());
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onVideoFileDeleted(VideoFilesBean bean) {
		if(bean != null){
			if(adapter != null){
				adapter.removeBean(bean);
				adapter.notifyDataSetChanged();
				// Deleting the last folder falls back to local data and the empty-view task.
				if(adapter.getCount() == 0){
					retryLoad();
				}
			}
		}
	}

	@Override
	public void onVideoFileUpdated(VideoFilesBean bean) {
		if(bean != null){
			if(adapter != null){
				adapter.updateBean(bean);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onVideoRemoved(VideoBean bean) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE){
			if(adapter != null){
				// Paging runs only when scrolling goes idle. Example: with total 230 and 100 rows
				// shown, page 2 is requested.
				if(adapter.getCount() < total){
					if(!loading){
						loading = true;
						loadData();
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_video_files_list, null);
	}

	@Override
	protected void initData() {
		SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("VID",false);
		String ids = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("video_files_ids");
		// An empty preference leaves albumIds as the empty list created with the field.
		if(!StringUtil.isEmpty(ids)){
			// Gson needs the generic List<String> type to parse the list, and StringListTypeToken
			// supplies it through getType.
			albumIds = new Gson().fromJson(ids, new StringListTypeToken(this).getType());
		}
		adapter = new VideoFilesListAdapter(this,albumIds);
		listView.setAdapter(adapter);
		// Only users for whom AppUtil.isType2User is true get the right-hand action, which
		// rightMarkClick turns into opening the create screen.
		if (AppUtil.isType2User(getApplicationContext())) {
			changeRightMark(getString(R.string.str_video_file_new));
		} 
		changeLeftContent(getString(R.string.str_video_file_title));
		loadLocalData();//加载本地数据
		loadData();
	}
	
	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		startActivity(new Intent(this, CreateOrEditVideoFilesActivity.class));
	}
	
	/**
	 * items is reassigned rather than refilled, so the adapter keeps its previous list until
	 * setBeans is called again.
	 */
	private void loadLocalData(){
		//加载本地数据
		items = DatabaseUtil.getAllVideoFiles();
		handler.postDelayed(new SortVideoFilesListTask(this), 20);
	}
	
	/***
	 * 移除相册id
	 * */
	final void removeAlbum(VideoFilesBean bean) {
		// Example: ids [a, "", b] with bean a become [b], since empty ids are dropped too. Nothing
		// changes when the bean's id is absent; otherwise the result goes to the adapter and is
		// saved as JSON.
		List<String> list = new ArrayList<String>();
		if(albumIds != null && albumIds.size() > 0){
			if(albumIds.contains(bean.getAlbum_id())){
				for(String strId : albumIds){
					if(!StringUtil.isEmpty(strId)){
						if(!strId.equals(bean.getAlbum_id())){
							list.add(strId);
						}
					}
				}
				albumIds = list;
				adapter.setBeansAndNewImageIds(items, albumIds);
				String strAlbIds = new Gson().toJson(albumIds);
				SharePrefrenceUtil.getInstance(getApplicationContext()).putString("ALB_IDS", strAlbIds);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
