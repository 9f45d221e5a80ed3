/*
 * Selects the tab at the stored position. It turns off the strip's scrollSyncEnabled first, moves
 * the pager to that page using the strip's smoothScroll flag, records the page as currentPosition,
 * and scrolls that tab into view with zero offset.
 */
package com.selvinia.gdnx.ui.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener  {
	final PagerSlidingTabStrip tabStrip;

	final int position;

	TabClickListener(PagerSlidingTabStrip pagerslidingtabstrip, int i) {
		tabStrip = pagerslidingtabstrip;
		position = i;
	}

	public void onClick(View view) {
		tabStrip.scrollSyncEnabled = false;
		tabStrip.pager.setCurrentItem(
				position, tabStrip.smoothScroll);
		tabStrip.currentPosition = position;
		tabStrip.scrollToChild(tabStrip.currentPosition, 0);
	}
}
