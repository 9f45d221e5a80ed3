// Stand-in for the emoji library (not served): the emoji panel (a grid and a backspace key) and the helpers that edit the input.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

public class EmojiconsFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private List<Emojicon> emojicons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The panel here is a single grid of smileys, whereas the library's panel pages through
        // several emoji categories.
        emojicons = EmojiconGridFragment.defaultEmojicons();
        root.addView(EmojiconGridFragment.buildGrid(context, emojicons, this),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button backspace = new Button(context);
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });
        root.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
            ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity()).onEmojiconClicked(emojicons.get(position));
        }
    }

    /** Puts the emoji in place of the selection (or at the cursor). */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        // A negative selection index, meaning there is no cursor, becomes 0 here, so the emoji
        // goes in at the start of the text; the library appends it at the end instead.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(0, editText.getSelectionEnd());
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                emojicon.getEmoji().length());
    }

    /** Deletes the character (or emoji) before the cursor, as the delete key does. */
    public static void backspace(EditText editText) {
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }
}
