/*
 * Callback that receives NetworkNotifier's connected or disconnected state.
 */
package com.selvinia.gdnx.ui.observer;

public interface NetworkObserver extends DataObserver {

	void onNetworkChanged(boolean isConnect);
}
