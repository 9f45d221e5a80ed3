package com.selvinia.gdnx;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

/**
 * The device's window manager (for every test and the start command: robolectric.properties): an
 * application window (a dialog) added from a context that has no window (the application
 * context) has no token, and the system refuses it with WindowManager.BadTokenException, as on a
 * device.
 */
@Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
public class Windows extends ShadowWindowManagerImpl {

    @RealObject
    private WindowManagerImpl windowManager;

    @Implementation
    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        int type = ((WindowManager.LayoutParams) params).type;
        if (type >= WindowManager.LayoutParams.FIRST_APPLICATION_WINDOW
                && type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW
                && ((WindowManager.LayoutParams) params).token == null && parent() == null) {
            throw new WindowManager.BadTokenException("Unable to add window -- token null is not valid; is your activity running?");
        }
        super.addView(view, params);
    }

    private Object parent() {
        try {
            Field parent = WindowManagerImpl.class.getDeclaredField("mParentWindow");
            parent.setAccessible(true);
            return parent.get(windowManager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
