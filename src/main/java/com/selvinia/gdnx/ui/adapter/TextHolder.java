/*
 * A view holder with a single field, a TextView, for caching a row's text view.
 */
package com.selvinia.gdnx.ui.adapter;

import android.widget.TextView;

class TextHolder {
    TextView text;
}
