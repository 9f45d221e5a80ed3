/*
 * Handles messages for the write-announcement activity. Message 88 replaces picPaths with the
 * uploaded paths from the bundle and closes the popup. Messages 100006 and 100007 re-enable
 * right_mark.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;

class WriteAnnounceMessageHandler extends WeakRefHandler
{
	final WriteAnnounceActivityNew activity;

	WriteAnnounceMessageHandler(WriteAnnounceActivityNew activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 88://图片上传完成
			{
				Bundle bundle = msg.getData();
				ArrayList<String> newPaths = (ArrayList<String>) bundle.getSerializable("key_newpics");
				bundle.getSerializable("key_thumbpics");
				// The old list object is cleared before it is replaced, so any other holder of
				// that same list sees it empty.
				activity.picPaths.clear();
				activity.picPaths = newPaths;
				activity.picAdapter.setPicPaths(activity.picPaths);
				PopupHelper.getInstance().dismissPopup();
				break;
			}

			case 100006:
				activity.right_mark.setEnabled(true);
				break;

			case 100007:
				activity.right_mark.setEnabled(true);
				break;

			default:
				break;
		}
	}
}
