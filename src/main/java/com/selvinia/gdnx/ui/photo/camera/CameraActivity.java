/*
 * Shows a full-screen camera screen built on a CameraContainer and decides what happens to each
 * saved photo. A shutter tap checks the storage flag, disables the button and passes this activity
 * to the container as its PhotoCallback. onPhotoSaved re-enables the button, then either returns
 * the file path to the caller or opens PhotoEditActivity, depending on the "isclip" extra. Between
 * onResume and onPause an accelerometer listener writes a coarse orientation code into the
 * container's public orientation field, which PhotoSaver reads when it saves.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.photo.photofilter.PhotoEditActivity;
import com.selvinia.gdnx.util.FileUtils;

import java.io.File;
import java.util.List;

public class CameraActivity extends Activity implements View.OnClickListener,
        CameraContainer.PhotoCallback, SensorEventListener {
    private CameraContainer cameraContainer;
    private View takePhotoButton;
    private View switchCameraButton;
    private View closeButton;
    /**
     * Mirrors the flash state. It starts false to match the OFF mode set in initViews, and onClick
     * flips it together with the mode and the icon.
     */
    private boolean flashOn = false;
    private ImageButton flashButton;
    private SensorManager sensorManager;
    /**
     * True only while this activity is registered with the sensor manager, so onPause unregisters
     * only after a registration that succeeded.
     */
    private boolean sensorRegistered;
    private Sensor sensor;
    private List<Sensor> sensorList;
    /**
     * Read from the "isclip" intent extra. Any value above zero makes onPhotoSaved hand the path
     * back instead of opening the editor.
     */
    private int clipMode = 0;
    private boolean hasEnoughSpace = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_camera);
        initViews();
        // Checked only once here, so space freed while the screen stays open is not noticed.
        // onClick refuses to shoot while this is false.
        hasEnoughSpace = FileUtils.hasSpaceAtLeast(this, 5.0F);
    }

    private void initViews() {
        cameraContainer = (CameraContainer) findViewById(R.id.cCameraView);
        cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
        // Photos go into DCIM/Camera when that public folder exists, otherwise into a folder under
        // the SD card path. The first path has no trailing slash, which saveImage adds before
        // building file names.
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dcimDir.exists()) {
            cameraContainer.setRootPath(dcimDir.getAbsolutePath() + "/Camera");
        } else {
            cameraContainer.setRootPath(FileUtils.getSdCardPath() + "/xwg/image/");
        }

        takePhotoButton = findViewById(R.id.btTakePhto);
        takePhotoButton.setOnClickListener(this);
        switchCameraButton = findViewById(R.id.btSwitchCamera);
        switchCameraButton.setOnClickListener(this);
        closeButton = findViewById(R.id.btCloseCamera);
        closeButton.setOnClickListener(this);
        flashButton = (ImageButton) findViewById(R.id.vFlash);
        flashButton.setOnClickListener(this);

        // The shutter stays unclickable after this, since only onPhotoSaved sets it clickable
        // again.
        if (!FileUtils.isSdCardMounted()) {
            Toast.makeText(this, "请检查SD卡是否存在!", Toast.LENGTH_SHORT).show();
            takePhotoButton.setClickable(false);
        }

        clipMode = getIntent().getIntExtra("isclip", 0);

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btTakePhto:
                if (hasEnoughSpace) {
                    // The button stays disabled until onPhotoSaved runs, which blocks a second
                    // capture while one is in progress.
                    takePhotoButton.setClickable(false);
                    cameraContainer.takePhoto(this);
                } else {
                    Toast.makeText(this, "手机存储剩余空间不足，请释放部分空间或插入SD卡", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btCloseCamera:
                finish();
                break;

            case R.id.btSwitchCamera:
                cameraContainer.cancelFocus();
                break;
            case R.id.vFlash:
                if (flashOn) {
                    cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
                    flashOn = false;
                    flashButton.setImageResource(R.drawable.photo_flash_off);
                } else {
                    cameraContainer.setFlashMode(CameraView.FlashMode.TORCH);
                    flashOn = true;
                    flashButton.setImageResource(R.drawable.photo_flash_on);
                }
                break;
            default:
                break;
		}
	}

	@Override
	public void onPhotoCaptured(Bitmap bitmap, boolean isBackCamera) {

	}

    @Override
    public void onPhotoSaved(File savedFile) {
        // The activity treats a null file as a failed save and re-enables the button so the user
        // can retry.
        if (savedFile == null) {
            Toast.makeText(this, "拍照失败，请重新拍摄", Toast.LENGTH_SHORT).show();
            takePhotoButton.setClickable(true);
        } else {
            // 通知系统图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(savedFile)));

            takePhotoButton.setClickable(true);
            Intent intent;
            // In clip mode the absolute path goes back to the caller as the "path" extra with
            // RESULT_OK. Otherwise the file is wrapped in a MediaData and passed to
            // PhotoEditActivity as the "data" extra. Both branches finish this activity.
            if (clipMode > 0) {
                intent = new Intent();
                intent.putExtra("path", savedFile.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                intent = new Intent(this, PhotoEditActivity.class);
                MediaData d = new MediaData();
                d.dataType = 1;
                d.from = "2";
                d.setOriginalDataPath(savedFile.getAbsolutePath());
                intent.putExtra("data", d);
                startActivity(intent);
                this.finish();
            }

        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        int tempOrientation;

        // Gives 0 when x is the largest component and positive, 2 when x is the smallest and below
        // -6.8, and 1 otherwise. For example, (9.5, 1.0, 2.0) gives 0 and (-9.5, 1.0, 2.0) gives
        // 2. (0.3, 9.6, 1.2) gives 1, because x is neither the largest nor below -6.8.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float tmp_x = values[0];
            float tmp_y = values[1];
            float tmp_z = values[2];
            // x轴分量最大且为正
            if (tmp_x > tmp_y && tmp_x > tmp_z && tmp_x > 0) {
                tempOrientation = 0;
            }
            // x轴分量最小且小于-6.8
            else if (tmp_x < tmp_y && tmp_x < tmp_z && tmp_x < -6.8) {
                tempOrientation = 2;
            } else {
                tempOrientation = 1;
            }
            cameraContainer.orientation = tempOrientation;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

	@Override
	protected void onResume() {
		super.onResume();
        sensorManager = (SensorManager) this
                .getSystemService(Context.SENSOR_SERVICE);
        // Registers again on every resume with the first accelerometer in the list and records
        // whether the registration succeeded.
        sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        sensor = sensorList.get(0);
        sensorRegistered = sensorManager
                .registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST); // 注册一个监听器

    }

    @Override
    protected void onPause() {
        if (sensorRegistered) {
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
        super.onPause();
    }
}
