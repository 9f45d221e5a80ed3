/*
 * Callbacks through which NotifNotifier reports a sent notice, an added notice or a loaded notice
 * image.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.NotifBean;

public interface NotifObserver extends DataObserver {

	void onNotifSent(NotifBean bean, boolean sendBroad);

	void onNotifImageLoaded(NotifBean bean, String url, boolean isTarget);

	void onNotifAdded(NotifBean bean);
}
