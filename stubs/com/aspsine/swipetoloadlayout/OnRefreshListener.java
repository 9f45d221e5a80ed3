// Stand-in for the SwipeToLoadLayout library (not served): OnRefreshListener.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
