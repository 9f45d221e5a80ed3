/*
 * Looks up the flash-light string for the torch state: flash_light_off when lightOn is true,
 * flash_light_on otherwise.
 */
package com.selvinia.gdnx.ui.live;


import com.selvinia.gdnx.R;

class FlashLightToastTask implements Runnable {
    final LiveStreamingActivity activity;
    final boolean lightOn;

    FlashLightToastTask(final LiveStreamingActivity activity, final boolean lightOn) {
        this.activity = activity;
        this.lightOn = lightOn;
    }

    @Override
    public void run() {
        activity.getString(this.lightOn ? R.string.flash_light_off : R.string.flash_light_on);
    }
}
