/*
 * Collects an account holder's details, validates them, and sends them through
 * GdnxHttpApi.payBankBjnsTbill. initData reads the "from" extra. "bank_change_card" or
 * "bank_bind_card" hides the due-date and career section and skips its checks, while any other
 * value, or none, keeps it. The bank, career and address-type spinners each show "请选择" at display
 * index 0, ahead of a parallel list of BankCardBean, so display index i maps to list index i-1.
 * The activity registers with BankSubject in setListener, unregisters in onDestroy, and closes
 * itself when told the bank changed.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.app.Activity;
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
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定请求
 */
public class OpenBankTeacherActivity extends BaseActivity implements View.OnClickListener, BankDataObserver{

    MaterialSpinner bankSpinner;       //银行卡类型
    private MaterialSpinner careerSpinner;     //职业
    private MaterialSpinner dueDateSpinner;    //身份证到期日
    private MaterialSpinner addressTypeSpinner;    //地址类型
    private EditText nameInput;    //姓名
    private EditText idNoInput;  //身份证号
    private EditText bankNoInput;  //银行卡号
    private EditText mobileInput;  //预留手机号
    private EditText addressInput;   //联系人地址
    EditText workUnitInput;     //工作单位

    private CheckBox agreementCheck;
    private TextView agreementText;

    Button submitButton;

    /*开户来源*/
    String sourceFrom;   //开户来源
    /**
     * Must be non-empty for submitForm to pass the career checks, and is compared with
     * str_bns_career_code to waive the work-unit minimum.
     */
    String careerCode;   //career
    /**
     * Set by initDefaultAddressType to the first address type, and required to be non-empty when
     * the career section is shown.
     */
    String addressTypeCode; //addressType

    /**
     * Index 0 holds the default bank built from the first entries of bank_name and bank_code,
     * followed by the database cards in query order.
     */
    List<BankCardBean> bankCardList = new ArrayList<BankCardBean>();  //银行卡类型下拉
    List<BankCardBean> careerList= new ArrayList<BankCardBean>();      //职位下拉
    List<BankCardBean> addressTypeList= new ArrayList<BankCardBean>();      //地址类型下拉
    List<String> dueDateOptions= new ArrayList<String>();      //身份证到期日下拉选项

    /**
     * Reused for every submission; the career-section values are written into it only when
     * showCareerFields is true.
     */
    BankBean bankBean = new BankBean();      //上送参数

    /**
     * Overwritten by onActivityResult with the picked date and again by submitForm from the
     * selected option; it is sent with its dashes removed.
     */
    String dueDate = "";      //到期时间
    /**
     * submitForm refuses to send anything while this is null, and takes the bank id and bank name
     * for the request from it.
     */
    BankCardBean selectedBank;   //选择的银行

    /**
     * Set once in initData from the source extra; it decides both whether the due-date and career
     * layout is visible and whether submitForm validates and sends those fields.
     */
    boolean showCareerFields = true;   //显示配置项

    @Override
    protected View getCenterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_open_bank, null);
        return view;
    }

    @Override
    protected void findViews() {
        //银行卡类型
        bankSpinner = (MaterialSpinner) findViewById(R.id.spinner);

        nameInput = (EditText) findViewById(R.id.name);
        idNoInput = (EditText) findViewById(R.id.idNo);
        bankNoInput = (EditText) findViewById(R.id.bankNo);  //银行卡号
        mobileInput = (EditText) findViewById(R.id.mobile);  //预留手机号

        //同意协议
        agreementCheck = (CheckBox) findViewById(R.id.rdAgreement);
        agreementText = (TextView) findViewById(R.id.tvAgreement);

        //提交
        submitButton = (Button) findViewById(R.id.submit);

        careerSpinner = (MaterialSpinner) findViewById(R.id.spinner_career);  //职业spinner
        dueDateSpinner = (MaterialSpinner) findViewById(R.id.spinner_dueDate);  //到期日期spinner
        addressTypeSpinner = (MaterialSpinner) findViewById(R.id.spinner_address_type);  //地址类型

        addressInput = (EditText) findViewById(R.id.address);  //联系人地址
        workUnitInput = (EditText) findViewById(R.id.wkunit);  //工作单位

    }

    @Override
    protected void setListener() {
        // Every view used here is assigned in findViews, so findViews must have run before this
        // method.
        submitButton.setOnClickListener(this);

        //银行卡spinner
        bankSpinner.setOnTouchListener(new HideKeyboardTouchListener(OpenBankTeacherActivity.this));
        bankSpinner.setOnItemSelectedListener(new BankSpinnerSelectListener(this));

        careerSpinner.setOnTouchListener(new HideKeyboardTouchListener2(OpenBankTeacherActivity.this));
        careerSpinner.setOnItemSelectedListener(new CareerSpinnerListener(this));

        //地址类型
        addressTypeSpinner.setOnTouchListener(new HideInputTouchListener(OpenBankTeacherActivity.this));
        addressTypeSpinner.setOnItemSelectedListener(new AddressTypeSpinnerListener(this));

        //证件到期日期
        dueDateSpinner.setOnTouchListener(new HideInputOnTouchListener(OpenBankTeacherActivity.this));
        dueDateSpinner.setOnItemSelectedListener(new ExpiryDateSpinnerListener(this));

        // Paired with removeObserver in onDestroy; while registered, onBankChanged finishes this
        // activity.
        BankSubject.getInstance().addObserver(this);

        agreementText.setOnClickListener(new AgreementClickListener(this));
    }

    @Override
    protected void initData() {
        //初始化来源
        Intent intent = getIntent();
        sourceFrom = intent.getStringExtra("from");

        // The comparison is case-sensitive, so a null source or any other spelling keeps the
        // account-opening form with its career fields.
        if(!StringUtil.isEmpty(sourceFrom) && (sourceFrom.equals("bank_change_card") || sourceFrom.equals("bank_bind_card"))) {
            //换卡/绑卡
            showCareerFields = false;
        }else{
            //开户
            showCareerFields = true;
        }

        if(showCareerFields){
            findViewById(R.id.layout_duedate_career).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.layout_duedate_career).setVisibility(View.GONE);
        }

        // The bank spinner is filled from the local database before the network bank query starts,
        // and the due-date spinner starts with only its three fixed options because it is given an
        // empty date.
        changeLeftContent("填写账户信息");

        //初始化银行卡类型
        initBankSpinner();
        //加载银行卡数据
        loadBankCards();
        //职业数据
        initCareerSpinner();
        //地址类型
        initAddressTypeSpinner();
        //证件到期日数据
        initDueDateSpinner("");
    }

    @Override
    public void onClick(View view) {
        // Only the submit button uses this listener; the agreement text has its own click
        // listener.
        switch (view.getId()) {
            case R.id.submit:    //提交注册
                submitForm();
                break;
        }
    }

    /**
     * 发送请求
     */
    public void submitForm(){
        // Every input is trimmed before it is validated and put into the request.
        String strName = nameInput.getText().toString().trim();
        String strIdNo  = idNoInput.getText().toString().trim();
        String strBankNo  = bankNoInput.getText().toString().trim();
        String strMobile = mobileInput.getText().toString().trim();
        String strAddress = addressInput.getText().toString().trim();
        String strWkunit = workUnitInput.getText().toString().trim();

        // Checks run in form order and return at the first failure, so each attempt shows a single
        // alert.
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

        //显示职业选项才验证
        if(showCareerFields){
            // The options are 0 the prompt, 1 a label, 2 long-term, and 3 a picked date when one
            // exists, so only 2 and 3 pass. The option is read before the index check, so dueDate
            // holds the prompt text even when validation fails.
            int selectedDuePosition = dueDateSpinner.getSelectedIndex();
            dueDate = dueDateOptions.get(selectedDuePosition);

            if (selectedDuePosition == 0 || selectedDuePosition == 1) {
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

            // Limits are measured with ToastUtil.getByteLength rather than String.length; the
            // address must measure from 10 to 202 inclusive.
            if(ToastUtil.getByteLength(strAddress) < 10){
                AppUtil.showAlert(this, layout_center, "地址不能小于10个字符");
                return;
            }
            if(ToastUtil.getByteLength(strAddress) > 202){
                AppUtil.showAlert(this, layout_center, "地址不能大于202个字符");
                return;
            }

            //该职业代码不限制工作单位最少4个字符
            String str_bns_career_code = getString(R.string.str_bns_career_code);
            //工作单位 4-300字符
            if (!StringUtil.isEmpty(careerCode) && !careerCode.equals(str_bns_career_code) && ToastUtil.getByteLength(strWkunit) < 4) {
                AppUtil.showAlert(this, layout_center, "工作单位不能小于4个字符");
                return;
            }
            // The upper limit of 300 applies to every career, including the one exempt from the
            // minimum of 4.
            if(ToastUtil.getByteLength(strWkunit) > 300){
                AppUtil.showAlert(this, layout_center, "工作单位不能大于300个字符");
                return;
            }
        }

        // Applies to both form variants and runs only after the career section has passed.
        if(ToastUtil.getByteLength(strBankNo)>30){
            AppUtil.showAlert(this, layout_center, "银行卡号不能大于30个字符");
            return;
        }

        if (!agreementCheck.isChecked()) {
            AppUtil.showAlert(this, layout_center, "请阅读并同意《电子账户服务协议》！");
            return;
        }

        //处理身份证大小写
        if(strIdNo.contains("x")){
            // Only a lowercase x is changed, so an ID ending in x is sent ending in X; every other
            // character is sent unchanged.
            strIdNo = strIdNo.replace("x", "X");
        }

        bankBean.setAccountName(strName);
        bankBean.setMobilePhone(strMobile);
        bankBean.setBankNo(selectedBank.getBankId());
        bankBean.setBank_name(selectedBank.getBankName());
        bankBean.setCertNo(strIdNo);
        bankBean.setBankCardNo(strBankNo);

        if(showCareerFields){
            bankBean.setCareer(careerCode);    //职业
            // Removes dashes, so a date picked in yyyy-MM-dd form is sent as yyyyMMdd; the
            // long-term option has no dashes and is sent as it is.
            String strDue = dueDate.replace("-", "");
            bankBean.setDueDate(strDue);     //证件到期日

            bankBean.setAddress(strAddress);    //联系人地址
            bankBean.setAddressType(addressTypeCode);   //地址类型
            bankBean.setWkUnit(strWkunit);    //工作单位
        }

        bankBean.setBankInOut("11");
        bankBean.setTranAbbr("CARDVALIDATENEW");

        String uuid = AppUtil.getUuid(getApplicationContext());
        String cusId = XwgcApplication.getInstance().bankCustomerId;

        // Disabled before the request goes out so further taps cannot send it again; this method
        // does not re-enable it.
        submitButton.setEnabled(false);

        GdnxHttpApi.getInstance().payBankBjnsTbill(this, uuid, bankBean, new OpenBankTeacherResultHandler(this, this, true));
    }

    //加载预存的银行卡
    private void loadBankCards() {
        String uuid = AppUtil.getUuid(getApplicationContext());
        // Runs after the local-database fill of the bank spinner; the response is handled by
        // BankListCallback.
        GdnxHttpApi.getInstance().queryBankInfo(this, uuid, new BankListCallback(this, this, true));
    }

    //初始化银行卡类型下拉
    private void initBankSpinner() {
        String[] bank_names = getResources().getStringArray(R.array.bank_name);
        String[] bank_codes = getResources().getStringArray(R.array.bank_code);

        //数据库查询
        List<BankCardBean> list_bank = DatabaseUtil.getAllBankCards();
        // When the database returns no cards, both the spinner items and bankCardList are left as
        // they were.
        if(list_bank != null && list_bank.size() > 0){
            bankCardList.clear();
            List<String> list_bank_name = new ArrayList<>();
            list_bank_name.add("请选择");
            //默认银行卡类型
            BankCardBean bnsBank = new BankCardBean();
            // Needs bank_name and bank_code to have at least one entry each; their first pair
            // becomes the option just after the prompt.
            bnsBank.setBankName(bank_names[0]);
            list_bank_name.add(bnsBank.getBankName());
            bnsBank.setBankId(bank_codes[0]);
            bankCardList.add(bnsBank);

            // The database cards come after the default, so display index 2 maps to bankCardList
            // index 1, the first database card.
            for(BankCardBean card : list_bank){
                list_bank_name.add(card.getBankName());
                bankCardList.add(card);
            }

            bankSpinner.setItems(list_bank_name);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        //取消订阅
        BankSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankListReset() {

    }

    @Override
    public void onBankItemAdded(BillBankBean bankBean) {

    }

    @Override
    public void onBankChanged() {
        // The only observer event this activity acts on; the other callbacks leave the screen
        // unchanged.
        finish();
    }

    @Override
    public void onBankDataSaved() {

    }

    @Override
    public void onBankRefreshRequested() {

    }

    @Override
    public void onBankStatusChanged(String order_id, int status) {

    }

    //初始化职业
    private void initCareerSpinner() {
        String[] carrer_names = getResources().getStringArray(R.array.career_name);
        String[] carrer_codes = getResources().getStringArray(R.array.career_code);
        // Each career name is paired with the code at the same index, so career_code needs at
        // least as many entries as career_name. An empty name array leaves both the spinner and
        // careerList untouched.
        if(carrer_names.length > 0){
            careerList.clear();
            List<String> list_bank_career = new ArrayList<>();
            list_bank_career.add("请选择");
            for(int i=0; i<carrer_names.length; i++){
                BankCardBean bank = new BankCardBean();
                list_bank_career.add(carrer_names[i]);
                bank.CarrerName = carrer_names[i];
                bank.Career = carrer_codes[i];
                careerList.add(bank);
            }
            careerSpinner.setItems(list_bank_career);
        }
    }

    //地址类型
    final void initAddressTypeSpinner() {
        // Builds the same prompt-plus-parallel-list layout as the career spinner, from the
        // address_type_name and address_type_code arrays.
        String[] address_type_names = getResources().getStringArray(R.array.address_type_name);
        String[] address_type_codes = getResources().getStringArray(R.array.address_type_code);
        if(address_type_names.length > 0){
            addressTypeList.clear();
            List<String> list_address_type_str = new ArrayList<>();
            list_address_type_str.add("请选择");
            for(int i=0; i<address_type_names.length; i++){
                BankCardBean bank = new BankCardBean();
                list_address_type_str.add(address_type_names[i]);
                bank.AddressTypeName = address_type_names[i];
                bank.AddressType = address_type_codes[i];
                addressTypeList.add(bank);
            }
            addressTypeSpinner.setItems(list_address_type_str);
        }
    }

    //地址类型（默认值）
    final void initDefaultAddressType() {
        // Uses the _1 arrays, and unlike initAddressTypeSpinner it also preselects the first real
        // option.
        String[] address_type_names = getResources().getStringArray(R.array.address_type_name_1);
        String[] address_type_codes = getResources().getStringArray(R.array.address_type_code_1);
        if(address_type_names.length > 0){
            addressTypeList.clear();
            List<String> list_address_type_str = new ArrayList<>();
            list_address_type_str.add("请选择");
            for(int i=0; i<address_type_names.length; i++){
                BankCardBean bank = new BankCardBean();
                list_address_type_str.add(address_type_names[i]);
                bank.AddressTypeName = address_type_names[i];
                bank.AddressType = address_type_codes[i];
                addressTypeList.add(bank);
            }
            addressTypeSpinner.setItems(list_address_type_str);

            try{
                // Display index 1 is addressTypeList index 0, so the preselected row and
                // addressTypeCode name the same entry. Any exception is printed, and the list
                // stays filled.
                addressTypeSpinner.setSelectedIndex(1);
                if(addressTypeList != null && addressTypeList.size() > 0){
                    addressTypeCode = addressTypeList.get(0).AddressType;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //初始化证件到期日
    private void initDueDateSpinner(String strDueDate){
        // Clearing first keeps at most one picked date, and that date is always at index 3.
        dueDateOptions.clear();
        dueDateOptions.add("请选择");
        dueDateOptions.add("身份证到期日");
        dueDateOptions.add("长期");
        if(!StringUtil.isEmpty(strDueDate)){
            dueDateOptions.add(strDueDate);
        }
        dueDateSpinner.setItems(dueDateOptions);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result overwrites dueDate from the "birthday" extra, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            dueDate = data.getStringExtra("birthday");

            //日期选择
            if (requestCode == 66){
                // Selecting size minus 1 picks the date just appended, which is index 3.
                if(!StringUtil.isEmpty(dueDate)){
                    initDueDateSpinner(dueDate);
                    dueDateSpinner.setSelectedIndex(dueDateOptions.size() -1);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
