/*
 * Builds and shows the app's pop-up menus, confirmation dialogs, pickers and waiting indicators as
 * PopupWindow instances through one shared singleton. Most show methods store the caller's
 * context, inflate a layout, create the window through setupPopup (full-screen or wrap-content),
 * place it at a root view, and then bind button and list listeners that receive this helper plus
 * the caller's callback. The context and popupWindow fields are shared by every method, so opening
 * a new popup replaces the reference to the previous one, and dismissPopup clears both. The
 * notification receipt dialog keeps its own receiptPopupWindow so it can stay up while sendReceipt
 * shows a waiting indicator in the shared field.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.CommentChildBean;
import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.bean.CommentWorkChildBean;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.action.ControlCallback;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.action.EditActionCallback;
import com.selvinia.gdnx.ui.action.GroupSaveCallback;
import com.selvinia.gdnx.ui.action.PlayerCallback;
import com.selvinia.gdnx.ui.action.ScrollCallback;
import com.selvinia.gdnx.ui.action.SimpleCallback;
import com.selvinia.gdnx.ui.action.StateCallback;
import com.selvinia.gdnx.ui.action.SwipeCallback;
import com.selvinia.gdnx.ui.action.SwitchCallback;
import com.selvinia.gdnx.ui.action.TapCallback;
import com.selvinia.gdnx.ui.action.TextCallback;
import com.selvinia.gdnx.ui.action.ToggleCallback;
import com.selvinia.gdnx.ui.action.VoiceCallback;
import com.selvinia.gdnx.ui.action.WorkCommentCallback;
import com.selvinia.gdnx.ui.chat.SelectGroupChatActivity;
import com.selvinia.gdnx.ui.code.ScanMainActivity;
import com.selvinia.gdnx.ui.notice.WrittenHomewokActivity;
import com.selvinia.gdnx.ui.notice.bannounce.BannounceVoiceActivity;
import com.selvinia.gdnx.ui.notice.bannounce.WrittenNotificationTextFixActivity;
import com.selvinia.gdnx.ui.notice.sms.SmsChooseGroup;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

/**
 * Acts as the click listener for the menu rows that showTeacherMenu and showNotifRightClickMenu
 * bind to this, so their taps are routed through onClick by view id; the other popups bind
 * dedicated listener objects that are handed this helper.
 */
public class PopupHelper implements OnClickListener {

	/**
	 * Holds the single shared helper; getInstance creates it lazily and nothing shown here resets
	 * it.
	 */
	public static PopupHelper instance;
	public static String cameraFileName;
	/**
	 * Context of the most recent show call. onClick reads it to start activities and returns early
	 * while it is null, and dismissPopup sets it to null.
	 */
	Context context;
	/**
	 * The popup the helper currently tracks. Each show method that builds a window overwrites it,
	 * and dismissPopup dismisses it and sets it to null.
	 */
	public PopupWindow popupWindow = null;
	/**
	 * Kept apart from popupWindow so the receipt dialog is not replaced when sendReceipt puts a
	 * waiting indicator into popupWindow. While it is null, the next showNotifReceipt call creates
	 * and shows a new window.
	 */
	PopupWindow receiptPopupWindow = null;
	PopupWindow notificationPopupWindow;
	TextView titleTextView;
	TextView contentTextView;
	TextView actionTextView;
	TextView hintTextView;
	ImageView iconView;
	ImageView secondIconView;
	LinearLayout groupLayout;
	LinearLayout smsLayout;
	LinearLayout noticeLayout;
	LinearLayout taskLayout;
	LinearLayout voiceLayout;
	Button button;
	EditText editText;
	View view;
	int selectedIndex = 0;
	String stringOne = "";
	String stringTwo = "";
	String stringThree = "";
	boolean noRemindChecked = true;
	
	/**
	 * Uses double-checked locking: the unsynchronised null test skips the lock once the helper
	 * exists, and the second test inside the lock stops two threads that both saw null from
	 * creating two helpers.
	 */
	public static PopupHelper getInstance() {
		if(instance == null) {
			synchronized (PopupHelper.class) {
				if(instance == null) {
					instance = new PopupHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Creates a fresh window for view and only configures it; callers must call showAtLocation
	 * afterwards. The non-null background drawable lets PopupWindow react to outside touches on
	 * older platform versions, and the input-method settings let an EditText inside raise the
	 * keyboard while the window pans above it.
	 */
	private void setupPopup(View view, boolean isfill) {
		if(popupWindow != null) {
			popupWindow = null;
		}
		
		if(popupWindow == null) {
			// isfill chooses MATCH_PARENT for both sides, so the inflated layout covers the whole
			// window area; false sizes the window to its content with WRAP_CONTENT, as the corner
			// menus use.
			if(isfill) {
				popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else {
				popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
		}
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		popupWindow.update();
		
		// Every window built here gets this dismiss listener. Methods that need other dismiss
		// handling call setOnDismissListener again after setupPopup, which replaces it.
		popupWindow.setOnDismissListener(new DismissOnDismissListener(this));
	}
	
	/**
	 * Shows the top-right action menu. Every row uses this helper as its click listener, so taps
	 * land in onClick, which depends on the context stored on the next line.
	 */
	@SuppressLint("InflateParams")
	public void showTeacherMenu(Activity activity, View rootView, boolean isTeacher) {
		this.context = activity;
		
		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.teacher_message_menu, null);
		
		setupPopup(teacher_menu_view, false);  //设置宽高
		
		// Anchors the menu just below the top edge of rootView. The y offset is rootView's
		// on-screen top plus one pixel, and x is 20 pixels in from the right edge because of
		// Gravity.RIGHT.
		int yOffSet = calculateYOffset(activity, rootView);
		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
		
		LinearLayout layout_group = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_group);
		layout_group.setOnClickListener(this);
		
		LinearLayout layout_sms = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_sms);
		layout_sms.setOnClickListener(this);
		
		LinearLayout layout_notice_notification = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_notif_notice);
		layout_notice_notification.setOnClickListener(this);
		
		LinearLayout layout_task_notification = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_notif_task);
		layout_task_notification.setOnClickListener(this);
		
		LinearLayout layout_voice_notification = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_voice_notification);
		layout_voice_notification.setOnClickListener(this);
		
		LinearLayout layout_bar_code = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_bar_code);
		layout_bar_code.setOnClickListener(this);
		
		View divideline1 = teacher_menu_view.findViewById(R.id.layout_divide1);
		View divideline2 = teacher_menu_view.findViewById(R.id.layout_divide2);
		View divideline3 = teacher_menu_view.findViewById(R.id.layout_divide3);
		
		// Non-teachers keep only the group and bar-code rows; the three dividers are hidden along
		// with the four teacher-only rows.
		if(!isTeacher) {
			divideline1.setVisibility(View.GONE);
			divideline2.setVisibility(View.GONE);
			divideline3.setVisibility(View.GONE);
			layout_sms.setVisibility(View.GONE);
			layout_notice_notification.setVisibility(View.GONE);
			layout_task_notification.setVisibility(View.GONE);
			layout_voice_notification.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows a two-row corner menu for a PxListBean, positioned the same way as the teacher menu.
	 * Both rows get listeners that carry the activity and the bean instead of going through
	 * onClick.
	 */
	@SuppressLint("InflateParams")
	public void showPxMenu(Activity activity, View rootView, final PxListBean bean) {
		this.context = activity;
		
		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.px_obj_menu, null);
		
		setupPopup(teacher_menu_view, false);  //设置宽高
		
		int yOffSet = calculateYOffset(activity, rootView);
		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
		
		LinearLayout layout_content = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_px_content);
		LinearLayout layout_share = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_px_share);
		
		layout_content.setOnClickListener(new ContentDetailClickListener(this, activity, bean));
		layout_share.setOnClickListener(new ShareLoveClickListener(this, bean, activity));
	}
	
	/**
	 * Corner menu with only the notice and voice notification rows. Both go through onClick, whose
	 * matching branches start the written-notification screen or the voice screen.
	 */
	@SuppressLint("InflateParams")
	public void showNotifRightClickMenu(Activity activity, View rootView) {
		this.context = activity;
		
		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.popup_notif_rightclick, null);
		
		setupPopup(teacher_menu_view, false);  //设置宽高
		
		int yOffSet = calculateYOffset(activity, rootView);
		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
		
		LinearLayout layout_notice_notification = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_notif_notice);
		LinearLayout layout_voice_notification = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_voice_notification);
		
		layout_notice_notification.setOnClickListener(this);
		layout_voice_notification.setOnClickListener(this);
	}
	
	/**
	 * 获取偏移量
	 */
	public int calculateYOffset(Activity activity, View view) {
		// Returns the anchor's on-screen top plus one, so a view whose top is at y = 72 places the
		// menu at 73. A null view gives 0, the top of the screen.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (view != null) {
			int[] arr = new int[2];
			view.getLocationOnScreen(arr);
			int yOffset = arr[1];
			return yOffset + 1;
		}
		
		return 0;
	}
	
	/**
	 * Unlike setupPopup, this builds a window that is not focusable and has no background or
	 * dismiss listener. Any exception while inflating or showing is printed and swallowed.
	 */
	@SuppressLint("InflateParams")
	public void showWaitingProgress(View rootView,Context context) {
		try {
			this.context = context;
			// The context is stored before this check, so a null argument leaves the field null
			// and nothing is shown.
			if(context == null) return;

			View loading = LayoutInflater.from(context).inflate(R.layout.pop_waitingprogress, null);
			
			popupWindow = new PopupWindow(loading, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
			
			// Falls back to the inflated loading view as the anchor when no root view is given.
			View view = (rootView == null) ? loading : rootView;
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * ok窗 完成后回调
	 */
	@SuppressLint("InflateParams")
	public void showOkDialog(final Context context, View rootView, String title, String content, final DialogTextCallback listener) {
		this.context = context;
		
		// Any previous shared popup is dismissed before the new one replaces the field;
		// dismissPopup also sets the context field to null.
		dismissPopup();
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_ok, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// With no root view, the window is built but never shown, and the texts and listeners
		// below are never bound.
		if(rootView == null) 
			return;
		
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tv_title = (TextView) view.findViewById(R.id.popubwindow_ok_title_tv);
		TextView tv_content = (TextView) view.findViewById(R.id.popubwindow_ok_content_tv);
		TextView tv_ok = (TextView) view.findViewById(R.id.popubwindow_ok_ok_tv);
		
		// An empty title hides both the title view and the separator line1, which leaves only the
		// content and the OK button.
		if(!StringUtil.isEmpty(title)) {
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);
			view.findViewById(R.id.line1).setVisibility(View.VISIBLE);
		}else {
			tv_title.setVisibility(View.GONE);
			view.findViewById(R.id.line1).setVisibility(View.GONE);
		}
		tv_content.setText(content);
		
		tv_ok.setOnClickListener(new DismissThenConfirmClickListener(this, listener));
		
		// This window was built without setupPopup, so this is the only dismiss listener it gets.
		popupWindow.setOnDismissListener(new OkDialogDismissListener(this));
	}
	
	/**
	 * ok窗
	 */
	@SuppressLint("InflateParams")
	public void showSimpleOkDialog(Context context, View rootView, String content, final DialogTextCallback listener) {
		// Uses the same layout as showOkDialog, but always without a title and without dismissing
		// the previous popup first. The window is placed 100 pixels below centre.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_ok, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 100);
		TextView tv_title = (TextView) view.findViewById(R.id.popubwindow_ok_title_tv);
		TextView tv_content = (TextView) view.findViewById(R.id.popubwindow_ok_content_tv);
		TextView tv_ok = (TextView) view.findViewById(R.id.popubwindow_ok_ok_tv);
		
		tv_title.setVisibility(View.GONE);
		tv_content.setText(content);
		tv_ok.setOnClickListener(new SimpleOkConfirmClickListener(this, listener));
	}
	
	/**
	 * 显示回执detail dialog
	 */
	@SuppressLint("InflateParams")
	public void showNotifReceipt(Context context, View rootView, NotifBean bean, String content) {
		
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_notif_receipt, null);
		
		// Only a call made while receiptPopupWindow is null creates and shows a window.
		// dismissNotifReceipt resets the field, so a later call builds a new one.
		if(receiptPopupWindow == null) {
			receiptPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			receiptPopupWindow.setFocusable(true);
			receiptPopupWindow.setOutsideTouchable(true);
			receiptPopupWindow.update();
			receiptPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			receiptPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			
			receiptPopupWindow.setOnDismissListener(new PopupDismissListener(this));
		}
		
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		// bean must be non-null. Its title fills the header, and the content line is set to fixed
		// text.
		String title = bean.getTitle();
		tvtitle.setText(title);
		
		tvcontent.setText("发送人需要您的回执");
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnDoubt = (Button) view.findViewById(R.id.btndoubt);
		
		//report doubt
		btnDoubt.setOnClickListener(new ReportNotifClickListener(this, context, bean, rootView));
		
		//ok
		btnOK.setOnClickListener(new ReceiptOkClickListener(this, context, bean, rootView));
	}
	
	/**
	 * Dismisses the receipt window if there is one and always clears the field, so a second call
	 * finds null and does nothing more.
	 */
	public void dismissNotifReceipt() {
		if(receiptPopupWindow != null)
			receiptPopupWindow.dismiss();
		receiptPopupWindow = null;
	}
	
	/**
	 * 回执
	 */
	public void sendReceipt(final Context context, final NotifBean bean,  int sendNoti, View rootView) {
		// First shows the waiting indicator in the shared popupWindow, which dismisses whatever
		// was there. It then posts the receipt for the bean's nid with the uuid from AppUtil and
		// sendNoti; ReceiptConfirmHandler receives this helper, the context and the bean to handle
		// the reply.
		showWaitingProgressWithDismiss(context, rootView, null); //show提示栏
		
		GdnxHttpApi.getInstance().addReceipt(context, AppUtil.getUuid(context), bean.getNid(), sendNoti, new ReceiptConfirmHandler(this, context, false, context, bean));
	}
	
	/*
	 * 提示dialog (取消、确定)
	 */
	public void showLeftRightDialog(Context context, View rootView, DialogTextCallback listener, String title, String strContent) {
		// A null context returns before the string lookup that needs it. Otherwise the OK label
		// defaults to the str_ok resource.
		if(context == null)
			return;
		
		showLeftRightDialogOk(context, rootView, listener, title, strContent, context.getString(R.string.str_ok));
	}
	
	/*
	 * 提示dialog (取消、确定)
	 */
	@SuppressLint("InflateParams")
	public void showLeftRightDialogOk(Context context, View rootView, DialogTextCallback listener, String title, String strContent, String strOK) {
		// The title and separator are always hidden here, so the title argument never appears on
		// screen. strOK replaces the confirm button's text.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		view.findViewById(R.id.line).setVisibility(View.GONE);
		tvtitle.setVisibility(View.GONE);
		
		tvcontent.setText(strContent);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnOK.setText(strOK);
		
		// Both buttons get listeners built from this helper and the same DialogTextCallback; which
		// callback method each one triggers is decided inside those listener classes.
		btnCancel.setOnClickListener(new DismissThenCancelClickListener(this, listener));
		
		btnOK.setOnClickListener(new DismissThenConfirmClickListener(this, listener));
	}
	
	/*
	 * 提示dialog (居中左右)
	 */
	@SuppressLint("InflateParams")
	public void showCenteredLeftRightDialog(Context context, View rootView, final DialogTextCallback listener, String title, String strContent,
            String strOK) {
		// Works like showLeftRightDialogOk with a different layout and horizontally centred
		// content text. Cancel and confirm use their own listener classes.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right_center, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		tvcontent.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		view.findViewById(R.id.line).setVisibility(View.GONE);
		tvtitle.setVisibility(View.GONE);
		
		tvcontent.setText(strContent);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnOK.setText(strOK);
		
		btnCancel.setOnClickListener(new CenteredDialogCancelClickListener(this, listener));
		
		btnOK.setOnClickListener(new SimpleOkConfirmClickListener(this, listener));
	}
	
	/**
	 * 提示dialog (取消、前往)
	 */
	@SuppressLint("InflateParams")
	public void showLeftRightContentDialog(Context context, View rootView, final DialogTextCallback listener, String strContent) {
        // The two buttons are labelled crosswise. The view with id btnOK gets the text in begin
        // and the cancel listener, and btnCancel gets end and the confirm listener, so each label
        // matches the listener behind it.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		tvtitle.setVisibility(View.GONE);
		tvcontent.setText(strContent);
		
		view.findViewById(R.id.line).setVisibility(View.GONE);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		String begin = "取消";
		String end = "前往";
		btnOK.setText(begin);
		btnCancel.setText(end);
		
		btnCancel.setOnClickListener(new LeftRightContentConfirmClickListener(this, listener));
		
		btnOK.setOnClickListener(new LeftRightContentCancelClickListener(this, listener));
		
		// Replaces the dismiss listener that setupPopup installed.
		popupWindow.setOnDismissListener(new LeftRightContentDismissListener(this));
	}
	
	/**
	 * 提示dialog, 可以显示多行带样式的字符串
	 */
	@SuppressLint("InflateParams")
	public void showRichLeftRightDialog(Context context, View rootView, final DialogTextCallback listener, String title, CharSequence cs, String strOK) {
		// Returns on a null context before anything is inflated or stored.
		if(context == null)
			return;
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		// A blank title keeps whatever text the layout defines for the title view rather than
		// clearing it.
		if(!TextUtils.isEmpty(title))
			tvtitle.setText(title);
		// append keeps the spans of a styled CharSequence, and at most ten lines are shown. Any
		// text already in the layout's content view stays in front of the appended text.
		tvcontent.setMaxLines(10);
		tvcontent.append(cs);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnOK.setText(strOK);
		btnCancel.setOnClickListener(new RichDialogCancelClickListener(this, listener));
		
		btnOK.setOnClickListener(new RichDialogConfirmClickListener(this, listener));
		
		// Replaces the dismiss listener that setupPopup installed.
		popupWindow.setOnDismissListener(new RichDialogDismissListener(this));
	}
	
	/**
	 * 带title的left right dialog
	 */
	public void showLeftRightDialogTitle(Context context, View rootView, final DialogTextCallback listener, String title, String strContent) {
        // Unlike the untitled variants, the title and separator stay visible here. A blank title
        // leaves the layout's default text in place.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		if(!TextUtils.isEmpty(title))
			tvtitle.setText(title);
		tvcontent.setText(strContent);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnCancel.setOnClickListener(new DismissThenCancelClickListener(this, listener));
		btnOK.setOnClickListener(new TitleDialogConfirmClickListener(this, listener));
	}
	
	/**
	 * 两个选项的提示dialog
	 */
	@SuppressLint("InflateParams")
	public void showTwoChoiceDialog(Context context, View rootView, final SimpleCallback oneListener, final SimpleCallback twoListener, String title,
			String strContent) {
        // Each button has its own SimpleCallback: the cancel-side button gets oneListener and the
        // OK button gets twoListener.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		if(!TextUtils.isEmpty(title))
			tvtitle.setText(title);
		tvcontent.setText(strContent);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnCancel.setOnClickListener(new DismissWithCallbackClickListener(this, oneListener));
		btnOK.setOnClickListener(new ConfirmClickListener(this, twoListener));
	}

	/**
	 * 两个选项的提示dialog, 不显示标题
	 */
	@SuppressLint("InflateParams")
	public void showTwoChoiceDialogNoTitle(Context context, View rootView, final SimpleCallback oneListener, final SimpleCallback twoListener,
			String strContent) {
        // The same two-callback dialog with the title and separator hidden. The cancel-side button
        // uses a different listener class than in showTwoChoiceDialog.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		tvtitle.setVisibility(View.GONE);
		
		View line = view.findViewById(R.id.line);
		line.setVisibility(View.GONE);
		
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		tvcontent.setText(strContent);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnCancel.setOnClickListener(new UntitledChoiceClickListener(this, oneListener));
		btnOK.setOnClickListener(new ConfirmClickListener(this, twoListener));
	}
	
	@SuppressLint("InflateParams")
	public void showSingleActionDialog(Context context, View rootView, final SimpleCallback listener, String title,
			String strContent) {
        // Built directly rather than through setupPopup, so the window has no dismiss listener and
        // the previous popup is not dismissed first. It sits 100 pixels below centre, and its
        // single button gets the SimpleCallback.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_ok, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 100);
		
		TextView tv_title = (TextView) view.findViewById(R.id.popubwindow_ok_title_tv);
		TextView tv_content = (TextView) view.findViewById(R.id.popubwindow_ok_content_tv);
		TextView tv_ok = (TextView) view.findViewById(R.id.popubwindow_ok_ok_tv);
		
		tv_title.setText(title);
		tv_content.setText(strContent);
		
		tv_ok.setOnClickListener(new DismissWithCallbackClickListener(this, listener));
	}
	
	/**
	 * 显示日期选择窗
	 */
	@SuppressLint("InflateParams")
	public void showDatePickDialog(Context context, View rootView, final DialogTextCallback listener) {
        // Shows a date picker seeded with today's date string from DateUtil. The confirm listener
        // receives the picker, so it can read the selection, for example through getDateString.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_date_ok, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 100);
		TextView tv_title = (TextView) view.findViewById(R.id.popubwindow_ok_title_tv);
		TextView tv_ok = (TextView) view.findViewById(R.id.popubwindow_ok_ok_tv);
		
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.homeworkd_time);
		
		String title = "选择时间";
		tv_title.setText(title);
		// Styling runs before the picker's date is set.
		styleDatePicker(datePicker);
		
		String rawBirthday = DateUtil.currentDate(); //初使化
		initDatePicker(datePicker, rawBirthday);
		
		tv_ok.setOnClickListener(new DatePickConfirmListener(this, listener, datePicker));
	}
	
	/**
	 * 禁用年、月、日input框, 加宽月份选择器
	 */
	private void styleDatePicker(DatePicker datePicker) {
		// Walks DatePicker's own declared fields by reflection and matches them by name. A field
		// this platform version does not declare is never matched, and a failure on a matched
		// field is printed and skipped.
		Field[] datePickerfFields = DatePicker.class.getDeclaredFields();
		
		for (Field datePickerField : datePickerfFields) {

			datePickerField.setAccessible(true);
			if ("mMonthSpinner".equals(datePickerField.getName())) {
				try {
					View mMonthSpinnerr = (View) datePickerField.get(datePicker);
					// measure(0, 0) asks for the unconstrained size, and the layout width is then
					// set to 1.2 times that, so a spinner measuring 100 px is set to 120 px.
					mMonthSpinnerr.measure(0, 0);
					int originalWidth = mMonthSpinnerr.getMeasuredWidth(); // 1.2倍
					mMonthSpinnerr.getLayoutParams().width = (int) (originalWidth * 1.2f);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Disabling the three text inputs leaves the spinners as the only way to change the
			// year, month and day.
			try {
				if ("mDaySpinnerInput".equals(datePickerField.getName())) {
					EditText mDaySpinnerInput = (EditText) datePickerField.get(datePicker);
					mDaySpinnerInput.setEnabled(false);
				}
				if ("mMonthSpinnerInput".equals(datePickerField.getName())) {
					EditText mDaySpinnerInput = (EditText) datePickerField.get(datePicker);
					mDaySpinnerInput.setEnabled(false);
				}
				if ("mYearSpinnerInput".equals(datePickerField.getName())) {
					EditText mDaySpinnerInput = (EditText) datePickerField.get(datePicker);
					mDaySpinnerInput.setEnabled(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 初使化日期
	 */
	private void initDatePicker(DatePicker datePicker, String rawBirthday) {
		// Today's year, month and day from Calendar are the fallback, used only when rawBirthday
		// is empty.
		Calendar ca = Calendar.getInstance();  
		int y = ca.get(Calendar.YEAR);
		int m = ca.get(Calendar.MONTH);
		int d = ca.get(Calendar.DAY_OF_MONTH);
		
		//"1995-01-11"
		
		if (!TextUtils.isEmpty(rawBirthday)) {
			// Expects a year-month-day string split by '-', like the sample above.
			// Integer.parseInt accepts leading zeros, so a month part of 01 becomes 1, and then 0
			// after subtracting one, which matches DatePicker's zero-based months.
			try {
				int year = Integer.parseInt(rawBirthday.split("-")[0]);
				String _tmpMon = rawBirthday.split("-")[1].substring(0, 1);
				if (_tmpMon.equals("0")) {
					int mon = Integer.parseInt(rawBirthday.split("-")[1].substring(1, rawBirthday.split("-")[1].length()));
				}

				int month = Integer.parseInt(rawBirthday.split("-")[1]) - 1;

				String _tmpDay = rawBirthday.split("-")[1].substring(0, 1);
				if (_tmpDay.equals("0")) {
					int day = Integer.parseInt(rawBirthday.split("-")[2].substring(1, rawBirthday.split("-")[2].length()));
				}

				int day = Integer.parseInt(rawBirthday.split("-")[2]);

				// A malformed string, such as one with too few parts or non-digits, throws inside
				// this try and is swallowed, so init is not called at all in that case.
				datePicker.init(year, month, day, new DateChangeListener(this));
			} catch (Exception e) {
			}
		}else{
			datePicker.init(y, m, d, new DatePickerChangeListener(this));
		}
	}

	/**
	 * 获取选择的日期
	 */
	String getDateString(DatePicker datePicker) {
		// Converts DatePicker's zero-based month to 1 to 12 and pads the month and day to two
		// digits, so a picker month of 2 and day 9 become "-03-09" after the year.
		int year = datePicker.getYear();
		int month = datePicker.getMonth() + 1;// 从0开始
		int day = datePicker.getDayOfMonth();

		String m = month + "";
		String d = day + "";
		if (month < 10)
			m = "0" + m;

		if (day < 10)
			d = "0" + d;
		return year + "-" + m + "-" + d;
	}
	
	/**
	 * 长按事件在这里处理, 如复制等等
	 */
	@SuppressLint("InflateParams")
	public void showLongClickMenu(Context context, View rootView, String content, int type) {
		// Shows a full-screen list holding only the copy entry. The item listener gets the content
		// to copy, and a tap on the background view goes to the dismiss listener.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_ntolongclick, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		ListView listView = (ListView) view.findViewById(R.id.setchat_listview);

		Resources res = context.getResources();
		String str_copy = res.getString(R.string.str_copy);
		
		
		String[] ss = new String[]{str_copy};
		
		LongClickMenuAdapter mAdapter = new LongClickMenuAdapter(this, context, ss);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new CopyItemClickListener(this, content, context));
		
		view.setOnClickListener(new LongClickMenuDismissListener(this));
	}
	
	/**
	 * 长按事件在这里处理, 如置顶、删除等等
	 */
	@SuppressLint("InflateParams")
	public void showChatLongClickMenu(Context context, View rootView, final Chat chat) {
		this.context = context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_chatlongclickmenu, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		TextView chatTitle = (TextView) view.findViewById(R.id.setchat_title_tv);
		// With a null chat, the window still opens with the layout's default title, but no list
		// and no listeners are bound.
		if(chat != null) {
			chatTitle.setText(chat.getTitle());
			
			ListView listView = (ListView) view.findViewById(R.id.setchat_listview);
			
			// The labels flip with chat state. A non-zero stick value offers cancel-stick instead
			// of stick, and a positive isnew offers the has-read label instead of the unread
			// label. The same two flags go to the item listener, so its action matches the label
			// shown.
			boolean isStick = (chat.getStick() != 0);
			boolean isNew = (chat.getIsnew() > 0);
			String str_stick = isStick ? context.getResources().getString(R.string.str_setchatcancelstick) : context.getResources().getString(R.string.str_setchatstick);
			String str_isnew = isNew ? context.getResources().getString(R.string.str_setchathasread) : context.getResources().getString(R.string.str_setchatunread);
			String str_delete = context.getResources().getString(R.string.str_setchatdelete);
			String str_cancel_focus = context.getResources().getString(R.string.str_cancelfocus);
			String[] ss = new String[]{str_stick, str_isnew, str_delete, str_cancel_focus};
			
			ChatLongClickAdapter mAdapter = new ChatLongClickAdapter(this, context, ss, chat);
			
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(new ChatMenuItemClickListener(this, isStick, chat, isNew, context));
			
			// Giving the title a click listener makes it clickable, so a tap on it is consumed
			// there and does not reach the root view, whose listener handles taps on the
			// background.
			chatTitle.setOnClickListener(new ChatTitleNoOpListener(this));
			view.setOnClickListener(new DismissOnClickListener(this));
		}
	}
	
	void updateChatTag(final Context context, String uuid, final Chat bean){
		
		// Sends the tag without its first character, so a tag of "p42" is sent as "42".
		// bean.getTag() must be non-null and non-empty, because substring(1, 0) on an empty tag
		// throws.
		GdnxHttpApi.getInstance().unsubscribePa(context, uuid, bean.getTag().substring(1, bean.getTag().length()), new UnfollowChatHandler(this, context, context, bean));
	}
	
	@SuppressLint("InflateParams")
	public void showGroupSelectDialog(Context context, View rootView, List<Mygroup> fixedGroups,  final List<String> selectedGids, final DialogTextCallback listener) {
        // The adapter and the item listener share the same selectedGids list, and the listener
        // also gets the adapter, so a change it makes to the list can be redrawn through that
        // adapter.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_chatlongclickmenu, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		TextView title = (TextView) view.findViewById(R.id.setchat_title_tv);
		title.setText("提示");
		
		Button btok = (Button) view.findViewById(R.id.btnOK);
		Button btcancel = (Button) view.findViewById(R.id.btnCancel);
		
		ListView listView = (ListView) view.findViewById(R.id.setchat_listview);
		
		final GroupSelectAdapter mAdapter = new GroupSelectAdapter(context, fixedGroups, selectedGids);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new GroupSelectListener(this, fixedGroups, selectedGids, mAdapter));
		
		btok.setOnClickListener(new GroupSelectOkNoOpListener(this));
		btcancel.setOnClickListener(new GroupSelectCancelNoOpListener(this));
		// The title and both buttons get their own listeners, which keeps taps on them from
		// reaching the root view's listener.
		title.setOnClickListener(new GroupSelectTitleNoOpListener(this));
		view.setOnClickListener(new GroupSelectDismissListener(this));
	}
	
	/**
	 * 重新发送提示
	 */
	@SuppressLint("InflateParams")
	public void showResendDialog(Context context, View rootView, final DialogTextCallback listener) {
        // A confirm dialog without a title, whose message and OK label come from the resend string
        // resources.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		view.findViewById(R.id.title).setVisibility(View.GONE);
		view.findViewById(R.id.line).setVisibility(View.GONE);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		
		String strContent = context.getString(R.string.str_resend_message);
		tvcontent.setText(strContent);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		btnOK.setText(context.getString(R.string.str_resend));
		
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnCancel.setOnClickListener(new ResendCancelListener(this));
		btnOK.setOnClickListener(new ResendConfirmClickListener(this, listener));
	}
	
	/**
	 * 退出群的提示dialog
	 * @param isLogout  true:退出登录 false:退出群
	 */
	@SuppressLint("InflateParams")
	public void showExitGroupDialog(Context context, View rootView, final DialogTextCallback listener, boolean isLogout) {
        // isLogout only chooses the message text; both cases use the same buttons and listeners.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		view.findViewById(R.id.title).setVisibility(View.GONE);
		view.findViewById(R.id.line).setVisibility(View.GONE);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		String strContent;
		if(isLogout) {
			strContent = context.getString(R.string.str_logout_group_title);
		}else{
			strContent = context.getString(R.string.str_exit_group_title);
		}
		
		tvcontent.setText(strContent);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new ExitGroupCancelListener(this));
		btnOK.setOnClickListener(new ExitGroupConfirmListener(this, listener));
	}
	
	
	
	/**
	 * edit group name
	 */
	@SuppressLint("InflateParams")
	public void showEditGroupNameDialog(Context context, String groupName, View rootView, final DialogTextCallback listener) {
        // Switches the left-right layout into edit mode: layout_edit is shown, the content text is
        // hidden, and the EditText is filled with the current name with the cursor at its end. A
        // null groupName throws at length() after the window is already shown; the catch prints
        // it, and the buttons stay unbound.
        this.context = context;
		try {
			View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
			setupPopup(view, true);
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			
			TextView tvcontent = (TextView) view.findViewById(R.id.content);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(context.getString(R.string.str_groupname));
			view.findViewById(R.id.line).setVisibility(View.GONE);
			LinearLayout layout_edit = (LinearLayout) view.findViewById(R.id.layout_edit);
			layout_edit.setVisibility(View.VISIBLE);
			tvcontent.setVisibility(View.GONE);
			EditText etContent = (EditText) view.findViewById(R.id.etContent);
			etContent.setText(groupName);
			etContent.setSelection(groupName.length());
			
			Button btnOK = (Button) view.findViewById(R.id.btnOK);
			Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new GroupNameCancelListener(this, etContent));
			// Both buttons get the EditText itself, so their listeners can act on the typed name
			// when tapped.
			btnOK.setOnClickListener(new PopupSubmitTextListener(this, listener, etContent));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@SuppressLint("InflateParams")
	public void showMessageMenu(Context context, final MessageInfo messageInfo, final String title, StateCallback listener, View rootView) {
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_chatlongclickmenu, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		TextView chatTitle = (TextView) view.findViewById(R.id.setchat_title_tv);
		chatTitle.setText(title);
		
		// A null messageInfo shows only the title, with no list.
		if(messageInfo != null) {
			int type = messageInfo.getType();
			String[] presidents;
			// The message type picks the menu items: types 1, 2 and 6 have their own arrays, and
			// every other type uses MENU_ITEMS_ALT. The item listener receives the same type, so
			// handleChatMenuClick can map a tapped position back to an action.
			switch (type) {
				case 1:
					presidents = AppConstants.MENU_ITEMS_LONG;
					break;
				case 2:
					presidents = AppConstants.MENU_ITEMS_MIN;
					break;
				case 6:
					presidents = AppConstants.MENU_ITEMS_SHORT;
					break;
				default:
					presidents = AppConstants.MENU_ITEMS_ALT;
					break;
			}
			
			ListView listView = (ListView) view.findViewById(R.id.setchat_listview);
			listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, presidents));
			
			listView.setOnItemClickListener(new MessageMenuItemClickListener(this, type, messageInfo, listener));
		}
		
	}
	
	public void showCopyMenu(Context context, String content, final View rootView){
        // A full-screen popup with a single copy view, whose listener gets the text and the
        // context. No other view here has a listener.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_copy, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView copyView = (TextView) view.findViewById(R.id.popup_copy);
		
		copyView.setOnClickListener(new CopyClickListener(this, content, context));
	}
	
	/**
	 * Maps a tapped position (which) and a message type to a StateCallback method after dismissing
	 * the popup. For example, which 0 with type 1 or 6 calls onMessage with the content, which 1
	 * with type 2 calls onStart, and which 3 acts only for type 1. Any combination not listed, or
	 * a null listener, does nothing.
	 */
	protected void handleChatMenuClick(int which, int type, MessageInfo messageInfo, StateCallback listener){
		// Dismissing first also clears the context field, so the callback runs with no popup
		// tracked.
		dismissPopup();
		switch (which) {
		case 0:
			switch (type) {
			case 1:
			case 6:
				if(listener != null)
					listener.onMessage(messageInfo.getContent());
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				if(listener != null)
					listener.onStop();
				break;
			default:
				break;
			}
			break;

		case 1:
			switch (type) {
			case 1:
				if(listener != null)
					listener.onReset();
				break;
			case 2:
			case 6:
				if(listener != null)
					listener.onStart();
				break;
			case 3:
			case 4:
			case 5:
				if(listener != null)
					listener.onReset();
				break;
			default:
				break;
			}
			break;
		case 2:
			if(listener != null)
				switch (type) {
				case 1:
					//删除处理
					if(listener != null)
						listener.onStop();
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					//收藏
					if(listener != null)
						listener.onStart();
					break;
				default:
					break;
				}
			break;

		case 3:
			if(listener != null)
				switch (type) {
				case 1:
					listener.onStart();
					break;
				default:
					break;
				}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows the four font-size choices, each previewed in its own text style, with the stored size
	 * deciding which row starts ticked. Unlike most show methods, it leaves the context field
	 * unchanged.
	 */
	@SuppressLint({"InlinedApi", "InflateParams"})
	public void showFontSizeDialog(Context context, View rootView) {
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow_sp, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		TextView title = (TextView) view.findViewById(R.id.pop_sp_title_tv);
		
		RelativeLayout rlSmall = (RelativeLayout) view.findViewById(R.id.pop_sp_small_rl);
		RelativeLayout rlStandard = (RelativeLayout) view.findViewById(R.id.pop_sp_standard_rl);
		RelativeLayout rlLarge = (RelativeLayout) view.findViewById(R.id.pop_sp_large_rl);
		RelativeLayout rlSuperLarge = (RelativeLayout) view.findViewById(R.id.pop_sp_superLarge_rl);
		
		TextView tvSmall = (TextView) view.findViewById(R.id.pop_sp_small_tv);
		TextView tvStandard = (TextView) view.findViewById(R.id.pop_sp_standard_tv);
		TextView tvLarge = (TextView) view.findViewById(R.id.pop_sp_large_tv);
		TextView tvSuperLarge = (TextView) view.findViewById(R.id.pop_sp_superLarge_tv);
		
		final ImageView ivSmall = (ImageView) view.findViewById(R.id.pop_sp_small_select_iv);
		final ImageView ivStandard = (ImageView) view.findViewById(R.id.pop_sp_standard_select_iv);
		final ImageView ivLarge = (ImageView) view.findViewById(R.id.pop_sp_large_select_iv);
		final ImageView ivSuperLarge = (ImageView) view.findViewById(R.id.pop_sp_superLarge_select_iv);
		
		tvSmall.setTextAppearance(context, R.style.font_small);
		tvStandard.setTextAppearance(context, R.style.font_standard);
		tvLarge.setTextAppearance(context, R.style.font_large);
		tvSuperLarge.setTextAppearance(context, R.style.font_super_large);
		
		// Reads the saved size with the "SP" key and the ccid from AppUtil. Only 12, 16, 18 and 22
		// tick a row; any other stored value leaves all four unticked.
		int characterSize = SharePrefrenceUtil.getInstance(context).getInt("SP", AppUtil.getCcid(context));
		
		switch (characterSize) {
		case 12:
			ivSmall.setImageResource(R.drawable.ck_t);
			break;
		case 16:
			ivStandard.setImageResource(R.drawable.ck_t);
			break;
		case 18:
			ivLarge.setImageResource(R.drawable.ck_t);
			break;
		case 22:
			ivSuperLarge.setImageResource(R.drawable.ck_t);
			break;
		default:
			break;
		}
		
		// Each row's listener gets the three other icons first, then its own icon, the context and
		// its size. For example, the 18 row receives the small, standard and super-large icons
		// followed by the large one.
		rlSmall.setOnClickListener(new FontSizeClickListener(this, ivStandard, ivLarge, ivSuperLarge, ivSmall, context, 12));
		rlStandard.setOnClickListener(new FontSizeClickListener(this, ivSmall, ivLarge, ivSuperLarge, ivStandard, context, 16));
		rlLarge.setOnClickListener(new FontSizeClickListener(this, ivSmall, ivStandard, ivSuperLarge, ivLarge, context, 18));
		rlSuperLarge.setOnClickListener(new FontSizeClickListener(this, ivSmall, ivStandard, ivLarge, ivSuperLarge, context, 22));
		
		title.setOnClickListener(new NoOpClickListener(this));
		// A tap on the background closes the popup; the title's own listener keeps taps on the
		// title from doing the same.
		view.setOnClickListener(new PopupCloseClickListener(this));
	}
	
	/**
	 * Shows male and female rows ticked according to the contact's gender; contact must be
	 * non-null. Like showFontSizeDialog, it does not store the context.
	 */
	@SuppressLint("InflateParams")
	public void showGenderDialog(Context context, View rootView, final Contactinfo contact) {
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow_gender, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		TextView tvTitle = (TextView) view.findViewById(R.id.pop_gender_title_tv);
		
		RelativeLayout rlMale = (RelativeLayout) view.findViewById(R.id.pop_gender_male_rl);
		RelativeLayout rlFemale = (RelativeLayout) view.findViewById(R.id.pop_gender_female_rl);
		
		final ImageView ivMale = (ImageView) view.findViewById(R.id.pop_gender_male_select_iv);
		final ImageView ivFemale = (ImageView) view.findViewById(R.id.pop_gender_female_select_iv);
		
		
		int gender = contact.getGender();
		// Gender 0 unticks both rows, 1 ticks male, and 2 ticks female; any other value leaves the
		// icons as the layout defines them.
		switch (gender) {
		case 0: //未定
			ivMale.setImageResource(R.drawable.ck_f);
			ivFemale.setImageResource(R.drawable.ck_f);
			break;
		case 1: //男
			ivMale.setImageResource(R.drawable.ck_t);
			ivFemale.setImageResource(R.drawable.ck_f);
			break;
		case 2: //女
			ivMale.setImageResource(R.drawable.ck_f);
			ivFemale.setImageResource(R.drawable.ck_t);
			break;
		}
		
		// Each row's listener gets the contact, both icons and the context.
		rlFemale.setOnClickListener(new GenderMaleClickListener(this, contact, ivMale, ivFemale, context));
		rlMale.setOnClickListener(new GenderFemaleClickListener(this, contact, ivMale, ivFemale, context));
		
		tvTitle.setOnClickListener(new NoOpClickListener(this));
		view.setOnClickListener(new DismissClickListener(this));
	}
	
	/**
	 * 更改性别
	 */
	void updateGender(Context context, String uuid, final Contactinfo contact, final int selectedType, View parentView) {
		// Sends the selected type as text with field code 9 through editUserDetail.
		// ContactUpdateHandler receives the contact and the type to act on the reply.
		GdnxHttpApi.getInstance().editUserDetail(context, uuid, 9, selectedType + "", new ContactUpdateHandler(this, context, context, contact, selectedType));
	}
	
	/**
	 * 更新性别
	 */
	void saveGender(Context context, Contactinfo contact, int type) {
		// Updates the in-memory contact first, then every Contactinfo row whose ccid matches, and
		// finally broadcasts the updated contact under the userinfo action to any registered
		// receiver.
		contact.setGender(type);
		
		ContentValues values = new ContentValues();
		values.put("gender", type);
		// update Contactinfo set gender = ? where ccid = ?
		String ccid = contact.getCcid();
		// A null ccid is passed as an empty string, so the where argument is never null.
		LitePal.updateAll(Contactinfo.class, values, "ccid = ?", ccid == null ? "" : ccid);
		
		//发广播
		context.sendBroadcast(new Intent().setAction("xwgcc.userinfo.getsuccess").putExtra("userinfo", contact));
	}
	
	
	/**
	 * 显示内容确认popup, 完成后回调
	 */
	@SuppressLint("InflateParams")
	public void showContentDialog(Context context, View rootview, String title, final DialogTextCallback listener) {
        // The title argument is shown as the body text here. The layout's own title and separator
        // are hidden, and the OK button uses the str_ok label.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
		
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		tvcontent.setText(title);
		view.findViewById(R.id.title).setVisibility(View.GONE);
		view.findViewById(R.id.line).setVisibility(View.GONE);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		btnOK.setText(context.getString(R.string.str_ok));
		
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new ContentDialogCancelListener(this));
		btnOK.setOnClickListener(new DismissThenConfirmClickListener(this, listener));
	}
	
	
	/**
	 * 提示dialog (确定、取消)用于转发
	 */
	@SuppressLint("InflateParams")
	public void showTransferMessageDialog(final Context context, View rootView, final String targetId, String title, final int msgType, final DialogTextCallback okListener, final TapCallback cancelListener) {
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		tvTitle.setText(context.getString(R.string.str_tranfer_message_title));
		view.findViewById(R.id.content).setVisibility(View.GONE);
		view.findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
		
		ImageView ivHead = (ImageView) view.findViewById(R.id.ivHead);
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		
		try {
			String url ;
			// msgType 2 loads the group thumbnail for targetId; any other type loads the contact
			// thumbnail. Both are requested at size 120 and drawn rounded, with the default head
			// image as placeholder.
			if (msgType == 2) {
				url = ImageUtils.getGroupThumbUrl(targetId, 120);
			}else {
				url = ImageUtils.getContactThumbUrl(targetId, 120);
			}
			tvName.setText(title);
			DisplayImageOptions options = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
			ImageLoader.getInstance().displayImage(url, ivHead, options);
			
		} catch (Exception e) {
			// A failure while building the URL or starting the load is printed, and the buttons
			// below are still wired.
			e.printStackTrace();
		}
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		// Cancel only reaches the TapCallback, while confirm goes through its own listener with
		// the DialogTextCallback.
		btnCancel.setOnClickListener(new CallbackOnlyClickListener(this, cancelListener));
		btnOK.setOnClickListener(new TransferConfirmClickListener(this, okListener));
	}
	
	@SuppressLint("InflateParams")
	public void showLocationMenu(Context context, View rootView, final DialogTextCallback listener) {
        // Lists the MENU_ITEMS_SEND_LOCATION entries using the app's own row layout, with the
        // title and separator hidden.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popuwindow_location, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		view.findViewById(R.id.line).setVisibility(View.GONE);
		
		TextView chatTitle = (TextView) view.findViewById(R.id.setchat_title_tv);
		chatTitle.setVisibility(View.GONE);
		
		ListView listView = (ListView) view.findViewById(R.id.setchat_listview);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.simple_list_item_xwg, AppConstants.MENU_ITEMS_SEND_LOCATION);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new LocationMenuItemClickListener(this, listener));
	}
	 
	/**
	 * popupwindow 更换聊天背景
	 */
	@SuppressLint("InflateParams")
	public void showChangeBackgroundMenu(Context context, View rootView) {
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_change_chat_bg, null);
		
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		TextView pic_fromgallery = (TextView) view.findViewById(R.id.pic_fromgallery);
		TextView pic_fromcamera = (TextView) view.findViewById(R.id.pic_fromcamera);
		
		TextView pic_resume_default_bg = (TextView) view.findViewById(R.id.pic_resume_default_bg);
		TextView pic_cancel = (TextView) view.findViewById(R.id.pic_cancel);
		
		// One listener instance is shared by all four rows.
		PhotoPickClickListener listener = new PhotoPickClickListener(this, context);
		pic_fromgallery.setOnClickListener(listener);
		pic_fromcamera.setOnClickListener(listener);
		pic_resume_default_bg.setOnClickListener(listener);
		pic_cancel.setOnClickListener(listener);
	}

	/**
	 * 还原默认背景
	 */
	void clearChatBackground(Context context){
		// Writes an empty chatbackground into the Contactinfo row whose ccid matches AppUtil's; a
		// null ccid is passed as an empty string.
		String userCCId = AppUtil.getCcid(context);
		
		// update Contactinfo set chatbackground = '' where ccid = ?
		ContentValues contentValues = new ContentValues();
		contentValues.put("chatbackground", "");
		LitePal.updateAll(Contactinfo.class, contentValues, "ccid = ?", userCCId == null ? "" : userCCId);
	}
	
	/**
	 * dismiss popup window
	 */
	public void dismissPopup() {
		// Clears the context before touching the window, so onClick ignores taps from this point
		// on. The window field is set to null even if it was already null, and any exception from
		// dismiss is printed.
		try {
			context = null;
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// A null context means the popup was already dismissed or was never shown, so the tap is
		// ignored.
		if(context == null)
			return;
		
		// Each known row starts its screen and then dismisses the popup; any other view only
		// dismisses. Starting first matters because dismissPopup clears the context these branches
		// use.
		switch (v.getId()) {
			case R.id.layout_bar_code:
				Intent intent = new Intent();
				intent.setClass(context, ScanMainActivity.class);
				// With CLEAR_TOP, a scanner activity already in the task is brought forward and
				// the activities above it are finished, instead of another copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				dismissPopup();
				break;
				
			case R.id.layout_group:
				context.startActivity(new Intent(context, SelectGroupChatActivity.class).putExtra("from", "select_contact"));
				dismissPopup();
				break;
				
			case R.id.layout_sms:
				context.startActivity(new Intent(context, SmsChooseGroup.class).putExtra("from", 1));
				dismissPopup();
				break;
				
			case R.id.layout_notif_notice:
				context.startActivity(new Intent(context, WrittenNotificationTextFixActivity.class).putExtra("notif_key_sort", 1));
				dismissPopup();
				break;
			case R.id.layout_notif_task:
				context.startActivity(new Intent(context, WrittenHomewokActivity.class).putExtra("notif_key_sort", 2));
				dismissPopup();
				break;
			case R.id.layout_voice_notification:
				context.startActivity(new Intent(context, BannounceVoiceActivity.class));
				dismissPopup();
				break;
			default:
				dismissPopup();
				break;
		}
		
	}
	
	/**
	 * 提示窗 消失后回调
	 */
	@SuppressLint("InflateParams")
	public void showWaitingProgressWithDismiss(Context context, View rootview, final OnDismissListener dismissPopuWindow) {
		// dismissPopup runs first because it clears the context; assigning the context afterwards
		// keeps it set while the indicator is shown.
		dismissPopup();
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_waitingprogress, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
		// Replaces setupPopup's dismiss listener with one that also receives the caller's
		// listener, which may be null, as sendReceipt passes.
		popupWindow.setOnDismissListener(new ChainedDismissListener(this, dismissPopuWindow));
	}
	
	
	/**
	 * 等待提示窗, backValid为false时去掉背景
	 */
	@SuppressLint("InflateParams")
	public synchronized void showWaitingProgressCancelable(Context context, View rootview, boolean backValid) {
        // Being synchronized makes concurrent calls on the shared helper take turns, so one window
        // is built and shown before another call replaces the field.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_waitingprogress, null);
		setupPopup(view, true);
		
		// Without a background drawable, older platform versions no longer dismiss the window on
		// outside touches or the back key.
		if(!backValid) {
			popupWindow.setBackgroundDrawable(null);
		}
		
		popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Shows the waiting indicator with its background removed.
	 */
	public synchronized void showWaitingProgressDefault(Context context, View rootview) {
		showWaitingProgressCancelable(context, rootview, false);
	}
	
	public void runDelayed(int mscond) {
		// Posts a DismissRunnable built with this helper through AppUtil, to run after mscond
		// milliseconds.
		AppUtil.postDelayed(new DismissRunnable(this), mscond);
	}
	
	@SuppressLint("InflateParams")
	public void showAudioMenu(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popview_audio_max, null);
		this.context = context;
		
		setupPopup(view, false);
		// Anchors to the inflated view itself, since no root view is passed.
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	public void showYearPicker(Context context, String[] years, TextCallback listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.popview_show_year, null);
		ListView listview_year = (ListView) view.findViewById(R.id.listview_year);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, years);
		listview_year.setAdapter(adapter);
		
		this.context = context;
		// The listener gets the TextCallback; list positions line up with the years array given to
		// the adapter.
		listview_year.setOnItemClickListener(new YearSelectListener(this, listener));
		setupPopup(view, false);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	 
	/**
	 * 倒计时
	 */
	private void startCountdown() {
		// Counts down 60000 ms in 1000 ms steps, so the timer ticks 60 times before finishing; it
		// is given this helper.
		new VerifyCodeCountDownTimer(this, 60000L, 1000L).start();
	}
	
  	/**
  	 * Corner menu for an album. The edit and delete rows are for teachers only; edit receives the
  	 * activity and bean, and delete receives the VoiceCallback.
  	 */
  	@SuppressLint("InflateParams")
	public void showAlbumMenu(Activity activity, View rootView, final AblumBean bean, boolean isPhoto, boolean isTeacher, final VoiceCallback listener) {
        this.context = activity;
		
		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.layout_album_menu, null);
		
		setupPopup(teacher_menu_view, false);  //设置宽高
		
		int yOffSet = calculateYOffset(activity, rootView);
		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
		
		LinearLayout layout_edit = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_edit);
		
		layout_edit.setOnClickListener(new AlbumEditClickListener(this, activity, bean));
		
		LinearLayout layout_delete = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_delete);
		layout_delete.setOnClickListener(new AlbumDeleteClickListener(this, listener));
		
		if(!isTeacher) {
			layout_edit.setVisibility(View.GONE);
			layout_delete.setVisibility(View.GONE);
		}
		
		// The video row is hidden in every case, so its label change and listener below only
		// matter if something later makes it visible.
		LinearLayout layout_video = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_video);
		layout_video.setVisibility(View.GONE);
		if(!isPhoto) {
			TextView tvVideo = (TextView) teacher_menu_view.findViewById(R.id.tvVideo);
			tvVideo.setText("相册列表");
		}
		
		layout_video.setOnClickListener(new AlbumListClickListener(this, listener, isPhoto));
	}
	
	/**
	 * 视频
	 */
	@SuppressLint("InflateParams")
	public void showVideoMenu(Activity activity, View rootView, final VideoFilesBean bean, boolean isPhoto, boolean isTeacher, final VoiceCallback listener) {
        // Applies the same layout logic as showAlbumMenu to a VideoFilesBean: teacher-only edit
        // and delete, with the video row always hidden.
        this.context = activity;
		
		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.layout_videos_menu, null);
		
		setupPopup(teacher_menu_view, false);  //设置宽高
		
		int yOffSet = calculateYOffset(activity, rootView);
		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
		
		LinearLayout layout_edit = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_edit);
		
		layout_edit.setOnClickListener(new VideoFileEditClickListener(this, activity, bean));
		
		LinearLayout layout_delete = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_delete);
		layout_delete.setOnClickListener(new VideoFileDeleteClickListener(this, listener));
		
		if(!isTeacher) {
			layout_edit.setVisibility(View.GONE);
			layout_delete.setVisibility(View.GONE);
		}
		
		LinearLayout layout_video = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_video);
		layout_video.setVisibility(View.GONE);
		if(!isPhoto) {
			TextView tvVideo = (TextView) teacher_menu_view.findViewById(R.id.tvVideo);
			tvVideo.setText("相册列表");
		}
		
		layout_video.setOnClickListener(new VideoFileListClickListener(this, listener, isPhoto));
	}
	
  	/**
  	 * 图片
  	 */
  	@SuppressLint("InflateParams")
	public void showPhotoMenu(Activity activity, View rootView, int status, boolean isAccess, final PlayerCallback listener) {
        // A four-row corner menu in which every row is wired to the PlayerCallback through its own
        // listener class.
        this.context = activity;
		
  		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.layout_photo_menu, null);
  		
  		setupPopup(teacher_menu_view, false);  //设置宽高
  		
  		int yOffSet = calculateYOffset(activity, rootView);
  		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
  		
  		LinearLayout layout_save = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_save);
  		layout_save.setOnClickListener(new PhotoSaveClickListener(this, listener));
 
  		LinearLayout layout_share = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_share);
  		layout_share.setOnClickListener(new PhotoShareClickListener(this, listener));
  		
  		LinearLayout layout_collect = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_collect);
  		TextView tvCollect = (TextView) teacher_menu_view.findViewById(R.id.tvCollect);
  		// status 1 makes the row offer cancel-collect; every other status offers collect.
  		if(status == 1) {
  			tvCollect.setText("取消收藏");
  		}else {
  			tvCollect.setText("收藏");
  		}
  		layout_collect.setOnClickListener(new PhotoCollectClickListener(this, listener));
  		
  		LinearLayout layout_delete = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_delete);
  		
  		// Without access, the delete row and the divider above it, layout_divide3, are hidden; the
  		// delete listener is still attached to the hidden row.
  		if(!isAccess) {
  			layout_delete.setVisibility(View.GONE);
  			View layout_divide3 = teacher_menu_view.findViewById(R.id.layout_divide3);
  			layout_divide3.setVisibility(View.GONE);
  			
  		}
  		
  		layout_delete.setOnClickListener(new PhotoDeleteClickListener(this, listener));
  	}
  	
  	/**
  	 * 分享、收藏、删除菜单
  	 */
  	public void showPhotoMenuLite(Activity activity, View rootView, int status, boolean isAccess, final ControlCallback listener) {
        // Uses the same layout as showPhotoMenu with the save row hidden and a ControlCallback
        // behind the rows. Here layout_divide2 is the divider hidden along with delete.
        this.context = activity;
		
  		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.layout_photo_menu, null);
  		
  		setupPopup(teacher_menu_view, false);  //设置宽高
  		
  		int yOffSet = calculateYOffset(activity, rootView);
  		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
  		
  		LinearLayout layout_save = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_save);
  		layout_save.setVisibility(View.GONE);
 
  		LinearLayout layout_share = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_share);
  		layout_share.setOnClickListener(new DismissThenPlayControlListener(this, listener));
  		
  		LinearLayout layout_collect = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_collect);
  		TextView tvCollect = (TextView) teacher_menu_view.findViewById(R.id.tvCollect);
  		if(status == 1) {
  			tvCollect.setText("取消收藏");
  		}else {
  			tvCollect.setText("收藏");
  		}
  		layout_collect.setOnClickListener(new DismissThenPauseControlListener(this, listener));
  		
  		LinearLayout layout_delete = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_delete);
  		
  		if(!isAccess) {
  			layout_delete.setVisibility(View.GONE);
  			View layout_divide3 = teacher_menu_view.findViewById(R.id.layout_divide2);
  			layout_divide3.setVisibility(View.GONE);
  			
  		}
  		
  		layout_delete.setOnClickListener(new DismissThenStopControlListener(this, listener));
  	}
  	
  	/**
  	 * 文件
  	 */
  	public void showFileMenu(Activity activity, View rootView, boolean isAccess, final PlayerCallback listener) {
        // A two-row corner menu in which save and delete each use a listener wrapping the
        // PlayerCallback; without access, delete and its divider are hidden.
        this.context = activity;
		
  		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.layout_file_menu, null);
  		
  		setupPopup(teacher_menu_view, false);  //设置宽高
  		
  		int yOffSet = calculateYOffset(activity, rootView);
  		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
  		
  		LinearLayout layout_save = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_save);
  		layout_save.setOnClickListener(new DismissThenSeekListener(this, listener));
 
  		LinearLayout layout_delete = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_delete);
  		
  		if(!isAccess) {
  			layout_delete.setVisibility(View.GONE);
  			View layout_divide3 = teacher_menu_view.findViewById(R.id.layout_divide2);
  			layout_divide3.setVisibility(View.GONE);
  			
  		}
  		
  		layout_delete.setOnClickListener(new DismissThenPlayListener(this, listener));
  	}
  	
  	/**
  	 * 评论回复、删除菜单
  	 */
  	public void showCommentReply(Context context, View parent, final CommentCallback listener, int comment_type,
							 CommentBean commentBean,
							 CommentChildBean commentChildBean) {
  		 this.context = context;
  		 // context is stored before this check, so a null argument leaves the field null and
  		 // nothing is shown.
  		 if(context == null) return;
  		 
  		 View view = LayoutInflater.from(context).inflate(R.layout.view_reply, null);
  		 
  		 setupPopup(view, true);  //设置宽高
  		 
  		 // Without a parent, the inflated view anchors itself; the sheet is placed at the bottom.
  		 parent = (parent == null) ? view : parent;
  		 popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0); //显示弹窗
  		 
  		 String userCcid = AppUtil.getCcid(context);
  		 //删除
  		 switch (comment_type) {
  		 case 0:
  			 if (!StringUtil.isEmpty(userCcid) && (commentBean != null
				  && userCcid.equals(commentBean.getCcid()))) {
  				 view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
  			 }
  			 break;
  		 case 1://删除评论
  			 if (!StringUtil.isEmpty(userCcid) && (commentChildBean != null
				  && userCcid.equals(commentChildBean.getCcid()))) {
				 view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
  			 }
  			 break;
		 default:
			 break;
  		 }
  		
  		 //回复
  		 view.findViewById(R.id.reply).setOnClickListener(new CommentActionClickListener(this, listener, commentBean));
  		 
		//删除
  		view.findViewById(R.id.delete)
  		.setOnClickListener(new CommentTargetClickListener(this, listener, comment_type, commentBean, commentChildBean));
  		
  		//取消
  		view.findViewById(R.id.cancel).setOnClickListener(new CommentReplyCancelListener(this));
  		
  		//隐藏背板
  		view.findViewById(R.id.layout_comment).setOnClickListener(new CommentReplyCloseListener(this));
  	}
  	
  	/**
  	 * 评论回复、删除菜单
  	 */
  	public void showWorkCommentReply(Context context, View parent, final WorkCommentCallback listener, int comment_type, CommentWorkBean commentBean, CommentWorkChildBean commentChildBean) {
  		// The same bottom sheet as showCommentReply, for work comments; ownership is checked
  		// against the beans' ccid fields directly.
  		this.context = context;
  		if(context == null) return;
  		
  		View view = LayoutInflater.from(context).inflate(R.layout.view_reply, null);
  		
  		setupPopup(view, true);  //设置宽高
  		
  		parent = (parent == null) ? view : parent;
  		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0); //显示弹窗
  		
  		String userCcid = AppUtil.getCcid(context);
  		//删除
  		switch (comment_type) {
  		case 0://删除
  			if (!StringUtil.isEmpty(userCcid) && (commentBean != null && userCcid.equals(commentBean.ccid))) {
  				view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
  			}
  			break;
  		case 1://删除
  			if (!StringUtil.isEmpty(userCcid) && (commentChildBean != null && userCcid.equals(commentChildBean.ccid))) {
  				view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
  			}
  			break;
		default:
			break;
  		}
  		
  		//回复
  		view.findViewById(R.id.reply).setOnClickListener(new WorkCommentClickListener(this, listener, commentBean));
  		
  		//删除
  		view.findViewById(R.id.delete)
  		.setOnClickListener(new WorkCommentChildClickListener(this, listener, comment_type, commentBean, commentChildBean));
  		
  		//取消
  		view.findViewById(R.id.cancel).setOnClickListener(new PopupCloseClickListener(this));
  		
  		//隐藏背板
  		view.findViewById(R.id.layout_comment).setOnClickListener(new WorkCommentCloseListener(this));
  	}
  	
  	/**
	 * 分享、删除弹框
	 */
	public void showBlogExpandMenu(Context context, View parent, final ScrollCallback listener, boolean isSender) {
  		// Delete is shown only to the sender, and it is made visible before the window is built.
  		// Cancel and the background both close the popup through the same listener class.
  		this.context = context;
		if(context == null) return;
		
		View view = LayoutInflater.from(context).inflate(R.layout.view_expand_blog, null);
		
		if (isSender) {
			view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
		}
		
		setupPopup(view, true);  //设置宽高
		
		parent = (parent == null) ? view : parent;
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0); //显示弹窗
		
		//分享
		view.findViewById(R.id.share).setOnClickListener(new BlogShareClickListener(this, listener));
		
		//删除
		view.findViewById(R.id.delete).setOnClickListener(new BlogDeleteClickListener(this, listener));
		
		//取消
		view.findViewById(R.id.cancel).setOnClickListener(new PopupCloseClickListener(this));
		
		//空白
		view.findViewById(R.id.layout_comment).setOnClickListener(new PopupCloseClickListener(this));
	}
	
	
	/**
	 * 拍照、选择相册popupwindow
	 */
	public void showCameraPhotoMenu(Activity context, Uri imageUri, final SwipeCallback cameraPhotoListener) {
  		// A full-screen capture-or-gallery chooser anchored to its own view; both rows report
  		// through the SwipeCallback.
  		this.context = context;
  		
  		View view = LayoutInflater.from(context).inflate(R.layout.popview_show_photo_camera, null);
		TextView tvcapture = (TextView) view.findViewById(R.id.tvcapture);
		TextView tvgallery = (TextView) view.findViewById(R.id.tvgallery);
		
		setupPopup(view, true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		tvgallery.setOnClickListener(new GalleryPickClickListener(this, cameraPhotoListener));
		tvcapture.setOnClickListener(new CameraCaptureClickListener(this, cameraPhotoListener));
	}
	
	@SuppressLint("InflateParams")
	public void showNotificationSettingPopup(Activity context, View rootView, final SwitchCallback listenter) {
		// Returns before storing the context when the activity is null.
		if(context == null) return;
        this.context = context;
		final View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_opennotificationset, null);
		
		// Showing is posted to rootView's message queue, so when this is called on the main thread
		// it runs after this method returns, and the texts and listeners below are already set by
		// then.
		rootView.post(new PopupShowRunnable(this, view, rootView));
		
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		LinearLayout chooseLayout = (LinearLayout) view.findViewById(R.id.layout_choose);
		ImageView chooseIv = (ImageView) view.findViewById(R.id.ivchoose);
		
		// The checkbox row toggles through a listener that holds the row's ImageView.
		chooseLayout.setOnClickListener(new CheckToggleClickListener(this, chooseIv));
		
		String title = "通知权限获取";
		tvtitle.setText(title);
		
		String content = "您现在无法收到示例应用新消息通知，请在手机设置里允许通知";
		tvcontent.setText(content);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnCancel.setOnClickListener(new NotificationCancelClickListener(this, listenter));
		btnOK.setOnClickListener(new NotificationOkClickListener(this, listenter));
	}
	
	
	public void showPanMenu(Activity activity, View rootView,final PanBeanNew bean, final VoiceCallback listener) {
		// Corner menu for a PanBeanNew, which must be non-null. The edit row is always hidden, and
		// delete is hidden when the bean has no title.
		this.context = activity;
		
		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.layout_pan_menu, null);
		
		setupPopup(teacher_menu_view, false);  //设置宽高
		
		int yOffSet = calculateYOffset(activity, rootView);
		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
		
		LinearLayout layout_create = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_create);
		LinearLayout layout_edit = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_edit);
		LinearLayout layout_delete = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_delete);
		layout_edit.setVisibility(View.GONE);
		if (StringUtil.isEmpty(bean.getTitle())) //数据为空不予显示
		{
			layout_delete.setVisibility(View.GONE);
		}
		layout_create.setOnClickListener(new PanDirEditClickListener(this, activity, bean));
		layout_edit.setOnClickListener(new EditPanDirClickListener(this, activity, bean));
		layout_delete.setOnClickListener(new DismissThenFinishListener(this, listener));
		
		LinearLayout layout_video = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_video);
		layout_video.setVisibility(View.GONE);
	}
	/*** 公告回执状态下，发送到对应组 ***/
	public void showAnnounceReceiptMenu(Context context, View parent, final ToggleCallback listener) {
		// A bottom sheet with push and SMS choices wired to the ToggleCallback; it returns without
		// showing anything when context is null.
		this.context = context;
		if(context == null) return;
		
		View view = LayoutInflater.from(context).inflate(R.layout.view_announce_receipt, null);
		
		setupPopup(view, true);  //设置宽高
		parent = (parent == null) ? view : parent;
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0); //显示弹窗
		
		String userCcid = AppUtil.getCcid(context);
		view.findViewById(R.id.send_push).setOnClickListener(new DismissThenOpenListener(this, listener));
		view.findViewById(R.id.send_sms).setOnClickListener(new DismissThenCloseListener(this, listener));
		
		//取消
		view.findViewById(R.id.cancel).setOnClickListener(new AnnounceReceiptCancelListener(this));
	}
	
	public void showPanItemMenu(Context context, PanBeanNew item, View parent, final EditActionCallback listener) {
  		this.context = context;
  		if(context == null) return;
  		
  		View view = LayoutInflater.from(context).inflate(R.layout.view_pan_menu, null);
  		
  		setupPopup(view, true);  //设置宽高
  		parent = (parent == null) ? view : parent;
  		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0); //显示弹窗
  		
  		TextView recycle = (TextView) view.findViewById(R.id.recyle);
  		// An item whose subject is "recycle" shows only recovery and the permanent-remove label on
  		// the recycle view; copy, move, rename and collect are hidden.
  		if (!StringUtil.isEmpty(item.getSubject()) && item.getSubject().equals("recycle")) {
			view.findViewById(R.id.copy).setVisibility(View.GONE);
			view.findViewById(R.id.move).setVisibility(View.GONE);
			view.findViewById(R.id.rename).setVisibility(View.GONE);
			view.findViewById(R.id.collect).setVisibility(View.GONE);
			view.findViewById(R.id.recovery).setVisibility(View.VISIBLE);
			recycle.setText(context.getString(R.string.str_pan_remove));
		}else {
			//复制
			if (!StringUtil.isEmpty(item.getSubject()) && item.getSubject().equals("collection")) {
				view.findViewById(R.id.copy).setVisibility(View.GONE);
			}else {
				view.findViewById(R.id.copy).setVisibility(View.VISIBLE);
			}
			//重命名
			if (!StringUtil.isEmpty(item.getCcid()) && item.getCcid().equals(AppUtil.getCcid(context))) {
				view.findViewById(R.id.rename).setVisibility(View.VISIBLE);
			}else {
				view.findViewById(R.id.rename).setVisibility(View.GONE);
			}
			//移动
			if (!StringUtil.isEmpty(item.getCcid()) && item.getCcid().equals(AppUtil.getCcid(context))) {
				view.findViewById(R.id.move).setVisibility(View.VISIBLE);
			}else {
				view.findViewById(R.id.move).setVisibility(View.GONE);
			}
			//删除
			if (!StringUtil.isEmpty(item.getCcid()) && item.getCcid().equals(AppUtil.getCcid(context))) {
				recycle.setVisibility(View.VISIBLE);
				recycle.setText(context.getString(R.string.str_pan_recycle_delete));
			}else {
				recycle.setVisibility(View.GONE);
			}
			//收藏
			if (!StringUtil.isEmpty(item.getFiletype()) && item.getFiletype().equals("dir")) {
				view.findViewById(R.id.collect).setVisibility(View.GONE);
			}else {
				view.findViewById(R.id.collect).setVisibility(View.VISIBLE);
			}
		}
  		
  		//收藏
  		view.findViewById(R.id.collect).setOnClickListener(new DismissThenDeleteListener(this, listener));
  		
  		//复制
  		view.findViewById(R.id.copy).setOnClickListener(new DismissThenRunCopyListener(this, listener));
  		
  		//移动
  		view.findViewById(R.id.move).setOnClickListener(new DismissThenUndoListener(this, listener));
  		
  		//重命名
  		view.findViewById(R.id.rename).setOnClickListener(new DismissThenPasteListener(this, listener));
  		
  		//删除
  		view.findViewById(R.id.recyle).setOnClickListener(new DismissThenCutListener(this, listener));
  		
  		//取消
  		view.findViewById(R.id.cancel).setOnClickListener(new PanItemCancelListener(this));
  		
  		//还原
  		view.findViewById(R.id.recovery).setOnClickListener(new PanItemRecoverClickListener(this, listener));
  	}
	
	/**
	 * 重命名
	 */
	@SuppressLint("InflateParams")
	public void showRenameDialog(Context context, String file, View rootView, final DialogTextCallback listener) {
        // Uses the same edit-mode layout as showEditGroupNameDialog, pre-filled with file and with
        // the cursor at its end. A null file throws after the window is shown and is printed by
        // the catch.
        this.context = context;
		try {
			View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_left_right, null);
			setupPopup(view, true);
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			// Switches this window to SOFT_INPUT_ADJUST_RESIZE in place of the ADJUST_PAN that
			// setupPopup set.
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			TextView tvcontent = (TextView) view.findViewById(R.id.content);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(context.getString(R.string.str_pan_rename));
			view.findViewById(R.id.line).setVisibility(View.GONE);
			LinearLayout layout_edit = (LinearLayout) view.findViewById(R.id.layout_edit);
			layout_edit.setVisibility(View.VISIBLE);
			tvcontent.setVisibility(View.GONE);
			EditText etContent = (EditText) view.findViewById(R.id.etContent);
			etContent.setText(file);
			etContent.setSelection(file.length());
			
			Button btnOK = (Button) view.findViewById(R.id.btnOK);
			Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new PopupHideKeyboardDismissListener(this, etContent));
			btnOK.setOnClickListener(new PopupSubmitTextListener(this, listener, etContent));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("InflateParams")
	public void showBankMenu(Activity activity, View rootView, boolean isTeacher) {
		// A two-row corner menu; the account row's listener is told whether the user is a teacher.
		this.context = activity;
		
		View teacher_menu_view = LayoutInflater.from(activity).inflate(R.layout.bj_bank_menu, null);
		
		setupPopup(teacher_menu_view, false);  //设置宽高
		
		int yOffSet = calculateYOffset(activity, rootView);
		popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 20, yOffSet); //显示弹窗
		
		LinearLayout bank_account = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_bank_account);
		
		LinearLayout bank_desc = (LinearLayout) teacher_menu_view.findViewById(R.id.layout_bank_desc);
		
		bank_account.setOnClickListener(new BankAccountClickListener(this, isTeacher));
		bank_desc.setOnClickListener(new BankDescClickListener(this));
	}
	
	/*** 选择学校 ***/
	public void showSchoolPicker(Context context, List<Mygroup> listSchool, final GroupSaveCallback listener) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.popview_show_multi_school, null);
		ListView listview_year = (ListView) view.findViewById(R.id.listview_year);
		
		// A null or empty list returns after inflating, with nothing shown and the context field
		// unchanged.
		if(listSchool == null || listSchool.size() <= 0) return;
		
		// Names are copied by index, so position i in the list view matches listSchool.get(i), and
		// a null entry leaves its slot null. The listener gets the original list to map a tap back
		// to its Mygroup.
		final String[] schools = new String[listSchool.size()];
		for (int i = 0; i < listSchool.size(); i++) {
			Mygroup bean = listSchool.get(i);
			if(bean != null)
				schools[i] = bean.getPname();
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, schools);
		listview_year.setAdapter(adapter);
		this.context = context;
		listview_year.setOnItemClickListener(new SchoolSelectListener(this, listener, listSchool));
		setupPopup(view, false);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 使用须知
	 */
	public void showAppPrivacyDialog(Context context, View rootView, final DialogTextCallback listener) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_app_privates, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		view.findViewById(R.id.line).setVisibility(View.GONE);
		tvtitle.setVisibility(View.GONE);
		
		TextView title1 = (TextView) view.findViewById(R.id.title1);
		title1.setText(context.getString(R.string.str_privates_title1));
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnOK.setText(context.getString(R.string.str_privates_agree));
		btnCancel.setText(context.getString(R.string.str_privates_disabled));
		
		//content 拼接
		String strContent1 = context.getString(R.string.str_privates_content_1);
		String strContent2 = context.getString(R.string.str_privates_content_2);
		String strContent3 = context.getString(R.string.str_privates_content_3);
		String strContent = strContent1 + strContent2 + strContent3;
		strContent = "请你务必审慎阅读、充分理解\"服务条款\"和\"隐私政策\"各条款，包括但不限于：\n"
				+ "为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息，你可以在\"设置\"中查看、变更个人信息\n"
				+ "你可阅读《服务条款》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。";
		// The link span starts at the first 《 and covers six characters, from the opening bracket
		// through the closing 》. If no 《 were present, indexOf would return -1 and setSpan would
		// throw, and the catch would leave the text without a link.
		SpannableString ss = new SpannableString(strContent);
		ClickableSpan clickableSpan = new AgreementClickableSpan(this, context);
		try {
			int index = strContent.indexOf("《");
			ss.setSpan(clickableSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		tvcontent.setText(ss);
		// LinkMovementMethod lets a tap reach the ClickableSpan, and the transparent highlight
		// hides the colour flash on the tapped span.
		tvcontent.setMovementMethod(LinkMovementMethod.getInstance());
		tvcontent.setHighlightColor(Color.TRANSPARENT);
		
		btnCancel.setOnClickListener(new CenteredDialogCancelClickListener(this, listener));
		btnOK.setOnClickListener(new PrivacyConfirmClickListener(this, listener));
	}
	
	@SuppressLint("InflateParams")
	public void showOpenDownloadDialog(Context context, View rootView, final DialogCallback listener, String strContent) {
        // Open uses btnOK and re-download uses btnCancel, each calling into the DialogCallback
        // through its own listener; the close layout only closes the popup.
        this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popubwindow_open_download_center, null);
		setupPopup(view, true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		tvcontent.setGravity(Gravity.CENTER_VERTICAL);
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		
		view.findViewById(R.id.line).setVisibility(View.GONE);
		tvtitle.setVisibility(View.GONE);
		
		tvcontent.setText(strContent);
		
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		
		btnOK.setText(context.getString(R.string.str_open)); //打开
		btnCancel.setText(context.getString(R.string.str_re_download));
		
		btnCancel.setOnClickListener(new RedownloadClickListener(this, listener));
		btnOK.setOnClickListener(new OpenFileClickListener(this, listener));
		
		LinearLayout layout_close = (LinearLayout) view.findViewById(R.id.layout_close);
		layout_close.setOnClickListener(new PopupCloseClickListener(this));
	}
	
	/**
	 * Draws one checkable row per group and ticks those whose gid appears in selectedGids. It
	 * holds references to the caller's lists, so changes made to them appear on the next redraw.
	 */
	class GroupSelectAdapter extends BaseAdapter {
		List<String> selectedGids;
		List<Mygroup> groups;
		Context context;
		
		public GroupSelectAdapter(Context context, List<Mygroup> fixedGroups, final List<String> selectedGids) {
			this.context = context;
			this.groups = fixedGroups;
			this.selectedGids = selectedGids;
		}
		
		/**
		 * Swaps both lists and asks the list view to redraw.
		 */
		public void updateData(List<Mygroup> fixedGroups, final List<String> selectedGids) {
			this.groups = fixedGroups;
			this.selectedGids = selectedGids;
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list counts as empty.
			return (groups == null) ? 0 : groups.size();
		}

		@Override
		public Object getItem(int position) {
			// Always returns null, and getItemId always returns 0, so callers must read groups by
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Mygroup group = groups.get(position);
			
			// Rows are recycled through a holder stored as the view tag, so the child lookups run
			// once per inflated row.
			GroupItemHolder holder;
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_notiftargetselect, null);
				holder = new GroupItemHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.item_pop_notiftargetselect_tv);
				holder.dividerView = convertView.findViewById(R.id.item_pop_notiftargetselect_divideline);
				holder.checkIcon = (ImageView) convertView.findViewById(R.id.item_pop_notiftargetselect_iv);
				
				convertView.setTag(holder);
			}else {
				holder = (GroupItemHolder) convertView.getTag();
			}
			
			// Only the last row hides its divider. Both states must be set because a recycled view
			// keeps the previous row's visibility.
			if(position == getCount() - 1) {
				holder.dividerView.setVisibility(View.GONE);
			}else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			
			holder.titleView.setText(group.getName());
			
			// indexOf compares with equals, so a gid equal to an entry ticks the row; a null or
			// empty selection unticks every row.
			if(selectedGids != null && selectedGids.size() > 0) {
				String gid = group.getGid();
				if(selectedGids.indexOf(gid) != -1) {
					holder.checkIcon.setImageResource(R.drawable.ck_t);
				}else {
					holder.checkIcon.setImageResource(R.drawable.ck_f);
				}
			}else{
				holder.checkIcon.setImageResource(R.drawable.ck_f);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Caches the three child views of one group row.
	 */
	class GroupItemHolder {
		TextView titleView;
		View dividerView;
		ImageView checkIcon;
	}
}
