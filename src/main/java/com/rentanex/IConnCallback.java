/*
 * Connection lifecycle callbacks; onReconnect gets the attempt count and answers with a boolean.
 */
package com.rentanex;

public interface IConnCallback {
	void onSuccess();

	void onFail(String msg);

	void onStop();

	void onDisconnect();

	void onReconnectSuccess(int count);

	boolean onReconnect(int count);
}
