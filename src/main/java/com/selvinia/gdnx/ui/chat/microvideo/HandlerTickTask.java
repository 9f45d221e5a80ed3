/*
 * Timer task that, on each tick, posts an empty message with what 0 to the player's handler. The
 * tick is skipped while that handler is null, and handling happens on the handler's thread.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import java.util.TimerTask;

class HandlerTickTask extends TimerTask {

	final PlayerMessageHandler messageHandler;

	HandlerTickTask(PlayerMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	@Override
	public void run() {// 发送空的消息
		if (messageHandler.player.handler != null) {
			messageHandler.player.handler.sendEmptyMessage(0);
		}
	}
}
