package com.selvinia.gdnx.ui.attend;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps List<String> as a runtime type for Gson. The activity reference is only stored.
 */
class ContactIdListToken extends TypeToken<List<String>> {
	final SetAttendContactActivity activity;

	ContactIdListToken(SetAttendContactActivity activity) {
		this.activity = activity;
	}
}
