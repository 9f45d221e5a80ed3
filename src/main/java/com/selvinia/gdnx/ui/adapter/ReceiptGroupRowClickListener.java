/*
 * Passes the row position captured at creation to the adapter's selectPosition on click, so each
 * bound row needs its own instance.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class ReceiptGroupRowClickListener implements View.OnClickListener {
      final ReceiptGroupAdapter adapter;
      final int position;

      ReceiptGroupRowClickListener(ReceiptGroupAdapter adapter, int position) {
              this.adapter = adapter;
              this.position = position;
      }

      @Override
      public void onClick(View v) {
              adapter.selectPosition(position);
      }
}
