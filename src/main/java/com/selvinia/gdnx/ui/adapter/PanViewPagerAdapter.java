/*
 * Backs a two-page pager of fragments with fixed titles for the download and upload lists. The
 * page count comes from the titles array, not from the fragment list. That list therefore needs at
 * least two entries, or getItem throws on the second page.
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

public class PanViewPagerAdapter extends FragmentPagerAdapter implements
        PagerTitleProvider {
    private List<Fragment> fragments;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    private static final String[] titles = new String[]{"下载列表", "上传列表"};

    @SuppressLint("CommitTransaction")
    public PanViewPagerAdapter(FragmentManager fm,
                               List<Fragment> mfragments) {
        super(fm);
        fragmentManager = fm;
        fragmentTransaction = fm.beginTransaction();
        fragments = mfragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any non-negative position inside the two titles, so position 3 gives 3
        // % 2 = 1, the second title.
        return titles[position % titles.length];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getIconResId(int index) {
        // Both icon methods return the same logo for every index, selected or not.
        return R.drawable.logo;
    }

    @Override
    public int getSelectedIconResId(int index) {
        return R.drawable.logo;
    }
}
