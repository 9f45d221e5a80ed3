/*
 * Applies download-list load results to PanDownloadFragment: message 0 carries the list and shows
 * it, and message 1 shows the empty tip. It writes fragment.downloadList, which the click and
 * long-click listeners index by position, and sets loadState to 2 after a successful load.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.sql.PanDownloadBeanNew;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

/**
 * 下载文件列表管理中任务请求回调
 *
 */
class PanDownloadHandler extends WeakRefHandler {

	final PanDownloadFragment fragment;

	PanDownloadHandler(PanDownloadFragment fragment, Context v) {
		super(v);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 0:
			fragment.fileListView.setVisibility(View.VISIBLE);
			fragment.tipView.setVisibility(View.GONE);

			// The list is stored on the fragment as well as given to the adapter, so clicks read
			// the same entries the rows show.
			fragment.downloadList = (List<PanDownloadBeanNew>) msg.obj;
			fragment.adapter.setDownloads(fragment.downloadList);
			fragment.loadState = 2;
			break;
		case 1:
			fragment.tipView.setVisibility(View.VISIBLE);
			fragment.fileListView.setVisibility(View.GONE);
			
			// Message 1 leaves downloadList and loadState unchanged.
			fragment.tipView.setText("暂无数据");
			break;
		}
	}
}
