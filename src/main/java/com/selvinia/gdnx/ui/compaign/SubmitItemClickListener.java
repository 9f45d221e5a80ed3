/*
 * Opens the submit file detail screen for a tapped row of the submit state list, passing the list
 * activity, its campaign and the row's CompaignSubmitBean.
 */
package com.selvinia.gdnx.ui.compaign;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.CompaignSubmitBean;

class SubmitItemClickListener implements AdapterView.OnItemClickListener {
    final SubmitStateList submitList;

    SubmitItemClickListener(SubmitStateList submitStateList) {
        this.submitList = submitStateList;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CompaignSubmitBean compaignSubmitBean = (CompaignSubmitBean) adapterView.getAdapter().getItem(position);
        // A row whose item is null, or whose getSubmit() is not 1, is ignored.
        if (compaignSubmitBean != null && compaignSubmitBean.getSubmit() == 1) {
            CompaignSubmitFileDetailActivity.start(submitList, submitList.compaignBean, compaignSubmitBean);
        }
    }
}
