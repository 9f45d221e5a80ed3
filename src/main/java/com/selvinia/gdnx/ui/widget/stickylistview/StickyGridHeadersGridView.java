/*
 * Lays out grouped data in a grid in which each group starts a new row with a header as wide as
 * the grid. When the adapter also implements StickyGridHeadersSimpleAdapter, HeaderAdapter turns
 * its rows into a flat list of cells: items, headers, and blank fillers that pad rows. The cell
 * list is rebuilt when the inner data changes and when a layout pass finds a different column
 * count. Clicks are mapped back to inner positions. FullWidthFrame makes each header span the
 * grid's inner width, and fillers in a header row take on that header's height.
 */
package com.selvinia.gdnx.ui.widget.stickylistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView whose items are grouped under full-width headers. Given an adapter that is also a
 * StickyGridHeadersSimpleAdapter, each group starts on a new row with its header across the whole width;
 * the cells that make room for it and those that finish a group's last row stay empty. Item
 * clicks report the adapter's own positions.
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * Null when the current adapter has no headers; click mapping and rebuilds on layout are then
     * skipped.
     */
    private HeaderAdapter wrapper;
    private OnItemClickListener itemClickListener;
    /**
     * Starts at -1, which columns() can never return, so the first layout with a wrapper always
     * rebuilds for the real column count.
     */
    private int lastColumns = -1;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // HeaderAdapter casts the adapter to StickyGridHeadersSimpleAdapter, so only adapters that
        // pass this check get wrapped.
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            wrapper = new HeaderAdapter(adapter);
            super.setAdapter(wrapper);
        } else {
            wrapper = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Kept for the wrapping listener below; wrapper is read at click time, so this can be set
        // before or after setAdapter.
        itemClickListener = listener;
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and filler cells map to -1 and are dropped. The id passed on is the
                // grid's, which for a wrapped adapter is the cell position.
                int real = wrapper == null ? position : wrapper.realPosition(position);
                if (real >= 0 && itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, real, id);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A rebuild calls notifyDataSetChanged, which asks for another layout; on that pass the
        // count matches lastColumns, which stops a loop.
        int columns = columns();
        if (wrapper != null && columns != lastColumns) {
            lastColumns = columns;
            wrapper.rebuild();
        }
    }

    int columns() {
        // GridView can report a non-positive count, for example AUTO_FIT's -1. Clamping to 1 keeps
        // the modulo and filler loops in build valid.
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /** Cell kinds in the wrapped list. */
    static final int KIND_ITEM = 0, KIND_HEADER = 1, KIND_FILLER = 2;

    /**
     * Each entry in cells holds {kind, inner position}. For fillers, the position is the group
     * they pad, not an item to show.
     */
    final class HeaderAdapter extends BaseAdapter {
        final ListAdapter inner;
        final StickyGridHeadersSimpleAdapter headers;
        final List<int[]> cells = new ArrayList<int[]>();

        HeaderAdapter(ListAdapter adapter) {
            inner = adapter;
            headers = (StickyGridHeadersSimpleAdapter) adapter;
            // Any change in the inner data rebuilds the cells and then tells the grid through this
            // adapter's own observers.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                }
            });
            // Built here with whatever column count is known now; the grid rebuilds once layout
            // settles a different count.
            build();
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        /** Each cell is {kind, position in the inner adapter}. */
        private void build() {
            // Example with 3 columns and header ids A,A,A,A,B: H0 F0 F0 | 0 1 2 | 3 F3 F3 | H4 F4
            // F4 | 4. That is 13 cells. The last row after the final item is not padded.
            cells.clear();
            int columns = columns();
            int count = inner.getCount();
            int inRow = 0;
            // Null means no group has started yet, so the first item always gets a header. Later
            // comparisons unbox lastId.
            Long lastId = null;
            for (int i = 0; i < count; i++) {
                long id = headers.getHeaderId(i);
                if (lastId == null || id != lastId) {
                    // A part-filled row is padded with fillers first, so every header cell lands
                    // at a multiple of columns.
                    if (inRow != 0) {
                        for (; inRow < columns; inRow++) {
                            cells.add(new int[]{KIND_FILLER, i - 1});
                        }
                    }
                    cells.add(new int[]{KIND_HEADER, i});
                    for (int c = 1; c < columns; c++) {
                        cells.add(new int[]{KIND_FILLER, i});
                    }
                    inRow = 0;
                    lastId = id;
                }
                cells.add(new int[]{KIND_ITEM, i});
                // The modulo resets to 0 on a full row, so a group that ends exactly on a row edge
                // gets no fillers.
                inRow = (inRow + 1) % columns;
            }
        }

        int realPosition(int position) {
            int[] cell = cells.get(position);
            return cell[0] == KIND_ITEM ? cell[1] : -1;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int[] cell = cells.get(position);
            return cell[0] == KIND_ITEM ? inner.getItem(cell[1]) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are cell positions, not the inner adapter's ids.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers and fillers are not clickable. areAllItemsEnabled returns false so the grid
            // asks this method for each cell.
            return cells.get(position)[0] == KIND_ITEM;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Headers take the type just after the inner types and fillers the one after that, so
            // they never share recycled views with items.
            return inner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] cell = cells.get(position);
            if (cell[0] == KIND_HEADER) {
                return inner.getViewTypeCount();
            }
            if (cell[0] == KIND_FILLER) {
                return inner.getViewTypeCount() + 1;
            }
            int type = inner.getItemViewType(cell[1]);
            return type == ITEM_VIEW_TYPE_IGNORE ? ITEM_VIEW_TYPE_IGNORE : type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            if (cell[0] == KIND_ITEM) {
                return inner.getView(cell[1], convertView, parent);
            }
            if (cell[0] == KIND_FILLER) {
                // A filler in a header row copies that header's on-screen height so the row stays
                // even. Fillers after items get 0 and leave the row height to the items.
                View filler = convertView != null ? convertView : new View(getContext());
                int header = headerRowStart(position);
                if (header >= 0) {
                    // The header is found only if it is on screen; otherwise the filler falls back
                    // to a height of 0.
                    View headerView = getChildAtPosition(header);
                    filler.setMinimumHeight(headerView == null ? 0 : headerView.getHeight());
                } else {
                    filler.setMinimumHeight(0);
                }
                // INVISIBLE keeps the filler's space in the row without drawing anything.
                filler.setVisibility(View.INVISIBLE);
                return filler;
            }
            // The frame's current child is passed to getHeaderView as its convertView. The child
            // is swapped only when a different view comes back.
            FullWidthFrame frame = convertView instanceof FullWidthFrame ? (FullWidthFrame) convertView : new FullWidthFrame(getContext());
            View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
            View header = headers.getHeaderView(cell[1], old, frame);
            if (header != old) {
                frame.removeAllViews();
                frame.addView(header);
            }
            return frame;
        }

        /** The header cell of the row this filler sits in, or -1 for fillers after items. */
        private int headerRowStart(int position) {
            int columns = columns();
            // Rounds down to the row's first cell: with 3 columns, position 5 gives 3. Headers
            // only ever sit at row starts.
            int rowStart = position - position % columns;
            return cells.get(rowStart)[0] == KIND_HEADER ? rowStart : -1;
        }

        private View getChildAtPosition(int position) {
            // Grid children are indexed from the first visible position, so an off-screen cell
            // yields null.
            int index = position - getFirstVisiblePosition();
            return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
        }
    }

    /** Holds a header and measures it across the whole grid. */
    final class FullWidthFrame extends FrameLayout {
        FullWidthFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's width minus its padding. Before the grid has a width, this is 0 or less
            // and the given spec is used as it is.
            int width = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight();
            if (width <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
