/*
 * Runnable that scrolls the editor's scroll view to its top, reaching the editor through the click
 * listener that posts it.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.widget.ScrollView;

class ScrollToTopTask implements Runnable{
    final ScrollTopClickListener parent;
    
    ScrollToTopTask(ScrollTopClickListener scrollTopClickListener) {
        parent = scrollTopClickListener;
    }
   
   @Override
   public void run() {
      parent.owner.scrollView.fullScroll(ScrollView.FOCUS_UP);
   }
   
}
