/*
 * Supplies a view pager with fragments from a list the caller owns, and pairs each page with a
 * fixed tab title and the same logo icon for both the normal and the selected state. The page
 * count comes from the title array, not from the fragment list, so the list must hold at least as
 * many fragments as there are titles.
 */
package com.selvinia.gdnx.ui.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.widget.pagerindicator.PagerTitleProvider;

import java.util.List;

public class NotifViewPagerAdapter extends FragmentPagerAdapter
        implements PagerTitleProvider {
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    private List<Fragment> fragments;
    
    private static final String[] tabTitles = { "全部", "已下载" };
    
    @SuppressLint("CommitTransaction")
    public NotifViewPagerAdapter(FragmentManager fm, List<Fragment> mfragments) {
        super(fm);
        fragmentManager = fm;
        transaction = fm.beginTransaction();
        fragments = mfragments;
    }
    
    @Override
    public Fragment getItem(int arg0) {
        if (fragments != null) {
            return fragments.get(arg0);
        }
        return null;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any index inside the two-element title array; for example, position 3
        // maps to 3 % 2 = 1, the second title.
        return tabTitles[position % tabTitles.length];
    }
    
    @Override
    public int getIconResId(int arg0) {
        return R.drawable.logo;
    }
    
    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public int getSelectedIconResId(int arg0) {
        return R.drawable.logo;
    }
}
