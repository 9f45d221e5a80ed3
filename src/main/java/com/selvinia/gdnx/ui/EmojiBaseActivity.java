/*
 * Switches the chat input area between the soft keyboard and an emoji panel, posting delayed
 * runnables on the views to finish each switch. Subclasses must assign emojiPanel, inputContainer
 * and inputEditText before toggleEmojiPanel is called, since every path dereferences them.
 */
package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.selvinia.gdnx.util.ToastUtil;

public abstract class EmojiBaseActivity extends BaseActivity {

    public LinearLayout emojiPanel;
    public LinearLayout emojiContainer;
    public LinearLayout inputContainer;
    public EmojiconEditText inputEditText;

    private void resetInputContainerHeight() {
        // Freezes the input container at its current pixel height with zero weight, set on its
        // existing params, so it does not stretch while the keyboard and panel swap.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputContainer.getLayoutParams();
        layoutParams.height = inputContainer.getHeight();
        layoutParams.weight = 0.0f;
    }

    public void toggleEmojiPanel() {
        if (emojiPanel.isShown()) {
            resetInputContainerHeight();
            hideEmojiPanel(true);
            postDelayedScroll();
        } else {
            if (ToastUtil.isSoftInputShown(this)) {
                resetInputContainerHeight();
                hideKeyboardThenShowPanel();
                postDelayedScroll();
            } else {
                // Neither the panel nor the keyboard is open here, so the height is not pinned and
                // no scroll is posted.
                hideKeyboardThenShowPanel();
            }
        }
    }

    private void postDelayedScroll() {
        inputEditText.postDelayed(new ResetLayoutWeightRunnable(this), 200L);
    }

    private void hideKeyboardThenShowPanel() {
        hideSoftInput();
        emojiPanel.postDelayed(new SoftInputHeightRunnable(this), 100L);
    }

    private void hideEmojiPanel(boolean showKeyboard) {
        // Does nothing when the panel is already hidden, so the keyboard is not forced open.
        if (emojiPanel.isShown()) {
            emojiPanel.setVisibility(View.GONE);
            if (showKeyboard) {
                ToastUtil.showSoftInput(inputEditText);
            }
        }
    }
}
