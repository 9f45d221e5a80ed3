/*
 * Keeps the on-screen controls in step with a PLMediaPlayer through a single main-looper handler.
 * show makes the view visible, refreshes it once, starts the message-2 loop and sets message 1 to
 * hide it, and hide stops that loop. updateProgress reads position and duration from the player
 * and writes them to the bar and both labels. player, dragging and showing are package fields that
 * MediaControllerHandler and DelayedSeekTask also read.
 */
package com.selvinia.gdnx.ui.live.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.PLMediaPlayer;
import com.selvinia.gdnx.R;

import java.util.Locale;

/**
 * Playback controls for a PLMediaPlayer: a seek bar (per mille of the duration), the current and
 * total time, and rewind / fast-forward buttons. Shown controls hide themselves after the
 * timeout; while shown, message 2 refreshes the progress every second.
 */
public class MediaController extends FrameLayout {
    /**
     * In milliseconds, the unit that show(int) expects.
     */
    static final int defaultTimeout = 3000;
    static final int MSG_FADE_OUT = 1;
    static final int MSG_SHOW_PROGRESS = 2;

    PLMediaPlayer player;
    final AudioManager audioManager;
    /**
     * Bound to the main looper, so fade and refresh messages run on the UI thread.
     */
    final Handler handler = new MediaControllerHandler(this);
    /**
     * While this is true, updateProgress returns 0 without touching the views, and the refresh
     * loop stops rescheduling itself.
     */
    boolean dragging;
    boolean showing;
    boolean instantSeeking = true;
    long duration;
    Runnable lastSeekRunnable;
    SeekBar progressBar;
    TextView currentTimeView;
    TextView endTimeView;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.live_media_controller, this, true);
        progressBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
        // The bar counts in thousandths of the duration, and updateProgress scales the position
        // into 0..1000.
        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(new MediaSeekBarListener(this));
        currentTimeView = (TextView) findViewById(R.id.mediacontroller_time_current);
        endTimeView = (TextView) findViewById(R.id.mediacontroller_time_total);
        findViewById(R.id.mediacontroller_rew).setOnClickListener(new RewindClickListener(this));
        findViewById(R.id.mediacontroller_ffwd).setOnClickListener(new FastForwardClickListener(this));
        // Starts hidden, which matches showing being false.
        setVisibility(GONE);
    }

    public void setMediaPlayer(PLMediaPlayer player) {
        this.player = player;
        updateProgress();
    }

    /**
     * A timeout of 0 keeps the controls up until hide() is called.
     */
    public void show(int timeout) {
        if (!showing) {
            setVisibility(VISIBLE);
            showing = true;
        }
        updateProgress();
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        // Any pending hide is dropped first, so each show restarts the countdown from now.
        handler.removeMessages(MSG_FADE_OUT);
        if (timeout != 0) {
            handler.sendEmptyMessageDelayed(MSG_FADE_OUT, timeout);
        }
    }

    public void hide() {
        if (showing) {
            handler.removeMessages(MSG_SHOW_PROGRESS);
            setVisibility(GONE);
            showing = false;
        }
    }

    /**
     * Returns the position shown, in milliseconds; nothing moves while the thumb is dragged.
     */
    long updateProgress() {
        if (player == null || dragging) {
            return 0;
        }
        long position = player.getCurrentPosition();
        duration = player.getDuration();
        if (duration > 0) {
            // Multiplying before dividing keeps precision: 30000 ms of 120000 gives
            // 1000*30000/120000 = 250, where dividing first would give 0. A duration of 0 or less
            // leaves the bar where it is.
            progressBar.setProgress((int) (1000L * position / duration));
        }
        endTimeView.setText(formatTime(duration));
        currentTimeView.setText(formatTime(position));
        return position;
    }

    /**
     * 65000 ms gives "01:05", 3725000 ms gives "01:02:05".
     */
    static String formatTime(long millis) {
        // Negative times are clamped to zero, so -500 shows "00:00". Hours do not wrap, so 100
        // hours gives "100:00:00".
        long totalSeconds = Math.max(0, millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
