/*
 * Fragment hosting a video record view, a hold-to-record button, a 10 s progress bar and a tap
 * area that closes it. Touch handling lives in RecordTouchListener, which reads the
 * package-visible views here and calls isTouchOutside, onRecrodFinish and resetRecord. The
 * fragment itself is passed as the status listener to the record view's record call. A finished
 * recording is sent to the host chat activity with its file path and time count, and then the
 * fragment pops itself.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lqr.videorecordview.LQRVideoRecordView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.action.BoolInfoCallback;
import com.selvinia.gdnx.ui.chat.ChatBaseActivity;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 录制视频 fragment
 */
public class RecordVideoNewFragment extends Fragment implements
		LQRVideoRecordView.OnRecordStausChangeListener {

	LQRVideoRecordView videoRecordView;
	private Button recordButton;
	RecordProgress progressView;
	TextView tipOneView, tipTwoView;
	private TextView anyTouchView;
	private BoolInfoCallback chatSender = null;// 聊天的发送

	public RecordVideoNewFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record_video_new,
				container, false);
		videoRecordView = (LQRVideoRecordView) view
				.findViewById(R.id.vrvVideo);
		recordButton = (Button) view.findViewById(R.id.btnVideo);
		tipOneView = (TextView) view.findViewById(R.id.tvTipOne);
		tipTwoView = (TextView) view.findViewById(R.id.tvTipTwo);
		progressView = (RecordProgress) view.findViewById(R.id.rp);
		progressView.setRecordTime(10);// 10s
		anyTouchView = (TextView) view.findViewById(R.id.tv_anytouchview);
		bindListeners();
		return view;
	}

	private void bindListeners() {
		// Casts the host to ChatBaseActivity, so any other host type makes the cast throw
		// ClassCastException.
		chatSender = (ChatBaseActivity) getActivity();// 绑定回调接口
		recordButton.setOnTouchListener(new RecordTouchListener(this));//录制按钮的触摸事件监听
		anyTouchView.setOnClickListener(new CloseFragmentClickListener(this));
	}
	/**
	 * 判断触摸点是否已移出按钮
	 */
	final boolean isTouchOutside(View v, MotionEvent event) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Outside means left of the view, right of it, or more than 40 px above its top; moving
		// below the view never counts. For example, a view at x 100 with width 200 treats a raw x
		// of 310 as outside.
		return event.getRawX() < location[0] //左边
				|| event.getRawX() > location[0] + v.getWidth() //右边
				|| event.getRawY() < location[1] - 40;
	}

	@Override
	public void onRecrodFinish() {
		// Sends only when a callback exists and a record file with a non-empty path is present;
		// otherwise nothing happens and the fragment stays open.
		if (chatSender != null && videoRecordView != null
				&& videoRecordView.getVecordFile() != null
				&& !StringUtil.isEmpty(videoRecordView.getVecordFile().toString())) {// 有录像
			videoRecordView.stop();// 停止
			chatSender.onBoolInfo(false,
					videoRecordView.getVecordFile().toString(), "",
					videoRecordView.getTimeCount());
			// getFragmentManager is null once the fragment is detached, and in that case the pop
			// is skipped.
			if (getFragmentManager() != null) {
				try {
					getFragmentManager().popBackStack();//返回上一页面.退回到发送页面
				} catch (Exception ignored) {
				}
			}
		}
	}

	@Override
	public void onRecording(int timeCount, int recordMaxTime) {
	}

	@Override
	public void onRecordStart() {
	}

	/**
	 * Stopping and then reopening the camera readies the view for another press; it is called
	 * after every release.
	 */
	public void resetRecord() {
		videoRecordView.stop();
		videoRecordView.openCamera();
	}
}
