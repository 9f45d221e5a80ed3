/*
 * Hosts a campaign screen with a banner, a tab strip and paged fragments inside a custom scroll
 * view, plus a title and a mark button. onCreate picks tab titles by user type and feeds them to
 * both the strip and MainViewPagerAdapter. It also reads the CompaignBean passed under
 * "key_compaignbean". Tabs and pages stay in step in both directions: onPageSelected moves the
 * strip, and TaskTabSwitchListener moves the pager. Pages that implement ScrollChecker are
 * recorded by position as the pager instantiates them.
 */
package com.selvinia.gdnx.ui.compaign.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ms.banner.Banner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.ui.adapter.BannerImageLoader;
import com.selvinia.gdnx.ui.compaign.CompaignDetail;
import com.selvinia.gdnx.ui.compaign.fragment.CompaignMyRecommendFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainClassFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainLastFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainMyVoteFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainReadFragment;
import com.selvinia.gdnx.ui.compaign.fragment.CompainVoteFragment;
import com.selvinia.gdnx.ui.compaign.fragment.GradeVoteFragment;
import com.selvinia.gdnx.ui.compaign.fragment.WinnerFragment;
import com.selvinia.gdnx.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskMainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = TaskMainActivity.class.getSimpleName();
    /**
     * Holds pages that implement ScrollChecker, keyed by pager position; filled in instantiateItem
     * and cleared in onDestroy.
     */
    private SparseArray<ScrollChecker> scrollableChildren = new SparseArray<>();
    /**
     * Package-private so TaskTabSwitchListener can switch pages on it.
     */
    ScrollableViewPager viewPager;
    private TabStripView tabStrip;
    /**
     * Created before onCreate assigns viewPager; the listener checks viewPager for null before
     * using it.
     */
    private TaskTabSwitchListener tabSwitchListener = new TaskTabSwitchListener(this);
    private MainViewPagerAdapter pagerAdapter;
    private String[] tabTitles;
    /**
     * Comes from the launching Intent and is null when the extra is absent; the title, mark-button
     * text and banner are then left unset.
     */
    private CompaignBean compaign;
    /**
     * Package-private so ScrollResetRunnable can scroll it back to the top.
     */
    CustomScrollView scrollView;
    private Banner banner;
    private TextView titleView;
    private Button markButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_main);

        titleView = (TextView) findViewById(R.id.left);
        markButton = (Button) findViewById(R.id.right_mark);

        pagerAdapter = new TaskMainActivity.MainViewPagerAdapter(getSupportFragmentManager());
        banner = (Banner) findViewById(R.id.banner);

        // User type decides the tab titles here and, in getItem, which fragment fills position 5.
        if (!AppUtil.isType2User(this)) {
            tabTitles = getResources().getStringArray(R.array.task_grade);
        } else {
            tabTitles = getResources().getStringArray(R.array.task_recommend_grade);
        }
        scrollView = (CustomScrollView) findViewById(R.id.custom_scrollview);
        viewPager = (ScrollableViewPager) findViewById(R.id.scrollable_viewpager);

        tabStrip = (TabStripView) findViewById(R.id.tab_strip_view);
        // The strip and the adapter both take their count from tabTitles, so tab i lines up with
        // page i.
        setupTabs(tabTitles);
        // Keeps one page on each side of the current one; pages farther away can be destroyed and
        // later rebuilt through getItem.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        populatePages();
        tabStrip.setOnSwitchListener(tabSwitchListener);
        // getItem reads the compaign field each time it builds a page, so every page gets whatever
        // value the field holds at that moment.
        compaign = (CompaignBean) getIntent().getSerializableExtra("key_compaignbean");
        if (null != compaign) {
            titleView.setText(compaign.getTitle());
            markButton.setGravity(Gravity.CENTER);
            // Type-2 users always see "活动说明"; other users get a label that depends on the
            // campaign's time window.
            if (AppUtil.isType2User(this)) {
                markButton.setText("活动说明");
            } else {
                updateMarkButton();
            }
            loadBanner();
        }

        findViewById(R.id.layout_back).setOnClickListener(this);
        markButton.setOnClickListener(this);
    }

    private void setupTabs(String[] tabs) {
        if (tabs != null && tabs.length > 0) {
            tabStrip.setTabs(tabs);
        }
    }


    /**
     * With no titles, the adapter's list stays null and getCount reports 0.
     */
    private void populatePages() {
        if (tabTitles == null || tabTitles.length == 0) return;

        ArrayList<String> pageTitles = new ArrayList<String>();
        for (int i = 0; i < tabTitles.length; i++) {
            pageTitles.add(tabTitles[i]);
        }

        pagerAdapter.setData(pageTitles);
    }

    /**
     * Maps positions 0 to 6 to fixed fragment classes; the title list only sets how many pages
     * exist, and its strings are not read here.
     */
    public class MainViewPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<String> pageTitles;

        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(ArrayList<String> data) {
            pageTitles = data;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh Bundle for each page, carrying the campaign under the same key that onCreate
            // and onClick use.
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_compaignbean", compaign);

            if (position == 0) {
                CompainLastFragment lastfragment = new CompainLastFragment();
                lastfragment.setArguments(bundle);
                CompainLastFragment.wrapFragment(lastfragment, 0);
                return lastfragment;
            } else if (position == 1) {
                CompainClassFragment classfragment = new CompainClassFragment();
                classfragment.setArguments(bundle);
                CompainClassFragment.wrapFragment(classfragment, 0);
                return classfragment;
            }
            else if (position == 2) {
                GradeVoteFragment gradefragment = new GradeVoteFragment();
                gradefragment.setArguments(bundle);
                GradeVoteFragment.newInstance(gradefragment, 0);
                return gradefragment;

            }  else if (position == 3) {
                CompainVoteFragment votefragment = new CompainVoteFragment();
                votefragment.setArguments(bundle);
                CompainVoteFragment.newInstance(votefragment, 0);
                return votefragment;
            } else if (position == 4) {
                CompainReadFragment readfragment = new CompainReadFragment();
                readfragment.setArguments(bundle);
                CompainReadFragment.newInstance(readfragment, 0);
                return readfragment;
            } else if (position == 5) {
                // Matches the title array chosen in onCreate for the same user type.
                if (!AppUtil.isType2User(TaskMainActivity.this)) {
                    CompainMyVoteFragment myVotefragment = new CompainMyVoteFragment();
                    myVotefragment.setArguments(bundle);
                    CompainMyVoteFragment.wrapFragment(myVotefragment, 0);
                    return myVotefragment;
                } else {
                    CompaignMyRecommendFragment myRecommendFragmentfragment = new CompaignMyRecommendFragment();
                    myRecommendFragmentfragment.setArguments(bundle);
                    CompaignMyRecommendFragment.wrapFragment(myRecommendFragmentfragment, 0);
                    return myRecommendFragmentfragment;
                }
            }else if (position == 6) {
                WinnerFragment winnerfragment = new WinnerFragment();
                winnerfragment.setArguments(bundle);
                CompainVoteFragment.newInstance(winnerfragment, 0);
                return winnerfragment;
            }

            return null;
        }

        @Override
        public int getCount() {
            return pageTitles == null ? 0 : pageTitles.size();
        }

        /**
         * Runs the normal instantiation, then records the page if it implements ScrollChecker; a
         * later instance at the same position overwrites the entry.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object mObject = super.instantiateItem(container, position);
            if (mObject instanceof ScrollChecker) {
                scrollableChildren.put(position, (ScrollChecker) mObject);
            }
            return mObject;
        }
    }

    private void selectTab(int index) {
        tabStrip.setSelectedIndex(index);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        Log.d(TAG, "position = " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the recorded page references when the activity is destroyed.
        if (scrollableChildren != null) {
            scrollableChildren.clear();
        }
    }


    /**
     * Builds a one-item list from the campaign's home banner URL and passes it, with
     * BannerImageLoader and a BannerClickListener, through the banner's chained calls ending in
     * e(); it is only called when compaign is non-null.
     */
    private void loadBanner() {
        List<String> listUrl = new ArrayList<String>();
        listUrl.add(compaign.getHome_appbanner());
        banner.c(0);
        banner.a(false).a(listUrl, new BannerImageLoader()).a(new BannerClickListener(this)).e();
    }

    /**
     * Compares the start and end times with AppUtil.nowSeconds(). "参与活动" shows only when now lies
     * within start..end inclusive; a -1 in either time, a future start or a past end gives "活动说明".
     * Example: with start 100 and end 200, a now of 150 or 200 gives "参与活动", and 99 or 201 gives
     * "活动说明".
     */
    private void updateMarkButton() {
        long start = compaign.getStart_time();
        long end = compaign.getEnd_time();
        long now = AppUtil.nowSeconds();
        if (start == -1 || end == -1) {
            markButton.setText("活动说明");
        } else if (start > now) {
            markButton.setText("活动说明");
        } else if (now >= start && now <= end) {
            markButton.setText("参与活动");
        } else {
            markButton.setText("活动说明");
        }
    }

    @Override
    public void onClick(View v) {

        // Back closes the screen; the mark button opens CompaignDetail with the same campaign.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.right_mark:
                startActivity(new Intent(this, CompaignDetail.class).putExtra("key_compaignbean", compaign));
                break;

        }
    }


    /**
     * Posts the reset on scrollView so it runs on the UI thread 300 ms later.
     */
    public void scrollToTop() {
        scrollView.postDelayed(new ScrollResetRunnable(this), 300);
    }
}
