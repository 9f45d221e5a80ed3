/*
 * Profile screen showing the signed-in contact's avatar, name, gender, birthday and mobile, with
 * rows that open editors or pickers. An avatar change runs as a chain: a path from MediaNotifier
 * reaches onMediaPathChanged, and uploadAvatar gets a token through AvatarUploadTokenHandler.
 * uploadAvatarFile then sends the file to AvatarUploadCallback, which saves the URL through
 * updateAvatarUrl and broadcasts "10000"; AvatarChangedReceiver then posts an AvatarRefreshTask.
 * Profile text reloads on a "xwgcc.userinfo.getsuccess" broadcast, and the avatar reloads when
 * TargetSubject reports a change.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.HttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.GestureListener;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.observer.TargetDataObserver;
import com.selvinia.gdnx.ui.observer.TargetSubject;
import com.selvinia.gdnx.ui.photo.album.PhotoListActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息界面
 */
public class PersonInfo extends BaseActivity implements View.OnClickListener,TargetDataObserver,MediaObserver {

	public static final int REQUEST_CODE = 1000;
	RelativeLayout userPhotoLayout, userNameLayout, genderLayout, birthdayLayout, phoneLayout,pswdLayout;
	ImageView userPhotoView;
	TextView nameText, genderText, birthdayText, phoneText;
	DisplayImageOptions imageOptions;
	UserInfoReceiver userInfoReceiver;
	/**
	 * Current profile; it is null until refreshUserInfo fills it, and while it is null the gender
	 * and birthday rows do nothing on click.
	 */
	Contactinfo contactInfo = null;
	AvatarChangedReceiver avatarReceiver;
	GestureDetector gestureDetector;
	/**
	 * Local path of the last picked avatar file, read by AvatarRefreshTask and sent as the
	 * broadcast extra by AvatarUploadCallback.
	 */
	String photoPath;
	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.personinfo, null);
	}

	@Override
	protected void findViews() {
		userPhotoLayout = (RelativeLayout) findViewById(R.id.personinfo_userphoto_rl);
		userNameLayout = (RelativeLayout) findViewById(R.id.personinfo_username_rl);
		genderLayout = (RelativeLayout) findViewById(R.id.personinfo_usergender_rl);
		birthdayLayout = (RelativeLayout) findViewById(R.id.personinfo_userbirthday_rl);
		phoneLayout = (RelativeLayout) findViewById(R.id.personinfo_userphonenum_rl);
		pswdLayout = (RelativeLayout) findViewById(R.id.personinfo_userpswdmodif_rl);
		userPhotoView = (ImageView) findViewById(R.id.personinfo_userphoto_iv);
		nameText = (TextView) findViewById(R.id.personinfo_username_tv);
		genderText = (TextView) findViewById(R.id.personinfo_usergender_tv);
		birthdayText = (TextView) findViewById(R.id.personinfo_birthday_tv);
		phoneText = (TextView) findViewById(R.id.personinfo_phonenum_tv);
	}

	@Override
	protected void setListener() {
		userPhotoLayout.setOnClickListener(this);
		userNameLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		pswdLayout.setOnClickListener(this);
		userPhotoView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		gestureDetector = new GestureDetector(this,new GestureListener(this));
		TargetSubject.getInstance().addObserver(this);
		MediaNotifier.getInstance().addObserver(this);
		changeLeftContent(getResources().getString(R.string.str_personinfo));
		// imageOptions must exist before refreshUserInfo, which passes it to displayImage.
		imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
		refreshUserInfo();
		// Both receivers are registered here and unregistered together in onDestroy.
		registerUserInfoReceiver();
		registerAvatarReceiver();
	}

	private void registerUserInfoReceiver() {
		userInfoReceiver = new UserInfoReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("xwgcc.userinfo.getsuccess");
		registerReceiver(userInfoReceiver, filter);
	}

	private void registerAvatarReceiver() {
		avatarReceiver = new AvatarChangedReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("10000");
		registerReceiver(avatarReceiver, filter);
	}

	/**
	 * contactInfo is reassigned from AppUtil.getContactInfo on each call, so a contact set by
	 * UserInfoReceiver just before is replaced by whatever that lookup returns.
	 */
	private void refreshUserInfo() {
		String ccid = AppUtil.getCcid(this);
		this.contactInfo = AppUtil.getContactInfo(this, ccid);
		// With an empty ccid no avatar is loaded, but the text fields still fill if a contact was
		// found.
		if (!TextUtils.isEmpty(ccid)) {
			// This screen asks for the thumbnail with 128, the same value AvatarUploadCallback and
			// onTargetChanged use; the preview uses 240.
			String imgurl = ImageUtils.getContactThumbUrl(ccid, 128);
			AppLog.logWarn("====imgurl===" + imgurl);
			ImageUtils.displayImage(this, imgurl, userPhotoView, imageOptions);
			AppUtil.placeholderImage("personinfo url init",imgurl);
			ImageUtils.refreshContactAvatar(this.getApplicationContext(), ccid);
		}
		if (this.contactInfo != null) {
			String name = this.contactInfo.getName();
			int gender = this.contactInfo.getGender();
			String mobile = this.contactInfo.getMobile();
			String birthday = this.contactInfo.getBirthday();
			nameText.setText(name);
			// Gender 1 and 2 map to the two labels and 0 clears the text; any other value leaves
			// the previous text in place.
			switch(gender) {
				case 1: {
					genderText.setText("男");
					break;
				}
				case 2: {
					genderText.setText("女");
					break;
				}
				case 0: {
					genderText.setText("");
					break;
				}
			}
			// An empty or null birthday or mobile is shown as blank text rather than left
			// unchanged.
			if (!TextUtils.isEmpty(birthday)) {
				birthdayText.setText(birthday);
			}else {
				birthdayText.setText("");
			}
			if (TextUtils.isEmpty(mobile)) {
				phoneText.setText("");
			}else {
				phoneText.setText(mobile);
			}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// Touches that reach the activity are fed to the detector built with GestureListener in
		// initData.
		return gestureDetector.onTouchEvent(evt);
	}

	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
			case R.id.personinfo_userphoto_rl:
				// Opens the photo list with isclip set to 1; nothing is uploaded from this click.
				startActivity(new Intent(this,PhotoListActivity.class).putExtra("isclip",1));
				break;
			case R.id.personinfo_username_rl:
				// Name and birthday both use EditUserDetail, told apart by edituserdetail_type 1
				// and 8.
				intent = new Intent(this,EditUserDetail.class);
				intent.putExtra("edituserdetail_type", 1);
				startActivity(intent);
				break;
			case R.id.personinfo_usergender_rl:
				if (contactInfo != null) {
					PopupHelper.getInstance().showGenderDialog(this, genderLayout, contactInfo);
				}
				break;
			case R.id.personinfo_userbirthday_rl:
				if (contactInfo != null) {
					intent = new Intent(this,EditUserDetail.class);
					intent.putExtra("edituserdetail_type", 8);
					intent.putExtra("birthday",contactInfo.getBirthday());
					startActivity(intent);
				}
				break;
			case R.id.personinfo_userphonenum_rl:
				intent = new Intent(this,  ChangePhoneNumberActivity.class);
				startActivity(intent);
				break;
			case R.id.personinfo_userpswdmodif_rl:
				intent = new Intent(this,EditPassWd.class);
				startActivity(intent);
				break;
			case R.id.personinfo_userphoto_iv:
				openAvatarPreview();
				break;
			default:
				break;
		}

 	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registration is tested through userInfoReceiver alone, and both receivers are
		// unregistered under that test. The observers are removed so the singletons stop calling
		// this finished activity.
		if (userInfoReceiver!=null){
			unregisterReceiver(userInfoReceiver);
			unregisterReceiver(avatarReceiver);
		}
		TargetSubject.getInstance().removeObserver(this);
		MediaNotifier.getInstance().removeObserver(this);
	}

	/**
	 * Starts the upload chain by requesting a token; the handler then calls uploadAvatarFile, and
	 * a 406 from the upload brings control back here with the same path. Any exception thrown
	 * while sending is printed and dropped.
	 */
	final void uploadAvatar(String path) {
		try {
			HttpApi.getInstance().getUploadToken(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
			         new AvatarUploadTokenHandler(this, this, true, path));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Returns without uploading for an empty path or a missing file. Otherwise the file is stored
     * under the ccid as its key, over HTTPS in zone0 with connect and response timeouts of 60, and
     * AvatarUploadCallback gets the result.
     */
    protected void uploadAvatarFile(String token,String path) {
		try {
			if (StringUtil.isEmpty(path)) {return;}
			File file = new File(path);
			if (!file.exists()) {return;}
			com.qiniu.android.storage.UploadOptions opt = new com.qiniu.android.storage.UploadOptions(null, null, false, null,null);
			AppLog.logWarn("====上传文件token====");
			com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
					.connectTimeout(60)
					.useHttps(true)
					.responseTimeout(60)
					.zone(com.qiniu.android.common.FixedZone.zone0)
					.build();
			// A new UploadManager is built on each call, so no manager is shared between uploads.
			com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager(config);
			uploadManager.put(file, AppUtil.getCcid(getApplicationContext()),
					token, new AvatarUploadCallback(this, path), opt);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves url through editUserInfo with 5 passed alongside it; the reply goes to
	 * AvatarUrlHandler, which reacts only to network failure or timeout.
	 */
	protected void updateAvatarUrl(String url) {
		HttpApi.getInstance().editUserInfo(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), 5, url,
				new AvatarUrlHandler(this, this, true));
	}


	/**
	 * Opens ViewImageActivity with the 240 thumbnail URL both as the single list entry at position
	 * 0 and as the url extra, tagged from head.
	 */
	private void openAvatarPreview() {
		ArrayList<String> pic = new ArrayList<>();
		pic.add(ImageUtils.getContactThumbUrl(AppUtil.getCcid(getApplicationContext()),240));
		startActivity(new Intent(this, ViewImageActivity.class)
				.putStringArrayListExtra("select_image", pic)
				.putExtra("position", 0)
				.putExtra("url", ImageUtils.getContactThumbUrl(AppUtil.getCcid(getApplicationContext()), 240))
				.putExtra("from","head"));
	}

	/**
	 * The avatar is reloaded for any targetId, using the signed-in ccid.
	 */
	@Override
	public void onTargetChanged(String targetId) {
		//刷新头像
		String imgurl = ImageUtils.getContactThumbUrl(AppUtil.getCcid(getApplicationContext()), 128);
		AppLog.logWarn("====imgurl===" + imgurl);
		ImageUtils.displayImage(getApplicationContext(), imgurl, userPhotoView, imageOptions);
	}

	@Override
	public void onMediaListChanged(ArrayList<MediaData> listSelectData, int type) {
		//选中list

	}

	/**
	 * Empty paths are ignored; photoPath is recorded for the broadcast and for AvatarRefreshTask.
	 */
	@Override
	public void onMediaPathChanged(String path) {
		//单个path
		if (!StringUtil.isEmpty(path)) {
			uploadAvatar(path);
			photoPath = path;
		}
	}

	/**
	 * Takes the profile-loaded broadcast; a missing or null userinfo extra is ignored.
	 */
	class UserInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("xwgcc.userinfo.getsuccess")) {
				Contactinfo contact = (Contactinfo) intent.getSerializableExtra("userinfo");
				if (contact != null) {
					contactInfo = contact;
					refreshUserInfo();
				}
			}
		}
	}

	/**
	 * Handles action "10000". The imgurl extra is only logged; the view is refreshed by posting an
	 * AvatarRefreshTask to userPhotoView, which loads photoPath.
	 */
	class AvatarChangedReceiver extends BroadcastReceiver {
		final PersonInfo personInfo = PersonInfo.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			String img = intent.getStringExtra("imgurl");
			AppLog.logWarn("====imgurl===" + img);
			userPhotoView.post(new AvatarRefreshTask(this));
		}
	}
}
