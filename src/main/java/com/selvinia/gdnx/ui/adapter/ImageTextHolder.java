/*
 * Holds a row's photo, name text and delete image views.
 */
package com.selvinia.gdnx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
    ImageView photo;
    TextView name;
    ImageView delete;
}
