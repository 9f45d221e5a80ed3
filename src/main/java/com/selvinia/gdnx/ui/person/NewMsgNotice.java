/*
 * A settings screen for new-message alerts with three on/off switches: receive messages, sound and
 * vibration. On start it reads a stored setType for the current ccid and turns it into the three
 * flags and their icons. Each click toggles one flag, then encodes all three back into setType
 * with computeSetType and stores it under the same key, so the display and the stored value stay
 * in step.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.GestureListener;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.AppUtil;

/**
 * 新消息提醒
 * */
public class NewMsgNotice extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Holds the sound and vibration switches; it is shown only while receiving is on.
	 */
	LinearLayout voiceShakeLayout;// 震动声音layout
	ImageView receiveIv;// 接收新消息
	ImageView voiceIv;// 通知声音
	ImageView shakeIv;// 通知震动
	boolean receiveOn; // 是否接收新消息
	boolean voiceOn; // 是否开启声音
	boolean shakeOn; // 是否开启震动
	/**
	 * Created in initData; onTouchEvent hands every touch to it.
	 */
	GestureDetector gestureDetector;
	// 设置类型：-1关闭接收新消息，0仅声音，1无声音和震动，2仅震动，3声音和震动
	int setType = 1;

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.newmsgnotice, null);
	}

	@Override
	protected void findViews() {
		voiceShakeLayout = (LinearLayout) findViewById(R.id.newmsgnotice_voiceandshake_ll);
		
		receiveIv = (ImageView) findViewById(R.id.newmsgnotice_receive_newmsg_iv);
		
		voiceIv = (ImageView) findViewById(R.id.newmsgnotice_voice_iv);
		shakeIv = (ImageView) findViewById(R.id.newmsgnotice_shake_iv);
	}

	@Override
	protected void setListener() {
		receiveIv.setOnClickListener(this);
		voiceIv.setOnClickListener(this);
		shakeIv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		changeLeftContent(getResources().getString(
				R.string.str_newmessagenotification));
		gestureDetector = new GestureDetector(this, new GestureListener(this));

		// Reads with the same "settype" key and ccid that onClick writes through putInt. Both
		// sides must change together.
		setType = SharePrefrenceUtil.getInstance(getApplicationContext())
				.getInt("settype", AppUtil.getCcid(this));
		AppLog.logWarn("init settype>>" + setType);
		// 设置各种开关
		switch (setType) {
		case -1:
			this.receiveOn = false;
			this.shakeOn = false;
			this.voiceOn = false;
			break;
		case 0:
			this.receiveOn = true;
			this.shakeOn = false;
			this.voiceOn = true;
			break;
		case 1:
			this.receiveOn = true;
			this.shakeOn = false;
			this.voiceOn = false;
			break;
		case 2:
			this.receiveOn = true;
			this.shakeOn = true;
			this.voiceOn = false;
			break;
		case 3:
			this.receiveOn = true;
			this.shakeOn = true;
			this.voiceOn = true;
			break;
		default:
			break;
		}

		// Hiding the layout with INVISIBLE rather than GONE keeps its space, so the screen does
		// not shift when receiving is toggled.
		if (receiveOn) {
			voiceShakeLayout.setVisibility(View.VISIBLE);
			receiveIv.setImageResource(R.drawable.on);
		} else {
			voiceShakeLayout.setVisibility(View.INVISIBLE);
			receiveIv.setImageResource(R.drawable.off);
		}

		if (voiceOn) {
			voiceIv.setImageResource(R.drawable.on);
		} else {
			voiceIv.setImageResource(R.drawable.off);
		}

		if (shakeOn) {
			shakeIv.setImageResource(R.drawable.on);
		} else {
			shakeIv.setImageResource(R.drawable.off);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns the detector's result instead of calling super, so touch handling on this screen
		// depends entirely on GestureListener.
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(final View v) {
		// Only one flag changes per click, but the code after the switch always recomputes and
		// saves setType, even for an unknown view id.
		switch (v.getId()) {
		case R.id.newmsgnotice_receive_newmsg_iv:
			if (receiveOn) {
				voiceShakeLayout.setVisibility(View.INVISIBLE);
				receiveIv.setImageResource(R.drawable.off);
				receiveOn = false;
			} else {
				voiceShakeLayout.setVisibility(View.VISIBLE);
				receiveIv.setImageResource(R.drawable.on);
				receiveOn = true;
			}
			break;
		case R.id.newmsgnotice_shake_iv:
			if (shakeOn) {
				shakeIv.setImageResource(R.drawable.off);
				shakeOn = false;
			} else {
				// Vibrates once as the switch turns on; turning it off does not vibrate.
				ToastUtil.vibrate(this.getApplicationContext());
				shakeIv.setImageResource(R.drawable.on);
				shakeOn = true;
			}
			break;
		case R.id.newmsgnotice_voice_iv:
			if (voiceOn) {
				voiceIv.setImageResource(R.drawable.off);
				voiceOn = false;
				// The sound toggle also pushes the new state to ToastUtil at once, besides the
				// stored setType.
				ToastUtil.setVoiceEnabled(this.getApplicationContext(), false);
			} else {
				ToastUtil.setVoiceEnabled(this.getApplicationContext(), true);
				voiceIv.setImageResource(R.drawable.on);
				voiceOn = true;
			}
			break;
		default:
			break;
		}
		this.setType = computeSetType(this.receiveOn, this.shakeOn,
				this.voiceOn);
		AppLog.logWarn("====settype===" + setType);
		String ccid = AppUtil.getCcid(this.getApplicationContext());
		SharePrefrenceUtil.getInstance(getApplicationContext()).putInt(
				"settype", ccid, setType);
	}

	/**
	 * @param isReceive 是否接收新消息
	 * @param isShake 是否接受震动
	 * @param isVoice 是否接受声音
	 * */
	public int computeSetType(boolean isReceive, boolean isShake,
			boolean isVoice) {
		// Example: receive on, shake off, voice on returns 0; receive off returns -1 whatever the
		// other two are, so after a restart the sound and vibration flags are both read back as
		// off.
		if (isReceive) {
			if (isShake && isVoice) {
				return 3;
			} else if (isShake && !isVoice) {
				return 2;
			} else if (!isShake && isVoice) {
				return 0;
			} else if (!isShake && !isVoice) {
				return 1;
			}
		} else {
			return -1;
		}
		// No input reaches this, since the four branches above cover every pair of shake and
		// voice; Java needs the return to compile.
		return 1;
	}
}
