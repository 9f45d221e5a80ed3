/*
 * Lets the user photograph or pick both sides of an identity card, previews them, and uploads them
 * with account details from the BankBean passed in the launching intent. Tapping a side image
 * records the side in isFront, inserts an empty MediaStore row into imageUri and opens a
 * camera/gallery menu whose swipe callbacks start the camera (request 1) or the gallery picker
 * (request 2). onActivityResult keeps or deletes that row, sets imageUri and posts a delayed task.
 * updateSideImage decodes a downscaled bitmap from imageUri, shows it, and stores its Base64 JPEG
 * in frontBase64 or backBase64. submit needs both strings before it serializes an upload bean with
 * Gson and sends it through GdnxHttpApi; between setListener and onDestroy the activity also
 * observes BankSubject and closes when the bank changes.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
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
import com.selvinia.gdnx.bean.MsMELEIdPhotoUploadBean;
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.SwipeCallback;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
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

/**
 * 拍摄或选取身份证正反面照片并上传
 */
public class MsOcrCheckActivity extends BaseActivity implements View.OnClickListener, BankDataObserver, SwipeCallback{

	/**
	 * Extra key under which returnImageResult puts the image Uri as a string.
	 */
	public static final String KEY_IMG_URI = "key_img_uri";
		
	/**
	 * Read from the "bank_info" extra in onCreate; submit and the request methods take the account
	 * name, certificate number, phone and EProtocolAcNo from it.
	 */
	BankBean bankInfo;

	private RelativeLayout parentLayout;
	private ImageView frontImage;
	private ImageView backImage;
	private String code;
	private TextView captureText, galleryText;
	private Button confirmButton, cancelButton;
	private Button submitButton;
	/**
	 * Target of the current capture: the MediaStore row made in onClick, or the picked image's Uri
	 * after a gallery result.
	 */
	private Uri imageUri;
	private String from;
	Button actionButton;
	/**
	 * Single-line Base64 JPEG for each side; submit refuses to send while either is empty.
	 */
	String frontBase64;
	String backBase64;
	/**
	 * Set in onClick before the menu opens, and read later to choose which ImageView and which
	 * Base64 field receive the loaded image.
	 */
	boolean isFront = false;

	/**
	 * Bounds that calculateSampleSize keeps the decoded image at or above.
	 */
	int maxWidth = 1280;
	int maxHeight = 800;
	LoadingDialog dialog = new LoadingDialog(this);

	public static void start(Activity callingActivity,BankBean bankInfo) {
		// Request code 10001 lets the caller recognise this activity's result in its own
		// onActivityResult.
		callingActivity.startActivityForResult(new Intent(callingActivity, MsOcrCheckActivity.class).putExtra("bank_info", bankInfo), 10001);
	}
	
	/**
	 * Returns null without touching either ImageView when decoding fails, so the caller's side
	 * field becomes null and that side must be taken again.
	 */
	public String loadImageBase64(Context c, Uri imageUri,boolean isFront) {
		try {
			Bitmap bitmap = decodeSampledBitmap(c, imageUri);
			if(bitmap == null){
				return null;
			}
			String img = bitmapToBase64(bitmap);
			if(isFront) {
				frontImage.setImageBitmap(bitmap);
			} else {
				backImage.setImageBitmap(bitmap);
			}
			return img;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Two passes over the stream: the first only reads the dimensions, and the stream is reopened
	 * because that decode has already consumed it. Any exception, such as an unreadable Uri,
	 * yields null.
	 */
	private Bitmap decodeSampledBitmap(Context c, Uri imageUri) {
		try {
			InputStream input = c.getContentResolver().openInputStream(imageUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(input, null, options);
			// RGB_565 stores each pixel in 2 bytes instead of the 4 of ARGB_8888, halving memory
			// at the cost of alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			options.inSampleSize = calculateSampleSize(options, this.maxWidth, this.maxHeight);
			input.close();
			input = c.getContentResolver().openInputStream(imageUri);
			return BitmapFactory.decodeStream(input, null, options);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Doubles the sample size while halving the image once more would still be at least reqWidth
	 * by reqHeight, so the result is a power of two. Example: 4000x3000 with 1280x800 gives 2
	 * (2000 and 1500 pass, then 1000 < 1280 stops), decoding 2000x1500.
	 */
	private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		AppLog.logWarn("raw pic width : " + options.outWidth + " , " + "height : " + options.outHeight);
		AppLog.logWarn("target pic reqWidth : " + reqWidth + " , " + "reqHeight : " + reqHeight);
		
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		// Integer division; an image already at or below the target, e.g. 1280x800, leaves
		// inSampleSize at 1.
		while (width / 2 / inSampleSize >= reqWidth && height / 2 / inSampleSize >= reqHeight) {
			inSampleSize *= 2;
		}
		
		AppLog.logWarn("inSampleSize : " + inSampleSize);

		return inSampleSize;
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read as Serializable; a missing extra leaves the field null.
		code = (String) getIntent().getSerializableExtra("code");
		bankInfo = (BankBean) getIntent().getSerializableExtra("bank_info");
	}
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_ocr_check, null);
	}

	@Override
	protected void initData() {

		from = getIntent().getStringExtra("from");
		
		changeLeftContent("身份证识别");
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	int tt = event.getAction();
    	// Action value 4 is MotionEvent.ACTION_OUTSIDE, a touch outside the window, which closes
    	// the screen with the custom exit animation.
    	if (4 == tt) {
    		finish();
    		overridePendingTransition(R.anim.sharelovedelete_open, R.anim.sharelovedelete_close);
    		return true;
    	}
    	
    	return super.onTouchEvent(event);
    }
	
	@Override
	protected void findViews() {
		parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
		captureText = (TextView) findViewById(R.id.tvcapture);
		galleryText = (TextView) findViewById(R.id.tvgallery);
		confirmButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		frontImage = (ImageView) findViewById(R.id.iv_front);
		backImage = (ImageView) findViewById(R.id.iv_back);
		submitButton = (Button) findViewById(R.id.submit);
	}
	
	@Override
	protected void setListener() {
		// Paired with removeObserver in onDestroy so BankSubject holds no reference to a destroyed
		// activity.
		BankSubject.getInstance().addObserver(this);
		
		frontImage.setOnClickListener(this);
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Gallery and capture text views use separate listener classes that receive this activity.
		galleryText.setOnClickListener(new OcrGalleryClickListener(this));
		captureText.setOnClickListener(new OcrCaptureClickListener(this));

	}
	
	@Override
	public void onBackPressed() {
		// Finishes without calling setResult, so unless returnImageResult ran the caller gets
		// RESULT_CANCELED.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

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
			showProgressDialog();
			switch (requestCode) {
			case 1:
				// On camera success imageUri already points at the written photo, so only the
				// delayed task is posted.
				baseHandler.postDelayed(new OcrStepOneTask(this), 2000L);
			break;
			case 2: // 手机图片
				imageUri = data.getData();
				baseHandler.postDelayed(new OcrStepTwoTask(this), 2000L);
				break;
			}
			
		}
	}
	
	/**
	 * Overwrites the side's previous Base64 string; imageUri and isFront must already be set for
	 * the current side.
	 */
	final void updateSideImage()
	{
		if(isFront) {
			frontBase64 = loadImageBase64(this, imageUri,isFront);
		} else {
			backBase64 = loadImageBase64(this, imageUri,isFront);
		}
	}
	
	/**
	 * Same steps as updateSideImage: the string for the side chosen by isFront is replaced by a
	 * fresh load from imageUri.
	 */
	final void updateSideImageCopy()
	{
		if(isFront) {
			frontBase64 = loadImageBase64(this, imageUri,isFront);
		} else {
			backBase64 = loadImageBase64(this, imageUri,isFront);
		}
	}
	
	private void returnImageResult()
	{
		Intent data = new Intent();
		// Throws if imageUri is null, so it is only callable after an image has been chosen.
		data.putExtra(KEY_IMG_URI, imageUri.toString());
		setResult(RESULT_OK, data);
	}
	
	private Uri createImageUri(Context mContext) {
		
		// The row name comes from the current time to the second, e.g. "ID_2020_01_31:12_00_00"
		// with ".jpeg" as display name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd:HH_mm_ss");
		String sTime = formatter.format(Calendar.getInstance().getTime());
		String name = "ID_" + sTime;
		 
        final ContentValues uri = new ContentValues();  
        uri.put(MediaStore.Images.Media.TITLE, name);  
        uri.put(MediaStore.Images.Media.DISPLAY_NAME, name+".jpeg");  
        uri.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");  
        return mContext.getContentResolver().insert(  
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);  
    }  
  
    private void deleteImageUri(Context mContext, Uri uri) {  
        mContext.getContentResolver().delete(uri, null, null);  
    } 
    
    /**
     * Decodes the full image without the sampling of decodeSampledBitmap; an IOException is
     * printed and gives null.
     */
    private static Bitmap loadBitmapFromUri(Context c, Uri selectedImage){
        try {
            Bitmap imgBitmap = MediaStore.Images.Media.getBitmap(c.getContentResolver(), selectedImage); 
            return imgBitmap;
        } catch (IOException e) { 
            e.printStackTrace();
            return null;
        } 
    } 
    
    private static String bitmapToBase64(Bitmap bit) {
        if (null != bit) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // Quality 50 JPEG; the resulting byte count is logged in thousands of bytes.
                bit.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                String base64FrontImg = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                // Base64.DEFAULT wraps lines, so the newlines are stripped to send one continuous
                // string.
                base64FrontImg = base64FrontImg.replace("\n", "");
                
                AppLog.logWarn(bitmapBytes.length/1000 + " | " + "base64" + "front");
                
                return base64FrontImg;
                
            } catch (IOException e) {
            	e.printStackTrace();
			} finally {
                try {
                    if (null != baos) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
        // Reached for a null bitmap or when an IOException was caught.
        return null;
    }
    
	private void submit() {

		//判断填单信息是否都填好
		if(StringUtil.isEmpty(frontBase64)) {
			ToastUtil.showToast(getApplicationContext(), "请上传您的身份证肖像面照片");
			return;
		}
		if(StringUtil.isEmpty(backBase64)) {
			ToastUtil.showToast(getApplicationContext(), "请上传您的身份证国徽面照片");
			return;
		}
		
		MsMELEIdPhotoUploadBean data = new MsMELEIdPhotoUploadBean();
		data.CifName = bankInfo.getAccountName();
		data.IdNo = bankInfo.getCertNo();
		data.IdPASide = frontBase64;
		data.IdPBSide = backBase64;
		data.EProtocolAcNo = bankInfo.EProtocolAcNo;
		
		uploadIdPhotos(data);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_front:
			// Each tap makes a new MediaStore row; onActivityResult deletes it if the camera is
			// cancelled or the gallery is used.
			isFront = true;
			imageUri = createImageUri(this);
			PopupHelper.getInstance().showCameraPhotoMenu(this, imageUri, this);
			break;
		case R.id.iv_back:
			isFront = false;
			imageUri = createImageUri(this);
			PopupHelper.getInstance().showCameraPhotoMenu(this, imageUri, this);
			break;
		case R.id.submit:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		BankSubject.getInstance().removeObserver(this);
	}

	@Override
	public void onBankItemAdded(BillBankBean bankItem) {
	}

	@Override
	public void onBankStatusChanged(String billAutoId, int bankStatus) {
	}

	@Override
	public void onBankListReset() {
	}

	@Override
	public void onBankChanged() {
		// Any change of bank makes this screen's BankBean stale, so it closes.
		finish();
	}

	@Override
	public void onBankDataLoaded() {
		
	}

	@Override
	public void onBankDataSaved() {
		
	}

	
	private void uploadIdPhotos(MsMELEIdPhotoUploadBean data)
	{
		// The loading dialog is shown before the bankInfo check and the request.
		dialog.showCancelableLoading();
		if (bankInfo == null)
			return;
		
		String phoneNum = bankInfo.getMobilePhone();
		
		String schId = XwgcApplication.getInstance().schoolId;
		
		// The bean is sent as a JSON string together with the school id from the application
		// object.
		String content = new com.google.gson.Gson().toJson(data);
		GdnxHttpApi.getInstance().uploadIdPhoto(this.getApplicationContext(), schId, content, new IdPhotoUploadHandler(this ,this));
	}
	private void queryIdNo()
	{
		if (bankInfo == null)
			return;
		
		String phoneNum = bankInfo.getMobilePhone();
		
		String schId = XwgcApplication.getInstance().schoolId;
		
		MsIdNoBean idbean = new MsIdNoBean();
		// Only the certificate number goes into the query body; the reply is handled by
		// OcrCheckSmsCodeHandler.
		idbean.IdNo = bankInfo.getCertNo();
		String content = new com.google.gson.Gson().toJson(idbean);
		GdnxHttpApi.getInstance().queryMsBankL(this.getApplicationContext(), schId, content, new OcrCheckSmsCodeHandler(this, this));
	}
	private void sendPhoneCode()
	{
		if (bankInfo == null)
			return;
		
		String phoneNum = bankInfo.getMobilePhone();
		String sendMp = phoneNum;
		
		String schId = XwgcApplication.getInstance().schoolId;
		
		MELEGetPhoneCodeBean codeBean = new MELEGetPhoneCodeBean();
		codeBean.MobilePhone = sendMp;
		// Fixed template id sent along with the phone number from bankInfo; SmsTaskIdHandler
		// handles the reply.
		codeBean.TemplateId = "C01";
		String content = new com.google.gson.Gson().toJson(codeBean);
		GdnxHttpApi.getInstance().queryMsBank(this.getApplicationContext(), schId, content, new SmsTaskIdHandler(this, this));
	}
	
	@Override
	public void onBankRefreshRequested() {
		
	}

	@Override
	public void onSwipeLeft() {
		// 相机权限判断
    	int cameraPermission = PermissionUtil.checkCameraPermission(this);
    	// Without camera permission only a toast is shown and no capture starts.
    	if (cameraPermission == PackageManager.PERMISSION_GRANTED)
    	{
    		AppLog.logWarn("ID_Capture_Uri:" + imageUri);
    		Intent captureIntent = new Intent();
    		captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
    		// The camera saves the full image to imageUri rather than returning a thumbnail.
    		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    		// Request code 1 is the camera branch of onActivityResult.
    		startActivityForResult(captureIntent, 1);
    	}
    	else
    		ToastUtil.showToast(this, "没有此权限，无法开启这个功能，请开启权限。");
    
	}

	@Override
	public void onSwipeRight() {
		// 存储权限判断
    	int storagePermission = PermissionUtil.checkStoragePermission(this);
    	// The gallery needs storage permission; otherwise the same toast is shown.
    	if (storagePermission == PackageManager.PERMISSION_GRANTED)
    	{
    		Intent in = new Intent();
    		in.setAction(Intent.ACTION_PICK);
    		in.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    		// Request code 2 makes onActivityResult drop the prepared row and take the picked Uri
    		// from the result data.
    		startActivityForResult(in, 2);
    	}
    	else
    		ToastUtil.showToast(this, "没有此权限，无法开启这个功能，请开启权限。");
    
	}
	
}
