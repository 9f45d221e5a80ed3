/*
 * Supplies the main screen pager with fragments from a list that the caller passes in. It also
 * gives each page a title, an unselected icon and a selected icon, taken from parallel static
 * arrays. The page count comes from the four-entry pageTitles array, not from the fragment list,
 * so the list must hold at least four fragments in page order.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.widget.pagerindicator.PagerTitleProvider;

import java.util.List;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter implements PagerTitleProvider {

    private static final String[] allTitles = new String[] {"通知","微聊","首页","通讯录","我" };
    /**
     * These are five-entry icon arrays, index-aligned with allTitles, in the same order as that
     * array.
     */
    public static final int[] unselectedIconsFull = new int[]{
            R.drawable.bottom_notice_unselected,
            R.drawable.bottom_msg_unselected,
            R.drawable.bottom_discovery_unselected,
            R.drawable.bottom_contactlist_unselected,
            R.drawable.bottom_mine_unselected,};
    public static final int[] selectedIconsFull = new int[]{
            R.drawable.bottom_notice_selected,
            R.drawable.bottom_msg_selected,
            R.drawable.bottom_discovery_selected,
            R.drawable.bottom_contactlist_selected,
            R.drawable.bottom_mine_selected,};

    /**
     * Index i here lines up with index i of unselectedIcons and selectedIcons, so reordering one
     * array means reordering the other two.
     */
    private static final String[] pageTitles = new String[] {"首页","微聊","通讯录",  "我" };
    public static final int[] unselectedIcons = new int[]{R.drawable.bottom_discovery_unselected,
            R.drawable.bottom_msg_unselected, R.drawable.bottom_contactlist_unselected, R.drawable.bottom_mine_unselected};
    public static final int[] selectedIcons = new int[]{R.drawable.bottom_discovery_selected,
            R.drawable.bottom_msg_selected, R.drawable.bottom_contactlist_selected, R.drawable.bottom_mine_selected};

    FragmentManager fragmentManager;

    FragmentTransaction transaction;

    private List<Fragment> fragments;

    @SuppressLint("CommitTransaction")
    public MainViewPagerAdapter(FragmentManager fragmentManager,List<Fragment> fragments) {

        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        transaction = fragmentManager.beginTransaction();
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields null for every position; otherwise the position must be below the
        // list size.
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any non-negative position inside the four titles; for example, position
        // 5 gives index 1, the second title.
        return pageTitles[position % pageTitles.length];
    }

    @Override
    public int getIconResId(int position) {
        // This lookup has no modulo, so the position must be 0 to 3.
        return unselectedIcons[position];
    }

    @Override
    public int getCount() {
        // The count is fixed at four, whatever the size of the fragment list.
        return pageTitles.length;
    }


    @Override
    public int getSelectedIconResId(int position) {
        // Like getIconResId, this reads the array directly, so only positions 0 to 3 are valid.
        return selectedIcons[position];
    }
    
    
}
