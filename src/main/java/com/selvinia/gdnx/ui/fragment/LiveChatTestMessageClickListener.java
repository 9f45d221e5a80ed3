/*
 * Sends a numbered test text to live chat on each click, through the already connected
 * ChatSocketManager.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.chat.ChatSocketManager;
import com.selvinia.gdnx.util.AppUtil;

class LiveChatTestMessageClickListener implements View.OnClickListener {

    final PersonFragment fragment;

    LiveChatTestMessageClickListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        String ccid = AppUtil.getCcid(fragment.getActivity());
        Contactinfo contactinfo = AppUtil.getContactInfo(fragment.getActivity(), ccid);
        // The text is the literal "测试", then the counter, then the user's name. With counter 0 and
        // name "Li" it is "测试0Li".
        ChatSocketManager.getInstance().sendChat("测试" + fragment.counter + contactinfo.getName());
        // The counter advances after sending, so successive clicks send 0, 1, 2 and so on.
        fragment.counter++;

    }

}
