/*
 * Empty Activity subclass; it adds no behaviour of its own.
 */
package com.selvinia.gdnx.ui;

import android.app.Activity;

public class TestActivity extends Activity {

}
