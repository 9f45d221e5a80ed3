/*
 * Form for updating ID card details: name, ID number and expiry date. The expiry spinner offers
 * fixed choices, and a date returned by another screen is appended as an extra entry and selected.
 * Submitting checks that all three values are present, then hands them to UpdateIDPhotoActivity.
 * The screen also watches the global logout subject and closes itself on logout.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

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
import com.selvinia.gdnx.ui.pay.bankopen.UpdateIDPhotoActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateIDCardTeacherActivity extends BaseActivity implements View.OnClickListener, LogoutDataObserver {
    private EditText nameInput;
    private EditText idNoInput;
    private MaterialSpinner dueDateSpinner;
    private Button submitButton;
    List<String> dueDateOptions = new ArrayList<String>();
    String dueDate = "";
    private String name = "";
    private String idNo = "";
    /**
     * Static launcher, so callers need not build the intent themselves.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UpdateIDCardTeacherActivity.class));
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
        // Registered here and removed in onDestroy, so the shared subject holds no reference to a
        // destroyed activity.
        LogoutSubject.getInstance().addObserver(this);
        submitButton.setOnClickListener(this);
        dueDateSpinner.setOnTouchListener(new com.selvinia.gdnx.ui.pay.bjns_teacher.UpdateIDCardTeacherTouchListener(this));
        dueDateSpinner.setOnItemSelectedListener(new com.selvinia.gdnx.ui.pay.bjns_teacher.DueDateSelectListener(this));
    }
    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_bns_xjf_update_id_card));
        setDueDateOptions("");
    }
    /**
     * Rebuilds the options from scratch, so at most one picked date is present, always as the
     * fourth entry at index 3. An empty date leaves only the three fixed entries.
     */
    private void setDueDateOptions(String strDueDate) {
        dueDateOptions.clear();
        dueDateOptions.add("请选择");
        dueDateOptions.add("身份证到期日");
        dueDateOptions.add("长期");
        if (!StringUtil.isEmpty(strDueDate)) {
            dueDateOptions.add(strDueDate);
        }
        dueDateSpinner.setItems(dueDateOptions);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.submit:
                submit();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                // A result for request code 66 carries the chosen date under the "birthday" key.
                // It is appended and selected: with four options, position is 4 - 1 = 3, the new
                // date. An empty result leaves the list and dueDate unchanged.
                case 66:
                    String due_Date = data.getStringExtra("birthday");
                    if (!StringUtil.isEmpty(due_Date)) {
                        setDueDateOptions(due_Date);
                        int position = dueDateOptions.size() - 1;
                        dueDateSpinner.setSelectedIndex(position);
                        dueDate = dueDateOptions.get(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Checks name, then ID number, then due date, stopping at the first empty value with an alert.
     * dueDate starts empty, so nothing is submitted until a date has been chosen.
     */
    private void submit() {
        name = nameInput.getText().toString().trim();
        idNo = idNoInput.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            AppUtil.showAlert(this, layout_center, "请输入姓名");
            return;
        }
        if (StringUtil.isEmpty(idNo)) {
            AppUtil.showAlert(this, layout_center, "请输入身份证号");
            return;
        }
        if (StringUtil.isEmpty(dueDate)) {
            AppUtil.showAlert(this, layout_center, "请选择身份证到期日");
            return;
        }
        UpdateIDPhotoActivity.launch(this, name, idNo, dueDate);
    }
    @Override
    public void onLogout() {
        // Closes this screen when the user logs out.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogoutSubject.getInstance().removeObserver(this);
    }
}
