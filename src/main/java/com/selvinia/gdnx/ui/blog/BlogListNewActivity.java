/*
 * Shows the class blog list paged from the server. loadNextPage advances pageIndex and requests
 * ten items through BlogListNewPageHandler. It runs first from initData and again whenever the
 * user stops scrolling with the footer in view while adapter count is below serverTotal. A
 * list-loaded notice from BlogSubject restarts at page 1, and deletions and edits reported there
 * are applied to blogs under writeLock. loadAllLocal posts every local row to mHandler as
 * MSG_BLOG_LIST.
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

public class BlogListNewActivity extends BaseActivity implements OnScrollListener, BlogDataObserver {

	ListView listView;
	BlogListAdapter adapter;
	TextView emptyView;
	List<BlogBean> blogs = new ArrayList<BlogBean>();
	private View footerView;
	private int pageSize = 10;
	int totalCount = 0;
	int offset = 0;
	private boolean loading = false;
	private boolean reachedEnd = false;
	private int lastVisibleIndex;
	/**是否还有更多*/
	boolean hasMore = true;
	/**
	 * Last page requested; it starts at 0 so the first loadNextPage asks for page 1.
	 */
	int pageIndex = 0;
	ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
	List<BlogBean> cachedBlogs;
	static final int MSG_BLOG_LIST = 0,MSG_PAGE_RESULT = 1,MSG_TIMEOUT = 2, MSG_FAILURE = 3, MSG_MERGE_CACHE = 4;
	/**
	 * Total used to decide whether more pages exist; while it is 0, the scroll check keeps
	 * requesting pages.
	 */
	int serverTotal = 0;
	WeakRefHandler mHandler = new BlogListNewHandler(this, this);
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
		emptyView.setOnClickListener(new BlogListNewRetryClickListener(this));
		listView.setOnItemClickListener(new BlogListNewItemClickListener(this));

	}

	@Override
	protected void initData() {
		SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("BLO", false);;
		changeLeftContent("班级博客");
		changeRightMarkButton("新建博客");
		listView.addFooterView(footerView);
		adapter = new BlogListAdapter(BlogListNewActivity.this);
		listView.setAdapter(adapter);
		loadNextPage();
	}

	/**
	 * Requests a given page with BlogListNewResponseHandler and leaves pageIndex untouched.
	 */
	final synchronized void loadPage(int page) {
		GdnxHttpApi.getInstance().getBlogList(this,
				AppUtil.getUuid(this), page, 10, new BlogListNewResponseHandler(this,this,false));

	}

	/**
	 * Synchronized so the increment and the request happen together, and two calls ask for two
	 * different pages.
	 */
	private synchronized void loadNextPage() {
		pageIndex++;
		GdnxHttpApi.getInstance().getBlogList(this,
				AppUtil.getUuid(this), pageIndex, 10, new BlogListNewPageHandler(this,this,false));

	}

	private void countBlogs() {
		totalCount = LitePal.count(BlogBean.class);

	}

	private void loadLocalBlogs() {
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

		// The footer is in view when lastVisibleIndex equals the adapter count. For example, with
		// serverTotal 25 and 20 items, 20 < 25 so the next page is requested; at 25 items it
		// stops.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == adapter.getCount()) {
			//有更多 才真正去执行onload
			if(adapter.getCount() < serverTotal || serverTotal == 0){
				loadNextPage();
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The footer sits at index adapter count, so this value equals that count when the footer
		// is visible.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		// Hides the footer once the adapter holds at least serverTotal items; while serverTotal is
		// 0, any count meets this.
		if(adapter != null && adapter.getCount() >= serverTotal){
			hideFooter();
		}
	}

	
	@Override
	public void onBlogListLoaded(List<BlogBean> blogs) {
		// Resets paging so that loadNextPage fetches page 1 again; the delivered list is not used.
		pageIndex = 0;
		loadNextPage();
	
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
		// Ignores an empty bid or an empty list; otherwise the first entry with a matching bid is
		// removed.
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
				totalCount--;
				offset--;
				// With rows left, the adapter is refreshed; with none, the list gives way to the
				// empty view's no-data message.
				if (blogs.size() > 0) {
					adapter.setBlogs(blogs);
					
				} else {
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
				
			// Only an existing entry with the same bid is replaced; a new blog is not inserted,
			// and an empty list is left as is.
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
	
	private void hideFooter(){
		footerView.setVisibility(View.GONE);
	}
	
	final void loadAllLocal() {
		// There is no limit or offset here: every local row is read at once, newest first.
		List<BlogBean> cached = LitePal.order("creat_at desc").find(BlogBean.class);
		Message.obtain(mHandler, MSG_BLOG_LIST, (Serializable) cached).sendToTarget();
	}

}
