/*
 * Opens the detail screen for a tapped downloaded file. It records the position in
 * fragment.pageIndex and reads that entry from downloadList. Only when the entry's media is
 * non-empty does it convert the entry to a PanBeanNew and start PanFileDetailActivity with from
 * set to download.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PanDownloadBeanNew;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 点击下载列表的文件，跳转到详情界面
 *
 */
class PanDownloadItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final PanDownloadFragment fragment;
	
	PanDownloadItemClickListener(PanDownloadFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if(fragment.downloadList!=null && fragment.downloadList.size()>0) {
			
			// position is used directly as an index into downloadList, so the list must match the
			// rows the adapter shows.
			fragment.pageIndex = position;
			PanDownloadBeanNew fileBean = fragment.downloadList.get(fragment.pageIndex);
			if(fileBean!=null && !StringUtil.isEmpty(fileBean.getMedia())) {
				
				// Entries with null or empty media open nothing.
				PanBeanNew bean = PanDownloadBeanNew.setContent(fileBean);
				
				fragment.startActivity(new Intent(fragment.getContext(), PanFileDetailActivity.class)
						.putExtra("from", "download")
						.putExtra("pan", bean));
			}
		}
	}
}
