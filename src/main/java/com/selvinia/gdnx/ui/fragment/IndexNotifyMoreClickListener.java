/*
 * Click listener that opens the full notification list screen from the fragment's activity, with
 * no extras on the intent.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.notice.NotifyActivityMoreActivity;

class IndexNotifyMoreClickListener implements View.OnClickListener {
    final IndexFragment fragment;

    IndexNotifyMoreClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(),
                NotifyActivityMoreActivity.class);
        fragment.startActivity(intent);
    }
}
