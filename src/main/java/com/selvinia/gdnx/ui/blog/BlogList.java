/*
 * Shows the class blog list from the local LitePal table, pageSize rows at a time, newest first by
 * creat_at. It loads the next page when the user stops scrolling with the footer in view, and each
 * page goes to mHandler as MSG_BLOG_LIST. An empty table schedules BlogListReloadRunnable instead.
 * As a BlogSubject observer it applies deletions and edits to blogs under writeLock, and a
 * list-loaded notice triggers a server request for page 1.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.http.RequestClient;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.BlogListAdapter;
import com.selvinia.gdnx.ui.observer.BlogDataObserver;
import com.selvinia.gdnx.ui.observer.BlogSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.litepal.LitePal;

public class BlogList extends BaseActivity implements OnScrollListener, BlogDataObserver {

	ListView listView;
	BlogListAdapter adapter;
	TextView emptyView;
	List<BlogBean> blogs = new ArrayList<BlogBean>();
	private View footerView;
	private int pageSize = 10;
	int totalCount = 0;
	/**
	 * Row offset of the next local page; removeBlog lowers it by one for each removed row to keep
	 * it in step with the table.
	 */
	int offset = 0;
	boolean loading = false;
	/**
	 * Set once scrolling shows every local row; after that no more local loads start and the
	 * footer stays hidden.
	 */
	private boolean reachedEnd = false;
	private int lastVisibleIndex;
	/**是否还有更多*/
	boolean hasMore = true;
	int pageIndex = 1;
	ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
	List<BlogBean> cachedBlogs;
	static final int MSG_BLOG_LIST = 0,MSG_PAGE_RESULT = 1,MSG_TIMEOUT = 2, MSG_FAILURE = 3, MSG_MERGE_CACHE = 4;
	WeakRefHandler mHandler = new BlogListHandler(this, this);
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.blog_list, null);

	}

	@Override
	protected void findViews() {
		emptyView = (TextView) findViewById(R.id.blogtv);
		listView = (ListView) findViewById(R.id.bloglv);
		footerView = LayoutInflater.from(this).inflate(R.layout.footerview_nto, null);
		emptyView.setEnabled(false);	
	}

	@Override
	protected void setListener() {
		BlogSubject.getInstance().addObserver(this);
		listView.setOnScrollListener(this);
		emptyView.setOnClickListener(new BlogListRetryClickListener(this));
		listView.setOnItemClickListener(new BlogListItemClickListener(this));

	}

	@Override
	protected void initData() {
		SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("BLO", false);;
		changeLeftContent("班级博客");
		changeRightMarkButton("新建博客");
		listView.addFooterView(footerView);
		adapter = new BlogListAdapter(BlogList.this);
		listView.setAdapter(adapter);
		countBlogs();
		// When local rows exist they are shown first; otherwise a retry runs after 200 ms through
		// BlogListReloadRunnable posted on mHandler.
		if (totalCount > 0) {
			loadLocalBlogs();
		}else{
			mHandler.postDelayed(new BlogListReloadRunnable(this), 200);
		}
	}

	final synchronized void loadPage(int page) {
		GdnxHttpApi.getInstance().getBlogList(this,
				AppUtil.getUuid(this), page, 10, new BlogListResponseHandler(this,this,false));

	}

	private void countBlogs() {
		totalCount = LitePal.count(BlogBean.class);

	}

	private void loadLocalBlogs() {
		// Marks a load as in flight so onScrollStateChanged does not start another one until the
		// flag is cleared.
		loading = true;
		List<BlogBean> cached = LitePal.order("creat_at desc").limit(pageSize).offset(offset).find(BlogBean.class);
		Message.obtain(mHandler, MSG_BLOG_LIST, (Serializable)cached).sendToTarget();
	}


	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		Intent intent = new Intent(this, PublishBlogActivity.class);
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// With the footer added, rows sit at 0..count-1 and the footer at index count, so a match
		// means the footer is showing. For example, 10 rows with first 3 and 8 visible gives 3+8-1
		// = 10, which loads the next page.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == adapter.getCount()) {
			//有更多 才真正去执行onload
			if(!reachedEnd && !loading){
				loadLocalBlogs();
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean loadedAll = false;
		if(!reachedEnd){
			lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
			// totalItemCount includes the footer, so totalCount + 1 items means every local row is
			// loaded; for example, 23 rows give 24.
			if(totalItemCount == totalCount + 1){
				loadedAll = true;
			}
		}else{//加载完了，本地无更多
			lastVisibleIndex = firstVisibleItem + visibleItemCount;
			if(totalItemCount == totalCount){
				loadedAll = true;
			}
		}
		if(totalCount > 0 && loadedAll){
			reachedEnd = true;
			footerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBlogListLoaded(List<BlogBean> blogs) {
		// The delivered list is not used; the activity requests page 1 from the server instead.
		loadPage(1);
	
	}

	@Override
	public void onBlogDeleted(String bid) {
		writeLock.lock();
		try {
			removeBlog(bid);
		} finally {
			writeLock.unlock();
		}
	}

	private void removeBlog(String bid) {
		// Nothing happens for an empty bid or an empty list; otherwise the first entry with a
		// matching bid is removed.
		if (TextUtils.isEmpty(bid) || blogs == null || blogs.size() < 1) {
			return;
		}else{

			int index = -1;
			for (int i = 0; i < blogs.size(); i++) {
				BlogBean b = blogs.get(i);
				if (b.getBid().equals(bid)) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				blogs.remove(index);
				// Both counters shrink with the list so that offset paging and the end check in
				// onScroll stay aligned.
				totalCount--;
				offset--;
				if (blogs.size() > 0) {
					adapter.setBlogs(blogs);
					
				} else {
					// When the last row is removed, the list gives way to the empty view with a
					// no-data message.
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setText("暂无数据");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BlogSubject.getInstance().removeObserver(this);
		RequestClient.getInstance().enablePersistentCookies(this);
	}

	@Override
	public void onBlogAdded(BlogBean blog) {
		writeLock.lock();
		try {
				
			// Only an entry already in blogs with the same bid is replaced. A blog that is not
			// present is never inserted, and an empty list is left untouched.
			if (TextUtils.isEmpty(blog.getBid()) || blogs == null
					|| blogs.size() < 1) {
				return;
			}
			
			for (int i = 0; i < blogs.size(); i++) {
				BlogBean b = blogs.get(i);
				if (b.getBid().equals(blog.getBid())) {
					blogs.set(i, blog);
					break;
				}
			}
			adapter.setBlogs(blogs);
		} finally {
			writeLock.unlock();

		}

	}

}
