/*
 * Builds a share request for the stored PxListBean, opens the share screen with it and then closes
 * the popup. The URL postfix and the title are copied as they are, and the content becomes the
 * description as plain text.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ShareLoveClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final PxListBean pxBean;
    final Activity activity;

    ShareLoveClickListener(PopupHelper popup, PxListBean pxBean, Activity activity) {
        this.popup = popup;
        this.pxBean = pxBean;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
        sldBean.type = QXTTYPE.PX;
        ShareMessageBean msgBean = new ShareMessageBean();
        msgBean.url = pxBean.getHome_url_postfix();
        msgBean.title = pxBean.getTitle();
        // Content is unescaped first, so encoded tags become real markup that Html.fromHtml then
        // reduces to plain text; empty content falls back to a fixed string.
        String content = AppUtil.unescapeHtml(pxBean.getContent());
        if (StringUtil.isEmpty(content)) content = "悦农校园评选";
        msgBean.description = Html.fromHtml(content).toString();
        sldBean.shareMessageBean = msgBean;
        ShareLoveDelete.launch(activity, sldBean);
        popup.dismissPopup();
    }
}
