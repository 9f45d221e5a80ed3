/*
 * Caches one TextView so a recycled row skips findViewById.
 */
package com.selvinia.gdnx.ui.adapter;

import android.widget.TextView;

class TextViewHolder {
	
	TextView textView;

}
