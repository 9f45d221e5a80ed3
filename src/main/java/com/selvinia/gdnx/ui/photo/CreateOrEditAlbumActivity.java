/*
 * A form that creates a new album, or edits the one passed as "album_info"; the presence of that
 * extra picks edit mode and which submit method the save button calls. afterTextChanged copies the
 * name and description into nameText and descText. Privacy toggles between 1 and 2, and the class
 * and year return through onActivityResult. Each submit checks name, then description, then its
 * own requirement; it then disables the save button and sends the request with a handler holding
 * this activity.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.Calendar;

public class CreateOrEditAlbumActivity extends BaseActivity implements TextWatcher {
    EditText nameEdit, descEdit;
    String nameText, descText;
    ImageView privateIcon;
    TextView classText, yearText;
    Mygroup selectedGroup;
    int year;
    AblumBean album;
    /**
     * Privacy is 1 (drawn with the off icon) or 2 (drawn with the on icon); new albums start at 1.
     */
    int privacy = 1;
    /**
     * Request code for the year picker, matched in onActivityResult.
     */
    private final int yearRequestCode=66;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_create_album, null);
    }

    @Override
    protected void findViews() {
        nameEdit = (EditText) findViewById(R.id.edit_name);
        descEdit = (EditText) findViewById(R.id.edit_desc);
        privateIcon = (ImageView) findViewById(R.id.iv_privates);
        classText = (TextView) findViewById(R.id.tv_class);
        yearText = (TextView) findViewById(R.id.tv_year);
    }

    @Override
    protected void setListener() {
        nameEdit.addTextChangedListener(this);
        descEdit.addTextChangedListener(this);
        privateIcon.setOnClickListener(new AlbumPrivacyClickListener(this));
        findViewById(R.id.layout_class).setOnClickListener(new AlbumGroupSelectListener(this));
        yearText.setOnClickListener(new AlbumYearPickListener(this));
    }

    @Override
    protected void initData() {
        changeRightMarkButton("保存");
        album = (AblumBean) getIntent().getSerializableExtra("album_info");
        if (album != null) {
            changeLeftContent("编辑相册");
            if (!StringUtil.isEmpty(album.getTitle())) {
                nameEdit.setText(album.getTitle());
            }
            if (!StringUtil.isEmpty(album.getDesc())) {
                descEdit.setText(album.getDesc());
            }
            if (!StringUtil.isEmpty(album.getOrgname())) {
                classText.setText(album.getOrgname());
            }
            // Editing takes the album's privacy, and initPrivacy draws the matching icon without
            // toggling it.
            privacy = album.getPrivates();
            initPrivacy();
        } else {
            changeLeftContent("新建相册");
        }
        // The year starts at the current calendar year in both modes, until the picker returns
        // another.
        year = Calendar.getInstance().get(Calendar.YEAR);
        yearText.setText("" + (year));
    }

    private void submitCreate() {
        if (StringUtil.isEmpty(nameText)) {
            ToastUtil.showToast(getApplicationContext(), "请输入相册名称");
            return;
        }
        if (StringUtil.isEmpty(descText)) {
            ToastUtil.showToast(getApplicationContext(), "请输入相册描述");
            return;
        }
        if (selectedGroup != null) {
            // The button is disabled before the request, so repeated taps send only one create.
            right_mark.setEnabled(false);
            GdnxHttpApi.getInstance().createAlbum(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), selectedGroup.getGid(), nameText, privacy, descText, year, new AlbumCreateHandler(CreateOrEditAlbumActivity.this, CreateOrEditAlbumActivity.this, true));
        } else {
            ToastUtil.showToast(getApplicationContext(), "请选择班级");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every change re-reads both fields, so an edit to either box refreshes both cached
        // values.
        nameText = nameEdit.getText().toString();
        descText = descEdit.getText().toString();
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        if (album!=null){
            submitEdit();
        }else{
            submitCreate();
        }
    }

    private void submitEdit() {
        if (StringUtil.isEmpty(nameText)) {
            ToastUtil.showToast(getApplicationContext(), "请输入相册名称");
            return;
        }
        if (StringUtil.isEmpty(descText)) {
            ToastUtil.showToast(getApplicationContext(), "请输入相册描述");
            return;
        }
        if (album != null){
            right_mark.setEnabled(false);
            GdnxHttpApi.getInstance().modifyAlbumInfo(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), album.getOid(), album.getAlbum_id(), nameText, privacy, descText, year, new AlbumSaveHandler(CreateOrEditAlbumActivity.this, CreateOrEditAlbumActivity.this, true));
        }
    }

    private void initPrivacy(){
        updatePrivacy(false);
    }

    /**
     * With changePrivates true, it flips 1 to 2 or 2 to 1 and draws the new icon; with false, it
     * only draws the current state. For example, privacy 1 plus a tap gives 2 and the on icon. Any
     * other value changes nothing.
     */
    final void updatePrivacy(boolean changePrivates){
        switch (privacy) {
            case 1:
                if (changePrivates) {
                    privacy = 2;
                    privateIcon.setImageResource(R.drawable.on);
                } else {
                    privateIcon.setImageResource(R.drawable.off);
                }
                break;
            case 2:
                if (changePrivates) {
                    privacy = 1;
                    privateIcon.setImageResource(R.drawable.off);
                } else {
                    privateIcon.setImageResource(R.drawable.on);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 returns the chosen class, which submitCreate needs. The year result falls
                // back to 0 when the extra is missing.
                case 1:
                    if (data != null) {
                        selectedGroup = (Mygroup) data.getSerializableExtra("group");
                        if (selectedGroup != null) {
                            classText.setText(selectedGroup.getName());
                        }
                    }
                    break;
                case yearRequestCode:
                    year=data.getIntExtra("year",0);
                    yearText.setText(""+(year));
                    break;
            }
        }
    }
}
