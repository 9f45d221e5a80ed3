/*
 * Toggles the camera light through the streaming manager, then passes the new isTorchOn value to
 * updateEnabledState.
 */
package com.selvinia.gdnx.ui.live;

//手电筒动作
class TorchToggleTask implements Runnable {
    final TorchButtonListener owner;

    TorchToggleTask(TorchButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each run flips the light and isTorchOn with it.
        if (!owner.activity.isTorchOn) {
            owner.activity.isTorchOn = true;
            owner.activity.streamingManager.turnLightOn();
        } else {
            owner.activity.isTorchOn = false;
            owner.activity.streamingManager.turnLightOff();
        }
        // This is called on the worker thread, after the flag and the light already match.
        owner.activity.updateEnabledState(owner.activity.isTorchOn);
    }
}
