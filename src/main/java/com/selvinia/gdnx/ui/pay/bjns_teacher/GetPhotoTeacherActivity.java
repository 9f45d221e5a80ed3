package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 身份证识别 while opening a teacher bank account: the ID photo screen of
 * UpdateIDPhotoTeacherActivity, started with "bank_info", "code" and "from". Submitting sends both
 * photos for OCR validation; PhotoAuditTeacherHandler then opens the SMS code screen.
 */
public class GetPhotoTeacherActivity extends UpdateIDPhotoTeacherActivity {

    final void loadFrontPhoto() {
        processCapturedImage();
    }

    final void loadBackPhoto() {
        processSelectedImage();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            submitPhotos();
        } else {
            super.onClick(v);
        }
    }

    private void submitPhotos() {
        if (StringUtil.isEmpty(frontImageBase64)) {
            ToastUtil.showToast(getApplicationContext(), "请上传您的身份证肖像面照片");
            return;
        }
        if (StringUtil.isEmpty(backImageBase64)) {
            ToastUtil.showToast(getApplicationContext(), "请上传您的身份证国徽面照片");
            return;
        }
        bankInfo.setCardFrontImage(frontImageBase64);
        bankInfo.setCardBackImage(backImageBase64);
        bankInfo.setTranAbbr("OCRVALIDATE");
        bankInfo.setBankInOut("11");
        String cusId = XwgcApplication.getInstance().bankCustomerId;
        submitButton.setEnabled(false);
        GdnxHttpApi.getInstance().queryBankTbillCus(this, AppUtil.getUuid(getApplicationContext()),
                bankInfo, cusId, new PhotoAuditTeacherHandler(this, this, true));
    }
}
