/*
 * Dialog-style screen that names a pan directory in one of three modes chosen by the "from" extra.
 * "create" adds a new directory; "edit" and "rename" prefill the current title and send
 * renamePanItem. The "pan" extra supplies the bean whose subject and pan id the requests use.
 * onCreate reads both extras and sets the title. The OK click dispatches on the same mode string
 * to one submit method, and each submit disables OK before sending and hands the response to its
 * own handler class.
 */
package com.selvinia.gdnx.ui.pan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

public class CreateOrEditPanDirActivity extends Activity implements View.OnClickListener {
    Button okButton;
    TextView titleTextView;
    private Button cancelButton;
    EditText contentEdit;
    PanBeanNew panBean;
    private String fromAction;
    WeakRefHandler handler = new CreateOrEditPanDirHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_or_edit_pan_dir);

        titleTextView = (TextView) findViewById(R.id.popubwindow_ok_title_tv);
        okButton = (Button) findViewById(R.id.btnOK);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        contentEdit = (EditText) findViewById(R.id.content);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        panBean = (PanBeanNew) getIntent().getSerializableExtra("pan");
        fromAction = getIntent().getStringExtra("from");

        // A missing or unknown mode leaves the layout's title and an empty field, and OK then does
        // nothing because onClick checks the same three values.
        if (!StringUtil.isEmpty(fromAction)) {
            if (fromAction.equals("create")) {
                titleTextView.setText(getString(R.string.str_pan_new_dir));
            } else if (fromAction.equals("edit")) {
                titleTextView.setText(getString(R.string.str_pan_edit));
                // The edit and rename modes read panBean here, so they need the "pan" extra to be
                // present.
                contentEdit.setText(panBean.getTitle());
            } else if (fromAction.equals("rename")) {
                titleTextView.setText(getString(R.string.str_pan_rename));
                contentEdit.setText(panBean.getTitle());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // Cancel hides the soft keyboard before finishing, so the keyboard does not stay
                // open after the screen closes.
                ToastUtil.hideKeyboard(contentEdit);
                finish();
                break;
            case R.id.btnOK:
                if (!StringUtil.isEmpty(fromAction)) {
                    if (fromAction.equals("create")) {
                        submitCreate();
                    } else if (fromAction.equals("edit")) {
                        submitEdit();
                    } else if (fromAction.equals("rename")) {
                        submitRename();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void submitCreate() {
        // The name is trimmed first, so input made only of spaces is rejected like an empty one.
        String content = contentEdit.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(getApplicationContext(), "请输入文件夹名");
            return;
        }

        // Disabling OK before the request stops a second tap from sending a duplicate while this
        // one is pending.
        okButton.setEnabled(false);

        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");

        // Create passes the typed name, the school id stored under "schoo_id", and the subject and
        // pan id of panBean as the parent.
        GdnxHttpApi.getInstance().addPanItem(getApplicationContext(), content, sch_id, panBean.getSubject(), panBean.getPan_id(), new CreatePanDirHttpHandler(this, this, false));
    }

    private void submitEdit() {
        String content = contentEdit.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(getApplicationContext(), "请输入文件夹名");
            return;
        }

        okButton.setEnabled(false);

        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");

        // Edit and rename send the same renamePanItem request and differ only in their handler;
        // RenamePanDirHttpHandler also receives a false flag, and both handlers get the new name.
        GdnxHttpApi.getInstance().renamePanItem(getApplicationContext(), sch_id, panBean.getPan_id(), content, new RenamePanDirHttpHandler(this, this, false, content));
    }

    private void submitRename() {
        String content = contentEdit.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            // Rename uses a different empty-input prompt than create and edit.
            ToastUtil.showToast(getApplicationContext(), "请输入内容");
            return;
        }

        okButton.setEnabled(false);

        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");

        GdnxHttpApi.getInstance().renamePanItem(getApplicationContext(), sch_id, panBean.getPan_id(), content, new RenamePanDirHandler(this, this, content));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
