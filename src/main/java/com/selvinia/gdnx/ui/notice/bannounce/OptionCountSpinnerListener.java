/*
 * Spinner listener that rebuilds the poll option fields: it clears the poll layout, then adds
 * items numbered from 0 up to the selected position plus one, e.g. position 1 adds items 0, 1 and
 * 2.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.jaredrummler.materialspinner.MaterialSpinner;

class OptionCountSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final AnnounceReceiptActivity activity;

    OptionCountSpinnerListener(AnnounceReceiptActivity announceReceiptActivity) {
        activity = announceReceiptActivity;
    }

    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        activity.pollLayout.removeAllViews();
        // the spinner starts at two options
        for (int i = 0; i < 2 + position; i++) {
            activity.addPollItem(i);
        }
    }
}
