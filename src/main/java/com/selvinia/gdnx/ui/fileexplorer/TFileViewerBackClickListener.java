package com.selvinia.gdnx.ui.fileexplorer;

import android.view.View;

class TFileViewerBackClickListener implements View.OnClickListener {
    final TFileViewer viewer;

    TFileViewerBackClickListener(TFileViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        // Any click on the bound view goes to the viewer's onBackPressed.
        viewer.onBackPressed();
    }
}
