/*
 * Shows the first-run introduction as four swipeable pages: three from one layout and a last one
 * that carries a button. Pressing that button stores isFirstStart as false and opens the login
 * screen. The pager adapter is released before the activity finishes. Resource files are cleared
 * each time the pages are set up.
 */
package com.selvinia.gdnx.ui.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.PreviewAdapter;
import com.selvinia.gdnx.ui.user.LoginActivity;
import com.selvinia.gdnx.util.FileUtils;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    PreviewAdapter adapter;

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.preview, null);
    }

    @Override
    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        hideTitle();
        initPages();
        viewPager.setAdapter(adapter);
        // Keeping two pages on each side alive means that, with four pages, a middle page holds
        // all of them, so swiping back does not rebuild views.
        viewPager.setOffscreenPageLimit(2);
        FileUtils.clearResourceFiles();
    }

    @SuppressLint("InflateParams")
    private void initPages() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        ArrayList<View> views = new ArrayList<View>();

        for (int i = 0; i < 3; i++) {
        	View icon = layoutInflater.inflate(R.layout.index_1, null);
        	views.add(icon);
        }

        View last = layoutInflater.inflate(R.layout.index_2, null);
        Button now_experience = (Button) last.findViewById(R.id.now_experience);
        now_experience.setOnClickListener(this);
        views.add(last);
        
        // The adapter is built only once; a second call keeps the first set of views.
        if (adapter == null) {
            adapter = new PreviewAdapter(getApplicationContext(), views);
        }
    }

    private void enterLogin(){
        startActivity(new Intent(this, LoginActivity.class));
        // Detaching and dropping the adapter lets its page views be released along with the
        // activity.
        viewPager.setAdapter(null);
        if(adapter!=null){
            adapter = null;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.now_experience: {
        		shareUtil.putBoolean2("isFirstStart", false);
                enterLogin();
                break;
            }
        }
    }
}
