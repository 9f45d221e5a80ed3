package com.selvinia.gdnx.ui.compaign;

class HideOverlayRunnable implements Runnable {
    final CompaignDetail detail;

    HideOverlayRunnable(CompaignDetail compaignDetail) {
        this.detail = compaignDetail;
    }

    public void run() {
        // Hides the media progress layout; 8 is View.GONE.
        this.detail.mediaProgressLayout.setVisibility(8);
    }
}
