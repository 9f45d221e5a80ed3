/*
 * Handler callback for an IndexFragment: code 10000 refreshes the school badge through
 * AppUtil.updateSchoolBadge unless isPanVersion is set, code 8 is consumed, and every other code
 * returns false.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.selvinia.gdnx.util.AppUtil;

class IndexMessageCallback implements Handler.Callback {
    final IndexFragment fragment;

    IndexMessageCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                if (!fragment.isPanVersion) {
                    AppUtil.updateSchoolBadge(fragment.getContext(), fragment.isParentRole, fragment.iconAdapter, fragment.schoolType);
                }
                break;
            case 8:
                // Returning true stops dispatch, so the Handler's own handleMessage never sees
                // code 8; returning false lets it run for all other codes.
                return true;
            default:
                break;
        }
        return false;
    }
}
