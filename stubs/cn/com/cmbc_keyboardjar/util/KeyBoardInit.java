// Stand-in for the bank's password keyboard SDK (not served): a digit pad in a popup under the given view; each key updates a PassGuardEdit and tells the listener.
package cn.com.cmbc_keyboardjar.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

import cn.cmbc.passguard.PassGuardEdit;

public final class KeyBoardInit {
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"DEL", "0", "OK"}};
    private static KeyBoardInit instance;
    private Activity activity;
    private View parent;
    private KeyBoardListener listener;
    private PassGuardEdit edit;
    private PopupWindow popup;

    public static KeyBoardInit getInstance() {
        if (instance == null) {
            instance = new KeyBoardInit();
        }
        return instance;
    }

    public void initThirtyPartMethord(Activity activity, View parent, KeyBoardListener listener) {
        this.activity = activity;
        this.parent = parent;
        this.listener = listener;
    }

    /** Opens the pad; json holds "randomNumber", the server's random number for encryption. */
    public void showDialog(String json) {
        String random = "";
        try {
            random = new JSONObject(json).optString("randomNumber", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        edit = new PassGuardEdit(random);
        popup = new PopupWindow(buildPad(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (parent != null && parent.getWindowToken() != null) {
            popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void hideKeyBoard() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    private void press(String key) {
        if ("OK".equals(key)) {
            hideKeyBoard();
            return;
        }
        if ("DEL".equals(key)) {
            edit.deleteLast();
        } else {
            edit.append(key.charAt(0));
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < edit.length(); i++) {
            masked.append('*');
        }
        if (listener != null) {
            listener.inputContent(masked.toString());
            listener.inputContent(edit);
        }
    }

    private View buildPad() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.LTGRAY);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(activity);
            for (final String key : row) {
                Button button = new Button(activity);
                button.setText("DEL".equals(key) ? "删除" : "OK".equals(key) ? "完成" : key);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(key);
                    }
                });
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(line);
        }
        return root;
    }
}
