/*
 * Holds one title TextView for a list row.
 */
package com.selvinia.gdnx.ui.adapter;

import android.widget.TextView;

class TitleHolder {
	TextView title;
}
