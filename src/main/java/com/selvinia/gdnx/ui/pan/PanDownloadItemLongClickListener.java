/*
 * Long-pressing a downloaded file stores its position in fragment.pageIndex and asks the fragment
 * to show the delete dialog for that entry. Returning true consumes the press, so the normal item
 * click does not also fire.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.PanDownloadBeanNew;

/**
 * 长按显示弹窗处理钩子实现类
 *
 */
class PanDownloadItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	
	final PanDownloadFragment fragment;
	
	PanDownloadItemLongClickListener(PanDownloadFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		// With a null or empty downloadList, the press is still consumed but no dialog is shown.
		if(fragment.downloadList!=null && fragment.downloadList.size()>0) {
			fragment.pageIndex = position;
			PanDownloadBeanNew item = fragment.downloadList.get(fragment.pageIndex);
			
			fragment.showDeleteDialog(item);
		}
		
		return true;
	}
}
