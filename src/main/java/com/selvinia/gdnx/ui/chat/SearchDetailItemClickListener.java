/*
 * Opens the detail screen for a tapped announcement, homework or short-message search result,
 * chosen by the result's type, and uses the result's child id to reach the record.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.ui.notice.HomeWorkDetail;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew;
import com.selvinia.gdnx.ui.notice.sms.ShortMessageDetail;

import java.util.List;

import org.litepal.LitePal;

class SearchDetailItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SearchDetailActivity activity;

	SearchDetailItemClickListener(SearchDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SearchBean bean = (SearchBean) parent.getAdapter().getItem(position);
		// Rows without a child id are ignored, since every target screen needs it.
		if (bean != null && !TextUtils.isEmpty(bean.getChildId())) {
			Intent intent = new Intent();
			// Only the short-message case keeps this intent; cases 8 and 9 replace it, so key_id
			// reaches neither of those screens.
			intent.putExtra("key_id", bean.getChildId());
			switch (bean.getType()) {
			case 8: // 公告
				intent = new Intent();
				intent.setClass(activity, BannounceDetailActivityNew.class);
				// The announcement is loaded by bannounce_id and passed as a whole object; if no
				// row is stored, nothing opens.
				List<BannounceBean> list = LitePal
						.where("bannounce_id = ?", bean.getChildId()).find(
								BannounceBean.class);
				if (list != null && list.size() > 0) {
					BannounceBean announce = list.get(0);
					if (announce != null) {
						intent.putExtra("bannounce", announce);
						activity.startActivity(intent);
					}
				}
				break;
			case 9: // 作业
				intent = new Intent();
				intent.setClass(activity, HomeWorkDetail.class);
				// Homework follows the same pattern: it is matched on hid and passed as
				// key_homeworkbean.
				List<HomeWorkBean> homeWorks = LitePal.where("hid = ?",
						bean.getChildId()).find(HomeWorkBean.class);
				if (homeWorks != null && homeWorks.size() > 0) {
					HomeWorkBean homeWork = homeWorks.get(0);
					if (homeWork != null) {
						intent.putExtra("key_homeworkbean", homeWork);
						activity.startActivity(intent);
					}
				}
				break;
			// Short messages pass only the id as key_smsid, so this screen opens without any local
			// lookup.
			case 10: // 短信
				intent.setClass(activity, ShortMessageDetail.class);
				intent.putExtra("key_smsid", bean.getChildId());
				activity.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

}
