/*
 * Receives CometMessage events by kind (normal, error, kick and data), plus a format error that
 * carries no message.
 */
package com.rentanex;

import com.rentanex.message.CometMessage;

public interface ICometCallback {

	public void onMsgArrived(CometMessage cometMessage);

	public void onErrorMsgArrived(CometMessage cometMessage);

	public void onMsgKick(CometMessage cometMessage);

	public void onMsgFormatError();

	public void onDataMsgArrived(CometMessage cometMessage);

}
