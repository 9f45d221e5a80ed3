/*
 * Opens HonorDetail for a tapped row, passing its HonorInfo under EXTRA_HONOR_INFO; the row
 * position indexes honorList directly, because the adapter is given that same sorted list.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.ui.honor.HonorDetail;

class HonorItemClickListener implements AdapterView.OnItemClickListener {
    final HonorFragment honorFragment;

    HonorItemClickListener(HonorFragment honorFragment) {
        this.honorFragment = honorFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HonorInfo info = honorFragment.honorList.get(position);
        honorFragment.getActivity().startActivity(new Intent(honorFragment.getActivity(), HonorDetail.class).putExtra(honorFragment.EXTRA_HONOR_INFO, info));
    }
}
