/*
 * Wraps a CameraView with a focus indicator, a watermark image and a zoom seek bar, and forwards
 * the CameraControl calls to that view. A touch listener turns a single tap into a focus request
 * at the tapped point, and a two-finger pinch into zoom steps kept in sync with the seek bar. The
 * nested PhotoSaver decodes captured JPEG bytes, may rotate them, recompresses them under a size
 * limit and writes them under rootPath. The hosting activity stores its PhotoCallback through
 * takePhoto and writes the public orientation field from its sensor listener.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.image.BitmapRotator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CameraContainer extends RelativeLayout implements CameraControl {
	public static final String TAG = "CameraContainer";
	CameraView cameraView;
	FocusImageView focusImageView;
    private ImageView watermarkView;
	SeekBar zoomSeekBar;
	String rootPath;
	PhotoSaver photoSaver;
	Handler handler;
	PhotoCallback photoCallback;

	/**
	 * Orientation code written by the hosting activity. PhotoSaver rotates Samsung captures by 90
	 * degrees only when this equals 1, which is also the default.
	 */
	public int orientation = 1;

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		handler = new Handler();
		setOnTouchListener(new TouchZoomListener());
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_camera, this);

		cameraView = (CameraView) this.findViewById(R.id.cameraView);
		focusImageView = (FocusImageView) this
				.findViewById(R.id.focusImageView);
        watermarkView = (ImageView) this.findViewById(R.id.waterMark);
		zoomSeekBar = (SeekBar) findViewById(R.id.zoomSeekBar);
		int maxZoom = cameraView.getMaxZoom();
		// The listener is attached only when the camera reports a zoom range. Otherwise the bar
		// keeps its default maximum and never drives zoom.
		if (maxZoom > 0) {
			zoomSeekBar.setMax(maxZoom);
            zoomSeekBar.setOnSeekBarChangeListener(zoomSeekListener);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView attaches it.
	 */
	private final SeekBar.OnSeekBarChangeListener zoomSeekListener = new ZoomSeekListener(this);

	private final Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
	private final Camera.PictureCallback pictureCallback = new TakePictureCallback(this);

	@Override
	public void cancelFocus() {
		cameraView.cancelFocus();
	}

	@Override
	public CameraView.FlashMode getFlashMode() {
		return cameraView.getFlashMode();
	}

	@Override
	public void setFlashMode(CameraView.FlashMode mode) {
		cameraView.setFlashMode(mode);
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public void capture() {
		takePicture(pictureCallback, photoCallback);
	}

	public void takePhoto(PhotoCallback listener) {
		this.photoCallback = listener;
		takePicture(pictureCallback, photoCallback);
	}

	@Override
	public void takePicture(Camera.PictureCallback pictureCallback,
			PhotoCallback photoCallback) {
		this.cameraView.takePicture(pictureCallback, photoCallback);
	}

	@Override
	public int getMaxZoom() {
		return this.cameraView.getMaxZoom();
	}

	@Override
	public void setZoom(int zoom) {
		this.cameraView.setZoom(zoom);
	}

	@Override
	public int getZoom() {
		return this.cameraView.getZoom();
	}

	/**
	 * 缩放到指定级别并对画面中心对焦
	 */
	public void zoomTo(int zoom) {
		this.zoomSeekBar.setProgress(zoom);
		this.cameraView.setZoom(zoom);
		this.cameraView.focusOnPoint(new Point(getWidth() / 2, (getHeight() / 2)), autoFocusCallback);
        watermarkView.setVisibility(GONE);
	}

    public void toggleWatermark() {
        if(watermarkView.getVisibility() == VISIBLE) {
            watermarkView.setVisibility(GONE);
        } else {
            watermarkView.setVisibility(VISIBLE);
        }
    }

    /**
	 * 触屏对焦与双指缩放
	 */
	final class TouchZoomListener implements View.OnTouchListener {
		final CameraContainer container = CameraContainer.this;

		private float startSpacing; // 用于记录双指第一次按下时两指间的距离
		private static final int MODE_NONE = 0;
		private static final int MODE_ZOOM = 1; // 缩放模式
		private int mode = MODE_NONE;

		private TouchZoomListener() {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				mode = MODE_NONE;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				if (zoomSeekBar == null)
					break;
				// Cancels any hide still pending from an earlier pinch, because that hide was
				// posted with the same seek bar token.
				handler.removeCallbacksAndMessages(zoomSeekBar);
				zoomSeekBar.setVisibility(View.VISIBLE);
				mode = MODE_ZOOM;
				startSpacing = spacing(event);
				break;

			case MotionEvent.ACTION_MOVE:
				// 缩放，只接受两个手指
				if (mode == MODE_ZOOM) {
					if (event.getPointerCount() < 2)
						break; // 只有1根手指

					float endDis = spacing(event);// 结束距离
					// Each 10 px change in finger spacing is one zoom step, truncated toward zero.
					// For example, spacing going from 200 to 235 gives 3, so zoom rises by 3,
					// clamped to the range 0 to max. startSpacing then becomes 235, so the
					// leftover 5 px is dropped.
					int scale = (int) ((endDis - startSpacing) / 10f); // 每变化10f
																		// zoom变1
					if (scale >= 1 || scale <= -1) {
						int zoom = cameraView.getZoom() + scale;
						if (zoom > cameraView.getMaxZoom())
							zoom = cameraView.getMaxZoom();
						if (zoom < 0)
							zoom = 0;
						cameraView.setZoom(zoom);
						zoomSeekBar.setProgress(zoom);
						startSpacing = endDis;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (mode == MODE_ZOOM) {
					handler.postAtTime(new HintHideTask(this), zoomSeekBar,
							SystemClock.uptimeMillis() + 2000);
					/**
					 * 2s后隐藏zoomSeekBar,注意：调用隐藏的token须和调用显示的token为同一个对象，否则会隐藏失败
					 */
				} else {
					Point point = new Point((int) event.getX(),
							(int) event.getY());
					// A touch that never became a pinch focuses at the point where the finger
					// lifts and shows the focus indicator there.
					cameraView.focusOnPoint(point, autoFocusCallback);
					focusImageView.startFocus(point);
				}
				break;
			}
			return true;
		}

		/** 计算两个手指间的距离 */
		private float spacing(MotionEvent event) {
			// Distance between pointer 0 and pointer 1, so it needs at least two pointers. The
			// move branch checks the pointer count before calling it.
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);
			return (float) Math.sqrt(x * x + y * y);
		}

	}

	public interface PhotoCallback {
		/**
		 * 回调函数，返回已保存的照片文件
		 */
		public void onPhotoSaved(File savedFile);

		/**
		 * 回调函数，返回捕捉到的bitmap文件
		 * 
		 * @param bitmap
		 *            捕捉到的bitmap图片
		 */
		public void onPhotoCaptured(Bitmap bitmap, boolean isBackCamera);
	}

	final class PhotoSaver {
		private int maxSizeKb = 200;// size (kb)

		public PhotoSaver() {
			// Creates the save folder when it is missing, so setRootPath must already have run
			// before a saver is built.
			File rootDir = new File(rootPath);
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
		}

		public File saveImage(byte[] data) {
			if (null != data) {
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				// Only Samsung devices with orientation 1 get a 90 degree rotation. Every other
				// capture keeps its decoded orientation.
				if ("samsung".equals(Build.MANUFACTURER) ) {
					if(orientation == 1){
					    bm = BitmapRotator.rotate(90, bm);
					}
				}
				String imgName = FileUtils.generateFileName(".jpg");
				// Appends the slash to the field itself, so it is added at most once and later
				// saves reuse the corrected path.
				if(!rootPath.endsWith("/")){
				    rootPath += "/";
				}
				String imagePath = rootPath + imgName;
				File file = new File(imagePath);
				try {
					FileOutputStream fos = new FileOutputStream(file);
					// On any exception the error is logged, a toast is shown and null is returned.
					ByteArrayOutputStream baos = compressToLimit(bm);
					fos.write(baos.toByteArray());
					fos.flush();
					fos.close();
					bm.recycle();
					return file;
				} catch (Exception e) {
					Log.e(TAG, e.toString());
					Toast.makeText(getContext(), "解析相机返回流失败", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(getContext(), "拍照失败，请重试", Toast.LENGTH_SHORT)
						.show();
			}

			return null;
		}

		/** 压缩图片至指定大小(kb)以内 **/
		public ByteArrayOutputStream compressToLimit(Bitmap bitmap) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// The qualities tried are 100, then 96, 93 and so on down to 0; if even quality 0 is
			// too large, the last output is returned. Size is compared in whole KB, so with the
			// 200 KB limit anything up to 205,823 bytes passes, since 205,823 / 1024 is 200.
			int options = 99;
			while (baos.toByteArray().length / 1024 > maxSizeKb) { // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
				options -= 3;// 每次都减少3
				if (options < 0)
					break;
				baos.reset();// 重置baos即清空baos
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			}
			return baos;
		}

		public void setMaxSizeKb(int maxSizeKb) {
			this.maxSizeKb = maxSizeKb;
		}
	}

}
