/*
 * Handles taps on a CompaignDetail media grid. It reads the tapped bean from the adapter and skips
 * items without a media URL. It then either asks to open a downloaded file or starts downloading
 * it.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class DetailMediaItemClickListener implements AdapterView.OnItemClickListener {

    final CompaignDetail detail;

    DetailMediaItemClickListener(CompaignDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CompaignMediaBean bean = (CompaignMediaBean) adapterView.getAdapter().getItem(position);
        if(bean == null || StringUtil.isEmpty(bean.getMedia())) {
            return;
        }
        // The detail screen is the Context. Unlike the submission screen, a file already
        // downloaded still goes through a confirm dialog before it opens.
        if(AppUtil.checkDownloaded(detail,bean.getMedia(),bean.getExt(),bean.getTitle())) {
            detail.confirmOpenFile(bean.getMedia(), bean.getExt(),bean.getTitle());
        } else {
            detail.downloadFile(bean.getMedia(),bean.getExt(),bean.getTitle());
        }
    }
}
