/*
 * Lets the user rename a campaign work and submit the new title. initData puts the incoming title
 * into the edit box, and the "提交" right button sends the trimmed text through modifyAttachDir.
 * WorkTitleUpdateHandler receives the server response along with the new title.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 修改作品名称
 */
public class CompaignUpdateWorkTitleActivity extends BaseActivity {


    private EditText titleEdit;
    private CompaignBean compaignBean;
    private String initialTitle;
    /**
     * @return 中间内容layout
     */
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(CompaignUpdateWorkTitleActivity.this).inflate(R.layout.activity_compain_update_work_title,null);
    }

    /**
     * 查询Views
     */
    @Override
    protected void findViews() {
        titleEdit = (EditText) findViewById(R.id.title);
    }

    /**
     * Activity 的事件监听
     */
    @Override
    protected void setListener() {


    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        changeRightMark("提交");
        changeLeftContent("修改作品名称");
        // Uses the same "key_compaignbean" extra key as the other campaign screens. The optional
        // "title" extra pre-fills the box.
        compaignBean = (CompaignBean) getIntent().getSerializableExtra("key_compaignbean");
        initialTitle = getIntent().getStringExtra("title");
        if(!StringUtil.isEmpty(initialTitle)) {
            titleEdit.setText(initialTitle);
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // Trimming makes whitespace-only input count as empty, so it gets the "请输入标题" toast
        // instead of a request.
        String strTitle = titleEdit.getText().toString().trim();
        if(StringUtil.isEmpty(strTitle)) {
            ToastUtil.showToast(getApplicationContext(),"请输入标题");
            return;
        }
        updateWorkTitle(strTitle);
    }

    /**
     * 提交修改的作品标题
     */
    private void updateWorkTitle(String title) {
        // If the campaign bean is missing, nothing is sent and the user sees no message.
        if(compaignBean != null) {
            GdnxHttpApi.getInstance().modifyAttachDir(CompaignUpdateWorkTitleActivity.this,
                    AppUtil.getUuid(getApplicationContext()),"task",compaignBean.getOid(),
                    compaignBean.getCid(),
                    title,
                    new WorkTitleUpdateHandler(CompaignUpdateWorkTitleActivity.this,this,title));
        }
    }

}
