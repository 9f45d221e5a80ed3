/*
 * Provides a single shared entry point to an external keyboard library. Showing a keyboard first
 * hides any open one. It then binds the library to the activity, parent view and listener, and
 * opens the library's dialog with a JSON payload that holds the given random number.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.app.Activity;
import android.view.View;

import cn.com.cmbc_keyboardjar.util.KeyBoardInit;
import cn.com.cmbc_keyboardjar.util.KeyBoardListener;

import com.selvinia.gdnx.bean.MsKeyboardBean;
import com.google.gson.Gson;

public class KeyboardManager {
    private static KeyboardManager instance;

    public static KeyboardManager getInstance() {
        if (instance == null) {
            instance = new KeyboardManager();
        }
        return instance;
    }

    public void showKeyboard(Activity mActivity, View parent, KeyBoardListener listener,String randomNumber) {
        hideKeyboard();
        // Binding happens before the dialog opens, since showDialog itself receives only the JSON
        // text.
        KeyBoardInit.getInstance().initThirtyPartMethord(mActivity, parent, listener);
        MsKeyboardBean bean=new MsKeyboardBean();
        bean.randomNumber=randomNumber;
        String json=new Gson().toJson(bean);
        KeyBoardInit.getInstance().showDialog(json);
    }

    public void hideKeyboard() {
        KeyBoardInit.getInstance().hideKeyBoard();
    }
}
