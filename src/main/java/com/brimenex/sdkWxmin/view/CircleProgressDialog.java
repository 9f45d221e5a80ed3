/*
 * Non-cancelable loading dialog that shows a text label and a frame animation taken from the
 * background of the progress view. show and dismiss toggle the root view's visibility and drive
 * the animation through updateAnimation. updateAnimation starts the animation through a delayed
 * Handler post but stops it immediately.
 */
package com.brimenex.sdkWxmin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimenex.sdkWxmin.R;

public class CircleProgressDialog extends Dialog{

    /**
     * The Handler is bound to the looper of the thread that constructs the dialog, so the delayed
     * animation start runs on that thread.
     */
    private Handler handler = new Handler();
    private AnimationDrawable frameAnimation;
    private Context context;
    private View rootView;
    protected TextView loadingText;

    public CircleProgressDialog(Context context) {
        super(context);
        // init receives the context as a parameter because the field is only assigned after it
        // returns.
        init(context);
        this.context = context;
    }
    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
        this.context = context;
    }

    protected void init(Context context){
        LayoutInflater inflate = LayoutInflater.from(context);
        rootView = inflate.inflate(R.layout.dialog_loading_layout, null);
        setContentView(rootView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // The progress view's background must be an AnimationDrawable, or this cast throws during
        // construction.
        frameAnimation = (AnimationDrawable) rootView.findViewById(R.id.progress).getBackground();
        setCancelable(false);
        setOnKeyListener(new SearchKeyListener(this));
    }

    public void setMessage(String str){
        loadingText.setText(str);
        loadingText.setVisibility(View.VISIBLE);
    }

    protected void updateAnimation(AnimationDrawable animation, boolean play){
        if(animation==null) return;

        if(play){
            if(!animation.isRunning()) {
                // Starting is posted 50 ms later rather than done inline, and it is skipped if the
                // animation is already running; stopping happens at once.
                handler.postDelayed(new StartAnimationTask(this, animation),50);
            }
        }else {
            animation.stop();
        }
    }

    @Override
    public void show() {
        super.show();
        rootView.setVisibility(View.VISIBLE);
        updateAnimation(frameAnimation, true);
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing, hiding the view or stopping the animation is swallowed,
        // so calling dismiss repeatedly does not throw.
        try {
            super.dismiss();
            rootView.setVisibility(View.GONE);
            updateAnimation(frameAnimation, false);
        } catch (Exception e) {}
    }
}
