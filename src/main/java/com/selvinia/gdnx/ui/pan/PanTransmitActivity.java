/*
 * Shows the download and upload transfer lists, either as two tabs in a ViewPager or as one
 * fragment in a container, chosen by ToastUtil.isSingleFragmentMode. A "from" extra of
 * "pan_upload" brings the upload list to the front in either mode. The title bar's right mark
 * opens UploadFileActivity.
 */
package com.selvinia.gdnx.ui.pan;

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
import com.selvinia.gdnx.ui.adapter.PanViewPagerAdapter;
import com.selvinia.gdnx.ui.file.UploadFileActivity;
import com.selvinia.gdnx.ui.widget.pagerindicator.NotifTabPageIndicator;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PanTransmitActivity extends BaseActivity {

    private LinearLayout tabIndicatorLayout;
    private FrameLayout fragmentContainer;
    PanDownloadFragment downloadFragment;
    PanUploadListFragment uploadFragment;
    ViewPager pager;
    private String fromSource;
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(
                R.layout.activity_pan_transmit, null);
    }

    @Override
    protected void findViews() {
        tabIndicatorLayout = (LinearLayout) findViewById(R.id.notiflist_default_ll);
        fragmentContainer = (FrameLayout) findViewById(R.id.notiflist_fragment_dynmicadd);
        // Read before showFragment because the pager branch reads fromSource directly.
        fromSource =  getIntent().getStringExtra("from");
        // "pan_upload" maps to 2 (upload); any other value, including a missing extra, maps to 1
        // (download).
        showFragment("pan_upload".equals(fromSource) ? 2 : 1);
    }
    private void showFragment(int position){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // In pager mode the position argument is ignored. In single-fragment mode only 1
        // (download) and 2 (upload) show a fragment; any other value changes nothing.
        if(!ToastUtil.isSingleFragmentMode()){
            // The pager gets new fragments from buildFragments rather than the downloadFragment
            // and uploadFragment fields, which only the single-fragment branch uses.
            PanViewPagerAdapter adapter = new PanViewPagerAdapter(getSupportFragmentManager(),buildFragments());
            pager = (ViewPager)findViewById(R.id.pager_notif);
            pager.setAdapter(adapter);
            NotifTabPageIndicator indicator = (NotifTabPageIndicator) findViewById(R.id.indicator_notif);
            indicator.setViewPager(pager);
            if(!StringUtil.isEmpty(fromSource)&&fromSource.equals("pan_upload")){
                // Page 1 is the upload list because buildFragments adds download first and upload
                // second.
                pager.setCurrentItem(1);
            }
        }
        else {
            switch (position){
                case 1:
                    tabIndicatorLayout.setVisibility(View.GONE);
                    fragmentContainer.setVisibility(View.VISIBLE);
                    // The fragment is created once and reused; replace swaps whatever the
                    // container currently holds for it.
                    if(downloadFragment==null){
                        downloadFragment = new PanDownloadFragment();
                    }
                    transaction.replace(R.id.notiflist_fragment_dynmicadd,downloadFragment);
                    transaction.commit();
                    break;
                case 2:
                    tabIndicatorLayout.setVisibility(View.GONE);
                    fragmentContainer.setVisibility(View.VISIBLE);
                    if(uploadFragment==null){
                        uploadFragment = new PanUploadListFragment();
                    }
                    transaction.replace(R.id.notiflist_fragment_dynmicadd,uploadFragment);
                    transaction.commit();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        changeCenterContent("文件传输");
    }
    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        startActivity(new Intent(PanTransmitActivity.this,UploadFileActivity.class));
    }

    /**
     * The order is part of the contract: index 0 is download and index 1 is upload, which
     * setCurrentItem(1) relies on.
     */
    private List<Fragment> buildFragments() {
        List<Fragment> fList = new ArrayList<Fragment>();
        fList.add(new PanDownloadFragment());
        fList.add(new PanUploadListFragment());
        return fList;
    }
}
