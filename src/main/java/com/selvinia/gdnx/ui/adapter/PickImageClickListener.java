/*
 * Handles a tap on one photo in a picker grid. It first builds the photo's full path. In
 * multi-select mode it toggles that path in the owner's selection, up to maxNum; in clip mode it
 * hands the path to the owner's URL listener. It reads and changes PhotoSelectAdapter's shared
 * datas, selectedPaths and maxNum fields, so the captured position must still index datas when the
 * tap happens.
 */
package com.selvinia.gdnx.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PickImageClickListener implements View.OnClickListener {
  final PhotoSelectAdapter owner;
  final int position;
  final PhotoSelectAdapter.PhotoItemViewHolder holder;
  
  PickImageClickListener(PhotoSelectAdapter owner, int position, PhotoSelectAdapter.PhotoItemViewHolder holder) {
      super();
      this.owner = owner;
      this.position = position;
      this.holder = holder;
   }

  @Override
  public void onClick(View v) {
      String path = "";
      String item = owner.datas.get(this.position);
      if(!StringUtil.isEmpty(item)) {
         // An entry that contains a slash is taken as a full path. A bare name is joined to the
         // owner's dirPath; for example, a.jpg under /sdcard/DCIM becomes /sdcard/DCIM/a.jpg.
         if(item.contains("/")) {
            path = item;
         } else {
            path = this.owner.dirPath + "/" + item;
         }

         // a clip mode of -1 means multiple selection
         if(this.owner.clipMode == -1 && this.owner.selectedPaths != null) {
            if(owner.selectedPaths.size() > 0 && owner.selectedPaths.contains(path)) {
               this.owner.selectedPaths.remove(path);
               this.holder.selectView.setImageResource(R.drawable.ck_f);
               this.holder.imageView.setColorFilter(null);
            } else {
               // At the limit, the tap adds nothing and a toast shows maxNum.
               int size = this.owner.selectedPaths.size();
               if(size < this.owner.maxNum) {
                  this.owner.selectedPaths.add(path);
                  this.holder.selectView.setImageResource(R.drawable.ck_t);
                  this.holder.imageView.setColorFilter(Color.parseColor("#77000000"));
               } else {
                  ToastUtil.showToast(owner.context, "您最多能选择" + this.owner.maxNum + "张图");
               }
            }

            this.owner.updateButtonText();
         }
      }

      // The listener fires when clipMode is zero or more, or when the entry was empty so the path
      // is still empty. A multi-select tap on a real entry never reaches it.
      if(this.owner.listener != null && (StringUtil.isEmpty(path) || this.owner.clipMode >= 0)) {
         this.owner.listener.onUrl(path);
      }

  }
}
