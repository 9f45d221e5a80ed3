/*
 * Builds in code a row for one voice clip: a tinted bar holding a play icon, the duration text and
 * the state text, then a cancel icon. setRecordFile keeps the clip and shows its duration, while
 * applyStateFilter sets the state label on its own, so both are needed to fill the row. The two
 * click listeners are handed this view. cancelRecord releases the shared AudioPlayer and hides the
 * row.
 */
package com.selvinia.gdnx.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.bean.RecordFileBean;
import com.selvinia.gdnx.ui.action.RecordCallback;
import com.selvinia.gdnx.util.AudioPlayer;

/**
 * One recorded voice clip in a form: a bar with its length in seconds and its upload state, and a
 * cancel mark. Tapping the bar hands the clip to the listener (RecordViewPlayListener), tapping the
 * mark cancels it (RecordViewCancelListener). applyStateFilter shows the upload state: 0 uploading,
 * 1 uploaded, 2 failed (tap to retry).
 */
public class RecordView extends LinearLayout {

    /**
     * The clip given to setRecordFile; null clears the duration text.
     */
    RecordFileBean recordFile;
    RecordCallback recordViewListener;
    private final TextView durationView;
    private final TextView stateView;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp in pixels, used for every padding in the row.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        bar.setBackgroundColor(Color.parseColor("#DDEEFF"));
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        bar.addView(playIcon);
        durationView = new TextView(context);
        durationView.setTextColor(Color.DKGRAY);
        durationView.setPadding(pad, 0, pad, 0);
        bar.addView(durationView);
        stateView = new TextView(context);
        stateView.setTextColor(Color.GRAY);
        bar.addView(stateView);
        bar.setOnClickListener(new RecordViewPlayListener(this));
        // Zero width with weight 1 lets the bar take all the width the cancel icon leaves.
        addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        ImageView cancelView = new ImageView(context);
        cancelView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        cancelView.setPadding(pad, pad, pad, pad);
        cancelView.setOnClickListener(new RecordViewCancelListener(this));
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRecordViewListener(RecordCallback listener) {
        recordViewListener = listener;
    }

    public void setRecordFile(RecordFileBean file) {
        recordFile = file;
        // The duration followed by a double-quote mark, so 12 shows as 12".
        durationView.setText(file == null ? "" : file.getDuration() + "\"");
    }

    public void applyStateFilter(RecordFileBean file) {
        if (file == null) {
            stateView.setText("");
            return;
        }
        // Only states 0 and 2 have a label; state 1 and any other value clear it.
        switch (file.getState()) {
            case 0:
                stateView.setText("上传中");
                break;
            case 2:
                stateView.setText("上传失败,点击重试");
                break;
            default:
                stateView.setText("");
                break;
        }
    }

    public void stopPlaying() {
        // Acts on the app-wide AudioPlayer instance, not on a player owned by this row.
        AudioPlayer.getInstance().releasePlayer();
    }

    /** Stops any playback and takes the clip off the form. */
    void cancelRecord(RecordFileBean file) {
        stopPlaying();
        // GONE keeps the view in its parent but gives it no space in the layout.
        setVisibility(View.GONE);
    }
}
