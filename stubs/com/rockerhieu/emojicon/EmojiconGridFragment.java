// Stand-in for the emoji library (not served): a grid of emoji; a tap goes to the activity's OnEmojiconClickedListener.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiconGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /** The smileys shown: U+1F600 to U+1F64F. */
    static List<Emojicon> defaultEmojicons() {
        List<Emojicon> list = new ArrayList<Emojicon>();
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            list.add(Emojicon.fromCodePoint(cp));
        }
        return list;
    }

    private List<Emojicon> emojicons;
    private OnEmojiconClickedListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof OnEmojiconClickedListener) {
            listener = (OnEmojiconClickedListener) getParentFragment();
        } else if (context instanceof OnEmojiconClickedListener) {
            listener = (OnEmojiconClickedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid always holds the fixed smiley range from defaultEmojicons, whereas the
        // library's grid fragment shows whichever emoji set it was created with.
        emojicons = defaultEmojicons();
        return buildGrid(getActivity(), emojicons, this);
    }

    static GridView buildGrid(Context context, final List<Emojicon> emojicons, AdapterView.OnItemClickListener l) {
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<Emojicon>(context, android.R.layout.simple_list_item_1, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(getItem(position).getEmoji());
                return view;
            }
        });
        grid.setOnItemClickListener(l);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onEmojiconClicked(emojicons.get(position));
        }
    }
}
