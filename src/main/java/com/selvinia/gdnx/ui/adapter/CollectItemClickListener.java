/*
 * Opens the right detail screen when a row of the collected-items list is tapped. The listener is
 * built with the adapter and a row position. On click it reads the item at that position from the
 * adapter's items list and picks a destination by runtime type. Seven of the types start an
 * activity through the adapter's context, with the bean put into the intent under a key specific
 * to that type. Videos and photos are handed back to the adapter's own playVideo and
 * openPhotoViewer.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.ui.blog.BlogDetail;
import com.selvinia.gdnx.ui.compaign.CompaignDetail;
import com.selvinia.gdnx.ui.file.FileDetailActivity;
import com.selvinia.gdnx.ui.honor.HonorDetail;
import com.selvinia.gdnx.ui.notice.HomeWorkDetail;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceDetailActivityNew;
import com.selvinia.gdnx.ui.notice.score.ScoreDetailActivity;

class CollectItemClickListener implements View.OnClickListener {
	final CollectAdapater adapter;
	/**
	 * Fixed when the listener is created, so the lookup runs against whatever the items list holds
	 * at that index when the tap happens.
	 */
	final int position;

	CollectItemClickListener(CollectAdapater collectAdapter, int position) {
		adapter = collectAdapter;

		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Object result = adapter.items.get(position);

		// A null entry, or an entry whose type matches none of the branches below, makes the tap
		// do nothing.
		if (result != null) {
			if (result instanceof BannounceBean) {
				BannounceBean bannounce = (BannounceBean) result;
				adapter.context.startActivity(new Intent(adapter.context,
						BannounceDetailActivityNew.class).putExtra(
						"bannounce", bannounce));
			} else if (result instanceof HomeWorkBean) {
				HomeWorkBean homeworkbean = (HomeWorkBean) result;
				adapter.context.startActivity(new Intent(adapter.context,
						HomeWorkDetail.class).putExtra("key_homeworkbean",
						homeworkbean));
			} else if (result instanceof ScoreBean) {
				ScoreBean score = (ScoreBean) result;
				adapter.context.startActivity(new Intent(adapter.context,
						ScoreDetailActivity.class).putExtra("score", score));
			} else if (result instanceof HonorInfo) {
				HonorInfo honorinfo = (HonorInfo) result;
				adapter.context.startActivity(new Intent(adapter.context,
						HonorDetail.class).putExtra("key_honorinfo", honorinfo));
			} else if (result instanceof BlogBean) {
				BlogBean blogbean = (BlogBean) result;
				adapter.context.startActivity(new Intent(adapter.context,
						BlogDetail.class).putExtra("key_blogbean", blogbean));
			} else if (result instanceof CompaignBean) {
				CompaignBean compaignbean = (CompaignBean) result;
				adapter.context.startActivity(new Intent(adapter.context,
						CompaignDetail.class).putExtra("key_compaignbean",
						compaignbean));
			} else if (result instanceof FileBean) {
				// File details also get a "from" extra set to "all", the only branch that adds a
				// second extra.
				FileBean fileBean = (FileBean) result;
				adapter.context.startActivity(new Intent(adapter.context,
						FileDetailActivity.class)
						.putExtra("file", fileBean)
						.putExtra("from", "all"));
			} else if (result instanceof VideoBean) {
				// Video and photo items never start an activity here; the adapter decides how to
				// show them.
				adapter.playVideo(result);

			} else if (result instanceof PhotoBean) {
				adapter.openPhotoViewer(result);
			}

		}

	}
}
