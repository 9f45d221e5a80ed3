/*
 * Callbacks through which MediaNotifier delivers a changed media list with its target type, or a
 * media path.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.MediaData;

import java.util.ArrayList;

public interface MediaObserver extends DataObserver {

   void onMediaListChanged(ArrayList<MediaData> bean, int targetType);

    void onMediaPathChanged(String path);
}
