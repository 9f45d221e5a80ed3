/*
 * Handler for the my-recommend fragment that saves a list of CompainWork rows with LitePal when it
 * gets message 3; it ignores every other message code.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

import org.litepal.LitePal;

class MyRecommendSaveHandler extends WeakRefHandler {

    MyRecommendSaveHandler(CompaignMyRecommendFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                List<CompainWork> list = (List<CompainWork>) msg.obj;
                // A null or empty list is skipped, so nothing is written for an empty page.
                if (list == null || list.size() <= 0)
                    break;
                else {
                    LitePal.saveAll(list);
                    break;
                }
        }
    }
    final CompaignMyRecommendFragment fragment;
}
