/*
 * Subclassing fixes the type argument, so getType() returns List<Chat> for Gson to read or write
 * chat lists; it also keeps the restore thread passed at construction.
 */
package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.sql.Chat;

import java.util.List;

class ChatListToken extends com.google.gson.reflect.TypeToken<List<Chat>> {
	final SdCardRestoreThread restoreThread;

	ChatListToken(SdCardRestoreThread restoreThread) {
		this.restoreThread = restoreThread;
	}
}
