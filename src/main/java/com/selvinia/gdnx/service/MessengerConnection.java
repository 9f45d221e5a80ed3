/*
 * Stores a Messenger wrapping the bound service's binder in XwgService.messenger, so the service
 * can send messages through it.
 */
package com.selvinia.gdnx.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class MessengerConnection implements ServiceConnection {
    final XwgService service;
    MessengerConnection(XwgService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service.messenger = new Messenger(binder);
    }

    /**
     * Disconnect does nothing, so the field keeps the last Messenger.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
