/*
 * A runnable that stores, in the owner's heightOffset, how much taller the owner view is than its
 * inner text view.
 */
package com.selvinia.gdnx.ui.widget;

class ExpandHeightRunnable  implements Runnable {
	final ExpandableTextView owner;
	
	ExpandHeightRunnable(ExpandableTextView owner) {
		this.owner = owner;
	}
	
    @Override
    public void run() {
        owner.heightOffset = owner.getHeight() - owner.textView.getHeight();
    }
}
