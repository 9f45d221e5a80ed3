/*
 * Handler that rebinds a BlogDetail screen's blog data when it receives message code 0 and ignores
 * every other code.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class BlogDetailRefreshHandler extends WeakRefHandler {

	final BlogDetail detail;

	BlogDetailRefreshHandler(BlogDetail detail, Context ctx) {
		super(ctx);
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			detail.bindBlogData();
			break;

		}
	}

}
