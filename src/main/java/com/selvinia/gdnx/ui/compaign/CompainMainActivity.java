/*
 * Main campaign screen: a one-image banner above a tab strip and a ViewPager of seven fragments.
 * findViews reads the campaign bean from the Intent and builds the fragment list before creating
 * the pager adapter. It picks tab titles by whether the user is a type-2 user and registers the
 * tab strip with MessageSubject; onDestroy removes it. initData uses the bean read in findViews to
 * set the title, banner and right-button text, so findViews must run first. The right button opens
 * CompaignDetail with the same bean.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ms.banner.Banner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.BannerImageLoader;
import com.selvinia.gdnx.ui.compaign.fragment.CompaignMyRecommendFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainClassFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainLastFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainMyVoteFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainReadFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainVoteFragment;
import com.selvinia.gdnx.ui.compaign.fragment.GradeVoteFragment;
import com.selvinia.gdnx.ui.compaign.fragment.WinnerFragment;
import com.selvinia.gdnx.ui.fragment.FirstPageFragment;
import com.selvinia.gdnx.ui.observer.MessageSubject;
import com.selvinia.gdnx.ui.widget.MyRelativeLayout;
import com.selvinia.gdnx.ui.widget.PagerSlidingTabStrip;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CompainMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private MyRelativeLayout pagerLayout;
	private String[] tabTitles;
	private int screenWidth;
	private int screenHeight;
	private CompaignBean compaignBean;
	public static final int requestCode = 1;
	private Banner banner;
	private List<BaseFragment> fragments = new ArrayList<>();
	private int currentPosition = 0;
	private int bannerWidth;
	private int bannerHeight;
	private int tabWidth;
	private int tabHeight;


	/**
	 * 1000 * 10 = 10,000 ms, that is ten seconds.
	 */
	private static final int pollIntervalMs = 1000 * 10;
	private boolean pending;

	WeakRefHandler mHandler = new CompainMainHandler(CompainMainActivity.this, CompainMainActivity.this);

	@Override
	public void findViews() {
		// Used without a null check below and in initData, so the Intent must carry this extra.
		compaignBean = (CompaignBean) getIntent().getSerializableExtra("key_compaignbean");
		// Must come after the bean is read, since every fragment's arguments hold it. Must also
		// come before the adapter is built from the list.
		createFragments();

		pagerLayout = (MyRelativeLayout) findViewById(R.id.fp_myrl);
		viewPager = (ViewPager) findViewById(R.id.fp_viewpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		banner = (Banner)findViewById(R.id.banner);

		// Type-2 users get task_recommend_grade titles, the others task_grade. Each array must
		// have no more entries than the list has fragments.
		if(!AppUtil.isType2User(this)) {
			//非推荐用户
			tabTitles = getResources().getStringArray(R.array.task_grade);
		} else {
			//推荐用户
			tabTitles = getResources().getStringArray(R.array.task_recommend_grade);
		}
		tabStrip.setNotify(true);
		viewPager.setAdapter(new FragmentsPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// Keeps up to four pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(4);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
		// The tabs stretch to fill the strip only when home_vote_type is 1.
		if(compaignBean.getHome_vote_type() != 1) {
			tabStrip.setShouldExpand(false);
		} else {
			tabStrip.setShouldExpand(true);
		}
		pagerLayout.setChild_viewpager(viewPager);
		// Registered here and removed in onDestroy, so MessageSubject keeps no reference after the
		// screen is gone.
		MessageSubject.getInstance().addObserver(tabStrip);
	}

    public static FirstPageFragment createHomeFragment() {
        return new FirstPageFragment();
    }

	@Override
	public void setListener() {

	}

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(CompainMainActivity.this).inflate(R.layout.activity_compain_main, null);

	}

	@Override
	protected void initData() {
		changeLeftContent(compaignBean.getTitle());
		right_mark.setGravity(Gravity.CENTER);
		List<String> listUrl = new ArrayList<>();
		if (!StringUtil.isEmpty(compaignBean.getHome_appbanner())) {
			// Asks for a thumbnail as wide as the screen and 288 tall.
			listUrl.add(ImageUtils.addThumbnailSuffix(compaignBean.getHome_appbanner(), XwgcApplication.getInstance().screenWidth, 288));
		} else {
			listUrl.add("drawable://2131165314");
		}

		banner.c(0);
		// The single-entry URL list is passed with BannerImageLoader, and banner clicks go to
		// CompainMainBannerListener.
		banner.a(false).a(listUrl, new BannerImageLoader()).a(new CompainMainBannerListener(CompainMainActivity.this)).e();

		// Type-2 users always see "活动说明". Other users get a label that depends on the campaign's
		// time window.
		if (AppUtil.isType2User(CompainMainActivity.this)) {
			changeRightMark("活动说明");
		} else {
			updateRightMark();
		}

	}
	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		// The whole bean goes to CompaignDetail under the same extra key.
		startActivity(new Intent(CompainMainActivity.this, CompaignDetail.class).putExtra("key_compaignbean", compaignBean));
	}

	private void createFragments() {
		// One Bundle is shared as the arguments of every fragment.
		Bundle b = new Bundle();
		b.putSerializable("key_compaignbean",compaignBean);
		/**
		 * 所有的片段列表
		 */
		CompainLastFragment lastfragment = new CompainLastFragment();
		CompainClassFragment classFragment = new CompainClassFragment();
		GradeVoteFragment gradeVoteFragment = new GradeVoteFragment();
		CompainLastFragment gradeFragment = new CompainLastFragment();
		CompainVoteFragment voteFragment = new CompainVoteFragment();
		CompainReadFragment readFragment = new CompainReadFragment();
		CompainMyVoteFragment  myVoteFragment = new CompainMyVoteFragment();
		CompaignMyRecommendFragment myRecommendFragment = new CompaignMyRecommendFragment();

		WinnerFragment winnerFragment = new WinnerFragment();

		lastfragment.setArguments(b);
		classFragment.setArguments(b);
		gradeVoteFragment.setArguments(b);
		voteFragment.setArguments(b);
		readFragment.setArguments(b);
		myVoteFragment.setArguments(b);
		myRecommendFragment.setArguments(b);
		gradeFragment.setArguments(b);
		winnerFragment.setArguments(b);

		// The second argument is a page index. baseFrg6 and baseFrg7 both use 5, and only one of
		// them goes into each list, so the pages run 0 to 6.
		BaseFragment baseFrg1 = CompainLastFragment.wrapFragment(lastfragment, 0);
		BaseFragment baseFrg2 = CompainClassFragment.wrapFragment(classFragment, 1);
		BaseFragment baseFrg3 = GradeVoteFragment.newInstance(gradeVoteFragment, 2);
		BaseFragment baseFrg4 = CompainVoteFragment.newInstance(voteFragment, 3);

		BaseFragment baseFrg5 = CompainReadFragment.newInstance(readFragment, 4);

		BaseFragment baseFrg6 = CompainMyVoteFragment.wrapFragment(myVoteFragment,5);

		BaseFragment baseFrg7 = CompaignMyRecommendFragment.wrapFragment(myRecommendFragment,5);

		BaseFragment baseFrg8 = WinnerFragment.pageFragment(winnerFragment, 6);


		// Both lists hold seven fragments in the same order. They differ only in the sixth page:
		// my-vote for ordinary users, my-recommend for type-2 users.
		if(!AppUtil.isType2User(CompainMainActivity.this)) {
			fragments.add(baseFrg1);
			fragments.add(baseFrg2);
			fragments.add(baseFrg3);
			fragments.add(baseFrg4);
			fragments.add(baseFrg5);
			fragments.add(baseFrg6);
			fragments.add(baseFrg8);
		} else {
			fragments.add(baseFrg1);
			fragments.add(baseFrg2);
			fragments.add(baseFrg3);
			fragments.add(baseFrg4);
			fragments.add(baseFrg5);
			fragments.add(baseFrg7);
			fragments.add(baseFrg8);
		}
	}


	/**
	 * The body is empty and super is not called, so nothing is written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageSubject.getInstance().removeObserver(tabStrip);
	}


	private class FragmentsPagerAdapter extends FragmentPagerAdapter {

		private List<BaseFragment> fragments;

		public FragmentsPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			if (fragments != null) {
				return fragments.get(position);
			}
			return null;
		}

		@Override
		public int getCount() {
			// The count comes from tabTitles, not from the fragment list, so a longer title array
			// would make getItem index past the list.
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}



	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Remembers the selected page index.
		this.currentPosition = position;
		tabStrip.c();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageRefresh() {

	}


	/**
	 * 根据活动时间更改右侧按钮文字
	 */

	private void updateRightMark() {
		// Times are in seconds, compared with AppUtil.nowSeconds, and -1 marks an unset bound.
		// Example: start 100, end 200. At now 150 the label is "参与活动"; at now 50 or now 250 it is
		// "活动说明".
		long start = compaignBean.getStart_time();
		long end = compaignBean.getEnd_time();
		long now =  AppUtil.nowSeconds();
		if(start == -1 || end == -1) {
			changeRightMark("活动说明");
			return;
		}

		if(start > now) {
			changeRightMark("活动说明");
			return;
		}

		// Both ends are inclusive, so now equal to start or to end still shows "参与活动".
		if(now >= start && now <= end) {
			changeRightMark("参与活动");
			return;
		}

		changeRightMark("活动说明");


	}


	/**
	 * 加载banner
	 */
	private void loadBannerImage(ImageView iv,String rawUrl) {
		AppLog.logWarn("px  rawUrl , qiniuopetion url :" + rawUrl);
		// Caches in memory and on disk, decodes as RGB_565 and does no scaling.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE).build();





		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		int realWidth = screenWidth;
		// Keeps a 1080:400 ratio. Example: width 1080 gives 400, and width 720 gives 288000 / 1080
		// = 266 after truncation.
		int realHeight = (realWidth * 400)/1080 ;
		ViewGroup.LayoutParams params = iv.getLayoutParams();

		// Without a URL the fixed ratio box is used. With a URL the height wraps the loaded image.
		if(TextUtils.isEmpty(rawUrl)) {
			params.width = realWidth;
			params.height = realHeight;
		} else {
			params.width = realWidth;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		iv.setLayoutParams(params);
		// The height is capped at the screen width.
		iv.setMaxHeight(realWidth);
		if(TextUtils.isEmpty(rawUrl)) {
			ImageLoader.getInstance().displayImage("drawable://2131165314", iv);
		} else {
			ImageLoader.getInstance().displayImage(rawUrl, iv,options);
		}

	}

}
