/*
 * Runs once after layout: it unregisters itself on the first call, so later layouts never reset
 * the strip. It then copies the pager's current page into currentPosition, scrolls that tab into
 * view and restyles the tabs.
 */
package com.selvinia.gdnx.ui.widget;

import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final PagerSlidingTabStrip tabStrip;

	TabStripLayoutListener(PagerSlidingTabStrip pagerslidingtabstrip)
	{
		tabStrip = pagerslidingtabstrip;
	}

	public void onGlobalLayout()
	{
		tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
		tabStrip.scrollToChild(tabStrip.currentPosition, 0);
		tabStrip.updateTabStyles();
	}
}
