package com.selvinia.gdnx.ui.widget.stickylistview;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose rows are grouped under headers: rows with the same header id share one header,
 * made by getHeaderView from the first row of the group.
 */
public interface StickyGridHeadersSimpleAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
