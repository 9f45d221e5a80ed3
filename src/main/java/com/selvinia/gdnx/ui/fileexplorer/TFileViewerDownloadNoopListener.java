/*
 * Click listener built for a TFileViewer whose onClick has an empty body, so clicks on the bound
 * view change nothing.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.view.View;

class TFileViewerDownloadNoopListener implements View.OnClickListener {
    final TFileViewer viewer;

    TFileViewerDownloadNoopListener(TFileViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
    }
}
