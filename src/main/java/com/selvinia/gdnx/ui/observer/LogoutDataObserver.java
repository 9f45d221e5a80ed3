/*
 * Single-callback contract that LogoutSubject invokes when a logout is announced.
 */
package com.selvinia.gdnx.ui.observer;

/**
 * 
 * 退出数据观察者
 *
 */
public interface LogoutDataObserver extends DataObserver {
	void onLogout();
}
