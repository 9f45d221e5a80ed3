/*
 * Lets the user pan and pinch-zoom an image behind a ClipView overlay, then saves a square cut
 * from the centre of the overlay back to the image path. initData sizes the crop from the screen
 * height. Once write storage permission is held, either at once or after
 * onRequestPermissionsResult, getIntentData reads the path from the intent, compresses files over
 * 300 KB and shows a bitmap scaled to clipSize. onTouch edits imageMatrix while the user drags or
 * pinches. The "使用" button captures the window, cuts out the square, writes it over imagePath and
 * finishes with RESULT_OK.
 */
package com.selvinia.gdnx.ui.person;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.widget.ClipView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;

import java.io.File;

public class ImageCutOut extends BaseActivity implements View.OnTouchListener{
    /**
     * Intent extra holding the path of the image to crop; an empty or missing value closes the
     * screen with a toast.
     */
    public static final String EXTRA_IMAGE_BECUTOUT = "image_becutout";
    ImageView imageView;
    // overlay that marks the crop area
    ClipView clipView;

    String imagePath;
    File imageFile;
    // bitmap shown in the image view
    Bitmap bitmap;
    // screenshot of the window
    Bitmap screenBitmap;
    // cropped result
    Bitmap cutBitmap;
    View decorView;

    Matrix imageMatrix = new Matrix();// current image matrix
    Matrix savedMatrix = new Matrix();// matrix at the start of the gesture

    static final int MODE_NONE = 0;
    static final int MODE_DRAG = 1;
    static final int MODE_ZOOM = 2;

    /**
     * Becomes MODE_DRAG on the first finger and MODE_ZOOM when a second finger lands more than 10
     * px away; lifting either finger returns it to MODE_NONE.
     */
    int mode = MODE_NONE;

    // where the drag started
    PointF startPoint = new PointF();
    // centre of the pinch gesture
    PointF midPoint = new PointF();

    // finger distance when the pinch started
    double oldDist = 1;

    // half of the height left below the status and title bars
    int clipSize = 0;

    int statusBarHeight = 0;
    int titleHeight = 0;

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.imagecutout,null);
    }

    @Override
    protected void findViews() {
        imageView = (ImageView) findViewById(R.id.imagecutout_iv);
        clipView = (ClipView) findViewById(R.id.imagecutout_clipview);
    }

    @Override
    protected void setListener() {
        imageView.setOnTouchListener(this);
    }

    @Override
    protected void initData() {
        changeLeftContent("裁剪");
        changeRightMarkButton("使用");
        int[] screenWH = ToastUtil.getScreenSize();
        int screenH = screenWH[1];
        statusBarHeight = ToastUtil.getStatusBarHeight(this);

        // One pixel is added to the title bar height, and createCropBitmap also uses the sum as
        // part of the vertical offset of the crop in the window capture.
        titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height) + 1;
        // For example, a 1920 px screen with a 60 px status bar and a 97 px title height gives
        // (1920 - 60 - 97) / 2 = 881, the bound later passed when scaling the bitmap.
        clipSize = (screenH - statusBarHeight - titleHeight) / 2;
        // Without the permission, loading waits for request code 3 in onRequestPermissionsResult,
        // which calls getIntentData only if the permission is granted.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            return;
        }
        getIntentData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra(EXTRA_IMAGE_BECUTOUT);
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showToast(getApplicationContext(), "文件不可用");
            finish();
        } else {
            File imagefile = new File(imagePath);
            if (imagefile != null && imagefile.exists() && imagefile.length() > 0) {
                // images larger than 300 KB are compressed before loading
                long length = imagefile.length() / 1024;
                if (length > 300) {
                    // The file is first passed through rotateImageFile and then compressed into a
                    // new temp path, and each step replaces imagePath only when it succeeds. So
                    // imagePath ends up naming the file that was actually loaded, and the later
                    // crop is written there.
                    String savePath = ImageUtils.createTempImagePath();
                    File outImage = ImageUtils.rotateImageFile(getApplicationContext(), new File(imagePath));
                    if (outImage != null) {
                        imagePath = outImage.getAbsolutePath();
                    }
                    boolean success = ImageUtils.compressImageToFile(imagePath, "", app.displayMetrics.density, savePath);
                    if (success) {
                        imagePath = savePath;
                    }
                    bitmap = ImageUtils.scaleBitmapFile(imagePath, clipSize, clipSize);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    bitmap = ImageUtils.scaleBitmapFile(imagePath, clipSize, clipSize);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "加载失败，请重选图片");
                    }
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), "文件不可用");
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (screenBitmap != null) {
                screenBitmap.recycle();
            }
            if (cutBitmap != null) {
                cutBitmap.recycle();
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // The crop replaces the contents of imagePath, which is the temp file when compression
        // succeeded and otherwise the file named in the intent.
        cutBitmap = createCropBitmap();
        if (cutBitmap != null) {
            ImageUtils.saveBitmap(cutBitmap, imagePath);
            MediaNotifier.getInstance().notifyMediaPath(imagePath);
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showToast(getApplicationContext(), "截取失败");
        }
    }

    /**
     * Cuts a square of side clip_height / 2 from the window capture, centred horizontally on the
     * clip view. cy adds statusBarHeight and titleHeight because the capture starts at the top of
     * the window. For example, a 1080 x 1600 clip view gives a side of 800, cx = (1080 - 800) / 2
     * = 140, and cy = 400 plus both bar heights. The cut bitmap also replaces screenBitmap.
     */
    private Bitmap createCropBitmap() {
        screenBitmap = captureScreen();
        int clip_width = clipView.getWidth();
        int clip_height = clipView.getHeight();
        int cx = (clip_width - clip_height / 2) / 2;
        int cy = clip_height / 4 + statusBarHeight + titleHeight;
        screenBitmap = Bitmap.createBitmap(screenBitmap, cx, cy, clip_height / 2, clip_height / 2);
        return screenBitmap;
    }

    /**
     * Uses the decor view's drawing cache, so the capture is the whole window as currently drawn,
     * with the image in its panned and zoomed position.
     */
    private Bitmap captureScreen() {
        decorView = this.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        return decorView.getDrawingCache();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView iv = (ImageView) v;
        RelativeLayout.LayoutParams para;
        para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(para);
        // Masking off the pointer index lets ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // whichever finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The matrix at touch-down is kept so each move is applied from this starting
                // state instead of being added onto the previous move.
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Resetting to savedMatrix and translating by the total offset from startPoint
                    // keeps the image under the finger without accumulated drift.
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == MODE_ZOOM) {
                    double newDist = spacing(event);
                    if (newDist > 10) {
                        imageMatrix.set(savedMatrix);
                        // The scale is relative to the finger distance when the pinch began: going
                        // from 200 px apart to 300 px gives 1.5, applied around the midpoint saved
                        // at that moment.
                        float tScale = (float) (newDist / oldDist);

                        imageMatrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP: {
                mode = MODE_NONE;
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                mode = MODE_NONE;
            }
            break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                oldDist = spacing(event);
                // A second finger 10 px or closer to the first does not start a zoom, which also
                // keeps oldDist from being a tiny divisor.
                if (oldDist > 10) {
                    savedMatrix.set(imageMatrix);
                    midPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
            }
            break;
        }
        // Returning true consumes the event, so the following move and up events keep coming to
        // this listener.
        iv.setImageMatrix(imageMatrix);
        return true;
    }

    /**
     * Distance between the first two pointers.
     */
    @SuppressLint("FloatMath")
    private double spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Midpoint of the first two pointers.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                try {
                    // If permission is denied, getIntentData never runs and no image is loaded;
                    // baseHandler receives 100020 instead.
                    if (AppUtil.isGrantedResult(grantResults)) {
                        getIntentData();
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
}
