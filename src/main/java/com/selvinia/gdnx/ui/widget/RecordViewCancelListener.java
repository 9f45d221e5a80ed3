/*
 * On click, and only when the RecordView's recordFile exists, has a duration above zero and a
 * non-empty path, and a recordViewListener is set, this calls cancelRecord on that file and then
 * passes the file to onRecordPlay. If any check fails, the click does nothing.
 */
package com.selvinia.gdnx.ui.widget;

import android.text.TextUtils;
import android.view.View;

class RecordViewCancelListener implements View.OnClickListener
{
	final RecordView recordView;

	RecordViewCancelListener(RecordView recordview)
	{
		recordView = recordview;
	}

	public void onClick(View view)
	{
		if (recordView.recordFile != null && recordView.recordFile.getDuration() > 0 && !TextUtils.isEmpty(recordView.recordFile.getPath()) && recordView.recordViewListener != null)
		{
			recordView.cancelRecord(recordView.recordFile);
			recordView.recordViewListener.onRecordPlay(recordView.recordFile);
		}
	}
}
