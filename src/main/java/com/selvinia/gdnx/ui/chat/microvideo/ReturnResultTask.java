/*
 * Ends a recording session. It clears the complete flag and, when a media segment exists, passes
 * it with true to the media object's a method. It then hands the video path and time count to the
 * host callback and pops the fragment.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

/**
 * 录制结束, 返回视频并退出当前页面
 */
class ReturnResultTask implements Runnable {

	final MicroVideoFragment fragment;
	/**
	 * Captured when the task is built, so the count reported is the one from that moment, not from
	 * when the task runs.
	 */
	final int timeCount;

	ReturnResultTask(MicroVideoFragment fragment, int timeCount) {
		this.fragment = fragment;
		this.timeCount = timeCount;
	}

	@Override
	public void run() {
		fragment.isRecordComplete = false;
		if (fragment.mediaSegment != null) {
			fragment.mediaObject.a(fragment.mediaSegment, true);
		}
		fragment.host.onBoolInfo(false, fragment.videoPath, "", timeCount);
		if (fragment.getFragmentManager() != null) {
			try {
				fragment.getFragmentManager().popBackStack();
			} catch (Exception ignored) {
			}
		}
	}
}
