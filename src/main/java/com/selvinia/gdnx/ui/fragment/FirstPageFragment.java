/*
 * Hosts a ViewPager of BasicFragment pages under a tab strip. findViews builds them after the
 * isPanIndexed flag chooses between five pages and a single one. The pager adapter takes its pages
 * from fragments and its count and labels from titles, which setupFragments fills together. Every
 * page selection is sent to all pages through onIntValue with the selected index, and each page
 * compares it with the index it was built with. Badges are refreshed on init and resume and
 * cleared for the selected page, and the tab strip observes MessageSubject from findViews until
 * onDestroy.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.action.ProgressCallback;
import com.selvinia.gdnx.ui.action.RangeCallback;
import com.selvinia.gdnx.ui.action.SizeCallback;
import com.selvinia.gdnx.ui.observer.MessageSubject;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.widget.MyRelativeLayout;
import com.selvinia.gdnx.ui.widget.PagerSlidingTabStrip;
import com.selvinia.gdnx.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FirstPageFragment extends BaseFragment implements SwitchUserObserver, ProgressCallback, SizeCallback, ViewPager.OnPageChangeListener {

    private MyRelativeLayout relativeLayout;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Page titles in tab order; the adapter takes its page count from this list, not from
     * fragments, so both lists must have the same length and order.
     */
    private List<String> titles = new ArrayList<String>();
    private List<BasicFragment> fragments = new ArrayList<BasicFragment>();
    /**
     * Last selected page index, written in onPageSelected and read by refreshCurrentFragment; it
     * starts at 0 to match setCurrentItem(0) in findViews.
     */
    private int currentPosition = 0;
    private int scrollPosition;
    private int startPosition;
    private int endPosition;
    private int minPosition;
    private int maxPosition;
    private int lastPosition;

    private RangeCallback callback;
    private boolean isSingleTab = false;

    @Override
    public void findViews() {
        // Read before setupFragments because it decides whether five pages or one are built.
        isSingleTab=AppUtil.isPanIndexed(getContext());
        setupFragments();
        relativeLayout=(MyRelativeLayout)rootView.findViewById(R.id.fp_myrl);
        viewPager = (ViewPager) rootView.findViewById(R.id.fp_viewpager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);

        tabStrip.setNotify(true);


        // The adapter shares this fragments list and uses the child fragment manager, so the pages
        // belong to this fragment's manager.
        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(),fragments));
        viewPager.setCurrentItem(0);
        // Registers onPageSelected, which forwards every selection to all pages.
        viewPager.addOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
        tabStrip.setShouldExpand(true);

        relativeLayout.setChild_viewpager(viewPager);

        // Paired with removeObserver in onDestroy.
        MessageSubject.getInstance().addObserver(tabStrip);
        // With one page there is nothing to switch between, so the strip is hidden.
        if (!isSingleTab) {
            tabStrip.setVisibility(View.VISIBLE);
        } else {
            tabStrip.setVisibility(View.GONE);
        }
    }

    public static FirstPageFragment newInstance(){
        FirstPageFragment firstPageFragment = new FirstPageFragment();

        return firstPageFragment;
    }


    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Index 0 is the page shown first after setCurrentItem(0), so its badge is cleared at
        // start.
        AppUtil.refreshBadges(getContext());
        AppUtil.clearBadge(getContext(),0);

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtil.refreshBadges(getContext());
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The passed inflater is not used; inflating with a null root means no parent layout
        // parameters are applied to the inflated root.
        return LayoutInflater.from(getActivity()).inflate(R.layout.firstpagefragment, null);
    }

    /**
     * Each page is tagged with its index through withPosition, and that index is what a page
     * compares with the value later passed to onIntValue.
     */
    private void setupFragments() {
        BasicFragment smsPage = BasicFragment.withPosition(new ShortMessageFragment(),0);
        BasicFragment bannouncePage = BasicFragment.withPosition(new BannounceFragmentNew(),1);
        BasicFragment homeWorkPage = BasicFragment.withPosition(new HomeWorkFragment(),2);
        BasicFragment examPage = BasicFragment.withPosition(new ExamFragment(),3);
        BasicFragment honorPage = BasicFragment.withPosition(new HonorFragment(),4);

        // All five pages get this fragment as count listener, including the ones left out in
        // single-tab mode.
        smsPage.setCountListener(this);
        bannouncePage.setCountListener(this);
        homeWorkPage.setCountListener(this);
        examPage.setCountListener(this);
        honorPage.setCountListener(this);

        if (!isSingleTab) {
            fragments.add(smsPage);
            fragments.add(bannouncePage);
            fragments.add(homeWorkPage);
            fragments.add(examPage);
            fragments.add(honorPage);
            // Title i labels fragments.get(i), so this order must follow the add calls above.
            titles = Arrays.asList("短信", "公告", "作业", "成绩", "光荣榜");
        } else {
            // In single-tab mode, a new BannounceFragmentNew takes index 0, and the pages above
            // are not added.
            BasicFragment onlyPage = BasicFragment.withPosition(new BannounceFragmentNew(),0);
            fragments.add(onlyPage);
            titles = Arrays.asList("公告");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageSubject.getInstance().removeObserver(tabStrip);
    }

    /**
     * Only the flag is re-read; the pages, titles and tab visibility built in findViews stay as
     * they are.
     */
    @Override
    public void onSwitchUser() {
        isSingleTab=AppUtil.isPanIndexed(getContext());
    }

    /**
     * Treats progress as a page index; the guard only checks that at least one page exists.
     */
    @Override
    public void onProgress(int progress) {
        if (null != fragments && fragments.size() > 0) {
            viewPager.setCurrentItem(progress);
        }
    }

    @Override
    public void onSizeChanged(int position, int num) {

    }

    public void setCallback(RangeCallback callback){
        this.callback = callback;
    }

    /**
     * FragmentPagerAdapter asks getItem only when no fragment is already attached for a position,
     * so the instances in the shared list are handed out instead of new ones.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {

        private List<BasicFragment> fragments;
        public FragmentTabAdapter(FragmentManager fm, List<BasicFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            if (null != fragments){
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            // The count comes from titles; setupFragments fills titles and fragments together.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting tab 2 in five-tab mode calls onIntValue(2) on all five pages. HomeWorkFragment,
     * built with position 2, then loads or refreshes, while a page whose position differs can hide
     * its content.
     */
    @Override
    public void onPageSelected(int position) {
        // Any failure while refreshing the menu, such as a host that is not MainActivity, is
        // swallowed, so page selection still completes.
        try{
            ((MainActivity)getActivity()).refreshMenuButton();
        }catch (Exception e){

        }
        currentPosition = position;
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size();i++){
                fragments.get(i).onIntValue(position);
            }
        }
        // The badge index is the selected page index.
        AppUtil.clearBadge(getContext(),position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Sends the current index only to the current page; the bound check skips a position beyond
     * the list.
     */
    public void refreshCurrentFragment() {
        if (null != fragments && currentPosition < fragments.size()) {
            BasicFragment fragment = fragments.get(currentPosition);
            fragment.onIntValue(currentPosition);
        }
    }
}
