package com.selvinia.gdnx.ui.fileexplorer;

import android.view.View;

class TFileViewerNoopListenerB implements View.OnClickListener {
    final TFileViewer viewer;

    TFileViewerNoopListenerB(TFileViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Empty handler: the click is consumed and the viewer is not used.
     */
    @Override
    public void onClick(View v) {
    }
}
