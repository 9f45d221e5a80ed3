/*
 * Posted to the main thread by showLoading: dismisses any dialog already shown, creates one from
 * the handler's context only on first use, then shows it.
 */
package com.selvinia.gdnx.http;

import com.selvinia.gdnx.util.popubwindow.LoadingDialog;

class ShowLoadingTask implements Runnable
{
	final QGHttpHandler handler;
	
	ShowLoadingTask(QGHttpHandler handler)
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

		if (handler.loadDialog == null)
		{
			handler.loadDialog = new LoadingDialog(QGHttpHandler.getContext(handler));
		}

		handler.loadDialog.showLoading();
	}

}
