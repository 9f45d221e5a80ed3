// Stand-in for the SwipeToLoadLayout library (not served): OnLoadMoreListener.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
