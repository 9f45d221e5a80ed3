package com.selvinia.gdnx.ui.compaign;

class HideDownloadBarRunnable implements Runnable {
    final CompaignDetail detail;

    HideDownloadBarRunnable(CompaignDetail compaignDetail) {
        this.detail = compaignDetail;
    }

    public void run() {
        // Hides the download progress layout; 8 is View.GONE.
        this.detail.progressLayout.setVisibility(8);
    }
}
