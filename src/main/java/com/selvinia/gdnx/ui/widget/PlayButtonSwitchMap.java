/*
 * Maps each PlayButton.State ordinal to a 1-based case number (PRE_START 1, RUNNING 2, PAUSE 3,
 * COMPLETELY 4). Any other state keeps 0, and a constant missing at run time raises
 * NoSuchFieldError, which is caught so that entry also stays 0.
 */
package com.selvinia.gdnx.ui.widget;

class PlayButtonSwitchMap {
	static final int[] stateSwitchMap;

	static {
		stateSwitchMap = new int[PlayButton.State.values().length];
		try {
			stateSwitchMap[PlayButton.State.PRE_START.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateSwitchMap[PlayButton.State.RUNNING.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateSwitchMap[PlayButton.State.PAUSE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			stateSwitchMap[PlayButton.State.COMPLETELY.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
