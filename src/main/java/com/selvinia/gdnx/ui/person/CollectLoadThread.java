/*
 * Loads the items the user has collected from the local database on a worker thread, for the
 * category in activity.type. It reads and writes nothing of its own; it uses the activity's items,
 * type and mHandler. The result goes back to the activity as a message on mHandler: MSG_REFRESH
 * with the rows, or MSG_EMPTY when none are stored. If the activity already shows items, the
 * thread ends without sending anything.
 */
package com.selvinia.gdnx.ui.person;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

class CollectLoadThread extends Thread {
	final MyCollectListActivity activity;

	CollectLoadThread(MyCollectListActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		// The thread is built without a Runnable, so Thread.run has no target to call and this
		// line does nothing.
		super.run();
		// When the activity already holds items, no message is sent and the list on screen is left
		// as it is. The database is read only when items is null or empty.
		if (activity.items != null && activity.items.size() > 0) {

			return;
		}
		// The list is raw, so rows of any of the bean types below can go into it and travel as one
		// message object.
		List listData = new ArrayList();
		// Each case reads one category of collected rows, and a null or empty result adds nothing.
		// A type with no case here reaches default with the list still empty, so MSG_EMPTY is
		// sent.
		switch (activity.type) {
		case ANNOUNCE:

			List<BannounceBean> anns = DatabaseUtil.getCollectedBannounces();

			if (anns != null && anns.size() > 0) {
				for (BannounceBean result : anns) {

					listData.add(result);
				}
			}
			break;
		case HOMEWORK:

			List<HomeWorkBean> hws = DatabaseUtil.getCollectedHomeWorks();
			if (hws != null && hws.size() > 0) {
				for (HomeWorkBean result : hws) {

					listData.add(result);
				}
			}
			break;

		case EXAM:
			List<ScoreBean> scs = DatabaseUtil.getCollectedScores();
			if (scs != null && scs.size() > 0) {
				for (ScoreBean result : scs) {

					listData.add(result);
				}
			}
			break;

		case HONOR:
			List<HonorInfo> hs = DatabaseUtil.getCollectedHonors();
			if (hs != null && hs.size() > 0) {
				for (HonorInfo result : hs) {

					listData.add(result);
				}
			}
			break;

		case PHOTO:
			List<PhotoBean> ps = DatabaseUtil.getCollectedPhotos();
			if (ps != null && ps.size() > 0) {
				for (PhotoBean result : ps) {

					listData.add(result);
				}
			}
			break;

		case VIDEO:
			List<VideoBean> vs = DatabaseUtil.getCollectedVideos();
			if (vs != null && vs.size() > 0) {
				for (VideoBean result : vs) {

					listData.add(result);
				}
			}
			break;

		case BLOG:
			List<BlogBean> bs = DatabaseUtil.getCollectedBlogs();
			if (bs != null && bs.size() > 0) {
				for (BlogBean result : bs) {

					listData.add(result);
				}
			}
			break;

		case COMPAIGN:
			List<CompaignBean> cs = DatabaseUtil.getCollectedCompaigns();
			if (cs != null && cs.size() > 0) {
				for (CompaignBean result : cs) {

					listData.add(result);
				}
			}
			break;

		case FILE:
			List<FileBean> fs = DatabaseUtil.getCollectedFiles();
			if (fs != null && fs.size() > 0) {
				for (FileBean result : fs) {

					listData.add(result);
				}
			}
			break;

		default:
			break;
		}
		// Loaded rows go out as MSG_REFRESH. With nothing stored, MSG_EMPTY is sent, the same code
		// the network handlers send for an empty first page.
		if (listData.size() > 0) {
			Message.obtain(activity.mHandler, MyCollectListActivity.MSG_REFRESH, listData).sendToTarget();
		} else {

			Message.obtain(activity.mHandler, MyCollectListActivity.MSG_EMPTY).sendToTarget();
		}
	}
}
