/*
 * Click handler for a grid item's delete control. It forwards the position captured at creation to
 * the owning adapter's listener, but only when one is set.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class AttachFileDeleteClickListener implements View.OnClickListener {
  final FilePathGridAdapter owner;
  final int position;
  
  AttachFileDeleteClickListener(FilePathGridAdapter owner, int position) {
     this.owner = owner;
     this.position = position;
  }

  @Override
  public void onClick(View v) {
     if(this.owner.listener != null) {
        owner.listener.onItemDelete(position);
     }

  }
}
