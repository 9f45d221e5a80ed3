package com.selvinia.gdnx.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvinia.gdnx.ui.action.SizeCallback;

import org.litepal.LitePal;

/**
 * A page of the first tab's pager (short messages, announcements, homework, scores, honours).
 * Each page knows its index (position); FirstPageFragment passes the selected index to every page
 * through onIntValue, and isCurrentPage tells whether this page is the one shown. countUnread
 * reports the number of unread rows of a table to the count listener under this page's index.
 * returnedFromOther is set once the page has been left for another screen and cleared by the
 * next page selection; the pages' handlers hold back their reloads while it is set.
 */
public abstract class BasicFragment extends Fragment {

    /** Delay before a page refreshes after it was selected, in ms. */
    public int switchDelay = 300;
    public int position;
    public Activity activity;
    public View rootView;
    public boolean returnedFromOther = false;
    int selectedIndex = -1;
    SizeCallback countListener;

    public static BasicFragment withPosition(BasicFragment fragment, int position) {
        fragment.position = position;
        return fragment;
    }

    public void setCountListener(SizeCallback listener) {
        countListener = listener;
    }

    public abstract View createContentView(LayoutInflater inflater);

    /** Looks up the page's views; pages that name it findViews override that instead. */
    public void initViews() {
        findViews();
    }

    public void findViews() {
    }

    public abstract void initListeners();

    public abstract void initData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createContentView(inflater);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        returnedFromOther = true;
    }

    /** The pager's selected index. */
    public void onIntValue(int current) {
        selectedIndex = current;
        returnedFromOther = false;
    }

    public boolean isCurrentPage() {
        return selectedIndex == position;
    }

    /** Counts the rows of the table still marked unread and reports the count for this page. */
    public void countUnread(Class<?> table) {
        try {
            int count = LitePal.where("isread = ?", "0").count(table);
            if (countListener != null) {
                countListener.onSizeChanged(position, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
