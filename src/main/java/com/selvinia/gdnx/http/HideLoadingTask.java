/*
 * Posted to the main thread by removeLoading; dismisses the handler's loading dialog if one
 * exists.
 */
package com.selvinia.gdnx.http;

class HideLoadingTask implements Runnable
{
	final QGHttpHandler handler;
	
	HideLoadingTask(QGHttpHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		
		if (handler.loadDialog != null)
		{
			handler.loadDialog.dismiss();
		}
	}

}
