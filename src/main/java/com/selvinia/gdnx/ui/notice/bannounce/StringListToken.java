/*
 * Gson type token that captures List<String>, for turning a JSON array into a list of strings.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import java.util.List;

class StringListToken extends com.google.gson.reflect.TypeToken<List<String>> {
	final BannouceNewReceiptFragment fragment;

	StringListToken(BannouceNewReceiptFragment fragment) {
        this.fragment = fragment;
    }

}
