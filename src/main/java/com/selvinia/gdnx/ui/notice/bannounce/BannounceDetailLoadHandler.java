/*
 * Applies a fetched announcement detail to the open detail screen and to local storage. Status -1
 * means the announcement is gone: the local record is deleted, observers are told, and the screen
 * closes. Status 1 with an item replaces the activity's announcement, stores its media, polls and
 * receipts as JSON strings, saves it, and notifies observers. Other statuses show the server
 * message if there is one, while timeouts and failures do nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.google.gson.Gson;
import com.selvinia.gdnx.bean.BannounceDetailResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BannounceDetailLoadHandler extends QGHttpHandler<BannounceDetailResultBean> {
	
	final BannounceDetailActivityNew activity;
	
	BannounceDetailLoadHandler(BannounceDetailActivityNew activity,Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public void onNetWorkTimeOut() {
	}

	@Override
	public void onNetWorkFailure() {
	}

	@Override
	public void onGetDataSuccess(BannounceDetailResultBean data) {
		if(data != null){
			int status = data.status;
			if(status == -1){
				activity.bannounce.delete();
				ToastUtil.showToast(activity.getApplicationContext(), "这条公告已被删除");
				AnnounceNotifier.getInstance().notifyAnnounceRemoved(activity.bannounce.getBannounce_id());
				activity.finish();
				return ;
			}
			if(status == 1 && data.item != null){
				// The id is copied from the old object before that object is replaced, because
				// updateAll below selects rows by this id.
				data.item.setBannounce_id(activity.bannounce.getBannounce_id());
				activity.bannounce = data.item;
				if(activity.bannounce.medias != null && activity.bannounce.medias.size() > 0){
					activity.bannounce.setMedia(new Gson().toJson(data.item.medias));
				}
				if(activity.bannounce.poll != null && activity.bannounce.poll.size() > 0){
					activity.bannounce.setPolls(new Gson().toJson(data.item.poll));
				}
				if(activity.bannounce.receipt != null && activity.bannounce.receipt.length > 0){
					activity.bannounce.setReceipts(new Gson().toJson(data.item.receipt));
				}
				activity.bannounce.updateAll("bannounce_id=?", activity.bannounce.getBannounce_id());
				AnnounceNotifier.getInstance().updateAnnounce(activity.bannounce);
			}else{
				if(!StringUtil.isEmpty(data.message)){
					ToastUtil.showToast(activity.getApplicationContext(), data.message);
				}
			}
		}
	}
}
