// Stand-in for the ScrollablePanel library (com.kelin.scrollablepanel, not served): the adapter a panel draws its cells from.
package com.kelin.scrollablepanel.library;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Cells are addressed by row and column; row 0 and column 0 are the panel's headers.
 */
public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public int getItemViewType(int row, int column) {
        return 0;
    }

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
