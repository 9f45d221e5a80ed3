/*
 * Hosts the file screens and picks between two layouts. On phone layouts a ViewPager with a tab
 * indicator carries the all-files and download fragments. On tablet layouts one fragment at a time
 * is swapped into a frame container. findViews sets this up through showFragment(1). initData
 * clears the "FIL" preference, sets the title and, for type-2 users only, shows a right-hand
 * button that opens UploadFileActivity.
 */
package com.selvinia.gdnx.ui.file;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.NotifViewPagerAdapter;
import com.selvinia.gdnx.ui.widget.pagerindicator.NotifTabPageIndicator;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FileListNewActivity extends BaseActivity{

    private LinearLayout notifDefaultLayout;
    private FrameLayout fragmentContainer;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_file_list_new, null);

    }

    @Override
    protected void findViews() {
        notifDefaultLayout = (LinearLayout) findViewById(R.id.notiflist_default_ll);
        fragmentContainer = (FrameLayout) findViewById(R.id.notiflist_fragment_dynmicadd);

        // On tablet layouts this opens on all files, the pager's first page.
        showFragment(1);
    }

    /**
     * Position 1 shows all files, 2 shows downloads, and any other value does nothing. On phone
     * layouts the position is ignored: the pager is built and the method returns before the
     * switch, leaving the begun transaction uncommitted.
     */
    private void showFragment(int position) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!ToastUtil.isTabletLayout()) {
            NotifViewPagerAdapter notifViewPagerAdapter = new NotifViewPagerAdapter(
                    getSupportFragmentManager(), createFragmentList());
            pager = (ViewPager) findViewById(R.id.pager_notif);
            pager.setAdapter(notifViewPagerAdapter);
            // With only two pages, a limit of 5 keeps both fragments alive while the user swipes
            // between them.
            pager.setOffscreenPageLimit(5);
            NotifTabPageIndicator indicator = (NotifTabPageIndicator) findViewById(R.id.indicator_notif);
            indicator.setViewPager(pager);
            return;
        }
        switch (position) {

            case 1://全部文件
                // The default layout and the container swap visibility so that only the fragment
                // frame shows.
                notifDefaultLayout.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                // The fragment is created on first use and reused on later calls, so switching
                // back keeps the same instance.
                if (null == allFragment) {
                    allFragment = new FileAllFragment();
                }
                fragmentTransaction.replace(R.id.notiflist_fragment_dynmicadd, allFragment);
                fragmentTransaction.commit();


                break;
            case 2://文件下载
                notifDefaultLayout.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                if (null == downloadFragment) {
                    downloadFragment = new FileDownloadFragment();
                }
                fragmentTransaction.replace(R.id.notiflist_fragment_dynmicadd, downloadFragment);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Writes false under "FIL" each time the screen's data is initialised.
        SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2(
                "FIL", false);
        changeCenterContent("文件下载");
        if (AppUtil.isType2User(this)){
            changeRightMarkButton("上传文件");
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        startActivity(new Intent(this,UploadFileActivity.class));
    }

    /**
     * These two fields are only used on the tablet path, and pager only on the phone path.
     */
    FileAllFragment allFragment;
    FileDownloadFragment downloadFragment;
    ViewPager pager;
    /**
     * 加载多个Fragment
     */
    private List<Fragment> createFragmentList() {
        // List order sets the page order: page 0 is all files and page 1 is downloads, matching
        // the tab indicator.
        List<Fragment> fList = new ArrayList<Fragment>();
        fList.add(FileAllFragment.newInstance());
        fList.add(FileDownloadFragment.newInstance());

        return fList;
    }
}
