/*
 * Passes media lists and media paths from one shared instance to registered observers that
 * implement MediaObserver. Each notify method packs a notify type and its arguments into dispatch.
 * Dispatch returns at once when no observer list exists and otherwise calls the matching callback.
 * Both cases apply one filter: when exactly two observers are registered, any that is a
 * GroupChatMessageActivty is left out.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.chat.GroupChatMessageActivty;

import java.util.ArrayList;

public class MediaNotifier extends ObservableSubject {

    public static MediaNotifier getInstance() {
        return SingletonHolder.instance;
    }

    protected MediaNotifier() {
    }


    /**
     * Sends type 39; targetType travels boxed and is unboxed again in dispatch.
     */
    public synchronized void notifyMediaList(ArrayList<MediaData> bean, int targetType) {
        dispatch(39, bean, targetType);
    }

    public synchronized void notifyMediaPath(String path) {
        dispatch(40, path);
    }

    @Override
    public void dispatch(Object... params) {
        int notifyType = (Integer) params[0];
        // A null list ends dispatch before the switch, for both notify types.
        ArrayList<DataObserver> userDataObservers = observers;
        if (userDataObservers == null) return;
        switch (notifyType) {
            case 39:

                if (userDataObservers != null) {
                    ArrayList<MediaData> bean = (ArrayList<MediaData>) params[1];
                    int targetType = (int) params[2];
                    for (DataObserver observer : observers) {
                        if (observer instanceof MediaObserver) {
                            // with exactly two observers, a group chat screen is skipped
                            boolean isGroup = false;
                            // The size counts every registered observer, not just MediaObservers.
                            // With one or three observers, for example, a GroupChatMessageActivty
                            // is still called.
                            if (observers.size() == 2) {
                                if (observer instanceof GroupChatMessageActivty)
                                    isGroup = true;
                            }
                            if (!isGroup) {
                                MediaObserver mediaObserver = (MediaObserver) observer;
                                mediaObserver.onMediaListChanged(bean, targetType);
                            }

                        }
                    }
                }
                break;
            case 40:
                if (userDataObservers != null) {
                    String path = (String) params[1];
                    for (DataObserver observer : userDataObservers) {
                        if (observer instanceof MediaObserver) {
                            boolean isGroup = false;
                            // Same two-observer rule as the list case, applied here to a path
                            // change.
                            if (observers.size() == 2) {
                                if (observer instanceof GroupChatMessageActivty)
                                    isGroup = true;
                            }
                            if (!isGroup) {
                                MediaObserver mediaObserver = (MediaObserver) observer;
                                mediaObserver.onMediaPathChanged(path);
                            }

                        }
                    }

                }
                break;
        }
    }

    private static class SingletonHolder {
        static final MediaNotifier instance = new MediaNotifier();
    }
}
