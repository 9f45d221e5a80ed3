/*
 * Turns touch events on a keyboard layout into key feedback, clicks and a floating preview of the
 * touched key's label. Each event is mapped to a key view by its coordinates. The key seen at the
 * last down or move is kept in previousView, so its pressed image can be cleared when the pointer
 * slides to another key. Sound, images and the preview only happen while the keyboard is active,
 * but the release always sends a click. The preview is a separate window that is added or moved as
 * keys change, and removed on cancel, on moving to a non-preview key, or shortly after release.
 */
package com.lorvatix.mobile.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import com.lorvatix.mobile.widget.KeyButton;
import com.lorvatix.mobile.widget.KeyboardContext;

/**
 * Implements the touch listener interface to handle individual Key touch events and figure out what
 * to do next.
 */
public final class KeyTouchListener implements View.OnTouchListener {

  /**
   * Milliseconds between releasing a key and removing its preview; a new press in that gap cancels
   * the pending removal.
   */
  private static final int LONG_PRESS_DELAY_MS = 100;

  private final KeyboardContext keyboard;

  private final BaseKeyboard layout;

  /**
   * Updated on every down and on moves that change key, even while inactive, so comparisons always
   * use the key last under the pointer.
   */
  private View previousView;

  public KeyTouchListener(KeyboardContext keyboard, BaseKeyboard layout) {
    this.keyboard = keyboard;
    this.layout = layout;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returning true for these four actions keeps the rest of the gesture coming to this listener;
    // any other action value is left unhandled.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        onKeyDown(view, event);
        return true;
      case MotionEvent.ACTION_UP:
        onKeyUp(view, event);
        return true;
      case MotionEvent.ACTION_CANCEL:
        onKeyCancelled(event);
        return true;
      case MotionEvent.ACTION_MOVE:
        onKeyMove(event);
        return true;
    }

    return false;
  }

  private void onKeyDown(View view, MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();

    View targetView = layout.findKeyView(x, y);

    if (keyboard.active) {
      if (keyboard.activity != null) {
        AudioManager audio =
            (AudioManager) keyboard.activity.getSystemService(Context.AUDIO_SERVICE);
        audio.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5f);
      }
      layout.showPressedImage(targetView);
      if (canShowPreview(targetView)) {
        // Drops a hide queued by an earlier release, which would otherwise remove the preview just
        // shown for this key.
        view.removeCallbacks(hidePreviewTask);
        showPreview(targetView);
      }
    }

    previousView = targetView;
  }

  private void onKeyMove(MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();

    View targetView = layout.findKeyView(x, y);

    // Keys are compared by id, so moving within one key does nothing.
    if (!isSameView(targetView, previousView)) {
      if (keyboard.active) {
        layout.showNormalImage(previousView);
        layout.showPressedImage(targetView);
        if (canShowPreview(targetView)) {
          showPreview(targetView);
        } else {
          // The new key can't preview, so the popup left from the previous key is removed.
          hidePreview();
        }
      }
      previousView = targetView;
    }
  }

  private void onKeyUp(View view, MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();

    View targetView = layout.findKeyView(x, y);

    if (keyboard.active) {
      layout.showNormalImage(targetView);
      // Clears the last tracked key too, in case the release point lies on a different key.
      if (!isSameView(targetView, previousView)) {
        layout.showNormalImage(previousView);
      }
      if (canShowPreview(targetView)) {
        view.postDelayed(hidePreviewTask, LONG_PRESS_DELAY_MS);
      }
    }
    // The click goes to the key under the release point, whether or not the keyboard is active.
    layout.handleClick(targetView);
  }

  private void onKeyCancelled(MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();

    View targetView = layout.findKeyView(x, y);

    if (keyboard.active) {
      layout.showNormalImage(targetView);
      if (canShowPreview(targetView)) {
        hidePreview();
      }
    }
  }

  private static boolean isSameView(View view1, View view2) {
    return view1.getId() == view2.getId();
  }

  private boolean canShowPreview(View targetView) {
    return !layout.isLargeLayout()
        && (targetView instanceof KeyButton)
        && (layout instanceof KeyboardLayout || layout instanceof LetterKeyboard);
  }

  private void showPreview(View targetView) {
    if (targetView instanceof KeyButton) {

      final int loc[] = new int[2];
      targetView.getLocationOnScreen(loc);

      // Shifts the popup left by half the key width plus one pixel: a key at screen x 200 and 80
      // wide gives 159.
      final int x = loc[0] - (int) (targetView.getMeasuredWidth() / 2) - 1;
      // With bottom gravity, y is measured up from the screen bottom, so the popup rests on the
      // key's top edge: height 1920 and key top 1500 give 420.
      final int y = layout.getScreenHeight() - loc[1];
      String label = ((KeyButton) targetView).label;
      KeyButton preview = keyboard.previewView;
      if (preview != null && keyboard.activity != null) {
        preview.setLabel(label);
        // Floating, non-interactive popup anchored to the bottom-left of the screen
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.x = x;
        params.y = y;
        params.width = preview.keyWidth;
        params.height = preview.keyHeight;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.RGBA_8888;
        WindowManager windowManager =
            (WindowManager) keyboard.activity.getSystemService(Context.WINDOW_SERVICE);
        // An already attached preview is moved, because adding an attached view again throws.
        if (preview.isShown()) {
          windowManager.updateViewLayout(keyboard.previewView, params);
          return;
        }
        windowManager.addView(keyboard.previewView, params);
      }
    }
  }

  private void hidePreview() {
    // Removes only a preview that is currently showing; removeViewImmediate detaches it at once.
    if (keyboard.previewView != null && keyboard.previewView.isShown()) {
      ((WindowManager) keyboard.activity.getSystemService(Context.WINDOW_SERVICE))
          .removeViewImmediate(keyboard.previewView);
    }
  }

  /**
   * A single instance, so removeCallbacks in onKeyDown matches the one posted in onKeyUp.
   */
  private final Runnable hidePreviewTask = this::hidePreview;
}
