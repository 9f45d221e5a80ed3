// Stand-in for the ScrollablePanel library (com.kelin.scrollablepanel, not served): a grid that scrolls both ways.
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Lays out every cell the adapter gives, row by row, inside a vertical and a horizontal scroll
 * view. Each cell keeps the size its holder's view asks for.
 */
public class ScrollablePanel extends FrameLayout {

    private PanelAdapter panelAdapter;
    private final LinearLayout rowsLayout;

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView vertical = new ScrollView(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        horizontal.addView(rowsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vertical.addView(horizontal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        rowsLayout.removeAllViews();
        if (panelAdapter == null) {
            return;
        }
        // Every cell is created and bound up front, with no view recycling, and it is rebuilt on
        // each notify. Row 0 and column 0 also scroll away with the rest here, whereas the
        // ScrollablePanel library keeps its header row and column fixed while the body scrolls.
        for (int row = 0; row < panelAdapter.getRowCount(); row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < panelAdapter.getColumnCount(); column++) {
                RecyclerView.ViewHolder holder = panelAdapter.onCreateViewHolder(this, panelAdapter.getItemViewType(row, column));
                panelAdapter.onBindViewHolder(holder, row, column);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                LinearLayout.LayoutParams cellParams = params == null
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new LinearLayout.LayoutParams(params.width, params.height);
                rowLayout.addView(holder.itemView, cellParams);
            }
            rowsLayout.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
