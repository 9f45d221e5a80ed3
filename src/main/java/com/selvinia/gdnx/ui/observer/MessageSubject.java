/*
 * Singleton broadcaster for message actions. Each synchronized notify method sends a code and an
 * int flag to dispatch. dispatch calls the matching MessageDataObserver method on every observer
 * of that type: 5 goes to onMessageStarred, 7 to onMessageForwarded, 56 to onMessageMarked and 57
 * to onMessageRemoved.
 */
package com.selvinia.gdnx.ui.observer;

import android.content.Context;

public class MessageSubject extends ObservableSubject {
	/**
	 * Private, so no other class can construct one; getInstance returns the shared holder
	 * instance.
	 */
	private MessageSubject() {
	}

	private static class SingletonHolder {
		final static MessageSubject INSTANCE = new MessageSubject();
	}

	public static MessageSubject getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * params[0] is cast to Integer and unboxed, so a null code throws NullPointerException. The
	 * flag in params[1] is read only once observers is non-null, so a call with no observers never
	 * touches it.
	 */
	@Override
	public void dispatch(Object... params) {
		int notifyType = (Integer) params[0];
		if (notifyType == 5) {
			if (observers != null) {
				int flag = (int) params[1];
				for (DataObserver observer : observers) {
					if (observer instanceof MessageDataObserver) {
						((MessageDataObserver) observer).onMessageStarred(flag);
					}
				}
			}
		} else if (notifyType == 7) {
			if (observers != null) {
				int flag = (int) params[1];
				for (DataObserver observer : observers) {
					if (observer instanceof MessageDataObserver) {
						((MessageDataObserver) observer).onMessageForwarded(flag);
					}
				}
			}
		} else if (notifyType == 56) {
			if (observers != null) {
				int flag = (int) params[1];
				for (DataObserver observer : observers) {
					if (observer instanceof MessageDataObserver) {
						((MessageDataObserver) observer).onMessageMarked(flag);
					}
				}
			}
		} else if (notifyType == 57) {
			if (observers != null) {
				int flag = (int) params[1];
				for (DataObserver observer : observers) {
					if (observer instanceof MessageDataObserver) {
						((MessageDataObserver) observer).onMessageRemoved(flag);
					}
				}
			}
		}
	}

	/**
	 * 收藏
	 */
	synchronized public void notifyMessageStarred(int flag,Context context) {
		dispatch(5, flag);
	}

	/**
	 * 转发
	 */
	synchronized public void notifyMessageForwarded(int flag,Context context) {
		dispatch(7, flag);
	}

	/**
	 * 标记
	 */
	synchronized public void notifyMessageMarked(int flag) {
		dispatch(56, flag);
	}

	/**
	 * 删除
	 */
	synchronized public void notifyMessageRemoved(int flag) {
		dispatch(57, flag);

	}
}
