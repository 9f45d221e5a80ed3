/*
 * Click listener that holds a TFileViewer but whose onClick body is empty, so clicks do nothing.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.view.View;

class TFileViewerResendNoopListener implements View.OnClickListener {
    final TFileViewer viewer;

    TFileViewerResendNoopListener(TFileViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
    }
}
