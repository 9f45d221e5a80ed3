/*
 * Switches the bottom input area between an emoji panel and the soft keyboard while keeping the
 * content area steady. toggleEmojiPanel pins contentLayout at its current pixel height with weight
 * 0 before changing the panel or keyboard. RestoreWeightTask then runs 200 ms later and sets the
 * weight back to 1. ShowEmojiPanelTask shows the panel 100 ms after hideSoftInput, so it appears
 * before the weight returns. The public views are read directly by both tasks and must be set
 * before toggling.
 */
package com.selvinia.gdnx.constants;

import android.view.View;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * 带表情输入面板的基础activity
 */
public abstract class EmojiBaseActivity extends BaseActivity {

	public EmojiconEditText inputEditText;
	public LinearLayout contentLayout;
	public LinearLayout bottomLayout;
	public LinearLayout emojiPanel;

	/**
	 * 将contentLayout固定为当前高度并取消其权重
	 */
	private void freezeContentHeight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		params.height = contentLayout.getHeight();
		params.weight = 0;
	}

	/**
	 * 200毫秒后重置contentLayout的权重,使其充满剩余空间
	 */
	private void scheduleRestoreWeight() {
		inputEditText.postDelayed(new RestoreWeightTask(this), 200L);
	}

	/**
	 * 在表情面板与软键盘之间切换
	 */
	public void toggleEmojiPanel() {
		if (emojiPanel.isShown()) {
			// Freezing first keeps the content the same height while the panel closes and the
			// keyboard takes its place.
			freezeContentHeight();
			hideEmojiPanel(true);
			scheduleRestoreWeight();
		} else {
			if (ToastUtil.isSoftInputShown(this)) {
				freezeContentHeight();
				showEmojiPanelAfterHide();
				scheduleRestoreWeight();
			} else {
				// With no keyboard open there is no resize to mask, so the height is left
				// unfrozen.
				showEmojiPanelAfterHide();
			}
		}
	}

	/**
	 * 隐藏软键盘后显示表情面板
	 */
	private void showEmojiPanelAfterHide() {
		hideSoftInput();
		// The 100 ms delay gives the keyboard time to close and still runs before the 200 ms
		// weight restore.
		emojiPanel.postDelayed(new ShowEmojiPanelTask(this), 100L);
	}

	/**
	 * 隐藏表情面板,可选地弹出软键盘
	 */
	private void hideEmojiPanel(boolean isShowKeyboard) {
		// The keyboard is only requested when the panel was actually visible.
		if (emojiPanel.isShown()) {
			emojiPanel.setVisibility(View.GONE);
			if (isShowKeyboard) {
				ToastUtil.showSoftInput(inputEditText);
			}
		}
	}

}
