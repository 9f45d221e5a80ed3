/*
 * Runs a hold-to-record short-video screen and a grid browser of the videos saved under a root
 * directory passed in the fragment arguments. Pressing the hold button posts a delayed
 * ControlsHideTask. A RecordCountdownTimer writes elapsed time into recordedMillis and the
 * progress bar. Releasing the button or reaching the time limit ends the take through
 * stopRecording, and an accepted take leads to recorder.l. The listener callbacks d, h and k
 * switch the encoding indicators, and h posts the finished result to a ReturnResultTask. The
 * recorder is rebuilt in onResume and released in onPause, and choosing a valid grid item reports
 * its path and duration to the hosting activity.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.action.BoolInfoCallback;
import com.selvinia.gdnx.ui.action.FlagCallback;
import com.selvinia.gdnx.ui.widget.AYProgressBar;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class MicroVideoFragment extends Fragment implements View.OnTouchListener, com.yixia.camera.g_2.c_2,
        com.yixia.camera.g_2.b_2, View.OnClickListener, FlagCallback {

    /**
     * Upper limit of a take in ms. It is also the countdown length and the progress bar maximum,
     * so a tick with 9000 ms left means 6000 ms recorded.
     */
    private final static int MAX_RECORD_MILLIS = 15000;
    /**
     * Tick period in ms. recordedMillis only changes on ticks, so the duration read at release can
     * trail the real press by about this much.
     */
    private final static int COUNTDOWN_INTERVAL = 10;
    /**
     * Applies when the finger lifts inside the button while the timer still runs. Takes above 0.5
     * s and under this value get a toast and are given back to mediaObject.a, takes of at least
     * this value are completed, and takes of 0.5 s or less are only stopped.
     */
    private final static float MIN_SUCCESS_SECONDS = 4f;
    /**
     * 1000 * 3600 * 24 * 14 = 1,209,600,000 ms; the 1000L literal keeps the arithmetic in long.
     */
    private final static long FILE_EXPIRE_MILLIS = 1000L * 3600 * 24 * 14; // 本地微视频最大保存期限为14天，超过的自动删除
    private TextView statusButton;

    private String videoDirPath = null; // 本地微视频的存储根路径
    /**
     * Set once per view by createFileName, so a recorder rebuilt in onResume after a pause reuses
     * the same name.
     */
    private String videoFileName = null;

    /**
     * True from a successful startRecording until stopRecording runs. While it is true, the browse
     * button is ignored and d shows the encoding indicators.
     */
    boolean isRecording = false;
    /**
     * Set when a take is accepted on release or when the timer expires, and cleared only in k.
     * While it is set, ACTION_DOWN on the hold button is swallowed, so no new press is processed.
     */
    boolean isRecordComplete = false;
    /**
     * Per-press state written in onTouch. ACTION_DOWN resets the two flags and counts the press in
     * pressCount. isMovedOut is set if the finger leaves the button before recording, and
     * isPressCancelled is set if it lifts before recording.
     */
    boolean isPressCancelled = false;
    boolean isMovedOut = false;
    int pressCount = 0;

    private long lastTapTime = 0L; // 上次点击时间
    private int tapCount = 0; // 点击次数

    private long recordedMillis = 0;
    /**
     * Bounds of the hold button in its parent's coordinates, captured at each ACTION_DOWN. Touch
     * points are compared as v.getX() + event.getX() so both are in the same frame.
     */
    private Rect touchRect = null;

    String videoPath = null;

    /*********************************** 控件列表 *********************************/
    private TextView anyTouchTip = null; // 底部提示按钮，借用按钮作为触摸区
    private FrameLayout previewContainer = null; // 摄像头预览层的容器
    private LinearLayout gridLayout = null;
    private AYProgressBar recordProgress = null; // 录制时间进度条
    private ImageView brownButton = null; // 浏览本地视频按钮
    private TextView longPressButton = null; // 按住录制按钮
    TextView zoomTip = null; // 双击缩放提示
    private TextView cancelTip = null; // 上滑取消提示
    private TextView releaseTip = null; // 松开取消提示
    private ProgressBar encodingProgress = null; // 编码播放进度提示
    private TextView encodingTip = null; // 编码状态提示
    private GridView videoGrid = null; // 视频列表

    private TextView okButton = null; // 确定按钮
    private TextView editButton = null; // 编辑按钮
    private TextView cancelButton = null; // 取消编辑按钮
    /*********************************** 控件列表 *********************************/

    private SurfaceView cameraPreview = null;

    /**
     * mediaObject is created in initRecorder for videoFileName. mediaSegment is replaced by
     * recorder.a() on every startRecording and read again in h.
     */
    com.yixia.camera.a.a_2 mediaObject = null;
    com.yixia.camera.a.a_2.a_3 mediaSegment = null;
    private com.yixia.camera.g_2 recorder = null;
    /**
     * Built together with the fragment; onCreateView sets its callback to this fragment, so timer
     * expiry reaches onRefresh.
     */
    private RecordCountdownTimer recordTimer = new RecordCountdownTimer(MAX_RECORD_MILLIS, COUNTDOWN_INTERVAL);
    private VideoGridAdapter videoAdapter = null;
    /**
     * Cast from the activity in onCreateView, so the hosting activity must implement
     * BoolInfoCallback or that cast throws ClassCastException.
     */
    BoolInfoCallback host = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments must carry this key. A null path makes the File constructors in
        // deleteExpiredFiles and in the adapter throw.
        videoDirPath = getArguments().getString("localmicrovideopath");

        recordTimer.callback = this;
        host = (BoolInfoCallback) getActivity();
        View view = inflater.inflate(R.layout.fragment_microvideo, container, false);
        // onTouch returns true for every event, so each view listened to here keeps receiving the
        // MOVE and UP events of its own gestures.
        view.setOnTouchListener(this);

        anyTouchTip = (TextView) view.findViewById(R.id.tv_anytouchview);
        anyTouchTip.setOnClickListener(this);
        previewContainer = (FrameLayout) view.findViewById(R.id.mv_layout);
        gridLayout = (LinearLayout) view.findViewById(R.id.layout_mv_gridview);
        gridLayout.setOnTouchListener(this);

        recordProgress = (AYProgressBar) view.findViewById(R.id.mv_progress_recordertime);
        recordProgress.setMaxValue(MAX_RECORD_MILLIS);
        brownButton = (ImageView) view.findViewById(R.id.iv_microvideo_brown);
        brownButton.setOnClickListener(this);

        longPressButton = (TextView) view.findViewById(R.id.mv_longpress_recorder);
        longPressButton.setOnTouchListener(this);
        zoomTip = (TextView) view.findViewById(R.id.mv_tip_doubleclick_zoom);
        cancelTip = (TextView) view.findViewById(R.id.mv_tip_cancel);
        releaseTip = (TextView) view.findViewById(R.id.mv_tip_release);
        encodingProgress = (ProgressBar) view.findViewById(R.id.mv_recorder_encoding);
        encodingTip = (TextView) view.findViewById(R.id.mv_tip_recorder_encoding);

        videoGrid = (GridView) view.findViewById(R.id.gv_microvideos);
        okButton = (TextView) view.findViewById(R.id.tv_microvideos_ok);
        okButton.setOnClickListener(this);
        editButton = (TextView) view.findViewById(R.id.tv_microvideos_edit);
        statusButton = (TextView) view.findViewById(R.id.tv_microvideos_status);
        statusButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        cancelButton = (TextView) view.findViewById(R.id.tv_microvideos_cancel);
        cancelButton.setOnClickListener(this);

        cameraPreview = (SurfaceView) view.findViewById(R.id.mv_camera_preview);
        cameraPreview.setOnTouchListener(this);
        // Camera config and file name must be in place before onResume calls initRecorder, and the
        // layout sizing needs the views looked up above.
        initCameraConfig();
        createFileName();
        adjustPreviewLayout();

        // Prunes the store every time the view is created; see deleteExpiredFiles for how folders
        // are handled.
        deleteExpiredFiles(new File(videoDirPath));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        UtilityAdapter.a();
        // Ends any take in progress and cancels the countdown before the recorder goes away.
        stopRecording(false);
        // Clearing the field lets initRecorder build a fresh recorder on the next onResume.
        if (recorder != null) {
            recorder.j();
            recorder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilityAdapter.a();
        UtilityAdapter.b();
        // initRecorder does nothing while a recorder still exists, so resuming without an
        // intervening pause creates no second one.
        initRecorder();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View v, MotionEvent event) {
        try {
            v.performClick();
            if (v.getId() == R.id.mv_camera_preview) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Double-tap detection: more than 300 ms since the first tap restarts the
                    // count. With taps at 0 and 200 ms, the second calls recorder.d. A third tap
                    // at 250 ms only raises the count to 3, and a tap at 400 ms resets the count
                    // and becomes the new first tap.
                    if (lastTapTime != 0 && System.currentTimeMillis() - lastTapTime > 300L) {
                        tapCount = 0;
                    }
                    tapCount++;
                    if (tapCount == 1) {
                        lastTapTime = System.currentTimeMillis();
                    } else if (tapCount == 2) {
                        if (System.currentTimeMillis() - lastTapTime <= 300L) {
                            recorder.d();
                        }
                    }
                }
            } else if (v.getId() == R.id.mv_longpress_recorder) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // A take that is already accepted and waiting for k ignores new presses,
                        // and returning true still consumes the event.
                        if (isRecordComplete) {
                            return true;
                        }
                        touchRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        pressCount++;
                        isPressCancelled = false;
                        isMovedOut = false;
                        // The press does not start recording here; a ControlsHideTask for this
                        // fragment is posted to run 600 ms later.
                        new Handler().postDelayed(new ControlsHideTask(this), 600L);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // While recording, the two tips swap according to whether the finger is
                        // inside the bounds captured on down.
                        if (isRecording) {
                            if (touchRect.contains(Math.round(v.getX() + event.getX()), Math.round(v.getY() + event.getY()))) {
                                cancelTip.setVisibility(View.VISIBLE);
                                releaseTip.setVisibility(View.INVISIBLE);
                            } else {
                                cancelTip.setVisibility(View.INVISIBLE);
                                releaseTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Before recording starts, leaving the bounds only marks the press as
                            // moved out.
                            if (!touchRect.contains(Math.round(v.getX() + event.getX()), Math.round(v.getY() + event.getY()))) {
                                isMovedOut = true;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (isRecording) {
                            cancelTip.setVisibility(View.INVISIBLE);
                            releaseTip.setVisibility(View.INVISIBLE);
                            if (touchRect == null) {
                                break;
                            }
                            // stopRecording runs before the position test, so the take ends
                            // wherever the finger lifts. The result is recordedMillis / 1000, for
                            // example 3500 ms gives 3.5.
                            float duration = stopRecording(false);
                            if (touchRect.contains(Math.round(v.getX() + event.getX()), Math.round(v.getY() + event.getY()))) {
                                // isFinished is true from startRecording until onFinish, so this
                                // branch only handles releases before the 15 s limit. After
                                // expiry, onRefresh has already completed the take.
                                if (recordTimer != null && recordTimer.isFinished) {
                                    // At 3.5 s the segment goes to mediaObject.a with true and the
                                    // too-short toast shows. At 4.0 s or more the take is marked
                                    // complete and recorder.l is called.
                                    if (duration > 0.5f && duration < MIN_SUCCESS_SECONDS) {

                                        if (mediaSegment != null) {
                                            mediaObject.a(mediaSegment, true);
                                        }
                                        Toast.makeText(getActivity(), "录制时间太短", Toast.LENGTH_SHORT).show();
                                        break;
                                    } else if (duration >= MIN_SUCCESS_SECONDS) {
                                        isRecordComplete = true;
                                        recorder.l();
                                    }
                                }

                            } else {
                                // Lifting outside the button passes the segment to mediaObject.a
                                // with true, as for a short take, but shows no toast.
                                if (mediaSegment != null) {
                                    mediaObject.a(mediaSegment, true);
                                }
                            }
                        } else {
                            // The finger lifted before recording began, so the press is marked
                            // cancelled.
                            isPressCancelled = true;
                        }
                        break;
                }
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_microvideo_brown: // 打开本地视频列表
                if (isRecording) {
                    return;
                }
                // A fresh adapter rescans the directory on every opening, so videos saved or
                // deleted since the last time are reflected. The grid opens in its browse state,
                // with edit and status shown and confirm and cancel hidden.
                if (videoAdapter != null) {
                    videoAdapter = null;
                }
                videoAdapter = null;
                videoAdapter = new VideoGridAdapter(getActivity());
                videoGrid.setAdapter(videoAdapter);
                editButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
                okButton.setVisibility(View.INVISIBLE);
                statusButton.setVisibility(View.VISIBLE);
                gridLayout.setVisibility(View.VISIBLE);
                break;

            // Hides the grid without switching the adapter out of edit mode. The next opening
            // builds a new adapter, which starts outside edit mode.
            case R.id.tv_microvideos_ok:
                gridLayout.setVisibility(View.GONE);
                break;

            case R.id.tv_microvideos_status:
                gridLayout.setVisibility(View.GONE);
                break;

            case R.id.tv_microvideos_edit:

                // With an empty list the grid stays in browse state. Otherwise edit mode is
                // toggled on, the selection is cleared, and confirm and cancel replace edit and
                // status.
                if (videoAdapter != null && videoAdapter.getCount() == 0) {
                    return;
                }
                videoAdapter.toggleEditMode();
                videoAdapter.clearSelection();
                videoAdapter.notifyDataSetChanged();
                editButton.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                statusButton.setVisibility(View.INVISIBLE);
                break;

            case R.id.tv_microvideos_cancel:
                // Toggles edit mode back off. This relies on the edit button having toggled it on,
                // since cancel is only made visible there.
                videoAdapter.toggleEditMode();
                videoAdapter.clearSelection();
                videoAdapter.notifyDataSetChanged();
                editButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
                okButton.setVisibility(View.INVISIBLE);
                statusButton.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_anytouchview:
                // Any exception from popBackStack is ignored and the screen simply stays.
                if (getFragmentManager() != null) {
                    try {
                        getFragmentManager().popBackStack();
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    // 编码开始时显示编码进度
    @Override
    public void d() {
        // The indicators appear only while a take is in progress; otherwise the call changes
        // nothing.
        if (isRecording) {
            encodingProgress.setVisibility(View.VISIBLE);
            encodingTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void c(int progress) {
    }

    // 录制完成，返回视频结果
    @Override
    public void h() {
        try {
            // Keeps the path from mediaObject.o() in videoPath. The segment's k value is posted as
            // the duration inside a ReturnResultTask to a Handler on the calling thread's looper,
            // so it runs after this callback returns. Any exception, such as a null segment, is
            // only logged.
            videoPath = mediaObject.o();

            final int duration = mediaSegment.k;
            encodingProgress.setVisibility(View.INVISIBLE);
            encodingTip.setVisibility(View.INVISIBLE);

            new Handler().post(new ReturnResultTask(this, duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重置录制状态
    @Override
    public void k() {
        // Clearing the flag re-enables the hold-button presses that onTouch ignores while it is
        // set.
        isRecordComplete = false;
        encodingProgress.setVisibility(View.INVISIBLE);
        encodingTip.setVisibility(View.INVISIBLE);
    }

    // 摄像头打开失败
    @Override
    public void c(int what, int extra) {
        // Shows a long toast and pops the back stack. getActivity can be null once the fragment is
        // detached, and any exception is swallowed.
        try {
            Toast.makeText(getActivity(), "摄像头打开失败，请查看是否禁止了摄像头权限！", Toast.LENGTH_LONG).show();
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
        }
    }

    // 录音设备打开失败
    @Override
    public void a(int what, String message) {
        // Handled like the camera failure: long toast, back-stack pop, exceptions ignored.
        try {
            Toast.makeText(getActivity(), "录音设备打开失败，请查看是否禁止了录音权限！", Toast.LENGTH_LONG).show();
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
        }
    }

    /**
     * One listener per cell, bound to the position current at getView time. While the cancel
     * button is visible, a tap deletes that item. Otherwise, outside edit mode, a valid item's
     * path and its duration in ms go to host.onBoolInfo(false, path, "", len) and the back stack
     * is popped, while an invalid item gets a toast.
     */
    private class PositionClickListener implements View.OnClickListener {

        private int position = -1;

        public PositionClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            if (videoAdapter != null && cancelButton.getVisibility() == View.VISIBLE) {
                videoAdapter.deleteItem(position);
                videoAdapter.notifyDataSetChanged();
            } else {
                if (videoAdapter.isEditMode()) {
                    return;
                }
                // The flag reflects the thumbnail result from the last getView of this position.
                if (!videoAdapter.isInvalid(position)) {
                    String path = videoAdapter.getPath(position);
                    int len = getVideoDuration(path);
                    host.onBoolInfo(false, path, "", len);
                    try {
                        getFragmentManager().popBackStack();
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getActivity(), "无效或已损坏的文件", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Lists .mp4 files one folder below the root and keeps checked and invalid flags in
     * SparseBooleanArrays keyed by position 0..n-1. Edit mode only controls whether each cell's
     * check box is shown.
     */
    class VideoGridAdapter extends BaseAdapter {

        private Context context = null;
        private ArrayList<String> videoPaths = null;
        private boolean isEditMode = false;
        private SparseBooleanArray checkedStates = new SparseBooleanArray();
        private SparseBooleanArray invalidStates = new SparseBooleanArray();
        private boolean isAllSelected = false;

        public VideoGridAdapter(Context context) {
            this.context = context;
            loadVideoPaths();
            clearSelection();
            resetInvalidStates();
        }

        public void toggleEditMode() {
            isEditMode = !isEditMode;
        }

        public boolean isEditMode() {
            return isEditMode;
        }

        public boolean isAllSelected() {
            return isAllSelected;
        }

        /**
         * Reads keys 0..size-1 by index, which matches the stored keys because clearSelection and
         * selectAll put every position from 0 upward.
         */
        public int getSelectedCount() {
            if (checkedStates == null || checkedStates.size() == 0) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i)) {
                    count++;
                }
            }
            return count;
        }

        public String getPath(int position) {
            return videoPaths.get(position);
        }

        /**
         * Collects checked positions, then deletes from the highest down, so lower indices stay
         * valid while earlier entries are removed. Each path's whole parent folder is deleted and
         * the path is dropped from the list by value.
         */
        public void deleteSelected() {
            if (videoPaths != null) {
                ArrayList<Integer> toDeleteSelected = new ArrayList<Integer>();
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (checkedStates.get(i)) {
                        toDeleteSelected.add(Integer.valueOf(i));
                    }
                }
                for (int i = toDeleteSelected.size() - 1; i >= 0; i--) {
                    String srcPath = videoPaths.get(toDeleteSelected.get(i)
                            .intValue());
                    File file = new File(srcPath);
                    deleteFileRecursively(file.getParentFile());
                    videoPaths.remove(srcPath);
                }
            }
        }

        /**
         * Deletes the whole parent folder of the file at this position, so other files in that
         * folder go too, though only this path leaves the list. With an empty list nothing
         * happens.
         */
        public void deleteItem(int position) {
            if (videoPaths != null && videoPaths.size() > 0) {
                String srcPath = videoPaths.get(position);
                File file = new File(srcPath);
                deleteFileRecursively(file.getParentFile());
                videoPaths.remove(srcPath);
            }

        }

        /**
         * Refills the map with false for every current position, which getSelectedCount relies on.
         */
        public void clearSelection() {
            isAllSelected = false;
            checkedStates.clear();
            if (videoPaths != null) {
                for (int i = 0; i < videoPaths.size(); i++) {
                    checkedStates.put(i, false);
                }
            }
        }

        public void selectAll() {
            if (videoPaths != null) {
                for (int i = 0; i < videoPaths.size(); i++) {
                    checkedStates.put(i, true);
                }
                isAllSelected = true;
            }
        }

        public void setChecked(int position, boolean checked) {
            checkedStates.put(position, checked);
        }

        public boolean isInvalid(int position) {
            return invalidStates.get(position);
        }

        /**
         * Starts every position as valid; getView then records the real state as each cell is
         * drawn.
         */
        private void resetInvalidStates() {
            if (videoPaths != null && videoPaths.size() > 0) {
                for (int i = 0; i < videoPaths.size(); i++) {
                    invalidStates.put(i, false);
                }
            }
        }

        /**
         * Only direct subfolders of the root are scanned and only names accepted by Mp4FileFilter
         * are kept; plain files in the root are skipped. A missing root leaves the list empty.
         */
        private void loadVideoPaths() {

            videoPaths = new ArrayList<String>();
            File rootDir = new File(videoDirPath);
            File[] dateDirs = null;
            if (rootDir.exists()) {
                dateDirs = rootDir.listFiles();
            }
            if (dateDirs == null) {
                return;
            }
            Mp4FileFilter filter = new Mp4FileFilter();
            for (File dateDir : dateDirs) {
                if (dateDir.isDirectory()) {
                    File[] videoFiles = dateDir.listFiles(filter);
                    for (File videoFile : videoFiles) {
                        videoPaths.add(videoFile.getAbsolutePath());
                    }
                }
            }

            Collections.sort(videoPaths, new ReverseStringComparator(this));
        }

        /**
         * Draws an opaque rounded rectangle on a transparent ARGB_8888 bitmap, then draws the
         * source with SRC_IN so its pixels survive only inside that shape. The fill colour
         * supplies only alpha, and the 10 px radius used in getView makes the four corners
         * transparent.
         */
        private Bitmap roundCorners(Bitmap bitmap, float roundPx) {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        }

        @SuppressLint("NewApi")
        private Bitmap loadThumbnail(String localFilePath) {
            Bitmap thumbnail = null;
            MediaMetadataRetriever mmr = null;
            try {
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(localFilePath);
                thumbnail = mmr.getFrameAtTime(1000,
                        MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return thumbnail;
        }

        @Override
        public int getCount() {
            return videoPaths == null ? 0 : videoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("NewApi")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.localmicrovideo_gv_item, parent, false);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.cb_mv_item_selected);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_mv_thumbnails);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.checkBox.setOnClickListener(new PositionClickListener(position));
            holder.thumbnail.setOnClickListener(new PositionClickListener(position));

            Bitmap thumbnail = loadThumbnail(videoPaths.get(position));
            if (thumbnail != null) {
                holder.thumbnail.setImageBitmap(roundCorners(thumbnail, 10f));
                invalidStates.put(position, false);
            } else {
                holder.thumbnail.setImageResource(R.drawable.pictures_no);
                invalidStates.put(position, true);
            }
            if (isEditMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        private class ViewHolder {
            public ImageView checkBox = null;
            public ImageView thumbnail = null;
        }
    }

    /**
     * Accepts names ending exactly in lowercase ".mp4", so "CLIP.MP4" is skipped.
     */
    private class Mp4FileFilter implements FilenameFilter {

        private final static String MP4_SUFFIX = ".mp4";

        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(MP4_SUFFIX);
        }

    }

    /**
     * Gives the preview container, camera surface and grid the full width at a 4:3 height, and
     * gives the bottom tip the remaining height. For example, a 1080 by 1920 screen yields a 1080
     * by 1440 preview and a 480 px tip.
     */
    private void adjustPreviewLayout() {
        int screenWidth = com.yixia.camera.b.a_2.b(getActivity());
        int screenHeight = com.yixia.camera.b.a_2.a(getActivity());
        int previewWidth = screenWidth;
        int previewHeight = previewWidth * 4 / 3;

        ViewGroup.LayoutParams params = previewContainer.getLayoutParams();
        params.width = previewWidth;
        params.height = previewHeight;
        previewContainer.setLayoutParams(params);

        params = cameraPreview.getLayoutParams();
        params.width = previewWidth;
        params.height = previewHeight;
        cameraPreview.setLayoutParams(params);

        params = gridLayout.getLayoutParams();
        params.width = previewWidth;
        params.height = previewHeight;
        gridLayout.setLayoutParams(params);

        params = anyTouchTip.getLayoutParams();
        params.height = screenHeight - previewHeight;
        anyTouchTip.setLayoutParams(params);
    }

    /**
     * Twelve digits at one-second resolution, so two views created within the same second share a
     * name.
     */
    private void createFileName() {
        SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        videoFileName = df.format(new Date());
    }

    private void initCameraConfig() {
        // 设置拍摄视频缓存路径
        com.yixia.camera.l.b(videoDirPath);
        com.yixia.camera.l.a(false);
        com.yixia.camera.l.c(getActivity());
    }

    /**
     * Runs only when no recorder exists. It registers this fragment for both listener interfaces,
     * binds the media object to videoFileName (so createFileName must already have run) and
     * attaches the preview surface holder, then calls recorder.h. Any exception is swallowed
     * silently.
     */
    private void initRecorder() {
        try {
            if (recorder == null) {
                recorder = new com.yixia.camera.i_2();
                recorder.a((com.yixia.camera.g_2.c_2) this);
                recorder.a((com.yixia.camera.g_2.b_2) this);
                // 初始化mediaobject
                mediaObject = recorder.a(videoFileName, com.yixia.camera.l.b() + videoFileName);
                // 最大录制时间
                mediaObject.d(MAX_RECORD_MILLIS);
                recorder.a(cameraPreview.getHolder());

                recorder.a(new AutoFocusListener(this));
                // 启动相机预览
                recorder.h();

            }
        } catch (Exception e) {

        }
    }

    /**
     * 开始录制
     */
    final void startRecording() {
        // recorder.a() is called first, so if it throws, the timer never starts and isRecording
        // stays false. Resetting recordedMillis keeps the previous take's length out of an early
        // release.
        if (recorder != null) {
            try {
                mediaSegment = recorder.a();
                recordedMillis = 0L;
                recordTimer.isFinished = true;
                recordTimer.start();
                isRecording = true;
            } catch (Exception e) {
                e.printStackTrace();
                isRecording = false;
            }
        }
    }

    /**
     * 结束录制
     *
     * @param isStopByAuto 是否通过倒计时结束
     * @return 已录制的时长（秒）
     */
    private float stopRecording(boolean isStopByAuto) {
        // Resets the bar and cancels the countdown unless it already ended on its own. It takes
        // the last ticked elapsed time in seconds, then calls recorder.b and clears isRecording.
        recordProgress.setPresentValue(0f);
        if (!isStopByAuto) {
            recordTimer.cancel();
        }
        float duration = (float) recordedMillis / 1000f;
        if (recorder != null) {
            recorder.b();
        }
        isRecording = false;
        return duration;
    }

    /**
     * As an inner class, its ticks write the fragment's recordedMillis and progress bar directly.
     */
    private class RecordCountdownTimer extends CountDownTimer {

        public FlagCallback callback = null;
        public boolean isFinished = false;

        public RecordCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Setting isFinished to false tells the release handler in onTouch that the take has
            // already been ended; the callback, this fragment, then runs onRefresh.
            isFinished = false;
            if (callback != null) {
                callback.onRefresh();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-shows the cancel tip and stores the elapsed time: with 9000 ms left,
            // 6000 ms is recorded and the bar is set to 6000 of 15000.
            cancelTip.setVisibility(View.VISIBLE);
            recordedMillis = MAX_RECORD_MILLIS - millisUntilFinished;
            recordProgress.setPresentValue(MAX_RECORD_MILLIS - millisUntilFinished);
        }
    }

    @SuppressLint("NewApi")
    private int getVideoDuration(String videoFilePath) {
        MediaMetadataRetriever mmRetriever = new MediaMetadataRetriever();
        int mediaLength = 0;
        try {
            mmRetriever.setDataSource(videoFilePath);
            String videoDurationTime = mmRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is a millisecond count given as a string. A missing value
            // leaves the length at 0.
            mediaLength = Integer.parseInt(videoDurationTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            try {
                mmRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaLength;
    }

    /**
     * Deletes files last modified more than 14 days ago and folders that are already empty when
     * visited. Emptiness is checked before recursing, so a folder emptied during this pass stays
     * until the next call. An empty root folder is deleted as well.
     */
    private void deleteExpiredFiles(File file) {
        if (file.isFile()) {
            Date lastModDate = new Date(file.lastModified());
            Date nowDate = new Date();
            long diffMillis = nowDate.getTime() - lastModDate.getTime();
            if (diffMillis > FILE_EXPIRE_MILLIS) {
                file.delete();
            }
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File child : files) {
                    deleteExpiredFiles(child);
                }
            }
        }
    }

    /**
     * Deletes depth first, so a folder's children go before the folder and its final delete finds
     * it empty.
     */
    private void deleteFileRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File child : files) {
                    deleteFileRecursively(child);
                }
                file.delete();
            }
        }
    }

    @Override
    public void onFlag(boolean toShow) {
    }

    @Override
    public void onRefresh() {
        stopRecording(true);
        isRecordComplete = true;
        recorder.l();
    }
}
