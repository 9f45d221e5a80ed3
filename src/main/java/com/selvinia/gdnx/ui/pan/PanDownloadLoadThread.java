/*
 * Reads every stored download record on this separate thread and posts the outcome to the
 * fragment's handler: message 0 with the list, or message 1 when there are none.
 */
package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.bean.sql.PanDownloadBeanNew;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.List;

class PanDownloadLoadThread extends Thread {

	final PanDownloadFragment fragment;
	
	PanDownloadLoadThread(PanDownloadFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		super.run();
		
		List<PanDownloadBeanNew> list = DatabaseUtil.getAllPanDownloads();
		if(list!=null && list.size()>0) {
			
			// arg1 is set to 1, but PanDownloadHandler reads only what and obj.
			android.os.Message.obtain(fragment.handler, 0, 1,0,list).sendToTarget();
		}else {
			fragment.handler.sendEmptyMessage(1);
		}
	}
}
