/*
 * Collects the details for opening an account or binding or changing a card, checks them and sends
 * them to the bank service. initData reads the "from" extra to decide whether the due-date,
 * career, work-unit and address fields are shown and checked. It then fills the bank, career,
 * address-type and due-date spinners and asks the server for bank info. submit reads the chosen
 * bank and codes, copies the form into the shared bankInfo and posts it with OpenBankCallback. The
 * activity observes BankSubject from setListener until onDestroy, and closes itself when
 * onBankChanged fires.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *开通银行账户信息
 */
public class OpenBankActivity extends BaseActivity implements View.OnClickListener, BankDataObserver {
    private EditText nameInput;
    private EditText mobileInput,bankNoInput,idNoInput, addressInput;
    EditText wkUnitInput;
    private CheckBox agreementCheck;
    private TextView agreementView;
    Button submitButton;

    MaterialSpinner bankSpinner;
    private MaterialSpinner careerSpinner;
    private MaterialSpinner addressTypeSpinner, dueDateSpinner;
    /**
     * Bank chosen from the spinner. submit stops with an alert while it is null, and otherwise
     * reads its id and name into bankInfo.
     */
    BankCardBean selectedBank;
    /**
     * Offset by one from the bank spinner items, because the spinner starts with "请选择" and this
     * list does not. Spinner index 1 matches list index 0. careerList and addressTypeList follow
     * the same rule.
     */
    List<BankCardBean> bankCardList = new ArrayList<BankCardBean>();
    List<BankCardBean> careerList = new ArrayList<BankCardBean>();
    List<BankCardBean> addressTypeList = new ArrayList<BankCardBean>();
    /**
     * Items of the due-date spinner. Index 0 and 1 are placeholders that submit rejects, index 2
     * is "长期", and index 3 exists only after a date was picked.
     */
    List<String> dueDateOptions = new ArrayList<String>();
    String fromType ;//bank_change_card换卡
    String careerCode ;//职业编码
    String addressTypeCode ;//地址类型编码
    /**
     * One bean kept for the activity's life, so each submit writes into the same object before
     * posting it.
     */
    BankBean bankInfo = new BankBean();
    /**
     * Text of the chosen due-date option. submit strips "-" from it before sending.
     */
    String dueDate = "";
    //换卡或绑卡时不用再输入职业和到期日
    boolean showExtraFields = true;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(
                R.layout.activity_open_bank, null);

    }
    /**
     * 加载view
     */
    @Override
    protected void findViews() {
        // Every view looked up here must exist in activity_open_bank, since setListener and submit
        // call methods on them without null checks.
        bankSpinner = findViewById(R.id.spinner);
        nameInput = findViewById(R.id.name);
        idNoInput = findViewById(R.id.idNo);
        bankNoInput = findViewById(R.id.bankNo);
        mobileInput = findViewById(R.id.mobile);

        agreementCheck = findViewById(R.id.rdAgreement);
        agreementView = findViewById(R.id.tvAgreement);
        submitButton = findViewById(R.id.submit);

        careerSpinner = findViewById(R.id.spinner_career);
        dueDateSpinner = findViewById(R.id.spinner_dueDate);
        addressTypeSpinner = findViewById(R.id.spinner_address_type);

        addressInput = findViewById(R.id.address);
        wkUnitInput = findViewById(R.id.wkunit);
    }

    /**
     * 设置监听器
     */
    @Override
    protected void setListener() {
        submitButton.setOnClickListener(this);

        // Each spinner gets a touch listener and a selection listener, and both are built with
        // this activity so they can reach its fields.
        bankSpinner.setOnTouchListener(new BankTouchListener(this));
        bankSpinner.setOnItemSelectedListener(new BankSpinnerListener(this));
        careerSpinner.setOnTouchListener(new BankTouchHideListener(this));
        careerSpinner.setOnItemSelectedListener(new CareerSpinnerListener(this));
        addressTypeSpinner.setOnTouchListener(new OpenBankTouchListener(this));
        addressTypeSpinner.setOnItemSelectedListener(new BankAddressSpinnerListener(this));

        dueDateSpinner.setOnTouchListener(new SoftInputHider(this));
        dueDateSpinner.setOnItemSelectedListener(new DueDateSelectListener(this));

        // Paired with removeObserver in onDestroy, so the shared BankSubject stops calling this
        // activity once it is gone.
        BankSubject.getInstance().addObserver(this);

        agreementView.setOnClickListener(new AgreementClickListener(this));
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // A missing or unrecognised "from" value keeps every field. For example, "bank_bind_card"
        // sets showExtraFields to false and hides the career and due-date block.
        fromType = getIntent().getStringExtra("from");
        if (!StringUtil.isEmpty(fromType)
                && (fromType.equals("bank_change_card")||fromType.equals("bank_bind_card"))) {
            showExtraFields = false;
        } else {
            showExtraFields = true;
        }
        // Hiding the block only changes the layout. submit separately uses showExtraFields to skip
        // checking and sending those fields.
        if (showExtraFields) {
            findViewById(R.id.layout_duedate_career).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.layout_duedate_career).setVisibility(View.GONE);
        }
        changeLeftContent("填写账户信息");
        // The spinners are built from bundled arrays and the local card table, and queryBankCards
        // asks the server through BankListHandler.
        loadBankSpinner();
        queryBankCards();

        loadCareerSpinner();

        //加载地址类型
        loadAddressTypeSpinner();

        // An empty date leaves only the three fixed options. A picked date is added later by
        // onActivityResult.
        setDueDateOptions("");
    }

    /**
     * 处理按钮事件
     *
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.submit){
            submit();
        }
    }

    /**
     * 提交
     */
    public void submit() {
        // Each check below stops at the first failure and shows one alert, so the order of the
        // checks decides which message the user sees.
        String strName = nameInput.getText().toString().trim();
        String strIdNo = idNoInput.getText().toString().trim();
        String strBankNo = bankNoInput.getText().toString().trim();
        String strMobile = mobileInput.getText().toString().trim();

        String strAddress = addressInput.getText().toString().trim();
        String strWkunit = wkUnitInput.getText().toString().trim();
        if (StringUtil.isEmpty(strName)) {
            AppUtil.showAlert(this, layout_center, "请输入姓名");
            return;
        }
        if (StringUtil.isEmpty(strIdNo)) {
            AppUtil.showAlert(this, layout_center, "请输入身份证号");
            return;
        }

        if (selectedBank == null) {
            AppUtil.showAlert(this, layout_center, "请选择银行卡类型");
            return;
        }
        if (StringUtil.isEmpty(strBankNo)) {
            AppUtil.showAlert(this, layout_center, "请输入银行卡号");
            return;
        }
        if (StringUtil.isEmpty(strMobile)) {
            AppUtil.showAlert(this, layout_center, "请输入预留手机号");
            return;
        }
        if (showExtraFields){
            // The selected index points into dueDateOptions, which mirrors the spinner items.
            // dueDate is assigned before the check, so a rejected placeholder such as "身份证到期日" can
            // still be left in it.
            int select_due_position = dueDateSpinner.getSelectedIndex();
            dueDate = dueDateOptions.get(select_due_position);
            if (select_due_position == 0 || select_due_position == 1){
                AppUtil.showAlert(this, layout_center, "请选择身份证到期日");
                return;
            }
            if (StringUtil.isEmpty(careerCode)) {
                AppUtil.showAlert(this, layout_center, "请选择职业");
                return;
            }

            if (StringUtil.isEmpty(strWkunit)) {
                AppUtil.showAlert(this, layout_center, "请输入工作单位");
                return;
            }
            if (StringUtil.isEmpty(addressTypeCode)) {
                AppUtil.showAlert(this, layout_center, "请选择地址类型");
                return;
            }
            if (StringUtil.isEmpty(strAddress)) {
                AppUtil.showAlert(this, layout_center, "请输入地址");
                return;
            }

            // ToastUtil.getLength of the address must lie between 10 and 202 inclusive. A length
            // of 9 fails the first test and 203 fails the second.
            if (ToastUtil.getLength(strAddress) < 10) {
                AppUtil.showAlert(this, layout_center, "地址不能小于10个字符");
                return;
            } else if (ToastUtil.getLength(strAddress) > 202) {
                AppUtil.showAlert(this, layout_center, "地址不能大于202个字符");
                return;
            }

            // The minimum of 4 for the work unit is waived when careerCode equals
            // str_bns_career_code. The else-if still applies the maximum of 300 to every career.
            String str_bns_career_code = getString(R.string.str_bns_career_code);

            if (!StringUtil.isEmpty(careerCode) && !careerCode.equals(str_bns_career_code)
                    && ToastUtil.getLength(strWkunit) < 4) {
                AppUtil.showAlert(this, layout_center, "工作单位不能小于4个字符");
                return;
            } else if (ToastUtil.getLength(strWkunit) > 300) {
                AppUtil.showAlert(this, layout_center, "工作单位不能大于300个字符");
                return;
            }
        }

        // The card-number limit applies in every mode, including change and bind.
        if (ToastUtil.getLength(strBankNo) > 30) {
            AppUtil.showAlert(this, layout_center, "银行卡号不能大于30个字符");
            return;
        }

        if (!agreementCheck.isChecked()) {

            AppUtil.showAlert(this, layout_center, "请阅读并同意《电子账户服务协议》！");
            return;
        }
        bankInfo.setAccountName(strName);//姓名
        bankInfo.setMobilePhone(strMobile); //接收短信的手机号

        bankInfo.setBankNo(selectedBank.getBankId());  //开卡银行编号
        bankInfo.setBank_name(selectedBank.getBankName());//开卡银行名称
        // Only a lowercase x is upper-cased, for example "…123x" becomes "…123X". Other characters
        // pass through unchanged.
        if (strIdNo.contains("x")) {
            strIdNo = strIdNo.replace("x", "X");
        }
        bankInfo.setCertNo(strIdNo);//证件号
        bankInfo.setBankCardNo(strBankNo); //银行卡号
        if (showExtraFields){
            AppLog.logWarn("dueDate3===" + dueDate); //到期日期
            bankInfo.setCareer(careerCode); //职业
            // A picked date such as "2030-05-01" is sent as "20300501", and "长期" is sent
            // unchanged.
            String strDue  = dueDate.replace("-", "");
            bankInfo.setDueDate(strDue); //到期日期
            bankInfo.setAddress(strAddress); //地址
            bankInfo.setAddressType(addressTypeCode); //地址
            bankInfo.setWkUnit(strWkunit); //工作单位名称
        }

        // These fixed codes mark the card-validation request. OpenBankCodeActivity.resendCode
        // sends "CARDVALIDATENEW" again with the same bean.
        bankInfo.setBankInOut("11"); //交易类型
        bankInfo.setTranAbbr("CARDVALIDATENEW");
        String uuid = AppUtil.getUuid(getApplicationContext());
        String cusId = XwgcApplication.getInstance().bankCustomerId;
        // Disabled before posting so that repeated taps cannot send the same request again while
        // it is pending.
        submitButton.setEnabled(false);

        GdnxHttpApi.getInstance().payBankBjn(OpenBankActivity.this, uuid, bankInfo,
                    new OpenBankCallback(this, OpenBankActivity.this, true));
    }

    /**
     * 查询银行卡信息
     */
    private void queryBankCards() {

        // The reply is handled by BankListHandler, which receives this activity.
        String uuid = AppUtil.getUuid(getApplicationContext());
        GdnxHttpApi.getInstance().queryBankInfo(this, uuid,
                new BankListHandler(OpenBankActivity.this, OpenBankActivity.this, true));
    }

    /**
     * 加载银行spinner
     */
    private void loadBankSpinner() {
        // The bank_name and bank_code arrays supply a fixed first bank ahead of the stored cards.
        // If the table returns null or nothing, the method changes nothing, so even that fixed
        // bank is missing from bankCardList. With 2 stored cards the spinner gets 4 items and the
        // list gets 3.
        String[] bank_names = getResources().getStringArray(R.array.bank_name);
        String[] bank_codes = getResources().getStringArray(R.array.bank_code);
        List<BankCardBean> list_bank = DatabaseUtil.getAllBankCards();
        if (list_bank != null && list_bank.size() > 0) {
            bankCardList.clear();
            List<String> list_bank_name = new ArrayList<>();
            list_bank_name.add("请选择");
            BankCardBean bnsBank = new BankCardBean();
            bnsBank.setBankName(bank_names[0]);
            list_bank_name.add(bnsBank.getBankName());
            bnsBank.setBankId(bank_codes[0]);
            bankCardList.add(bnsBank);

            for (BankCardBean card : list_bank) {
                list_bank_name.add(card.getBankName());
                bankCardList.add(card);
            }
            bankSpinner.setItems(list_bank_name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BankSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onBankItemAdded(BillBankBean item) {
    }

    @Override
    public void onBankChanged() {
        // A bank change reported through BankSubject closes this form. The other observer
        // callbacks do nothing here.
        finish();
    }

    @Override
    public void onBankListReset() {

    }

    @Override
    public void onBankStatusChanged(String order_id, int status) {

    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankDataSaved() {

    }

    @Override
    public void onBankRefreshRequested() {

    }

    /**
     * //加载职业spinner
     */
    private void loadCareerSpinner() {
        // Names and codes are paired by index, so career_code needs at least as many entries as
        // career_name, or the loop throws ArrayIndexOutOfBoundsException. Spinner item i matches
        // careerList.get(i - 1).
        String[] carrer_names = getResources().getStringArray(R.array.career_name);
        String[] carrer_codes = getResources().getStringArray(R.array.career_code);
        if (carrer_names.length > 0) {
            careerList.clear();
            List<String> list_bank_career = new ArrayList<>();
            list_bank_career.add("请选择");
            for (int i=0;i<carrer_names.length;i++) {
                BankCardBean bank = new BankCardBean();
                list_bank_career.add(carrer_names[i]);
                bank.CarrerName = carrer_names[i];
                bank.Career = carrer_codes[i];
                careerList.add(bank);
            }
            careerSpinner.setItems(list_bank_career);
        }
    }

    /**
     * //加载地址类型spinner
     */
    final void loadAddressTypeSpinner() {
        // Uses the same index pairing and one-item offset as the career list, and replaces any
        // earlier address-type entries.
        String[] address_type_names = getResources().getStringArray(R.array.address_type_name);
        String[] address_type_codes = getResources().getStringArray(R.array.address_type_code);
        if (address_type_names.length > 0) {
            addressTypeList.clear();
            List<String> list_address_type_str = new ArrayList<>();
            list_address_type_str.add("请选择");
            for (int i=0;i<address_type_names.length;i++) {
                BankCardBean bank = new BankCardBean();
                list_address_type_str.add(address_type_names[i]);
                bank.AddressTypeName = address_type_names[i];
                bank.AddressType = address_type_codes[i];
                addressTypeList.add(bank);
            }
            addressTypeSpinner.setItems(list_address_type_str);
        }
    }

    /**
     * //加载另一组地址类型spinner，并默认选中第一项
     */
    final void loadAltAddressTypeSpinner() {
        // Uses the alternative address-type arrays. It also preselects an entry so that submit
        // sees a code without the user choosing one.
        String[] address_type_names = getResources().getStringArray(R.array.address_type_name_1);
        String[] address_type_codes = getResources().getStringArray(R.array.address_type_code_1);
        if (address_type_names.length > 0) {
            addressTypeList.clear();
            List<String> list_address_type_str = new ArrayList<>();
            list_address_type_str.add("请选择");
            for (int i=0;i<address_type_names.length;i++) {
                BankCardBean bank = new BankCardBean();
                list_address_type_str.add(address_type_names[i]);
                bank.AddressTypeName = address_type_names[i];
                bank.AddressType = address_type_codes[i];
                addressTypeList.add(bank);
            }
            addressTypeSpinner.setItems(list_address_type_str);
            // Spinner index 1 is addressTypeList index 0, so the code set just below matches the
            // item shown.
            addressTypeSpinner.setSelectedIndex(1);//显示1
            if (addressTypeList != null && addressTypeList.size() > 0) {
                addressTypeCode = addressTypeList.get(0).AddressType;
            }

        }
    }

    /**
     * 设置对应选项
     * 0:请选择
     * 1:身份证到期日
     * 2:长期
     * 3:具体到期日
     * @param strDueDate
     */
    private void setDueDateOptions(String strDueDate) {
        // The list is rebuilt on every call, so at most one picked date is ever present, at index
        // 3.
        dueDateOptions.clear();
        dueDateOptions.add("请选择");
        dueDateOptions.add("身份证到期日");
        dueDateOptions.add("长期");
        if (!StringUtil.isEmpty(strDueDate)){
            dueDateOptions.add(strDueDate);
        }
        dueDateSpinner.setItems(dueDateOptions);
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // Request 66 returns the picked date in the "birthday" extra. That date becomes the last
        // option and is selected, and dueDate is updated to match so submit reads the same value.
        if (resultCode == RESULT_OK){
            String due_Date = data.getStringExtra("birthday");
            if (requestCode == 66 && !StringUtil.isEmpty(due_Date)){
                setDueDateOptions(due_Date);
                int position = dueDateOptions.size() - 1;
                dueDateSpinner.setSelectedIndex(position);
                dueDate = dueDateOptions.get(position);
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only calls the parent. This class adds nothing to the saved state.
        super.onSaveInstanceState(outState);
    }
}
