/*
 * A handler that drives the MarqueeTextView scroll. Each message 0 moves scrollOffset one pixel
 * left and reposts itself after 30 ms. Once the offset passes the text width plus 100, it resets
 * to 0, counts a loop and waits 2 s before starting again.
 */
package com.selvinia.gdnx.ui.widget;

import android.os.Handler;
import android.os.Message;

//当字达到终点或者TextView的边界时，再次开始计算整个TextView的边界
class MarqueeScrollHandler extends Handler {
	final MarqueeTextView owner;
	
	MarqueeScrollHandler(MarqueeTextView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if(Math.abs(owner.scrollOffset) > owner.textWidth + 100){
				owner.scrollOffset = 0;
				owner.invalidate();
				owner.loopCount++;
				// Once a second loop has been counted, finished is set and no further message is
				// queued, so the text stops at offset 0.
				if(owner.loopCount > 1){
					owner.finished = true;
				}
				if (!owner.finished) {
					sendEmptyMessageDelayed(0, 2000);
				}
			}else{
				owner.scrollOffset--;
				owner.invalidate();
				if (!owner.finished) {
					sendEmptyMessageDelayed(0, 30);
				}
			}
			//finished为true表示已经绕了2圈，不再需要重复执行。
			

		}
		super.handleMessage(msg);
	}
}
