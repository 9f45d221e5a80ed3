/*
 * Opens the image viewer for one tapped grid cell, passing it the adapter's full URL list, the
 * cell's position and a "notice" source tag so the viewer can page through every image.
 */
package com.selvinia.gdnx.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
   final NotificationSubmitDetailActivity.ImageGridAdapter outer;
   final int position;

   ImageClickListener(NotificationSubmitDetailActivity.ImageGridAdapter outer, int position) {
      this.outer = outer;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      ArrayList<String> urls = outer.urls;
      // Does nothing when the adapter has no URLs or the position is negative, for example a
      // listener built with -1.
      if(urls != null && urls.size() > 0  && this.position > -1) {
         Activity activity = outer.activity;
         activity.startActivity(new Intent(activity, ViewImageActivity.class).putStringArrayListExtra("select_image", outer.urls).putExtra("position", position).putExtra("from","notice"));
      }
   }
}
