/*
 * Reacts to system broadcasts: a connectivity change that leaves the device connected starts the
 * comet service through XwgService and tells network observers, while boot completion is only
 * logged.
 */
package com.selvinia.gdnx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.NetworkUtils;

public class NetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		AppLog.logWarn("====action:===" + action);
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			AppLog.logWarn("====开机启动 push actionStartService===");
		}

		// Only the connected case acts, so losing the network neither stops the service nor
		// notifies observers, and listeners hear true but never false from here.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 网络变化时
			boolean isConnected = NetworkUtils.isConnected(context);
			if (isConnected) {
				XwgService.startCometService(context);
				NetworkNotifier.getInstance().notifyNetworkState(isConnected);
			}

		}

	}

}
