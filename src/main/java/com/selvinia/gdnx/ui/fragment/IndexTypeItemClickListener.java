/*
 * Routes a tap in the type grid. When isPanVersion is set, the tap goes to the web handler.
 * Otherwise, schoolType 1 and any value outside 1 to 6 use handleAppClickPx, and types 2 through 6
 * use handleAppClickPx2.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class IndexTypeItemClickListener implements AdapterView.OnItemClickListener {
    final IndexFragment fragment;

    IndexTypeItemClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!fragment.isPanVersion) {
            switch (fragment.schoolType) {
                case 1:
                    fragment.handleAppClickPx(position);
                    break;
                // Cases 2 to 6 are listed separately but all call the same handler, so giving one
                // school type different behaviour only needs that case changed here.
                case 2:
                    fragment.handleAppClickPx2(position);
                    break;
                case 3:
                    fragment.handleAppClickPx2(position);
                    break;
                case 4:
                    fragment.handleAppClickPx2(position);
                    break;
                case 5:
                    fragment.handleAppClickPx2(position);
                    break;
                case 6:
                    fragment.handleAppClickPx2(position);
                    break;
                default:
                    fragment.handleAppClickPx(position);
                    break;
            }
        } else {
            fragment.handleAppClickWeb(position);
        }
    }
}
