package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.sql.MessageInfo;

import java.util.List;

/**
 * Subclassing fixes the type argument, so getType() returns List<MessageInfo> for Gson; it also
 * keeps the restore thread passed at construction.
 */
class MessageListToken extends com.google.gson.reflect.TypeToken<List<MessageInfo>> {
	final SdCardRestoreThread restoreThread;

	MessageListToken(SdCardRestoreThread restoreThread) {
		this.restoreThread = restoreThread;
	}
}
