/*
 * Lists the drive categories and opens the one the user taps for a school id. A tap stores the row
 * position in fileType, and openDirectory later maps that value to the target screen and subject.
 * The school id comes from preferences, from the only distinct group, from SelectSchoolActivity,
 * or from a RoleInfo pushed by RoleInfoSubject. The activity registers as a RoleObserver in
 * setListener and unregisters in onDestroy.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.PanListNewAdapter;
import com.selvinia.gdnx.ui.observer.RoleObserver;
import com.selvinia.gdnx.ui.observer.RoleInfoSubject;
import com.selvinia.gdnx.ui.pay.bankopen.SelectSchoolActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanListNewActivity extends BaseActivity implements RoleObserver {

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).
                inflate(R.layout.activity_pan_list_new, null);
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.listview_pan);
    }

    @Override
    protected void setListener() {
        RoleInfoSubject.getInstance().addObserver(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Must be set before the school is resolved, since openDirectory reads fileType
                // whether it is reached directly or later through onRoleInfoChanged.
                fileType = position;
                // Row 1 for users who are not type 2 uses the school id already stored in
                // preferences; every other row, and row 1 for type-2 users, goes through
                // chooseSchool.
                if(position ==1){
                    if(AppUtil.isType2User(PanListNewActivity.this)){
                        chooseSchool();
                    }
                    else {
                        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
                        openDirectory(sch_id);
                    }
                }
                else {
                    chooseSchool();
                }

            }
        });
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_pan));
        PanListNewAdapter adapter = new PanListNewAdapter(this);
        listView.setAdapter(adapter);

    }
    /**
     * Groups are de-duplicated by pid in a map. One distinct pid is stored under "schoo_id" and
     * opened directly; several open SelectSchoolActivity with "from" set to "click_pan". An empty
     * or null list fetches group data when online, or shows the network error toast otherwise.
     * Exceptions are printed and swallowed.
     */
    final void chooseSchool(){
        try {
            List<Mygroup> listGroup = AppUtil.getType1390Groups();
            if(listGroup != null&&listGroup.size() > 0){
                Map<String,Mygroup> maps = new HashMap<>();
                for (Mygroup mygroup: listGroup){
                    maps.put(mygroup.getPid(),mygroup);
                }
                if(maps.size()>0) {
                    if(maps.size()  == 1){
                        // With one distinct pid every group shares it, so the first list entry is
                        // enough: groups with pids A and A give a map of size 1 and open A.
                        Mygroup mygroup = listGroup.get(0);
                        if (mygroup != null && !StringUtil.isEmpty(mygroup.getPid())) {
                            String sch_id = mygroup.getPid();
                            SharePrefrenceUtil.getInstance(getApplicationContext()).putString("schoo_id", sch_id);
                            openDirectory(sch_id);
                        }
                    }
                    else {
                        startActivity(new Intent(PanListNewActivity.this,SelectSchoolActivity.class).putExtra("from","click_pan"));
                    }
                }
            }
            else {
                if(NetworkUtils.isConnected(PanListNewActivity.this)){
                    ToastUtil.showToast(PanListNewActivity.this,"正在获取班级组织数据,请稍候...");
                    getGroupData();
                }
                else {
                    ToastUtil.showToast(PanListNewActivity.this, getResources().getString(R.string.str_network_failed));
                }
            }
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * The numeric topoid becomes the school id string, is stored under "schoo_id", and opens the
     * directory chosen by the current fileType.
     */
    @Override
    public void onRoleInfoChanged(RoleInfo info) {
        if(info != null){
            String sch_id = info.topoid+"";
            SharePrefrenceUtil.getInstance(getApplicationContext()).putString("schoo_id", sch_id);
            openDirectory(sch_id);
        }
    }

    int fileType;
    private ListView listView;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RoleInfoSubject.getInstance().removeObserver(this);
    }

    /**
     * The school id is not put in the intent; every caller has it stored under "schoo_id"
     * beforehand. An empty id returns without navigating.
     */
    private void openDirectory(String sch_id){
        if(StringUtil.isEmpty(sch_id)){
            return;
        }
        Intent intent = new Intent();
        // Every target starts from a root bean: empty pan id, directory id "0" and empty top pid.
        PanBeanNew bean = new PanBeanNew();
        bean.setPan_id("");
        bean.setDir_id("0");
        bean.setTop_pid("");
        // Positions 0 to 4 open PanDirListNewActivity with subjects school, org, personal,
        // collection and recycle; position 5 opens PanTransmitActivity with a bean that has no
        // subject.
        switch (fileType){
            case 0:
                bean.setSubject("school");
                intent.setClass(PanListNewActivity.this, PanDirListNewActivity.class);
                intent.putExtra("pan",bean);
                break;
            case 1:
                bean.setSubject("org");
                intent.setClass(PanListNewActivity.this, PanDirListNewActivity.class).putExtra("pan",bean);
                break;
            case 2:
                bean.setSubject("personal");
                intent.setClass(PanListNewActivity.this, PanDirListNewActivity.class).putExtra("pan",bean);
                break;
            case 3:
                bean.setSubject("collection");
                intent.setClass(PanListNewActivity.this, PanDirListNewActivity.class).putExtra("pan",bean);
                break;
            case 4:
                bean.setSubject("recycle");
                intent.setClass(PanListNewActivity.this, PanDirListNewActivity.class).putExtra("pan",bean);
                break;
            case 5:
                intent.setClass(PanListNewActivity.this, PanTransmitActivity.class).putExtra("pan",bean);
                break;
            default:
                break;
        }
        // Every case is launched with request code 10001.
        startActivityForResult(intent,10001);
    }
}
