package com.selvinia.gdnx.ui.live;

//手电筒动作
class TorchToggleTask implements Runnable {
    final TorchButtonListener owner;

    TorchToggleTask(TorchButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // isCameraReady tracks the light here. False turns it on and true turns it off.
        if (!owner.activity.isCameraReady) {
            owner.activity.isCameraReady = true;
            owner.activity.streamingManager.turnLightOn();
        } else {
            owner.activity.isCameraReady = false;
            owner.activity.streamingManager.turnLightOff();
        }
        // The preview enabled state follows the new flag.
        owner.activity.updateEnabledState(owner.activity.isCameraReady);
    }
}
