package com.selvinia.gdnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selvinia.gdnx.ui.other.LoaddingActivity;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStarts() {
        LoaddingActivity activity = Robolectric.buildActivity(LoaddingActivity.class).setup().get();
        assertNotNull(activity.getWindow().getDecorView());
        assertEquals(XwgcApplication.getInstance(), activity.getApplication());
    }
}
