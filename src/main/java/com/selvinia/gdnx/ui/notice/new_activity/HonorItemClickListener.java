/*
 * Opens HonorDetail for the tapped row, passing its HonorInfo under the same key as
 * KEY_HONOR_INFO.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.ui.honor.HonorDetail;

class HonorItemClickListener  implements AdapterView.OnItemClickListener {
    final HonorActivity activity;

    HonorItemClickListener(HonorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows at or past the end of honorList are ignored, such as the footer or a position left
        // over after the list shrank.
        if(position < activity.honorList.size()){
            HonorInfo info = activity.honorList.get(position);
            activity.startActivity(new Intent(activity, HonorDetail.class)
                    .putExtra("key_honorinfo", info));
        }
    }
}
