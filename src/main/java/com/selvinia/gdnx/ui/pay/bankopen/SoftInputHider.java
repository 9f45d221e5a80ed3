/*
 * Hides OpenBankActivity's soft keyboard on every touch, returning false so the view still handles
 * the event normally.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.view.MotionEvent;
import android.view.View;

class SoftInputHider implements View.OnTouchListener
{
		final OpenBankActivity activity;
		
		SoftInputHider(OpenBankActivity activity){
			this.activity=activity;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			activity.hideSoftInput();
			return false;
		}
		
}
