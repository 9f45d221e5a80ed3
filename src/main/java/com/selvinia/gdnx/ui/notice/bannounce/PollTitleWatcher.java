/*
 * Text watcher that copies the trimmed text of one poll option field into the title of the poll at
 * the same position in the activity's polls list.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.text.Editable;
import android.widget.EditText;

class PollTitleWatcher extends AnnounceReceiptActivity.PollTextWatcher {
    final AnnounceReceiptActivity activity;

    PollTitleWatcher(AnnounceReceiptActivity announceReceiptActivity, int position, EditText editText) {
        announceReceiptActivity.super(position, editText);
        activity = announceReceiptActivity;
    }

    @Override
    public void afterChanged(Editable editable, int position, EditText editText) {
        String trim = editText.getText().toString().trim();
        // A null or empty list, or a position past its end, is ignored; e.g. with 3 polls,
        // position 3 changes nothing.
        if (activity.polls != null && activity.polls.size() > 0 && position < activity.polls.size()) {
            activity.polls.get(position).setTitle(trim);
        }
    }
}
