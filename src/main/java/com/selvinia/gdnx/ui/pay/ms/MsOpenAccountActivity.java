/*
 * Collects the details needed to open an account: name, ID number, card number, mobile, a password
 * and its confirmation typed on a secure keyboard, an address picked through three cascading
 * spinners, an occupation read from a bundled asset, and an SMS code whose resend button counts
 * down 60 seconds. initData fills the pickers and asks for a server random, which showKeyboard and
 * queryCardBin need before they can work. Submitting validates the form, copies it into bankBean
 * and sends a card-bin query. Each network request hands its reply to a handler built with this
 * activity. The package-visible methods such as submitOpenAccount, startTimer and updateCities are
 * not called in this class, so they are the steps those handlers and listeners go on to.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cmbc.passguard.PassGuardEdit;
import cn.com.cmbc_keyboardjar.util.KeyBoardInit;
import cn.com.cmbc_keyboardjar.util.KeyBoardListener;

import com.lorvatix.mobile.sipcryptor.CodeException;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.MEAccountOpenBean;
import com.selvinia.gdnx.bean.MEAccountOpenQueryBean;
import com.selvinia.gdnx.bean.MEAddrListResult;
import com.selvinia.gdnx.bean.MEAddrResult;
import com.selvinia.gdnx.bean.MELECardBinQueryBean;
import com.selvinia.gdnx.bean.MELEGenerateRandBean;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.bean.MELEGetPhoneCodeBean;
import com.selvinia.gdnx.bean.MEOccupationListResult;
import com.selvinia.gdnx.bean.MEOccupationResult;
import com.selvinia.gdnx.bean.MsKeyboardBean;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.TimerService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;
import com.selvinia.gdnx.util.string.rsa.FileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Observes BankSubject so that it can close itself, and takes both the plain and the encrypted
 * output of the secure keyboard through KeyBoardListener.
 */
public class MsOpenAccountActivity extends BaseActivity implements View.OnClickListener, BankDataObserver, KeyBoardListener{

    /**
     * Puts the card data in the "bank_info" extra, so BankBean must be Serializable or Parcelable
     * for this putExtra overload to compile.
     */
    public static void start(Context context, BankBean bankBean) {
        context.startActivity(new Intent(context, MsOpenAccountActivity.class).putExtra("bank_info", bankBean));
    }

    @Override
    protected View getCenterView() {
        // Inflates with a null parent, so the layout's root params are not applied here; the
        // returned view is the center content of the base activity.
        return LayoutInflater.from(this).inflate(R.layout.activity_open_account, null);
    }

    @Override
    protected void findViews() {
        // Every view field used by setListener, initData and the form methods is bound here, so
        // this must run before them.
        nameEdit = findViewById(R.id.name);
        idNoEdit = findViewById(R.id.idNo);
        bankNoEdit = findViewById(R.id.bankNo);
        mobileEdit = findViewById(R.id.mobile);
        companyEdit = findViewById(R.id.company);
        streetEdit = findViewById(R.id.street);
        agreementCheckBox = findViewById(R.id.rdAgreement);
        agreementText = findViewById(R.id.tvAgreement);
        submitButton = findViewById(R.id.submit);
        refreshButton = findViewById(R.id.btnRefresh);
        smsCodeEdit = findViewById(R.id.etCode);
        passwordText = findViewById(R.id.password);
        occupationRemarkEdit = findViewById(R.id.occupation_remark);
        passwordConfirmText = findViewById(R.id.password_confirm);
        openAccountLayout = findViewById(R.id.layout_open_account);
        occupationSpinner = findViewById(R.id.spinner_occupation);
        provinceSpinner = findViewById(R.id.spinner_province);
        citySpinner = findViewById(R.id.spinner_city);
        countrySpinner = findViewById(R.id.spinner_country);
        verifyLayout = findViewById(R.id.layout_verify);
        verifyIdText = findViewById(R.id.verifyidNo);
    }


    @Override
    protected void setListener() {
        submitButton.setOnClickListener(this);
        // Registers in a process-wide singleton; onDestroy removes it again so the finished
        // activity is not kept reachable.
        BankSubject.getInstance().addObserver(this);
        refreshButton.setOnClickListener(this);
        passwordText.setOnClickListener(this);
        passwordConfirmText.setOnClickListener(this);
        verifyLayout.setOnClickListener(this);
        openAccountLayout.setOnTouchListener(new OpenAccountTouchListener(this));
        occupationSpinner.setOnItemSelectedListener(new OccupationSpinnerListener(this));
        provinceSpinner.setOnItemSelectedListener(new ProvinceSpinnerListener(this));
        citySpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
        countrySpinner.setOnItemSelectedListener(new DistrictSpinnerListener(this));
    }

    @Override
    protected void initData() {
        fromSource = getIntent().getStringExtra("from");
        // An empty bean lets validateAndSubmit and verifyId call setters without null checks.
        if (bankBean == null)
            bankBean = new BankBean();
        changeLeftContent("填写账户信息");
        // Format pattern that updateCountdown fills with the remaining seconds or with an empty
        // string.
        getCodeLabel = getResources().getString(R.string.str_get_code);
        // Both lists are read from assets synchronously; only refreshRandom goes over the network,
        // and it also blanks the two password fields.
        loadOccupationList();
        loadProvinceList();
        refreshRandom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                hideKeyboard();
                validateAndSubmit();
                break;
            case R.id.btnRefresh:
                sendPhoneCode();
                break;
            case R.id.layout_verify:
                verifyId();
                break;
            case R.id.password:
                // The field stays disabled until showKeyboard re-enables it, which blocks repeated
                // taps; passwordTarget tells both inputContent callbacks which field the keyboard
                // is filling.
                passwordText.setEnabled(false);
                passwordTarget = 1;
                showKeyboard();
                break;
            case R.id.password_confirm:
                passwordTarget = 2;
                passwordConfirmText.setEnabled(false);
                showKeyboard();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with one alert, so the
     * user sees one message at a time; the SMS code is checked last and identity verification
     * after that.
     */
    public void validateAndSubmit() {
        try {
            String strName = nameEdit.getText().toString().trim();
            String strIdNo = idNoEdit.getText().toString().trim();
            String strBankNo = bankNoEdit.getText().toString().trim();
            String strMobile = mobileEdit.getText().toString().trim();
            // These values go into fields rather than locals because submitOpenAccount later reads
            // company and messageCode from them.
            company = companyEdit.getText().toString().trim();
            street = streetEdit.getText().toString().trim();
            occupationRemark = occupationRemarkEdit.getText().toString().trim();
            messageCode = smsCodeEdit.getText().toString().trim();
            password = passwordText.getText().toString().trim();
            passwordConfirm = passwordConfirmText.getText().toString().trim();
            if (StringUtil.isEmpty(strName)) {
                AppUtil.showAlert(this, layout_center, "请输入姓名");
                return;
            }
            if (StringUtil.isEmpty(strIdNo)) {
                AppUtil.showAlert(this, layout_center, "请输入身份证号");
                return;
            }
            if (StringUtil.isEmpty(strBankNo)) {
                AppUtil.showAlert(this, layout_center, "请输入银行卡号");
                return;
            }
            if (StringUtil.isEmpty(strMobile)) {
                AppUtil.showAlert(this, layout_center, "请输入手机号码");
                return;
            }
            if (StringUtil.isEmpty(password)) {
                AppUtil.showAlert(this, layout_center, "请输入密码");
                return;
            }
            if (StringUtil.isEmpty(passwordConfirm)) {
                AppUtil.showAlert(this, layout_center, "请输入确认密码");
                return;
            }
            // Equality is decided by the keyboard's own edit objects, not the displayed text; if
            // either edit has not been captured yet, this check is skipped.
            if (passwordEdit != null && passwordConfirmEdit != null) {
                boolean isEqual = passwordEdit.inputEqualsWith(passwordConfirmEdit);
                if (!isEqual) {
                    AppUtil.showAlert(this, layout_center, "两次密码输入不一致");
                    return;
                }
            }
            // No method in this class assigns districtCode, so this check passes only after other
            // code in the package has set it.
            if (StringUtil.isEmpty(districtCode)) {
                AppUtil.showAlert(this, layout_center, "请选择地址");
                return;
            }
            if (StringUtil.isEmpty(company)) {
                AppUtil.showAlert(this, layout_center, "请输入公司地址");
                return;
            }
            if (StringUtil.isEmpty(messageCode)) {
                AppUtil.showAlert(this, layout_center, "请输入验证码");
                return;
            }
            // The bean is filled before the verification check, so the typed values are kept on it
            // even when the user is sent back to verify.
            bankBean.setAccountName(strName);
            bankBean.setMobilePhone(strMobile);
            bankBean.setCertNo(strIdNo);
            bankBean.setBankCardNo(strBankNo);
            if (StringUtil.isEmpty(idPNo)) {
                AppUtil.showAlert(this, layout_center, "请验证身份证");
                return;
            }
            // Blocks double submission; nothing in this class turns the button back on.
            submitButton.setEnabled(false);
            queryCardBin();
        } catch (CodeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BankSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onBankChanged() {
        // Any bank change elsewhere closes this form.
        finish();
    }

    /**
     * The remaining observer callbacks are required by BankDataObserver and ignored by this
     * screen.
     */
    @Override
    public void onBankDataSaved() {

    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankRefreshRequested() {

    }

    @Override
    public void onBankItemAdded(BillBankBean bankBean) {

    }

    @Override
    public void onBankListReset() {

    }

    @Override
    public void onBankStatusChanged(String reference_id, int newStatus) {

    }

    /**
     * Carries the form values, the random and the SMS task id between validation, verification and
     * the account-open request.
     */
    BankBean bankBean;
    // 1 = password field, 2 = confirmation field
    private int passwordTarget;
    private String fromSource;
    private LinearLayout openAccountLayout;
    private String countdownLabel;
    private String getCodeLabel;
    private MaterialSpinner occupationSpinner;
    private MaterialSpinner provinceSpinner;
    private MaterialSpinner citySpinner;
    private MaterialSpinner countrySpinner;
    private LinearLayout verifyLayout;

    /**
     * One dialog is shared by queryCardBin and sendPhoneCode; this class only shows it.
     */
    LoadingDialog dialog = new LoadingDialog(this);

    /**
     * randResult must already hold the reply to the random request, because the null check here
     * covers only bankBean.
     */
    private void queryCardBin() {
        if (bankBean == null) return;
        bankBean.random = randResult.Random;
        bankBean.randJnlNo = randResult.RandJnlNo;
        MELECardBinQueryBean cardBinQueryBean = new MELECardBinQueryBean();
        // Only the card number is sent; the bin query tells nothing about the other form fields.
        cardBinQueryBean.TAcNo = bankBean.getBankCardNo();
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        String content = serializer.toJson(cardBinQueryBean);
        String sch_id = XwgcApplication.getInstance().schoolId;
        dialog.showCancelableLoading();
        GdnxHttpApi.getInstance().queryCardBin(getApplicationContext(), sch_id, content, new BankCardBinQueryHandler(this, this));
    }

    private void sendPhoneCode() {
        String send_mobile = mobileEdit.getText().toString().trim();
        if (StringUtil.isEmpty(send_mobile)) {
            // Message code 100014 with the prompt text goes to the base handler instead of an
            // inline alert.
            baseHandler.obtainMessage(100014, "请输入手机号").sendToTarget();
            return;
        }
        dialog.showCancelableLoading();
        String sch_id = XwgcApplication.getInstance().schoolId;
        MELEGetPhoneCodeBean getPhoneCodeBean = new MELEGetPhoneCodeBean();
        getPhoneCodeBean.MobilePhone = send_mobile;
        // The template id is a fixed constant of the request.
        getPhoneCodeBean.TemplateId = "C01";
        com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
        String content = jsonSerializer.toJson(getPhoneCodeBean);
        // Disabled before the request, so a second tap cannot send another code; updateCountdown
        // turns it back on when the countdown reaches zero.
        refreshButton.setEnabled(false);
        GdnxHttpApi.getInstance().queryMsBank(getApplicationContext(), sch_id, content, new SendSmsCodeHandler(this, this));
    }

    /**
     * Builds the request from bankBean as filled by validateAndSubmit, plus the SMS task id and
     * code, the encrypted password and the verification id; unlike the other requests it is sent
     * with the bank id and bank name instead of the school id.
     */
    final void submitOpenAccount() {
        if (bankBean == null) return;
        String bank_name = bankBean.getBank_name();
        String bank_id = XwgcApplication.getInstance().bankId;
        MEAccountOpenBean accountOpenBean = new MEAccountOpenBean();
        accountOpenBean.CifName = bankBean.getAccountName();
        accountOpenBean.IdNo = bankBean.getCertNo();
        accountOpenBean.MobilePhone = bankBean.getMobilePhone();
        accountOpenBean.TAcNo = bankBean.getBankCardNo();
        accountOpenBean.MessageTaskId = bankBean.MessageTaskId;
        accountOpenBean.MessageCode = messageCode;
        // Both password slots carry the cipher captured from the first field; the confirmation's
        // edit is used only for the equality check in validateAndSubmit.
        accountOpenBean.PwdResultConfirm = accountOpenBean.PwdResult = encryptedPassword;
        accountOpenBean.IdPNo = idPNo;
        accountOpenBean.Occupation = occupation;
        // OccupationRemark and Street are sent as fixed values, not as what the user typed into
        // those fields.
        accountOpenBean.OccupationRemark = "无";
        accountOpenBean.DistrictCode = districtCode;
        accountOpenBean.Street = "无";
        accountOpenBean.Company = company;
        // The random pair is added only when one is held; otherwise those fields stay at their
        // defaults.
        if (randResult != null) {
            accountOpenBean.RandJnlNo = randResult.RandJnlNo;
            accountOpenBean.Random = randResult.Random;
        }
        // Both flags are constants and do not depend on the agreement checkbox.
        accountOpenBean.IsSignFund = "1";
        accountOpenBean.IsAgreeProtocol = "0";
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        String content = serializer.toJson(accountOpenBean);
        GdnxHttpApi.getInstance().openMeAccount(getApplicationContext(), bank_id, content, bank_name, new AccountOpenHandler(this, this));
    }

    /**
     * Looks up the outcome of an open request by its channel serial number, using the customer id
     * held by the application.
     */
    final void queryOpenAccountResult(String originateChannelSerialNo) {
        String cus_id = XwgcApplication.getInstance().bankCustomerId;
        String sch_id = XwgcApplication.getInstance().schoolId;
        MEAccountOpenQueryBean accountOpenQueryBean = new MEAccountOpenQueryBean();
        accountOpenQueryBean.OriginateChannelSerialNo = originateChannelSerialNo;
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        String content = serializer.toJson(accountOpenQueryBean);
        GdnxHttpApi.getInstance().openAccountByCus(getApplicationContext(), sch_id, content, cus_id, new AccountOpenSimpleHandler(this, this));
    }

    private CheckBox agreementCheckBox;
    private TextView agreementText;
    private TextView passwordText;
    private TextView passwordConfirmText;
    private EditText smsCodeEdit;

    /**
     * The pattern has to accept both an int and an empty string, so it must use %s. For example,
     * "Get code(%s)" gives "Get code(42)" while counting and "Get code()" at zero, which the
     * replace turns into "Get code".
     */
    final void updateCountdown(int count) {
        if (count > 0) {
            countdownLabel = String.format(getCodeLabel, count);
            refreshButton.setBackgroundResource(R.drawable.login_btn_1);
            refreshButton.setEnabled(false);
        } else {
            countdownLabel = String.format(getCodeLabel, "");
            countdownLabel = countdownLabel.replace("()", "");
            refreshButton.setBackgroundResource(R.drawable.shape_blue);
            refreshButton.setEnabled(true);
            // Only the enabled state sets the text color; while counting, the button keeps
            // whatever color it had.
            refreshButton.setTextColor(getResources().getColor(R.color.white));
        }
        refreshButton.setText(countdownLabel);
    }


    Button submitButton;

    /**
     * The service is told to count from 60 and the receiver is registered at once, so the first
     * tick is not missed.
     */
    final void startTimer() {
        Intent intent = new Intent(this, TimerService.class);
        int timer_count = 60;
        startService(intent.putExtra("timer_count", timer_count));
        registerTimerReceiver();
    }

    private TimerBroadcastReceiver timerReceiver;

    private void registerTimerReceiver() {
        timerReceiver = new TimerBroadcastReceiver();
        // This action must match the one TimerService broadcasts, or the countdown never updates.
        IntentFilter intentFilter = new IntentFilter("xwgcc.timer.count");
        registerReceiver(timerReceiver, intentFilter);
    }

    public class TimerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which resets the button and stops the timer just as a
            // real zero does.
            int tcount = intent.getIntExtra("timer_count", 0);
            if (tcount > 0) {
                updateCountdown(tcount);
            } else {
                updateCountdown(0);
                stopTimer();
            }
        }
    }

    /**
     * The service is stopped before the receiver goes away, so no further ticks arrive for a
     * removed receiver.
     */
    private void stopTimer() {
        Intent intent = new Intent(this, TimerService.class);
        stopService(intent);
        unregisterTimerReceiver();
    }

    private void unregisterTimerReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a second stop does not crash.
        try {
            if (null != timerReceiver)
                unregisterReceiver(timerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showKeyboard() {
        // Without a random the keyboard cannot start: the fields are re-enabled and a new random
        // is requested, so the user has to tap again once it arrives.
        if (randResult == null) {
            passwordText.setEnabled(true);
            passwordConfirmText.setEnabled(true);
            refreshRandom();
            return;
        }
        hideKeyboard();
        // The keyboard is always bound to passwordText, even when passwordTarget points to the
        // confirmation field.
        KeyBoardInit.getInstance().initThirtyPartMethord(this, passwordText, this);
        MsKeyboardBean msKeyboardBean = new MsKeyboardBean();
        if (randResult != null) {
            // The keyboard receives the server random wrapped as JSON in MsKeyboardBean.
            msKeyboardBean.randomNumber = randResult.Random;
            com.google.gson.Gson serializer = new com.google.gson.Gson();
            KeyBoardInit.getInstance().showDialog(serializer.toJson(msKeyboardBean));
            // This re-enables both fields that onClick disabled, as the early return above does.
            passwordText.setEnabled(true);
            passwordConfirmText.setEnabled(true);
        }
    }

    final void hideKeyboard() {
        KeyBoardInit.getInstance().hideKeyBoard();
    }

    @Override
    public void inputContent(String EnterText) {
        switch (passwordTarget) {
            case 1:
                passwordText.setText(EnterText);
                break;
            case 2:
                passwordConfirmText.setText(EnterText);
                break;
            default:
                break;
        }
    }

    /**
     * Captured through inputContent(PassGuardEdit); until then they are null, and the equality
     * check is skipped.
     */
    PassGuardEdit passwordEdit, passwordConfirmEdit;
    /**
     * The only place that reads the random; no method in this class assigns it.
     */
    MELEGenerateRandResult randResult;

    /**
     * Blanks both password fields whenever a new random is requested; the reply goes to
     * RandomGenerateHandler.
     */
    final void refreshRandom() {
        passwordText.setText("");
        passwordConfirmText.setText("");
        String sch_id = XwgcApplication.getInstance().schoolId;
        MELEGenerateRandBean meleGenerateRandBean = new MELEGenerateRandBean();
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        String content = serializer.toJson(meleGenerateRandBean);
        GdnxHttpApi.getInstance().generateRand(getApplicationContext(), sch_id, content, new RandomGenerateHandler(this, this));

    }

    private List<BankCardBean> bankCards = new ArrayList<BankCardBean>();

    /**
     * Fills the occupation spinner only when the asset parses and its code equals "DS00000". Any
     * exception, including a null Type or code, is swallowed and leaves the spinner empty.
     */
    private void loadOccupationList() {
        try {
            InputStream inOccupation = getResources().getAssets().open("occupation.json");
            String strOccupationJson = FileUtils.readString(inOccupation);
            if (!StringUtil.isEmpty(strOccupationJson)) {
                MEOccupationListResult data = new com.google.gson.Gson().fromJson(strOccupationJson, MEOccupationListResult.class);
                if (data != null && data.code.equals("DS00000")) {
                    List<String> listOccupation = new ArrayList<String>();
                    if (data.List != null && data.List.size() > 0) {
                        // The placeholder takes spinner index 0, so spinner index i maps to
                        // occupations index i-1.
                        listOccupation.add("请选择");
                        for (int i = 0; i < data.List.size(); i++) {
                            MEOccupationResult result = data.List.get(i);
                            if (result == null) continue;
                            // Entries of Type "0" are left out of both lists together, which keeps
                            // the two indexes aligned; e.g. with items A(1), B(0), C(2) the
                            // spinner shows placeholder, A, C and occupations holds A, C.
                            if (!result.Type.equals("0")) {
                                listOccupation.add(result.Occupation);
                                occupations.add(result);
                            }
                        }
                        occupationSpinner.setItems(listOccupation);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parallel to the spinners' items, each offset by one because of the placeholder.
     */
    List<MEOccupationResult> occupations = new ArrayList<MEOccupationResult>();
    List<MEAddrResult> provinces = new ArrayList<MEAddrResult>();
    List<MEAddrResult> cities = new ArrayList<>();
    List<MEAddrResult> countries = new ArrayList<>();
    /**
     * Maps a parent code to its children, covering both cities under provinces and districts under
     * cities.
     */
    private HashMap<String, ArrayList<MEAddrResult>> citiesByProvinceCode = new HashMap<String, ArrayList<MEAddrResult>>();

    List<String> provinceNames = new ArrayList<String>();
    List<String> cityNames = new ArrayList<String>();
    List<String> countryNames = new ArrayList<String>();

    /**
     * Reads the address asset and hands its entries to buildAddressSpinners under the same
     * "DS00000" condition; failures are swallowed.
     */
    private void loadProvinceList() {
        try {
            InputStream inProvince = getResources().getAssets().open("province.json");
            String strProvinceJson = FileUtils.readString(inProvince);
            if (!StringUtil.isEmpty(strProvinceJson)) {
                MEAddrListResult data = new com.google.gson.Gson().fromJson(strProvinceJson, MEAddrListResult.class);
                if (data != null && data.code.equals("DS00000")) {
                    List<String> listProvince = new ArrayList<String>();
                    if (data.List != null && data.List.size() > 0) {
                        buildAddressSpinners(data.List);
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is required before any extra is read.
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    // A non-empty IdPNo marks the identity as verified; it is the value
                    // validateAndSubmit requires and submitOpenAccount sends.
                    idPNo = data.getStringExtra("IdPNo");
                    if (!StringUtil.isEmpty(idPNo))
                        verifyIdText.setText("已验证");
                    return;
                case 10003:
                    // Stores the image sequence, but the label is refreshed only if an IdPNo is
                    // already held.
                    imageSeq = data.getStringExtra("ImgSeq");
                    if (!StringUtil.isEmpty(idPNo))
                        verifyIdText.setText("已验证");
            }
        }
    }

    // Level-2 entries are provinces; all others are grouped under their parent code
    private void buildAddressSpinners(List<MEAddrResult> results) {
        // citiesByProvinceCode is not cleared here, so only the lists that back the three spinners
        // start over.
        provinces.clear();
        cities.clear();
        provinceNames.clear();
        cityNames.clear();
        countryNames.clear();
        if (results != null && results.size() > 0) {
            provinceNames.add("请选择");
            cityNames.add("请选择");
            countryNames.add("请选择");
            for (int k = 0; k < results.size(); k++) {
                MEAddrResult result = results.get(k);
                if (result != null) {
                    if (result.AddrLevel.equals("2")) {
                        provinceNames.add(result.AddrName);
                        provinces.add(result);
                    } else {
                        // E.g. an entry with AddrLevel "3" and ParentAddrCode "P1" is appended to
                        // the list under "P1"; entries with an empty parent code are dropped.
                        String code = result.ParentAddrCode;
                        if (StringUtil.isEmpty(code))
                            continue;
                        if (citiesByProvinceCode.get(code) != null) {
                            ArrayList<MEAddrResult> listCity = citiesByProvinceCode.get(code);
                            if (listCity == null)
                                listCity = new ArrayList<MEAddrResult>();
                            listCity.add(result);
                            citiesByProvinceCode.put(code, listCity);
                        } else {
                            ArrayList<MEAddrResult> listCity = new ArrayList<MEAddrResult>();
                            listCity.add(result);
                            citiesByProvinceCode.put(code, listCity);
                        }
                    }
                }
            }
            // City and district spinners start with only the placeholder until updateCities or
            // updateCountries fills them.
            provinceSpinner.setItems(provinceNames);
            citySpinner.setItems(cityNames);
            countrySpinner.setItems(countryNames);
        }
    }

    /**
     * Looks up the children of the chosen province. cities then refers to the map's own list, so
     * city spinner index i maps to cities index i-1; with no children it keeps its previous list.
     */
    final void updateCities(String code) {
        cityNames.clear();
        cityNames.add("请选择");
        if (!StringUtil.isEmpty(code)) {
            ArrayList<MEAddrResult> listCity = citiesByProvinceCode.get(code);
            if (listCity != null && listCity.size() > 0) {
                cities = listCity;
                for (int i = 0; i < listCity.size(); i++) {
                    cityNames.add(listCity.get(i).AddrName);
                }
            }
        }
        // The selection is reset to the placeholder before the new items are set, so no stale city
        // stays selected.
        citySpinner.setSelectedIndex(0);
        citySpinner.setItems(cityNames);
    }

    /**
     * Uses the same parent-code map, keyed here by a city code, to list its districts with the
     * same offset of one.
     */
    final void updateCountries(String code) {
        countryNames.clear();
        countryNames.add("请选择");
        if (!StringUtil.isEmpty(code)) {
            ArrayList<MEAddrResult> listCity = citiesByProvinceCode.get(code);
            if (listCity != null && listCity.size() > 0) {
                countries = listCity;
                for (int i = 0; i < listCity.size(); i++) {
                    countryNames.add(listCity.get(i).AddrName);
                }
            }
        }
        countrySpinner.setSelectedIndex(0);
        countrySpinner.setItems(countryNames);
    }

    private TextView verifyIdText;

    @Override
    public void inputContent(PassGuardEdit edit) {
        try {
            // For the first field, the encrypted output is kept for submitOpenAccount; for the
            // confirmation field only the edit is kept, for the equality check.
            switch (passwordTarget) {
                case 1:
                    encryptedPassword = edit.getEncryptData().toString().trim();
                    passwordEdit = edit;
                    break;
                case 2:
                    passwordConfirmEdit = edit;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure of getEncryptData leaves encryptedPassword and passwordEdit unchanged.
            e.printStackTrace();
        }
    }

    private void verifyId() {
        // Verification runs only once; after an IdPNo has been returned, taps on the row do
        // nothing.
        if (StringUtil.isEmpty(idPNo)) {
            String strName = nameEdit.getText().toString().trim();
            String strIdNo = idNoEdit.getText().toString().trim();
            if (StringUtil.isEmpty(strName)) {
                AppUtil.showAlert(this, layout_center, "请输入姓名");
                return;
            }
            if (StringUtil.isEmpty(strIdNo)) {
                AppUtil.showAlert(this, layout_center, "请输入身份证号");
                return;
            }
            // Name and ID number go into bankBean so the verification screen can work with them.
            bankBean.setAccountName(strName);
            bankBean.setCertNo(strIdNo);
            MsOcrCheckActivity.start(this, bankBean);
        }
    }

    private String company;
    private String street;
    private String occupationRemark;
    private String imageSeq;
    /**
     * Set only by onActivityResult; it gates both submission and re-verification.
     */
    private String idPNo;
    private String password;
    private String passwordConfirm;
    private String messageCode;
    private String encryptedPassword;
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText bankNoEdit;
    private EditText mobileEdit;
    private EditText companyEdit;
    private EditText streetEdit;
    private EditText occupationRemarkEdit;
    Button refreshButton;


    /**
     * Package-visible and not assigned in this class; submitOpenAccount sends them as they stand.
     */
    String occupation;
    String districtCode;
}
