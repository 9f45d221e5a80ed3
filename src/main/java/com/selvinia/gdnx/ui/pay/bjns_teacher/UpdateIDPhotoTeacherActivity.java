/*
 * Collects front and back photos of an ID card, turns each into a downscaled, rotation-corrected
 * JPEG Base64 string, and submits both with the holder's name, ID number and expiry date. Tapping
 * either preview sets isFrontSide. Once storage write permission is held, the tap creates a
 * MediaStore row in photoUri and shows a PopupHelper menu with this activity as its SwipeCallback.
 * onSwipeLeft starts the camera and onSwipeRight the gallery picker, each asking for permission
 * first when needed. onActivityResult removes the unused camera row and posts FrontPhotoRunnable
 * or BackPhotoRunnable after a delay. processCapturedImage and processSelectedImage run photoUri
 * through compressToBase64 into frontImageBase64 or backImageBase64. The activity observes
 * BankSubject from setListener until onDestroy and closes when the bank changes.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.Manifest;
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
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.SwipeCallback;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.BankRequestParams;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @描述 更新身份证照片
 *
 */
public class UpdateIDPhotoTeacherActivity extends BaseActivity implements View.OnClickListener, BankDataObserver, SwipeCallback {

    /**
     * Extra key under which returnResult puts photoUri as a string.
     */
    public static final String KEY_IMG_URI = "key_img_uri";

    /* 照片相关 */
    private RelativeLayout parentLayout;
    private TextView captureText, galleryText;
    private Button cancelButton, okButton;

    /* 数据相关 */
    String from;
    private String custName, idNo, idExpiryDate;
    private ImageView frontImageView, backImageView;
    Button submitButton;
    String frontImageBase64, backImageBase64;
    String code;
    /**
     * Holds the camera's target row from createImageUri, or the picked image's Uri after a gallery
     * result. Both processing methods read it.
     */
    private Uri photoUri;
    /**
     * Set by the preview taps and read only when a photo is processed later, so it decides which
     * side a pending photo fills.
     */
    boolean isFrontSide = false; //front  back
    BankBean bankInfo;

    // 压缩配置
    int maxWidth = 1280;
    /**
     * Together with maxWidth, this is the target size for calculateInSampleSize. A decoded image
     * can stay just under twice this size per axis, for example 2000x1500 for a 4000x3000 source.
     */
    int maxHeight = 800;

    /**
     * Puts only name, IdNo and DueDate. The code and bank_info extras that onCreate reads are not
     * set here.
     */
    public static void start(Activity activity, String strUserName, String strIDNo, String strDueDate) {
        activity.startActivity(new Intent(activity, UpdateIDPhotoTeacherActivity.class)
                .putExtra("name", strUserName)
                .putExtra("IdNo", strIDNo)
                .putExtra("DueDate", strDueDate));
    }

    /**
     * Returns null if decoding fails or anything throws. On success it also sets the front or back
     * preview, so it has to run on the main thread.
     */
    public String compressToBase64(Context context, Uri imageUri, boolean isFront) {
        try {
            Bitmap bitmap = loadCompressedBitmap(context, imageUri);
            if (null == bitmap) return null;

            String path = FileTypeUtil.getPath(context, imageUri);
            // A Uri with no resolvable file path is treated as unrotated, and only a positive EXIF
            // angle triggers a rotation.
            int degree = path == null ? 0 : ImageUtils.readExifRotation(path);
            if (degree > 0) {
                bitmap = ImageUtils.rotateBitmap(bitmap, degree);
            }
            AppLog.logWarn("degree:" + degree);
            String output = bitmapToBase64(bitmap);

            if (isFront) {
                frontImageView.setImageBitmap(bitmap);
            } else {
                backImageView.setImageBitmap(bitmap);
            }
            return output;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the Uri twice because the bounds-only pass consumes the first stream. Any exception,
     * including a Uri that cannot be opened, yields null.
     */
    private Bitmap loadCompressedBitmap(Context context, Uri imageUri) {

        try {
            // Step 1: 第一次解码，只读取尺寸，不加载到内存
            InputStream first = context.getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(first, null, opts);

            // Step 2: 计算 inSampleSize
            opts.inPreferredConfig = Bitmap.Config.RGB_565;//质量减半
            opts.inJustDecodeBounds = false;
            // opts still holds outWidth and outHeight from the first pass, and
            // calculateInSampleSize reads them.
            opts.inSampleSize = calculateInSampleSize(opts, maxWidth, maxHeight);
            first.close();

            // Step 3: 再次用 InputStream 解码，真正加载压缩后的 Bitmap
            InputStream second = context.getContentResolver().openInputStream(imageUri);
            return BitmapFactory.decodeStream(second, null, opts);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Doubles the sample size while half the source, divided by it, still meets the target on both
     * axes. For 4000x3000 against 1280x800 the halves are 2000x1500; at 1 both pass, giving 2, and
     * at 2 the width check (1000 < 1280) fails, so 2 is returned.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        AppLog.logWarn("raw pic width : " + width + " , height : " + height);
        AppLog.logWarn("target pic reqWidth : " + reqWidth + " , reqHeight : " + reqHeight);
        final int halfHeight = height / 2;
        final int halfWidth = width / 2;

        // 采样率按2倍递增，直到缩放后的一半尺寸小于目标尺寸
        while ((halfWidth / inSampleSize) >= reqWidth && (halfHeight / inSampleSize) >= reqHeight) {
            inSampleSize *= 2;
        }
        AppLog.logWarn("inSampleSize : " + inSampleSize);
        return inSampleSize;
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come only from the launching Intent, so bankInfo is null when the caller
        // omits bank_info.
        code = (String) getIntent().getSerializableExtra("code");
        bankInfo = (BankBean) getIntent().getSerializableExtra("bank_info");
    }

    @Override
    protected View getCenterView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.acitivity_update_id_photo, null);
        return contentView;
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        custName = getIntent().getStringExtra("name");
        idNo = getIntent().getStringExtra("IdNo");
        // submitIdCard calls contains on idExpiryDate, so the DueDate extra has to be present.
        idExpiryDate = getIntent().getStringExtra("DueDate");

        changeLeftContent("身份证识别");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch reported outside the window closes the screen with the sharelovedelete
        // animations and consumes the event.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            overridePendingTransition(R.anim.sharelovedelete_open
                    , R.anim.sharelovedelete_close);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void findViews() {
        parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
        captureText = (TextView) findViewById(R.id.tvcapture);
        galleryText = (TextView) findViewById(R.id.tvgallery);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        frontImageView = (ImageView) findViewById(R.id.iv_front);
        backImageView = (ImageView) findViewById(R.id.iv_back);
        submitButton = (Button) findViewById(R.id.submit);
    }

    @Override
    protected void setListener() {
        // This registration is undone in onDestroy. Until then, onBankChanged finishes this
        // screen.
        BankSubject.getInstance().addObserver(this);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        galleryText.setOnClickListener(new PhotoClickListener(this));
        captureText.setOnClickListener(new PhotoClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The menu that led to the camera or picker is closed first, whatever the outcome.
        PopupHelper.getInstance().dismissPopup();
        // The empty row made for the camera is removed when the capture is cancelled or the
        // gallery is used instead.
        if ((requestCode == 1 && resultCode != RESULT_OK) || requestCode == 2) {
            // For a gallery result this must run before photoUri is replaced with the picked Uri
            // below; otherwise the chosen image's own row would be deleted.
            if (photoUri != null) {
                deleteImageUri(this, photoUri);
                photoUri = null;
            }
        }

        if (resultCode == RESULT_OK) {
            showProgressDialog();
            switch (requestCode) {
                case 1:
                    // The camera has already written into the existing photoUri row, so only the
                    // delayed runnable is posted on baseHandler, two seconds after the progress
                    // dialog appears.
                    baseHandler.postDelayed(new FrontPhotoRunnable(this), 2000);
                    break;
                case 2:
                    // A gallery result carries the chosen image's Uri, which takes the place of
                    // the deleted camera row.
                    photoUri = data.getData();
                    baseHandler.postDelayed(new BackPhotoRunnable(this), 2000);
                    break;
            }
        }
    }

    /**
     * Does the same work as processSelectedImage. The target field comes from isFrontSide, not
     * from the image's source. A failed compression stores null for that side.
     */
    final void processCapturedImage() {
        if (isFrontSide) {
            frontImageBase64 = compressToBase64(this, photoUri, isFrontSide);
        } else {
            backImageBase64 = compressToBase64(this, photoUri, isFrontSide);
        }
    }

    /**
     * Mirrors processCapturedImage. If isFrontSide changed since the pick started, the photo fills
     * the other side.
     */
    final void processSelectedImage() {
        if (isFrontSide) {
            frontImageBase64 = compressToBase64(this, photoUri, isFrontSide);
        } else {
            backImageBase64 = compressToBase64(this, photoUri, isFrontSide);
        }
    }

    /**
     * photoUri must be non-null here, or toString throws.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(KEY_IMG_URI, photoUri.toString());
        setResult(RESULT_OK, data);
    }

    /**
     * 在媒体库中新建一条图片记录，返回其Uri
     */
    private Uri createImageUri(Context context) {
        // The name is ID_ plus a yyyy_MM_dd:HH_mm_ss timestamp, so rows created in the same second
        // share a name. ContentResolver.insert can return null, which leaves the camera with no
        // output Uri.
        String time = new SimpleDateFormat("yyyy_MM_dd:HH_mm_ss").format(Calendar.getInstance().getTime());
        String fileName = "ID_" + time;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, fileName);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName + ".jpeg");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        return uri;
    }

    private void deleteImageUri(Context context, Uri uri) {
        // Removes the row, including a camera placeholder that never received a photo.
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * 加载本地Bitmap对象
     *
     * @param context  上下文
     * @param imageUri 图片Uri
     * @return 返回Bitmap
     */
    private static Bitmap loadBitmap(Context context, Uri imageUri) {
        // Decodes the full image with no downscaling. It returns null after printing an
        // IOException.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将Bitmap压缩为JPEG并转为Base64字符串
     *
     * @param bitmap 图片
     * @return Base64字符串，bitmap为空或出错时返回null
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 50. The log shows whole kilobytes, so 153600 bytes is logged as
                // 153.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // data afterward.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                // Base64.DEFAULT wraps its output into lines, so removing the newlines yields one
                // unbroken string.
                result = result.replace("\n", "");
                AppLog.logWarn(bitmapBytes.length / 1000 + " | base64front");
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
        return result;
    }

    /**
     * Sends both images for OCR validation on bankInfo. The checks mirror submitIdCard. bankInfo
     * comes only from the bank_info extra, which start() does not supply.
     */
    private void submitOcrValidate() {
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
        // Taken from the application's bankCustomerId field and sent as the customer id.
        String cusId = XwgcApplication.getInstance().bankCustomerId;
        // Disabled before the request so further taps cannot send again. No code in this class
        // enables it again.
        submitButton.setEnabled(false);
        GdnxHttpApi.getInstance().queryBankTbillCus(this, AppUtil.getUuid(getApplicationContext()),
                bankInfo, cusId, new PhotoAuditTeacherHandler(this, this, true));
    }

    @Override
    public void onClick(View v) {
        // Each preview tap records the side before opening the menu; the submit button goes to
        // submitIdCard.
        switch (v.getId()) {
            case R.id.iv_front:
                isFrontSide = true;
                showPhotoPicker();
                break;
            case R.id.iv_back:
                isFrontSide = false;
                showPhotoPicker();
                break;
            case R.id.submit:
                submitIdCard();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BankSubject.getInstance().removeObserver(this);
    }

    @Override
    public void onBankChanged() {
        // Any bank change reported by BankSubject closes this screen; the other observer callbacks
        // do nothing.
        finish();
    }

    @Override
    public void onBankStatusChanged(String orderId, int status) {

    }

    @Override
    public void onBankListReset() {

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

    @Override
    public void onBankItemAdded(BillBankBean item) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 comes from onSwipeLeft (camera), 3 from showPhotoPicker (storage write) and 6
        // from onSwipeRight (storage read). A grant resumes the step that asked, and a denial
        // posts a message to baseHandler.
        switch (requestCode) {
            case 2:
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        // Uses the photoUri that showPhotoPicker created before the menu appeared.
                        captureImage();
                    } else {
                        // permission denied
                        baseHandler.obtainMessage(100022).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        showPhotoPicker();
                    } else {
                        // permission denied
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        pickImageFromGallery();
                    } else {
                        // permission denied
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onSwipeLeft() {
        // A result of 0 opens the camera at once. Otherwise permission is requested with code 2
        // only when CAMERA is not held, so a nonzero result while it is held does nothing.
        int permission = PermissionUtil.checkCameraPermission(this);
        if (0 == permission) {
            captureImage();
        } else if (!PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            requestPermission(Manifest.permission.CAMERA, 2);
        }
    }

    @Override
    public void onSwipeRight() {
        // Same pattern for storage: 0 opens the picker at once, and READ_EXTERNAL_STORAGE is
        // requested with code 6 only when it is not held.
        int permission = PermissionUtil.checkStoragePermission(this);
        if (0 == permission) {
            pickImageFromGallery();
        } else if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 6);
        }
    }

    private void captureImage() {
        AppLog.logWarn("ID_Capture_Uri:" + photoUri);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into the row from createImageUri; a null photoUri gives it no output
        // target.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 makes onActivityResult delete the camera row and adopt the picked Uri.
        startActivityForResult(intent, 2);
    }

    /**
     * Needs both Base64 strings, a stored bank card and a non-null idExpiryDate. It builds a fresh
     * BankBean from the first stored card rather than using bankInfo.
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

        // With no stored bank card, nothing is sent, no message is shown and the button stays
        // enabled.
        BankCardResultBean bankCardResultBean = DatabaseUtil.getFirstBankCardResult();

        if (null != bankCardResultBean) {
            BankBean bankBean = BankRequestParams.toBankBean(bankCardResultBean);
            bankBean.setCardFrontImage(frontImageBase64);
            bankBean.setCardBackImage(backImageBase64);
            bankBean.setCustName(custName);
            bankBean.setIdNo(idNo);
            String strDate = idExpiryDate;
            // 长期 is sent as 99991231. Otherwise dashes are removed, so a yyyy-MM-dd value becomes
            // yyyyMMdd.
            if (idExpiryDate.contains("长期")) {
                strDate = "99991231";
            }
            strDate = strDate.replace("-", "");
            bankBean.setIdExDate(strDate);
            bankBean.setTranAbbr("SFZYXQXG");
            bankBean.setBankInOut("11");
            // Disabled before the request; no code in this class enables it again.
            submitButton.setEnabled(false);
            GdnxHttpApi.getInstance().queryBankStatusTbill(this, AppUtil.getUuid(this),
                    bankBean, new UpdateIdPhotoHandler(this, this, true));
        }
    }

    private void showPhotoPicker() {
        // After a grant, code 3 calls this method again, which now passes the check.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
        } else {
            // Each call creates a new row and overwrites photoUri; rows are removed only in
            // onActivityResult.
            photoUri = createImageUri(this);
            PopupHelper.getInstance().showCameraPhotoMenu(this, photoUri, this);
        }
    }

}
