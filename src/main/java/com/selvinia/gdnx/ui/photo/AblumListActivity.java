/*
 * Shows class photo albums in a paged list, filled first from the local database and then from the
 * server, and kept in step with album events from PhotoAlbumSubject. initData restores the saved
 * album ids, builds the adapter, loads cached albums and requests page one. Each server page is
 * parsed and written to the LitePal table, then merged into albumList and sorted by oid, largest
 * first. Scrolling to rest asks for the next page while fewer than totalCount rows are shown. A
 * page with a non-1 status or an empty array falls back to the cached albums.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.AblumListBean;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.AlbumListAdapater;
import com.selvinia.gdnx.ui.observer.PhotoAlbumObserver;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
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

public class AblumListActivity extends BaseActivity implements PhotoAlbumObserver, OnScrollListener {
    ListView            listView;
    AlbumListAdapater   adapter;
    /**
     * Number of the last page requested. loadAlbums increments it before sending, so the first
     * request asks for page 1.
     */
    int                 pageNumber = 0;
    int                 pageSize   = 100;
    boolean             loading    = false;
    /**
     * Album total from the last status-1 response. Scrolling stops requesting pages once the
     * adapter holds this many rows.
     */
    int                 totalCount;
    int                 scrollPosition;
    TextView            noDataView;
    List<AblumBean>     albumList  = new ArrayList<AblumBean>();
    /**
     * Album ids restored as JSON from the ALB_IDS preference and handed to the adapter.
     * removeAlbumFromOrder prunes this list and writes it back.
     */
    List<String>        albumIds   = new ArrayList<String>();
    /**
     * Runs the delayed sort and empty-state tasks posted by loadCachedAlbums and showEmptyState.
     */
    WeakRefHandler      handler    = new AlbumListHandler(this, this);

    @Override
    public void findViews() {
        listView = (ListView) findViewById(R.id.listview_class_photo);
        noDataView = (TextView) findViewById(R.id.nodata);
    }

    @Override
    public void setListener() {
        listView.setOnScrollListener(this);
        PhotoAlbumSubject.getInstance().addObserver(this);
        listView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    private void loadAlbums() {
        pageNumber++;
        // Only the first page passes true as the isShow flag: pageNumber 1 gives true, and
        // pageNumber 2 gives false.
        boolean isShow = pageNumber == 1 ? true : false;
        GdnxHttpApi.getInstance().getAlbumList(this, AppUtil.getUuid(this), pageNumber, pageSize, new AlbumListResponseHandler(this, this, isShow, true));

    }

    /**
     * Parses one page of the album-list JSON: status must be 1, then total and list are read. A
     * missing key raises JSONException, which is only printed. Albums saved before the bad entry
     * stay in the database, but albumList is left unchanged.
     */
    protected void parseAlbumList(String data) {
        try {
            AblumListBean result = new AblumListBean();
            JSONObject jsonObject = new JSONObject(data);
            result.status = jsonObject.getInt("status");
            if (result.status == 1) {
                noDataView.setVisibility(View.GONE);
                result.total = jsonObject.getInt("total");
                totalCount = result.total;
                String strListdata = jsonObject.getString("list");
                // An empty list string skips both the merge and the empty-state fallback.
                if (!StringUtil.isEmpty(strListdata)) {
                    JSONArray array = new JSONArray(strListdata);
                    if (array.length() > 0) {
                        List<AblumBean> listData = new ArrayList<AblumBean>();
                        for (int i = 0; i < array.length(); i++) {
                            AblumBean bean = new AblumBean();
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
                            // Upsert by album_id: existing rows are updated in place and new ones
                            // inserted, so reloading a page doesn't duplicate rows.
                            List<AblumBean> listAblums = LitePal.where("album_id=?", bean.getAlbum_id()).find(AblumBean.class);
                            if (listAblums != null && listAblums.size() > 0) {
                                bean.updateAll("album_id=?", bean.getAlbum_id());
                            } else {
                                bean.save();
                            }
                        }
                        result.list = listData;
                        if (result.list != null && result.list.size() > 0) {
                            // Page 1 replaces whatever albumList held, including cached albums;
                            // later pages append.
                            if (pageNumber == 1) {
                                albumList.clear();
                            }
                            listView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            albumList.addAll(result.list);
                            // The whole accumulated list is re-sorted, not just the new page, so
                            // rows from earlier pages can move.
                            Collections.sort(albumList, new AlbumOidComparator());
                            adapter.setAlbums(albumList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showEmptyState();
                        }
                    } else {
                        showEmptyState();
                    }
                }

            } else {
                showEmptyState();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads albums from the database and, 50 ms later, runs AlbumEmptyStateUpdater. That is
     * after the 20 ms sort posted by loadCachedAlbums, so the updater sees the sorted list.
     */
    final void showEmptyState() {
        loadCachedAlbums();
        handler.postDelayed(new AlbumEmptyStateUpdater(this), 50);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the shared subject so album events no longer reach this destroyed screen.
        PhotoAlbumSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onAlbumAdded(AblumBean album) {
        // The list is shown and the no-data view hidden before the null checks, so this happens
        // even for a null album.
        listView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        if (album != null) {
            if (adapter != null) {
                adapter.addAlbumFirst(album);
                Collections.sort(albumList, new AlbumOidComparator());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPhotoDeleted(PhotoBean photo) {

    }

    @Override
    public void onAlbumDeleted(AblumBean album) {
        if (album != null) {
            if (adapter != null) {
                adapter.removeAlbum(album);
                adapter.notifyDataSetChanged();
                // When the last album is removed, the screen falls back to cached albums and the
                // empty-state updater.
                int total = adapter.getCount();
                if (total == 0) {
                    showEmptyState();
                }
            }
        }
    }

    @Override
    public void onAlbumUpdated(AblumBean album) {
        if (album != null) {
            if (adapter != null) {
                adapter.updateAlbum(album);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPhotoUpdated(PhotoBean photo) {

    }

    /**
     * Drops the album's id from albumIds, discarding empty ids along the way; for example,
     * ["a","","b"] minus "a" gives ["b"]. The pruned list goes to the adapter and is saved as JSON
     * under ALB_IDS. Nothing changes if the id isn't in the list.
     */
    final void removeAlbumFromOrder(AblumBean album) {
        List<String> tempIds = new ArrayList<String>();
        if (albumIds != null && albumIds.size() > 0 && albumIds.contains(album.getAlbum_id())) {
            for (String id : albumIds) {
                if (!StringUtil.isEmpty(id) && !id.equals(album.getAlbum_id())) {
                    tempIds.add(id);
                }
            }
            albumIds = tempIds;
            adapter.setAlbumsAndNewImages(albumList, albumIds);
            String newIds = new Gson().toJson(albumIds);
            SharePrefrenceUtil.getInstance(getApplicationContext()).putString("ALB_IDS", newIds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // Clears the ALB preference flag each time this screen initialises.
        SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("ALB", false);
        String ids = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("ALB_IDS", "");
        if (!StringUtil.isEmpty(ids)) {
            // Gson needs the generic list type from AlbumListTypeToken to rebuild a List<String>
            // from the stored JSON.
            albumIds = new Gson().fromJson(ids, new AlbumListTypeToken(this).getType());
        }
        adapter = new AlbumListAdapater(this, albumIds);
        listView.setAdapter(adapter);
        // Only type-2 users get the right-hand create-album button, which rightMarkClick uses to
        // open CreateOrEditAlbumActivity.
        if (AppUtil.isType2User(getApplicationContext())) {
            changeRightMarkButton("新建相册");
        }
        changeLeftContent("班级相册");
        // Cached albums load before the request so the list can fill before page 1 arrives; page 1
        // then clears and replaces them.
        loadCachedAlbums();
        loadAlbums();
    }

    private void loadCachedAlbums() {
        // Replaces albumList with the database's albums and defers their sort by 20 ms through
        // AlbumListSorter.
        albumList = DatabaseUtil.getAllAlbums();
        handler.postDelayed(new AlbumListSorter(this), 20);
    }

    @Override
    public void onPhotosSaved(List<PhotoBean> photo) {

    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ablum_list, null);
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        startActivity(new Intent(this, CreateOrEditAlbumActivity.class));
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load the next page once scrolling stops and more albums remain
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && adapter != null && adapter.getCount() < totalCount && !loading) {
            // Set before the request so further idle events don't start another page load while
            // this flag stays true.
            loading = true;
            loadAlbums();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    /**
     * Orders albums by oid parsed as an integer, largest first: comparing oids "12" and "3"
     * returns -1, placing 12 first. If either oid fails to parse, the pair compares as equal.
     */
    public class AlbumOidComparator implements Comparator<AblumBean> {
        @Override
        public int compare(AblumBean lhs, AblumBean rhs) {
            try {
                int leftOid = Integer.parseInt(lhs.getOid());
                int rightOid = Integer.parseInt(rhs.getOid());
                if (leftOid == rightOid) {
                    return 0;
                } else if (leftOid < rightOid) {
                    return 1;
                } else if (leftOid > rightOid) {
                    return -1;
                }
            } catch (Exception e) {

            }
            return 0;
        }


    }
}
