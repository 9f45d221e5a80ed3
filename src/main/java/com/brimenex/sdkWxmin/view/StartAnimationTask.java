/*
 * Runnable that starts the given frame animation; CircleProgressDialog posts it with a delay. The
 * dialog reference is only stored.
 */
package com.brimenex.sdkWxmin.view;

import android.graphics.drawable.AnimationDrawable;

class StartAnimationTask implements Runnable {
    final CircleProgressDialog dialog;
    final AnimationDrawable animation;
    StartAnimationTask(CircleProgressDialog dialog, AnimationDrawable animation) {
        this.dialog=dialog;
        this.animation=animation;
    }

    @Override
    public void run() {
        animation.start();
    }
}
