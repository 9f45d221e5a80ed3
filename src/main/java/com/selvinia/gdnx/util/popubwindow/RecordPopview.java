/*
 * Shows a full-width recording indicator popup at the top of an Activity window as soon as it is
 * constructed, and switches it between a normal and a cancel look. Construction records startTime,
 * creates a Handler on the calling thread and runs RecordTimerTask once. Fields such as handler,
 * timerTask, durationView and listener, along with formatDuration, are package-visible.
 * RecordTimerTask and RecordKeyListener each receive this instance.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.action.LevelCallback;

public class RecordPopview {
    PopupWindow popupWindow;
    long startTime = 0;
    Runnable timerTask;
    private Context context;
    private RelativeLayout backgroundLayout;
    TextView durationView;
    private TextView promptView;
    private ImageView statusView;
    LevelCallback listener;

    Handler handler;

    /**
     * The context must be an Activity, because initView casts it to reach the decor view it
     * anchors to.
     */
    public RecordPopview(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View popView = LayoutInflater.from(context).inflate(R.layout.popview_record, null);

        // The final true makes the popup focusable, which lets key events reach popView's key
        // listener.
        popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(popView);

        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // popView must be focusable in touch mode for this key listener to receive keys while the
        // popup is shown.
        popView.setOnKeyListener(new RecordKeyListener(this));

        backgroundLayout = ((RelativeLayout) popView.findViewById(R.id.popview_recore_RL_recordbg));
        durationView = ((TextView) popView.findViewById(R.id.popview_recore_TextView_recordduration));
        promptView = ((TextView) popView.findViewById(R.id.popview_recore_TextView_recordprompt));
        statusView = ((ImageView) popView.findViewById(R.id.popview_recore_ImageView_recordstatus));

        handler = new Handler();

        // startTime is taken just before the first run of the timer task, which receives this
        // instance.
        startTime = System.currentTimeMillis();
        timerTask = new RecordTimerTask(this);
        timerTask.run();
    }

    public void showNormalState() {
        backgroundLayout.setBackgroundResource(R.drawable.record_normal_bg);
        statusView.setBackgroundResource(R.drawable.record_process);
        promptView.setText(context.getResources().getString(R.string.str_record_prompt_first));
    }

    public void showCancelState() {
        backgroundLayout.setBackgroundResource(R.drawable.record_cancel_bg);
        statusView.setBackgroundResource(R.drawable.record_cancel);
        promptView.setText(context.getResources().getString(R.string.str_record_prompt_second));
    }

    /**
     * startTime returns to 0 even when there is no window to dismiss.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        startTime = 0;
    }

    /**
     * Formats milliseconds as mm:ss, and any value of an hour or more returns 00:00. For example,
     * 125000 gives hours 0, minutes 125000/60000 = 2 and seconds (125000 - 120000)/1000 = 5, so
     * the result is 02:05. Keeping the last two characters of "0" plus the number pads single
     * digits, and below an hour minutes and seconds stay under 60.
     */
    String formatDuration(long time) {
        String durationtime = "";
        if (time >= 3600000) {
            return "00:00";
        } else {
            long hourc = time / 1000 / 60 / 60;
            String hour = "0" + hourc;
            hour = hour.substring(hour.length() - 2, hour.length());

            long minuec = (time - hourc * 3600000) / (60 * 1000);
            String minue = "0" + minuec;
            minue = minue.substring(minue.length() - 2, minue.length());

            long secc = (time - 3600000 * hourc - 60000 * minuec) / 1000;
            String sec = "0" + secc;
            sec = sec.substring(sec.length() - 2, sec.length());
            durationtime = minue + ":" + sec;
        }

        return durationtime;
    }

    public void setListener(LevelCallback listener) {
        this.listener = listener;
    }
}
