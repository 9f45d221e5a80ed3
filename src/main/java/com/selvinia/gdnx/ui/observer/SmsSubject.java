/*
 * Eagerly created singleton broadcaster for SMS events. Code 34 delivers a list to
 * onSmsListLoaded, and code 71 delivers a single bean to onSmsReceived, each only to
 * SmsDataObserver instances. Unlike the other subjects, null payloads and empty observer
 * collections are filtered out before the loop.
 */
package com.selvinia.gdnx.ui.observer;

import android.content.Context;

import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import java.util.List;

public class SmsSubject extends ObservableSubject {
	private SmsSubject() {

	}

	/**
	 * Last Context passed to notifySmsListLoaded; showNotification reads it and does nothing while
	 * it is null.
	 */
	Context context;

	/**
	 * Created when the class initialises, not lazily as in the holder-based subjects.
	 */
	static final SmsSubject INSTANCE = new SmsSubject();

	public static SmsSubject getInstance() {
		return INSTANCE;
	}

	@Override
	public void dispatch(Object... params) {
		int notifyType = (Integer) params[0];
		if (notifyType == 34) { 
			// Unchecked cast: element types are not checked here, so a wrong element type only
			// fails inside an observer.
			List<SmsBean> list = (List<SmsBean>) params[1];
			if (list != null) {
				if (observers != null && observers.size() > 0) {
					for (DataObserver observer : observers) {
						if (observer instanceof SmsDataObserver) {
							((SmsDataObserver) observer).onSmsListLoaded(list);
						}
					}
				}
			}
		}else if (notifyType == 71){
			SmsBean bean=(SmsBean)params[1];
			if (bean != null) {
				if (observers != null && observers.size() > 0) {
					for (DataObserver observer : observers) {
						if (observer instanceof SmsDataObserver) {
							((SmsDataObserver) observer).onSmsReceived(bean);
						}
					}
				}
			}
		}
	}

	/**
	 * A null list returns early without replacing the stored context.
	 */
	synchronized public void notifySmsListLoaded(Context context, List<SmsBean> list) {
		if (list != null) {
			this.context = context;
			dispatch(34, list);
		}
	}
	synchronized public void notifySmsReceived(SmsBean bean) {
		dispatch(71, bean);
	}
	
	private void showNotification(NotifBean bean) {
		if (bean != null) {
			Context context = this.context;
			if (context != null) {
				ChatMessageUtil.notifyNotice(context, bean);
			}
		}
	}

}
