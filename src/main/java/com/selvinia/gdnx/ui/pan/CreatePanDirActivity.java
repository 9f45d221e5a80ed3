/*
 * Screen for creating or editing an album entry, built on BaseActivity's hooks getCenterView,
 * findViews, setListener and initData. An "album_info" extra switches it to edit mode and prefills
 * the title, description and subject; without that extra the screen creates a new entry. A text
 * watcher copies both fields into title and content, and the header save button routes to
 * submitEdit or submitCreate, which check those values before calling addPanItem or renamePanItem.
 * A Mygroup returned with request code 1 is shown in classText.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.Calendar;

public class CreatePanDirActivity extends BaseActivity implements TextWatcher {
    String title;
    EditText titleEdit;
    EditText contentEdit;
    String content;
    ImageView privatesImage;
    // 1: switch off, 2: switch on
    int privacyType = 1;
    Mygroup group;
    /**
     * Private subject that submitCreate passes to addPanItem; it starts as "personal".
     */
    private String subject="personal";

    TextView classText;

    PanBeanNew panBean;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_create_pan_dir, null);
    }

    @Override
    protected void findViews() {
        titleEdit = (EditText) findViewById(R.id.edit_name);
        contentEdit = (EditText) findViewById(R.id.edit_desc);
        privatesImage = (ImageView) findViewById(R.id.iv_privates);
        classText = (TextView) findViewById(R.id.tv_class);
    }

    @Override
    protected void setListener() {
        titleEdit.addTextChangedListener(this);
        contentEdit.addTextChangedListener(this);
        privatesImage.setOnClickListener(new CreatePanDirPrivacyClickListener(this));
        findViewById(R.id.layout_class).setOnClickListener(new SelectGroupClickListener(this));
    }

    @Override
    protected void initData() {
        changeRightMarkButton("保存");

        panBean = (PanBeanNew) getIntent().getSerializableExtra("album_info");

        // A non-null panBean selects edit mode, and rightMarkClick checks the same field to pick
        // the submit path.
        if (panBean != null) {

            changeLeftContent("编辑相册");

            // Each field is filled only when the bean has a value for it, so empty values keep the
            // layout's defaults.
            if (!StringUtil.isEmpty(panBean.getTitle())) {
                titleEdit.setText(panBean.getTitle());
            }

            if (!StringUtil.isEmpty(panBean.getDesc())) {
                contentEdit.setText(panBean.getDesc());
            }

            if (!StringUtil.isEmpty(panBean.getSubject())) {
                classText.setText(panBean.getSubject());
            }

            // initPrivacy only redraws the icon for the current privacyType and does not change
            // the value.
            initPrivacy();
        } else {
            changeLeftContent("新建相册");
        }
    }

    private void submitCreate() {
        // title and content are set only by afterTextChanged, so they hold the text as of the
        // latest edit of either field.
        if (StringUtil.isEmpty(title)) {
            ToastUtil.showToast(getApplicationContext(), "请输入相册名称");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(getApplicationContext(), "请输入相册描述");
            return;
        }

        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");

        // Without a stored school id nothing is sent, the user is asked to pick a class, and
        // right_mark stays enabled.
        if (!StringUtil.isEmpty(sch_id)) {

            // The header save button is disabled before sending, so a second tap cannot submit
            // twice.
            right_mark.setEnabled(false);

            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);

            // An empty string is passed as the parent pan id for a new entry.
            GdnxHttpApi.getInstance().addPanItem(getApplicationContext(), title, sch_id, subject, "", new CreatePanDirHandler(this, this, true));
        } else {
            ToastUtil.showToast(getApplicationContext(), "请选择班级");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are reread whichever one changed, so title and content always reflect the
        // current text of both.
        title = titleEdit.getText().toString();
        content = contentEdit.getText().toString();
    }

    @Override
    protected void rightMarkClick() {
        // The base click runs first, then the mode chosen in initData decides between edit and
        // create.
        super.rightMarkClick();
        if (panBean != null) {
            submitEdit();
        } else {
            submitCreate();
        }
    }

    /**
     * Description must be non-empty, yet renamePanItem receives only the pan id and the title.
     */
    private void submitEdit() {
        if (StringUtil.isEmpty(title)) {
            ToastUtil.showToast(getApplicationContext(), "请输入相册名称");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(getApplicationContext(), "请输入相册描述");
            return;
        }

        // From rightMarkClick, panBean is already non-null; this check only matters for other
        // callers.
        if (panBean != null) {
            right_mark.setEnabled(false);
            String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            GdnxHttpApi.getInstance().renamePanItem(getApplicationContext(), sch_id, panBean.getPan_id(), title, new SavePanDirHandler(this, this, true));
        }
    }

    private void initPrivacy() {
        updatePrivacyIcon(false);
    }


    /**
     * Called with false, this only redraws the icon for privacyType. Called with true, it flips
     * privacyType between 1 and 2 and shows the matching image; for example, 1 plus a click
     * becomes 2 with the on image. Any other value leaves the icon untouched.
     */
    final void updatePrivacyIcon(boolean clicked) {
        switch (privacyType) {
            case 1:
                if (clicked) {
                    privacyType = 2;
                    privatesImage.setImageResource(R.drawable.on);
                } else {
                    privatesImage.setImageResource(R.drawable.off);
                }
                break;
            case 2:
                if (clicked) {
                    privacyType = 1;
                    privatesImage.setImageResource(R.drawable.off);
                } else {
                    privatesImage.setImageResource(R.drawable.on);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 that carries data updates group. A null group keeps
        // the previous choice and label.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            group = (Mygroup) data.getSerializableExtra("group");
            if (group != null) {
                classText.setText(group.getName());
            }
        }
    }
}
