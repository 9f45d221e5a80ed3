/*
 * The chosen entry source is read from the "from" extra, and the role list is requested as soon as
 * data initialisation runs. showSchools fills the list from AppUtil.getDistinctSchoolRoles rather
 * than from a handler argument. A null or empty result leaves the list without an adapter.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SchoolRoleAdapter;
import com.selvinia.gdnx.util.AppUtil;

import java.util.List;

/**
 * School picker. The list appears only once SelectSchoolRoleListHandler calls showSchools after the role list
 * request.
 */
public class SelectSchoolActivity extends BaseActivity {
    private ListView schoolListView;
    private SchoolRoleAdapter schoolAdapter;
    List<RoleInfo> schoolList;
    String fromSource;
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_select_school, null);
    }

    @Override
    protected void findViews() {
        schoolListView = findViewById(R.id.listview_group);
    }

    @Override
    protected void setListener() {
        // Item taps go to SchoolItemClickListener, which receives this activity.
        schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));

    }

    @Override
    protected void initData() {
        fromSource = getIntent().getStringExtra("from");
        changeLeftContent(getString(R.string.str_xjf_teacher_select_school));
        loadSchools();
    }

    private void loadSchools() {
        GdnxHttpApi.getInstance().getRoleList(this, AppUtil.getUuid(this), new SelectSchoolRoleListHandler(this, this));
    }

    final void showSchools() {
        // The list is fetched from AppUtil each time this runs. When it is null or empty the
        // previous adapter, if any, stays in place.
        schoolList = AppUtil.getDistinctSchoolRoles();
        if (null != schoolList && schoolList.size() > 0) {
            schoolAdapter = new SchoolRoleAdapter(this, schoolList);
            schoolListView.setAdapter(schoolAdapter);
        }
    }
}
