/*
 * Handler for the last fragment. Message 3 saves a non-empty CompainWork list with LitePal,
 * message 4 reloads cached works into the fragment, and it ignores any other code.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

import org.litepal.LitePal;

class LastSaveHandler extends WeakRefHandler {

    LastSaveHandler(CompainLastFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Putting the default label first does not change matching; codes 3 and 4 still reach
            // their own cases.
            default:
                break;

            case 3:
                List<CompainWork> list = (List<CompainWork>) msg.obj;
                if (list == null || list.size() <= 0)
                    break;
                else {
                    LitePal.saveAll(list);
                    break;
                }

            case 4:
                fragment.loadCachedWorks();
                break;
        }
    }

    final CompainLastFragment fragment;
}
