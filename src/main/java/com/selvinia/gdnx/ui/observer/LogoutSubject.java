/*
 * Singleton broadcaster for logout: notifyLogout sends code 103 to dispatch, which calls onLogout
 * on each registered LogoutDataObserver.
 */
package com.selvinia.gdnx.ui.observer;

/**
 * 
 * 退出主题
 *
 */
public class LogoutSubject extends ObservableSubject {
	protected LogoutSubject() {}
	private static class SingletonHolder {
		final static LogoutSubject INSTANCE = new LogoutSubject();
	}
	public static LogoutSubject getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Only code 103 is handled; any other code, or a null observers collection, does nothing.
	 */
	@Override
	public void dispatch(Object... params) {
		int notifyType = (int) params[0];
		if (notifyType == 103) { // 注销
			if (observers != null) {
				for (DataObserver observer : observers) {
					if (observer instanceof LogoutDataObserver) {
						((LogoutDataObserver) observer).onLogout();
					}
				}
			}
		}
	}

	// 通知注销观察者
	synchronized public void notifyLogout() {
		dispatch(103);
	}
}
