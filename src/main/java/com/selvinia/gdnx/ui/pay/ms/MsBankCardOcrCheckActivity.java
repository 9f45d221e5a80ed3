/*
 * Lets the user photograph or pick a bank card image, compresses it to Base64 and uploads it with
 * the card number and protocol account number from the BankBean passed in. Tapping either image
 * view creates an empty MediaStore row and opens a camera/gallery menu; the chosen side is kept in
 * isBackSide and the row's Uri in imageUri. onActivityResult posts a runnable 2000 ms later. The
 * encode methods read imageUri and isBackSide, downscale the picture, JPEG-compress it and store
 * the text in frontBase64 or backBase64, showing the bitmap in the matching ImageView. The
 * activity also listens to BankSubject and closes on a reported bank change.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankBean;
import com.selvinia.gdnx.bean.MELEGetPhoneCodeBean;
import com.selvinia.gdnx.bean.MsIdNoBean;
import com.selvinia.gdnx.bean.msMECardImgUploadBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.SwipeCallback;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

 public class MsBankCardOcrCheckActivity extends BaseActivity implements View.OnClickListener, BankDataObserver, SwipeCallback {
    /**
     * Key under which returnImageResult puts the image Uri string in the result intent.
     */
    public static final String IMG_URI_KEY = "key_img_uri";
    Button unusedButton;

    /**
     * Each holds the Base64 JPEG text for one side. Each stays null until an image is encoded, and
     * also becomes null if decoding fails.
     */
    String frontBase64;
    String backBase64;
    /**
     * iv_front sets this true and iv_back sets it false. The encode methods pass it as the isFront
     * argument, so true routes the image to frontBase64 and ivFront.
     */
    boolean isBackSide = false;
    /**
     * Upper bounds used by calculateInSampleSize. The decoded bitmap is only shrunk by powers of
     * two, so it can still be larger than these, for example 2000 x 1500.
     */
    int maxWidth = 1280;
    int maxHeight = 800;
    LoadingDialog dialog = new LoadingDialog(this);

    private RelativeLayout layoutParent;
    private Button btnOk;
     private Button btnCancel;
    private Uri imageUri;

    private TextView tvCapture;
    private TextView tvGallery;
    BankBean bankBean;
    private String code, from;
    private ImageView ivFront, ivBack;
    private Button submitButton;

    /**
     * Started for result with request code 10003, with the bank bean under bank_info.
     */
    public static void start(Activity context, BankBean bean) {
        Intent intent = new Intent(context, MsBankCardOcrCheckActivity.class);
        intent.putExtra("bank_info", bean);
        context.startActivityForResult(intent, 10003);
    }

    /**
     * Returns null when decoding fails or anything throws. On success the bitmap is also shown in
     * ivFront when isFront is true, otherwise in ivBack. It sets views, so it must run on the main
     * thread.
     */
    public String compressImageToBase64(Context context, Uri uri, boolean isFront) {
        try {
            Bitmap bitmap = decodeSampledBitmap(context, uri);
            if (bitmap == null) {
                return null;
            }
            // 转Base64
            String base64 = bitmapToBase64(bitmap);
            if (isFront) {
                ivFront.setImageBitmap(bitmap);
            } else {
                ivBack.setImageBitmap(bitmap);
            }
            return base64;
        } catch (Exception e) {
            return null;
        }
    }

    // 步骤1：获取采样后的Bitmap（按尺寸压缩）
    private Bitmap decodeSampledBitmap(Context context, Uri uri) {
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the image bounds into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);

            // RGB_565 uses two bytes per pixel instead of four, halving the memory of the decoded
            // bitmap.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);

            // The bounds pass has consumed the first stream, so a new stream is opened for the
            // real decode.
            is.close();
            is = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    // 计算采样率
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Worked example: a 4000 x 3000 photo against 1280 x 800 gives halves of 2000 and 1500. At
        // inSampleSize 1 both halves meet their targets, so it doubles to 2; then 1000 is below
        // 1280 and the loop stops. The result is 2 and a 2000 x 1500 bitmap. An image already
        // within 1280 x 800 keeps 1.
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        AppLog.logWarn("raw pic width : " + width + " , height : " + height);
        AppLog.logWarn("target pic reqWidth : " + reqWidth + " , reqHeight : " + reqHeight);

        if (width > reqWidth || height > reqHeight) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            // Doubling keeps the value a power of two and stops before either dimension would drop
            // below its target.
            while ((halfWidth / inSampleSize) >= reqWidth && (halfHeight / inSampleSize) >= reqHeight) {
                inSampleSize *= 2;
            }
        }

        AppLog.logWarn("inSampleSize : " + inSampleSize);
        return inSampleSize;
    }


    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The code extra is read as a Serializable and cast to String. bankBean is null if the
        // starter passed no bank_info.
        this.code = (String) getIntent().getSerializableExtra("code");
        this.bankBean = (BankBean) getIntent().getSerializableExtra("bank_info");
    }

    @Override
    protected View getCenterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_ms_bank_card_ocr_check, null);
        return view;
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        changeLeftContent("身份证识别");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the window closes the screen with the sharelovedelete animations.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            overridePendingTransition(R.anim.sharelovedelete_open,
                    R.anim.sharelovedelete_close);
            return true;
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void findViews() {
        layoutParent = (RelativeLayout) findViewById(R.id.layout_parent);
        tvCapture = (TextView) findViewById(R.id.tvcapture);
        tvGallery = (TextView) findViewById(R.id.tvgallery);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        ivFront = (ImageView) findViewById(R.id.iv_front);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        submitButton = (Button) findViewById(R.id.submit);
    }

    @Override
    protected void setListener() {
        com.selvinia.gdnx.ui.observer.BankSubject.getInstance().addObserver(this);
        ivFront.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The gallery and capture text views get their own listeners built with this activity. The
        // image views and the submit button go through onClick.
        tvGallery.setOnClickListener(new com.selvinia.gdnx.ui.pay.ms.OcrBankCardClickListener(this));
        tvCapture.setOnClickListener(new OcrCheckClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera/gallery menu is dismissed for every result, including cancelled ones.
        PopupHelper.getInstance().dismissPopup();
        // The empty row made for the camera is removed when the capture is cancelled or the
        // gallery is used instead.
        if ((requestCode == 1 && resultCode != RESULT_OK) || requestCode == 2) {
            if (imageUri != null) {
                deleteImageUri(this, imageUri);
                imageUri = null;
            }
        }
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK goes on to processing, and the progress dialog is shown before the
            // 2000 ms delayed processing.
            showProgressDialog();

            switch (requestCode) {
                case 1: {
                    // 拍照返回
                    baseHandler.postDelayed(new OcrCheckFirstRunnable(this), 2000);
                    break;
                }
                case 2: {
                    // 相册返回
                    imageUri = data.getData();
                    baseHandler.postDelayed(new OcrCheckSecondRunnable(this), 2000);
                    break;
                }
            }
        }
    }

    /**
     * Encodes the image at imageUri into the field that isBackSide selects: true fills
     * frontBase64, false fills backBase64. A failed decode stores null, and submitBankCard treats
     * a null front field as no photo.
     */
    final void encodeFrontPhoto() {
        if (isBackSide) {
            frontBase64 = compressImageToBase64(this, imageUri, isBackSide);
        } else {
            backBase64 = compressImageToBase64(this, imageUri, isBackSide);
        }
    }

    /**
     * Same body as encodeFrontPhoto, so both give the same result for the current imageUri and
     * isBackSide.
     */
    final void encodeBackPhoto() {
        if (isBackSide) {
            frontBase64 = compressImageToBase64(this, imageUri, isBackSide);
        } else {
            backBase64 = compressImageToBase64(this, imageUri, isBackSide);
        }
    }


    /**
     * 返回图片结果
     */
    private void returnImageResult() {
        // imageUri must be non-null here. Its string form is returned under IMG_URI_KEY with
        // RESULT_OK.
        Intent resultData = new Intent();
        resultData.putExtra(IMG_URI_KEY, imageUri.toString());
        setResult(Activity.RESULT_OK, resultData);
    }

    /**
     * 根据当前时间戳创建一个图片Uri
     */
    private Uri createImageUri(Context context) {
        // The name is ID_ plus the current time to the second, so rows created within the same
        // second get the same title.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd:HH_mm_ss").format(Calendar.getInstance().getTime());
        String imageFileName = "ID_" + timeStamp;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imageFileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName + ".jpeg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns the content Uri of a new, still empty image row. The camera writes into
        // it, and onActivityResult deletes it when it goes unused.
        Uri uri = context.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    /**
     * 删除指定uri的图片
     */
    private void deleteImageUri(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }


    /**
     * Loads the full-size bitmap with no sampling and returns null on IOException.
     */
    private static Bitmap loadBitmapFromUri(Context context, Uri imageUri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    // 步骤2：Bitmap转Base64
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 50 JPEG is the second compression after sampling. Closing a
                // ByteArrayOutputStream does not discard its buffer, so toByteArray still returns
                // the written bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos); // 二次压缩质量

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT breaks the output into lines, so the next line joins it into a
                // single string.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                result = result.replace("\n", "");// 去除换行
                // Logs the JPEG size in thousands of bytes.
                AppLog.logWarn((bitmapBytes.length / 1000) + " | base64" + "front");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the bitmap is null or an IOException occurred.
        return result;
    }

    private void submitBankCard() {
        // Only the front field is required; a back image is neither checked nor sent.
        if (StringUtil.isEmpty(frontBase64)) {
            ToastUtil.showToast(getApplicationContext(), "请上传您的银行卡照片");
            return;
        }
        msMECardImgUploadBean bean = new msMECardImgUploadBean();

        // The upload carries the card number, the Base64 image and the protocol account number,
        // the first and last taken from bankBean.
        bean.TAcNo = bankBean.getBankCardNo();
        bean.CardImgData = frontBase64;
        bean.EProtocolAcNo = bankBean.EProtocolAcNo;
        postBankCardImage(bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
            case R.id.iv_front: {
                // Each tap creates a fresh row for the camera to write into. The menu receives
                // that Uri along with this activity as its swipe callback.
                isBackSide = true;
                imageUri = createImageUri(this);
                PopupHelper.getInstance().showCameraPhotoMenu(this, imageUri, this);
                break;
            }
            case R.id.iv_back: {
                isBackSide = false;
                imageUri = createImageUri(this);
                PopupHelper.getInstance().showCameraPhotoMenu(this, imageUri, this);
                break;
            }
            case R.id.submit: {
                submitBankCard();
            }

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.selvinia.gdnx.ui.observer.BankSubject.getInstance().removeObserver(this);
    }

    /**
     * A bank change reported through BankSubject closes this screen.
     */
    @Override
    public void onBankChanged() {
        finish();
    }

    @Override
    public void onBankListReset() {

    }

    @Override
    public void onBankStatusChanged(String cardNo, int status) {

    }

    @Override
    public void onBankDataLoaded() {

    }

    @Override
    public void onBankDataSaved() {

    }

    private void postBankCardImage(msMECardImgUploadBean bean) {
        dialog.showCancelableLoading();
        // Without a bank bean, nothing is sent.
        if (bankBean == null)
            return;
        bankBean.getMobilePhone();
        String schId = XwgcApplication.getInstance().schoolId;
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        // The request body is the serialized bean. The schId value comes from the application's
        // schoolId field.
        String value = serializer.toJson(bean);
        GdnxHttpApi.getInstance().uploadCardImg(this.getApplicationContext(), schId, value, new IdCardUploadHandler(this, this));
    }

    /**
     * Sends the certificate number from bankBean as IdNo, serialized to JSON, and
     * OcrSmsSendHandler receives the reply.
     */
    private void verifyIdentity() {
        if (bankBean == null)
            return;
        bankBean.getMobilePhone();
        String schId = XwgcApplication.getInstance().schoolId;
        MsIdNoBean idNoBean = new MsIdNoBean();
        idNoBean.IdNo = bankBean.getCertNo();
        //身份证信息
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        String value = serializer.toJson(idNoBean);

        GdnxHttpApi.getInstance().queryMsBankC(getApplicationContext(), schId, value, new OcrSmsSendHandler(this, this));
    }

    /**
     * Requests a phone code for the bean's mobile number with template C01, and OcrSmsTaskHandler
     * receives the reply.
     */
    private void sendPhoneCode() {
        if (bankBean == null)
            return;
        String phone = bankBean.getMobilePhone();
        String schId = XwgcApplication.getInstance().schoolId;
        MELEGetPhoneCodeBean bean = new MELEGetPhoneCodeBean();
        bean.MobilePhone = phone;
        bean.TemplateId = "C01";
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        String value = serializer.toJson(bean);
        GdnxHttpApi.getInstance().queryMsBank(getApplicationContext(), schId, value, new OcrSmsTaskHandler(this, this));
    }

    @Override
    public void onBankRefreshRequested() {

    }

    @Override
    public void onBankItemAdded(BillBankBean newBill) {

    }


    @Override
    public void onSwipeLeft() {// 从拍照
        // A permission result of 0 opens the camera; any other value only shows a toast. The
        // capture writes to imageUri, which onClick created before the menu appeared, and returns
        // with request code 1.
        int permissionRet = PermissionUtil.checkCameraPermission(this);
        if (permissionRet == 0) {
            AppLog.logWarn("ID_Capture_Uri:" + imageUri);
            Intent in = new Intent();
            in.setAction(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照的activity
            in.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 设置图片要保存的Uri
            startActivityForResult(in, 1);
        } else {
            ToastUtil.showToast(this, "没有此权限，无法开启这个功能，请开启权限。");
        }
    }

    @Override
    public void onSwipeRight() {// 从相册
        // Storage permission is checked the same way. The picker returns under request code 2, and
        // onActivityResult reads the picked Uri.
        int permissionRet = PermissionUtil.checkStoragePermission(this);
        if (permissionRet == 0) {
            Intent icIntent = new Intent();
            icIntent.setAction(Intent.ACTION_PICK);
            icIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(icIntent, 2);
        } else {
            ToastUtil.showToast(this, "没有此权限，无法开启这个功能，请开启权限。");
        }
    }
}
