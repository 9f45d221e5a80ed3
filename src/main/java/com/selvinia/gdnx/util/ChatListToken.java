package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.sql.Chat;

import java.util.List;

/**
 * Binds the superclass type argument to List<Chat>.
 */
class ChatListToken extends d.c.a.c.a_2<List<Chat>> {
	final SdCardRestoreThread restoreThread;

	ChatListToken(SdCardRestoreThread restoreThread) {
		this.restoreThread = restoreThread;
	}
}
