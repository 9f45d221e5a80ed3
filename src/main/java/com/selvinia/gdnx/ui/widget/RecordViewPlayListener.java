/*
 * On click, this makes the same checks on the RecordView (file present, duration above zero,
 * non-empty path, listener set). It then releases the player held by the shared AudioPlayer
 * instance before passing the file to onRecordDelete; if any check fails, the click does nothing.
 */
package com.selvinia.gdnx.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.util.AudioPlayer;

class RecordViewPlayListener implements View.OnClickListener
{
	final RecordView recordView;

	RecordViewPlayListener(RecordView recordview)
	{
		recordView = recordview;
	}

	public void onClick(View view)
	{
		if (recordView.recordFile != null && recordView.recordFile.getDuration() > 0 && !TextUtils.isEmpty(recordView.recordFile.getPath()) && recordView.recordViewListener != null)
		{
			AudioPlayer.getInstance().releasePlayer();
			recordView.recordViewListener.onRecordDelete(recordView.recordFile);
		}
	}
}
