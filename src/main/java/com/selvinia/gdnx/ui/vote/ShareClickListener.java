/*
 * On click, builds a PX-type share bean from the detail screen's work and project and opens
 * ShareLoveDelete with it.
 */
package com.selvinia.gdnx.ui.vote;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.string.StringUtil;

class ShareClickListener implements View.OnClickListener{

	final PxWorkDetail detail;
	ShareClickListener(PxWorkDetail detail) {
		this.detail = detail;
	}
	
	
	@Override
	public void onClick(View v) {
		ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
		sldBean.type = QXTTYPE.PX;
		ShareMessageBean messageBean = new ShareMessageBean();	
		messageBean.url = detail.work.getHome_url_postfix();
		messageBean.title = detail.listBean.getTitle();
		String desc = detail.work.getTitle3();
		// An empty title3 falls back to a fixed default text, and the HTML is then reduced to
		// plain text for the description.
		if(StringUtil.isEmpty(desc)) {
			desc = "示例评选";
		}
		messageBean.description = Html.fromHtml(desc).toString();
		// The thumbnail is set only when mythumb is non-empty; otherwise the field keeps its
		// default.
		if (!TextUtils.isEmpty(detail.work.getMythumb())) {
			messageBean.thumbPicUrl = detail.work.getMythumb();
		}
		sldBean.shareMessageBean = messageBean;
		ShareLoveDelete.launch(detail, sldBean);
	}
}
