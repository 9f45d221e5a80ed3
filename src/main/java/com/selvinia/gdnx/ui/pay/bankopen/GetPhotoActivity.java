/*
 * Collects the front (portrait) and back photos of an ID card from the camera or the gallery, and
 * submits them with the bank info for OCR validation. Tapping an image sets isFront and opens a
 * picker popup. onSwipeLeft picks the camera and onSwipeRight the gallery. onActivityResult then
 * posts a delayed decode task, and processImage downsamples, rotates and base64-encodes the
 * picture into the field for that side. The activity registers with BankSubject in setListener,
 * unregisters in onDestroy and closes itself on onBankChanged.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import com.selvinia.gdnx.bean.sql.BillBankBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.SwipeCallback;
import com.selvinia.gdnx.ui.observer.BankDataObserver;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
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

public class GetPhotoActivity extends BaseActivity implements View.OnClickListener, BankDataObserver, SwipeCallback {

	Button submitButton;
	
	private RelativeLayout parentLayout;
	private Button okButton;
	private Button cancelButton;
	private TextView captureTextView, galleryTextView;
	private ImageView frontImageView;
	private ImageView backImageView;
	/**
	 * Holds the placeholder media store row made for the camera, or the picked Uri after a gallery
	 * pick, and it is the input that processImage reads.
	 */
	private Uri imageUri;
	/**
	 * Selects the side that the next decoded picture belongs to: true fills the front view and
	 * frontImageBase64, and false fills the back ones.
	 */
	boolean isFront = false;
	/**
	 * These are single-line JPEG base64 strings, and both must be non-empty before
	 * submitOcrValidate sends anything.
	 */
	String frontImageBase64, backImageBase64;
	BankBean bankInfo;
	String bankCode;
	
	String source;
	
	public static final String KEY_IMG_URI = "key_img_uri";
	
	/** 照片最大宽度 */
	int maxWidth = 1280;
	
	/** 照片最大高度 */
	int maxHeight = 800;
	
	/**
	 * 处理拍摄或相册照片，显示在Image组件上
	 * @param ctx      上下文件
	 * @param imageUri 照片Uri
	 * @param isFront  true为身份证肖像面，false为国徽面
	 * @return 照片Base64字符串，失败时为null
	 */
	public String processImage(Context ctx, Uri imageUri, boolean isFront) {
		
		// Any exception or a failed decode returns null, and decodeSelectedImage and
		// decodeCapturedImage store that null into the field for the side.
		try {
			
			Bitmap bitmap = decodeSampledBitmap(ctx, imageUri);
			
			if (bitmap == null) {
				return null;
			}
			
			// Rotation is read from the file path that the media store gives for the Uri. Only a
			// positive degree rotates.
			String path = FileTypeUtil.getPath(ctx, imageUri);
			int degree = path == null ? 0 : ImageUtils.readExifRotation(path);
			
			if (degree > 0) {
				bitmap = ImageUtils.rotateBitmap(bitmap, degree);
			}
			
			AppLog.logWarn("degree:" + degree);
			
			// The view gets the rotated bitmap, while the returned string holds its JPEG
			// re-encoding at quality 50.
			String imageBase64 = bitmapToBase64(bitmap);
			
			if (isFront) {
				frontImageView.setImageBitmap(bitmap);
			} else {
				backImageView.setImageBitmap(bitmap);
			}
			
			return imageBase64;
		} catch (Exception e) {
			
		}
		
		return null;
	}
	
	/**
	 * 将图片读入内存并压缩处理，满足最大尺寸限定
	 * @param ctx      上下文件
	 * @param imageUri 照片Uri
	 * @return 位图
	 */
	private Bitmap decodeSampledBitmap(Context ctx, Uri imageUri) {
		
		try {
			
			InputStream input = ctx.getContentResolver().openInputStream(imageUri);
			
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only reads the size into outWidth and outHeight and allocates no
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(input, null, options);
			// RGB_565 uses 2 bytes per pixel instead of 4, which halves memory but drops alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
			
			// The bounds pass used up the stream, so it is closed and the Uri is opened again for
			// the real decode.
			input.close();
			input = ctx.getContentResolver().openInputStream(imageUri);
			
			// Returns null through the catch when the Uri cannot be opened or the decode throws.
			return BitmapFactory.decodeStream(input, null, options);
		} catch (Exception e) {
			
		}
		
		return null;
	}
	
	/**
	 * 计算图片缩放的比例
	 * @param options   BitmapFactory选项
	 * @param reqWidth  照片最大宽度
	 * @param reqHeight 照片最大高度
	 * @return 缩放的比例
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		
		final int rawWidth = options.outWidth;
		final int rawHeight = options.outHeight;
		
		AppLog.logWarn("raw pic width : " + rawWidth + " , height : " + rawHeight);
		AppLog.logWarn("target pic reqWidth : " + reqWidth + " , reqHeight : " + reqHeight);
		
		// Doubles the factor while half of each raw side, divided by the factor, still reaches the
		// target. For 4000x3000 against 1280x800 the halves are 2000x1500. Factor 1 passes, and
		// factor 2 fails because 1000 < 1280, so 2 is returned and the decode is 2000x1500.
		int inSampleSize = 1;

		final int halfWidth = rawWidth / 2;
		final int halfHeight = rawHeight / 2;

		// A picture of 1280x800 or smaller gives halves below the target at once, so it yields 1
		// and is decoded at full size.
		while ((halfWidth / inSampleSize) >= reqWidth
				&& (halfHeight / inSampleSize) >= reqHeight)
		{
			inSampleSize *= 2;
		}

		AppLog.logWarn("inSampleSize : " + inSampleSize);
		
		return inSampleSize;
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The code and bank_info extras are read here and from is read in initData.
		// OpenBankCallback supplies all three when it starts this screen.
		bankCode = (String) getIntent().getSerializableExtra("code");
		bankInfo = (BankBean) getIntent().getSerializableExtra("bank_info");
	}

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_get_photo,
				null);
	}

	@Override
	protected void initData() {
		source = getIntent().getStringExtra("from");
		changeLeftContent("身份证识别");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch outside the window closes the screen with the custom exit animation and consumes
		// the event.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			finish();
			overridePendingTransition(R.anim.sharelovedelete_open, R.anim.sharelovedelete_close);
			return true;
		}
		
		return super.onTouchEvent(event);
	}

	@Override
	protected void findViews() {
		parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
		captureTextView = (TextView) findViewById(R.id.tvcapture);
		galleryTextView = (TextView) findViewById(R.id.tvgallery);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		frontImageView = (ImageView) findViewById(R.id.iv_front);
		backImageView = (ImageView) findViewById(R.id.iv_back);
		submitButton = (Button) findViewById(R.id.submit);
	}

	@Override
	protected void setListener() {

		// Registered here and removed in onDestroy, so onBankChanged can close this screen only
		// while it exists.
		BankSubject.getInstance().addObserver(this);
		
		frontImageView.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		galleryTextView.setOnClickListener(new GetPhotoClickListener(this));
		captureTextView.setOnClickListener(new GetPhotoSecondClickListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The popup is dismissed for every result, including a cancel.
		PopupHelper.getInstance().dismissPopup();
		
		// The empty row made for the camera is removed when the capture is cancelled or the
		// gallery is used instead.
		if ((requestCode == 1 && resultCode != RESULT_OK) || requestCode == 2) {
			if (imageUri != null) {
				deleteImageUri(this, imageUri);
				imageUri = null;
			}
		}
		
		// A cancel stops here, and for the camera imageUri is already null after the deletion
		// above.
		if (resultCode != RESULT_OK)
			return;

		// The progress dialog is shown first, and the decode task is posted on baseHandler to run
		// after 2000 ms.
		showProgressDialog();
		
		switch (requestCode) {
		case 1:
			
			baseHandler.postDelayed(new GetPhotoFirstTask(GetPhotoActivity.this), 2000);
			
			break;
		case 2:
			
			// For the gallery, the picked item's Uri replaces the deleted placeholder as the
			// decode input.
			imageUri = data.getData();
			
			baseHandler.postDelayed(new GetPhotoSecondTask(GetPhotoActivity.this), 2000);
			
			break;
		default:
			break;
		}
		
	}

	/**
	 * Routes the result to the side that isFront selects at the moment the task runs, and stores
	 * null on failure.
	 */
	final void decodeSelectedImage() {
		if (isFront) {
			frontImageBase64 = processImage(GetPhotoActivity.this, imageUri, isFront);
		} else {
			backImageBase64 = processImage(GetPhotoActivity.this, imageUri, isFront);
		}
	}
	
	/**
	 * Uses the same routing. For a capture, imageUri is the row that the camera wrote into through
	 * EXTRA_OUTPUT.
	 */
	final void decodeCapturedImage() {
		if (isFront) {
			frontImageBase64 = processImage(GetPhotoActivity.this, imageUri, isFront);
		} else {
			backImageBase64 = processImage(GetPhotoActivity.this, imageUri, isFront);
		}
	}
	
	/**
	 * 返回图片路径参数
	 */
	private void returnResult() {
		// Needs imageUri to be set, and returns it as a string under KEY_IMG_URI with RESULT_OK.
		Intent data = new Intent();
		data.putExtra(KEY_IMG_URI, imageUri.toString());
		setResult(RESULT_OK, data);
	}

	/**
	 * 创建并生成新的照片路径
	 * @param ctx 上下文件
	 * @return 新的照片路径
	 */
	private Uri createImageUri(Context ctx) {
		
		// The title is "ID_" followed by the current time in the pattern yyyy_MM_dd:HH_mm_ss, and
		// the display name adds ".jpeg".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd:HH_mm_ss");
		String date = sdf.format(Calendar.getInstance().getTime());
		String title = "ID_" + date;
		
		ContentValues cv = new ContentValues();
		cv.put(android.provider.MediaStore.Images.ImageColumns.TITLE, title);
		cv.put(android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpeg");
		cv.put(android.provider.MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
		
		// Inserts an empty external image row. Its Uri goes to the camera as EXTRA_OUTPUT and is
		// deleted again if it is not used.
		return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
	}
	
	/**
	 * 删除由媒体库管理的照片
	 * @param ctx      上下文件
	 * @param imageUri 照片Uri
	 */
	private void deleteImageUri(Context ctx, Uri imageUri) {
		ctx.getContentResolver().delete(imageUri, null, null);
	}
	
	/**
	 * 加载并返回照片
	 * @param ctx      上下文件
	 * @param imageUri 照片Uri
	 * @return 图片
	 */
	private static Bitmap loadBitmap(Context ctx, Uri imageUri) {
		
		Bitmap bitmap = null;
		
		try {
			// Loads the image at full size with no sampling, and an IOException yields null after
			// printing the trace.
			bitmap = MediaStore.Images.Media.getBitmap(ctx.getContentResolver(), imageUri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	/**
	 * 将位图转化为Base64字符串
	 * @param bitmap 输入位图
	 * @return 位图Base64字符串
	 */
	private static String bitmapToBase64(Bitmap bitmap) {
		
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			// A null bitmap leaves result null, so null is returned.
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

				baos.flush();
				baos.close();
				
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
				// Base64.DEFAULT breaks lines every 76 characters, so removing the newlines gives
				// a single-line string.
				result = result.replace("\n","");
				
				// The logged size is the JPEG byte count divided by 1000 and rounded down.
				AppLog.logWarn(bitmapBytes.length/1000 + " | base64front");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed again in finally, and closing a ByteArrayOutputStream twice has
			// no effect.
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

	private void submitOcrValidate() {

		// The front photo is checked first, so when both are missing only the front toast shows.
		if (StringUtil.isEmpty(frontImageBase64)) {
			ToastUtil.show(getApplicationContext(), "请上传您的身份证肖像面照片");
			return;
		}
		
		if (StringUtil.isEmpty(backImageBase64)) {
			ToastUtil.show(getApplicationContext(), "请上传您的身份证国徽面照片");
			return;
		}
		
		// bankInfo is the object from the bank_info extra, and these setters change its images and
		// transaction fields in place.
		bankInfo.setCardFrontImage(frontImageBase64);
		bankInfo.setCardBackImage(backImageBase64);
		
		bankInfo.setTranAbbr("OCRVALIDATE");
		bankInfo.setBankInOut("11");
		
		// bankCustomerId holds the id that OpenBankCallback stored on success.
		String cus_id = XwgcApplication.getInstance().bankCustomerId;
		
		// The button is disabled before the request is sent, and nothing in this class enables it
		// again.
		submitButton.setEnabled(false);
		// The request carries the device uuid and cus_id, and its reply goes to
		// ResetBankPasswordHandler with true as the third argument.
		GdnxHttpApi.getInstance().resetBankPassword(this, AppUtil.getUuid(getApplicationContext()), bankInfo, cus_id, new ResetBankPasswordHandler(this, this, true));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each image sets isFront before the picker opens, so the later decode fills that side.
		case R.id.iv_front:
			isFront = true;
			showPhotoPicker();
			break;
		case R.id.iv_back:
			isFront = false;
			showPhotoPicker();
			break;
		case R.id.submit:
			submitOcrValidate();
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
	public void onBankChanged() {
		finish();
	}

	@Override
	public void onBankListReset() {
		
	}
	
	@Override
	public void onBankStatusChanged(String orderId, int type) {
		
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
	public void onBankItemAdded(BillBankBean billBankBean) {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		// Request code 2 is the camera permission from onSwipeLeft, 3 is write storage from
		// showPhotoPicker, and 6 is read storage from onSwipeRight. A grant resumes that step, and
		// a denial sends message 100022 or 100020 to baseHandler.
		switch (requestCode) {
		case 2:
			
			try {
				
				if (AppUtil.isGrantedResult(grantResults)) {
					capturePhoto();
				} else {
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
					baseHandler.obtainMessage(100020).sendToTarget();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 6:

			try {
				
				if (AppUtil.isGrantedResult(grantResults)) {
					pickPhoto();
				} else {
					baseHandler.obtainMessage(100020).sendToTarget();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onSwipeLeft() {
		
		// A check result of 0 starts the camera. Otherwise CAMERA is requested with code 2 when it
		// is missing, and when it is already held nothing is started.
		int permission = PermissionUtil.checkCameraPermission(this);
		
		if(permission == 0){
			capturePhoto();
		}else{
			if(!PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)){
				requestPermission(Manifest.permission.CAMERA, 2);
				return;
			}
		}
	}
	
	@Override
	public void onSwipeRight() {
		
		// Follows the same pattern for the gallery, requesting READ_EXTERNAL_STORAGE with code 6
		// when it is missing.
		int permission = PermissionUtil.checkStoragePermission(this);
		
		if(permission == 0){
			pickPhoto();
		}else{
			if(!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
				requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 6);
				return;
			}
		}
	}
	
	/**
	 * 拍照
	 */
	private void capturePhoto() {
		
		AppLog.logWarn("ID_Capture_Uri:" + imageUri);
		
        Intent intent = new Intent();
        //指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        
        //指定照片保存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        
        // Request code 1 selects the camera branch of onActivityResult. imageUri must already hold
        // the placeholder from showPhotoPicker.
        startActivityForResult(intent, 1);
    }
    
	/**
	 * 选择照片
	 */
    private void pickPhoto() {
    	
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Request code 2 selects the gallery branch, which deletes the camera placeholder before
        // it uses the picked Uri.
        startActivityForResult(intent, 2);
    }
    
	/**
	 * 弹出照片选择对话框
	 */
	private void showPhotoPicker() {
		
		// Without write storage, the permission is requested with code 3, and a grant calls this
		// method again.
		if(!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
			return;
		}
		
		// A new placeholder row is made on each open and is passed to the popup together with this
		// activity.
		imageUri = createImageUri(GetPhotoActivity.this);
		
		PopupHelper.getInstance().showCameraPhotoMenu(this, imageUri, this);
	}
}
