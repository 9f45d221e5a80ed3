/*
 * Name and ID number are typed in, but the expiry is picked from a spinner: a date picker answers
 * with request code 0x42, and onActivityResult adds that date as a fourth spinner entry, selects
 * it and stores it in dueDate. submit checks the three values and passes them on as extras. The
 * activity registers as a logout observer in setListener and unregisters in onDestroy.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.LogoutDataObserver;
import com.selvinia.gdnx.ui.observer.LogoutSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新身份证信息: collects name, ID number and ID expiry, then opens UpdateIDPhotoActivity with
 * them. Closes on logout.
 */
public class UpdateIDCardActivity extends BaseActivity implements View.OnClickListener, LogoutDataObserver {
    private EditText nameInput;
    private EditText idNoInput;
    private MaterialSpinner dueDateSpinner;
    private Button submitButton;
    /**
     * Rebuilt in place by setDueDateItems; a picked date, when present, is always the last entry.
     */
    List<String> dueDateItems = new ArrayList<String>();
    /**
     * Empty means no expiry has been chosen yet, and submit stops while it stays empty.
     */
    String dueDate = "";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, UpdateIDCardActivity.class));
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_update_idcard, null);
    }

    @Override
    protected void findViews() {
        dueDateSpinner = (MaterialSpinner) findViewById(R.id.spinner_dueDate);
        submitButton = (Button) findViewById(R.id.submit);
        nameInput = (EditText) findViewById(R.id.name);
        idNoInput = (EditText) findViewById(R.id.idNo);
    }

    @Override
    protected void setListener() {
        // Paired with removeObserver in onDestroy, so the registration lasts exactly as long as
        // the activity.
        LogoutSubject.getInstance().addObserver(this);
        submitButton.setOnClickListener(this);
        dueDateSpinner.setOnTouchListener(new HideKeyboardTouchListener(this));
        dueDateSpinner.setOnItemSelectedListener(new DueDateSpinnerListener(this));
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_bns_xjf_update_id_card));
        // An empty argument gives only the three fixed entries.
        setDueDateItems("");
    }

    /**
     * A picked date is added after the three fixed entries.
     */
    private void setDueDateItems(String strDueDate) {
        // Clearing first keeps at most one picked date. For example, picking "2030-01-01" and then
        // "2035-05-05" leaves four entries, with "2035-05-05" last, not five.
        dueDateItems.clear();
        dueDateItems.add("请选择");
        dueDateItems.add("身份证到期日");
        dueDateItems.add("长期");
        if (!StringUtil.isEmpty(strDueDate)) {
            dueDateItems.add(strDueDate);
        }
        dueDateSpinner.setItems(dueDateItems);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0x42 is the date picker opened by DueDateSpinnerListener; the date comes as "birthday".
        if (resultCode == Activity.RESULT_OK && requestCode == 0x42 && data != null) {
            String due_Date = data.getStringExtra("birthday");
            if (!StringUtil.isEmpty(due_Date)) {
                setDueDateItems(due_Date);
                // The picked date is always appended last. With the three fixed entries this is
                // index 3.
                int position = dueDateItems.size() - 1;
                dueDateSpinner.setSelectedIndex(position);
                // dueDate is read back from the list, so it equals the date just added.
                dueDate = dueDateItems.get(position);
            }
        }
    }

    private void submit() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        String idNo = idNoInput.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            AppUtil.showAlert(this, layout_center, "请输入姓名");
            return;
        }
        if (StringUtil.isEmpty(idNo)) {
            AppUtil.showAlert(this, layout_center, "请输入身份证号");
            return;
        }
        // Checks run in order: name, then ID number, then expiry. The first missing value shows
        // its alert and stops submit.
        if (StringUtil.isEmpty(dueDate)) {
            AppUtil.showAlert(this, layout_center, "请选择身份证到期日");
            return;
        }
        UpdateIDPhotoActivity.launch(this, name, idNo, dueDate);
    }

    @Override
    public void onLogout() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, ending the pairing begun in setListener.
        LogoutSubject.getInstance().removeObserver(this);
    }
}
