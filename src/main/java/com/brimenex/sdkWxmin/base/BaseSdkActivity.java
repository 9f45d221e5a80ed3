/*
 * Plain Activity base that adds a shared requestCode constant of 101 and a protected
 * progressDialog field, which subclasses create, show and dismiss.
 */
package com.brimenex.sdkWxmin.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brimenex.sdkWxmin.view.CircleProgressDialog;

public class BaseSdkActivity extends Activity {
  public final static int requestCode = 101;

  protected CircleProgressDialog progressDialog;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
  }

}
