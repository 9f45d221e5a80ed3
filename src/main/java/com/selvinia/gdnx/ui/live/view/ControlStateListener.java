/*
 * Callback contract for reporting a control's integer state together with whether it is shown.
 */
package com.selvinia.gdnx.ui.live.view;

public interface ControlStateListener
{
	public abstract void onStateChanged(int state,boolean isShow);	
}
