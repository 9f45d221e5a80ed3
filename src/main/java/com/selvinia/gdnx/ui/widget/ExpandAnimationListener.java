/*
 * An animation listener for ExpandableTextView that acts when an expand or collapse animation
 * ends. It clears the animation, resets the owner's animating flag and reports the new state to
 * the owner's listener.
 */
package com.selvinia.gdnx.ui.widget;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

	final ExpandableTextView owner;
	
	ExpandAnimationListener(ExpandableTextView owner) {
		this.owner = owner;
	}
	
    @Override
    public void onAnimationStart(Animation arg0) { }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.clearAnimation();
        owner.animating = false;
        // The listener receives true when the owner is no longer collapsed, which means it is now
        // expanded.
        if (owner.expandListener != null) {
            owner.expandListener.onExpandStateChanged(owner.textView, !owner.collapsed);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) { }
    
}
