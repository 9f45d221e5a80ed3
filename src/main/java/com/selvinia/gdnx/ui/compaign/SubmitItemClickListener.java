package com.selvinia.gdnx.ui.compaign;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.CompaignSubmitBean;

class SubmitItemClickListener implements AdapterView.OnItemClickListener {
    final SubmitStateList submitList;

    SubmitItemClickListener(SubmitStateList submitStateList) {
        this.submitList = submitStateList;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CompaignSubmitBean compaignSubmitBean = (CompaignSubmitBean) adapterView.getAdapter().getItem(i);
        // Only entries whose submit is 1 open the file detail. Null items and other entries ignore
        // the tap.
        if (compaignSubmitBean != null && compaignSubmitBean.getSubmit() == 1) {
            CompaignSubmitFileDetailActivity.start4(submitList, submitList.compaignBean, compaignSubmitBean);
        }
    }
}
