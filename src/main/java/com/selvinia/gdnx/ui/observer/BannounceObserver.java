/*
 * Callbacks that an observer implements to receive AnnounceNotifier's broadcasts; dispatch calls
 * each method for exactly one notify type.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;

import java.util.List;

/**
 * Observes announcement changes.
 */
public interface BannounceObserver extends DataObserver {

	void onAnnounceUpdated(BannounceBean bean);

	void onAnnounceRemoved(BannounceBean bean);

	void onActivitiesLoaded(List<NotifyActivityBean> list);

	void onAnnouncesLoaded(List<BannounceBean> list);
}
