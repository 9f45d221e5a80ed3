package com.selvinia.gdnx.ui.pay.bankopen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 更新身份证照片: the ID photo screen of GetPhotoActivity, started with the name, ID number and
 * expiry from UpdateIDCardActivity. Submitting sends both photos with the new expiry date
 * (SFZYXQXG) for the stored bank card.
 */
public class UpdateIDPhotoActivity extends GetPhotoActivity {
    private String custName, idNo, idExpiryDate;

    public static void launch(Activity activity, String strUserName, String strIDNo, String strDueDate) {
        activity.startActivity(new Intent(activity, UpdateIDPhotoActivity.class)
                .putExtra("name", strUserName)
                .putExtra("IdNo", strIDNo)
                .putExtra("DueDate", strDueDate));
    }

    @Override
    protected void initData() {
        super.initData();
        custName = getIntent().getStringExtra("name");
        idNo = getIntent().getStringExtra("IdNo");
        idExpiryDate = getIntent().getStringExtra("DueDate");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            submitIdCard();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Needs both images and a stored bank card; without a stored card nothing is sent.
     */
    private void submitIdCard() {
        if (StringUtil.isEmpty(frontImageBase64)) {
            ToastUtil.showToast(getApplicationContext(), "请上传您的身份证肖像面照片");
            return;
        }
        if (StringUtil.isEmpty(backImageBase64)) {
            ToastUtil.showToast(getApplicationContext(), "请上传您的身份证国徽面照片");
            return;
        }
        BankCardResultBean bankCardResultBean = DatabaseUtil.getVerifiedBankCardResult();
        if (null != bankCardResultBean) {
            BankBean bankBean = BankRequestParams.toBankBean(bankCardResultBean);
            bankBean.setCardFrontImage(frontImageBase64);
            bankBean.setCardBackImage(backImageBase64);
            bankBean.setCustName(custName);
            bankBean.setIdNo(idNo);
            // "长期" (long term) is sent as 99991231; "yyyy-MM-dd" goes as "yyyyMMdd".
            String strDate = idExpiryDate;
            if (idExpiryDate.contains("长期")) {
                strDate = "99991231";
            }
            strDate = strDate.replace("-", "");
            bankBean.setIdExDate(strDate);
            bankBean.setTranAbbr("SFZYXQXG");
            bankBean.setBankInOut("11");
            submitButton.setEnabled(false);
            GdnxHttpApi.getInstance().queryBankStatus(this, AppUtil.getUuid(this),
                    bankBean, new UpdateIdPhotoHandler(this, this, true));
        }
    }
}
