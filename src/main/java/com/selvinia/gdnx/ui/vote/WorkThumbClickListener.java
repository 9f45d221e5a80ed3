package com.selvinia.gdnx.ui.vote;

import android.view.View;

/**
 * 投票item项点击事件
 */
class WorkThumbClickListener implements View.OnClickListener{

	final PxWorkDetail detail;
	WorkThumbClickListener(PxWorkDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v) {
		
		// The view count is requested on every click, even for types that open nothing.
		detail.requestViewCount(detail.work,detail.viewedNumView);
		// 5 opens an image, 6 a video, 9 an attachment; any other type only counts the view.
		switch (detail.workItemType) {
			case 5:
				detail.openImage();
				break;
			case 6:
				detail.playVideo();
				break;
			case 9:
				detail.handleDownloadClick();
				break;
			default:
				break;
		}
	}

}
