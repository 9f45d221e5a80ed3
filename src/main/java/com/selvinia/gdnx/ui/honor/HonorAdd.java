/*
 * Runs the form that publishes a new honor-roll entry or edits an existing one: title, content,
 * chosen students, a medal image and an SMS flag. An HonorInfo passed under "key_honorinfo"
 * switches the screen into edit mode and pre-fills it. Students are picked in SmsChooseGroup and
 * the medal in HonorImgChoose. Both are started for a result, and onActivityResult stores the
 * returned ccids, grade id and drawable id in fields. The publish button goes through
 * rightMarkClick to submitNew or submitUpdate. These read those fields, turn the drawable id into
 * a medal number with getImgIndex and send the request through GdnxHttpApi.
 */
package com.selvinia.gdnx.ui.honor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.HonorReceiver;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.notice.sms.SmsChooseGroup;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class HonorAdd extends BaseActivity implements View.OnClickListener {
	// 学生选择请求码
	static final int REQUEST_STUDENTS_CHOOSE = 0x00;
	// 勋章选择请求码
	static final int REQUEST_IMAGE_CHOOSE = 0x01;
	// 勋章图标key
	static final String KEY_HONOR_IMGID = "key_honor_imgid";
	// 学生选择状态key
	static final String KEY_HONOR_STUDENTSLIST = "key_honor_studentslist";
	// 从光荣榜界面发出的标识
	public static final String KEY_FROM_HONORADD = "key_from_honoradd";
	// 年级id
	public static final String KEY_GID = "key_gid";

	static final int REQUEST_CODE_EXTRA = 0x04;

	private static final String TAG = HonorAdd.class.getSimpleName();
	private EditText titleEdit;
	private RelativeLayout chooseStudentsLayout;
	private RelativeLayout chooseImgLayout;
	private TextView noImageText;
	private ImageView selectedImage;
	/**
	 * Drawable id of the chosen medal; -1 means none chosen. While it is negative, getImgIndex
	 * returns "". It is also handed to HonorImgChoose so that screen opens on the current choice.
	 */
	private int imgResId = -1;
	/**
	 * Medal number sent by submitUpdate; only that method assigns it.
	 */
	String imgIndex;
	EditText contentEdit;
	/**
	 * Ccids from the last student-chooser result. onActivityResult leaves it either null or
	 * non-empty.
	 */
	List<String> selectedCcids;
	TextView studentsLabel;
	private boolean studentsChosen = false;
	private boolean imgChosen = false;
	ImageView smsToggle;
	/**
	 * SMS flag, 0 or 1, toggled by the SMS icon and sent as the string "0" or "1".
	 */
	int smsEnabled = 0;
	/**
	 * Receivers JSON for edits. It stays "" unless a non-empty student selection exists when
	 * submitUpdate runs.
	 */
	private String receiversJson = "";
	/**
	 * Grade id returned by the student chooser and sent by submitNew; it is cleared to null when
	 * the chooser returns no students.
	 */
	private String gid;
	public HonorInfo honor;
	String honorReceiversJson;
	/**
	 * Copy of gid made after every student result and sent by submitUpdate. It stays "" if the
	 * chooser never returned RESULT_OK.
	 */
	String gidCache = "";
	private String initialGid;
	/**
	 * Keyed by ccid. buildReceiversJson takes a receiver's name from here before falling back to a
	 * database query.
	 */
	Map<String, HonorReceiver> receiverCache = new HashMap<String, HonorReceiver>();
	boolean hasSelection;
	boolean hasReceivers;

	/**
	 * Used by fillForm to defer the receiver-list work until after the current message.
	 */
	WeakRefHandler mHandler = new HonorAddHandler(this, this);

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.honoradd, null);
	}

	@Override
	protected void findViews() {
		this.titleEdit = (EditText) findViewById(R.id.honoradd_title_et);
		this.contentEdit = (EditText) findViewById(R.id.honoradd_common_et);
		this.chooseStudentsLayout = (RelativeLayout) findViewById(R.id.honoradd_choose_students_rl);
		this.chooseImgLayout = (RelativeLayout) findViewById(R.id.honoradd_choose_img_rl);
		this.studentsLabel = (TextView) findViewById(R.id.honoradd_haschoosed_students);
		this.noImageText = (TextView) findViewById(R.id.honoradd_nochoosed_img);
		this.selectedImage = (ImageView) findViewById(R.id.honoradd_haschoosed_img);
		this.smsToggle = (ImageView) findViewById(R.id.iv_sms);
		/** 设置默认内容 */
		this.studentsLabel.setText(getString(R.string.str_honor_nochoose));
		// The screen starts in the "no medal" state; showImage replaces it once a medal is known.
		showNoImage();
	}

	@Override
	protected void setListener() {
		this.chooseStudentsLayout.setOnClickListener(this);
		this.chooseImgLayout.setOnClickListener(this);
		this.smsToggle.setOnClickListener(this);
		this.titleEdit.addTextChangedListener(new HonorTitleWatcher(this));
		this.contentEdit.addTextChangedListener(new HonorContentWatcher(this));
	}

	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_honor_addhonor));
		changeRightMarkButton(getString(R.string.str_honor_publish));
		/** 如果传入了已有的光荣榜，则进入编辑模式并初始化数据 */
		Intent intent = getIntent();
		// A non-null honor is the only edit-mode marker; rightMarkClick checks the same field to
		// pick the submit path.
		honor = (HonorInfo) intent.getSerializableExtra("key_honorinfo");
		if (this.honor != null) {
			changeRightMarkButton(getString(R.string.str_edit));
			changeLeftContent(getString(R.string.str_honor_updatehonor));
			/** 填充表单 */
			fillForm();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.honoradd_choose_students_rl:
			Intent intent;
			intent = new Intent(this, SmsChooseGroup.class);

			// With an existing selection, the current ccids are passed under "select_contact"
			// together with "key_boolean" true. The Serializable cast works because the list
			// itself came from getSerializableExtra.
			if (selectedCcids != null && selectedCcids.size() > 0) {
				AppLog.logWarn("onClick _students -ccid.size "
						+ selectedCcids.size());
				intent.putExtra("key_boolean", true).putExtra(
						"select_contact",
						(Serializable) selectedCcids);
				intent.putExtra(KEY_FROM_HONORADD, true);
				startActivityForResult(intent, REQUEST_STUDENTS_CHOOSE);
			} else {
				intent.putExtra(KEY_FROM_HONORADD, true);
				startActivityForResult(intent, REQUEST_STUDENTS_CHOOSE);
			}
			break;
		case R.id.honoradd_choose_img_rl:
			intent = new Intent(this, HonorImgChoose.class);
			// Passes the current drawable id, or -1, so the chooser can mark it as selected.
			intent.putExtra(KEY_HONOR_IMGID, imgResId);
			startActivityForResult(intent, REQUEST_IMAGE_CHOOSE);
			break;

		case R.id.iv_sms:

			// Flips between 0 and 1 and swaps the icon to match.
			if (smsEnabled != 0) {
				smsEnabled = 0;
				smsToggle.setImageResource(R.drawable.off);
			} else {
				smsEnabled = 1;
				smsToggle.setImageResource(R.drawable.on);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void rightMarkClick() {
		if (this.honor != null) {
			/** 编辑提交 */
			submitUpdate();
		} else {
			submitNew();
		}
	}

	/**
	 * 发布一条新的光荣榜
	 */
	private void submitNew() {
		// Checks run in order: title, then students, then medal. The first failure shows a toast
		// and returns without sending anything.
		String title = this.titleEdit.getText().toString().trim();
		if (StringUtil.isEmpty(title)) {
			ToastUtil.show(getApplicationContext(), "请输入标题");
			return;
		}
		if (StringUtil.isEmpty(toJson(this.selectedCcids))) {
			ToastUtil.show(getApplicationContext(), "请选择学生");
			return;
		}
		if (StringUtil.isEmpty(getImgIndex())) {
			ToastUtil.show(getApplicationContext(), "请选择勋章");
			return;
		}
		// Sends the grade id from the last student choice, the trimmed content (which may be
		// empty), the medal number from getImgIndex and the ccids as a JSON array.
		GdnxHttpApi.getInstance()
				.createHonor(
						this,
						AppUtil.getUuid(this),
						getGid(),
						title,
						this.contentEdit.getText().toString().trim(),
						getImgIndex(),
						toJson(this.selectedCcids),
						smsEnabled + "", new HonorAddHttpHandler(this, this,
								true));
	}

	/**
	 * Gson writes the string list as a JSON array, for example ["11","12"]. The result is logged
	 * before it is returned.
	 */
	private String toJson(List<String> list) {
		com.google.gson.Gson allContacts = new com.google.gson.Gson();
		String ccids = allContacts.toJson(list);
		AppLog.logWarnTagged(TAG, ccids);
		return ccids;
	}

	/**
	 * 获得勋章标识
	 */
	private String getImgIndex() {
		// Finds the medal number for imgResId. A hit at position i in honor_imgs gives i+1, so
		// position 0 gives "1". Otherwise a hit at position i in honor_imgs100 gives i+100, so
		// position 2 gives "102". An id found in neither array gives "0", and a negative imgResId
		// gives "".
		int c = 0;
		if (this.imgResId >= 0) {
			TypedArray honor_arr = getResources().obtainTypedArray(
					R.array.honor_imgs);
			for (int i = 0; i < honor_arr.length(); i++) {
				int resId = honor_arr.getResourceId(i, -1);
				if (resId != -1) {
					if (resId == this.imgResId) {
						AppLog.logWarn("id:" + resId + ",resId:" + this.imgResId);
						c = i + 1;
						break;
					}
				}
			}
			if (c == 0) {
				TypedArray honor_arr100 = getResources()
						.obtainTypedArray(R.array.honor_imgs100);
				for (int i = 0; i < honor_arr100.length(); i++) {
					int resId = honor_arr100.getResourceId(i, -1);
					if (resId != -1) {
						if (resId == this.imgResId) {
							AppLog.logWarn("id:" + resId + ",resId:"
									+ this.imgResId);
							c = i + 100;
							break;
						}
					}
				}
			}
			// Returns the first TypedArray to the resource pool once the lookup is done.
			honor_arr.recycle();
			return c + "";
		}

		return getEmptyString();
	}

	private String getEmptyString() {
		return "";
	}

	private String getGid() {
		return this.gid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled chooser leaves the previous selection
		// untouched.
		if (resultCode == Activity.RESULT_OK) {
			AppLog.logWarn("honoradd -onActivityResult");
			switch (requestCode) {
			case REQUEST_STUDENTS_CHOOSE:

				// The chooser returns the ccids under "key_sms_sendccids" and the grade id under
				// KEY_GID.
				List<String> ccidsHasChoosed = (List<String>) data
						.getSerializableExtra("key_sms_sendccids");
				if (ccidsHasChoosed != null && ccidsHasChoosed.size() > 0) {
					studentsChosen = true;
					selectedCcids = ccidsHasChoosed;
					gid = data.getStringExtra(KEY_GID);
					studentsLabel.setText(buildChosenNames(ccidsHasChoosed));
				} else {
					studentsChosen = false;
					gid = null;
					selectedCcids = null;
					studentsLabel.setText(getString(R.string.str_honor_nochoose));
				}
				gidCache = gid;

				break;
			case REQUEST_IMAGE_CHOOSE:
				// -1 clears the medal. HonorImgChoose sends -1 back when it was opened with -1 and
				// nothing was picked.
				this.imgResId = data.getIntExtra(KEY_HONOR_IMGID, -1);
				if (this.imgResId == -1) {
					imgChosen = false;
					showNoImage();
				} else {
					imgChosen = true;
					showImage(this.imgResId);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the label from at most three names looked up in the Contactinfo table, followed by
	 * the total. For five ccids that all have names, the result is "A、B、C等5人". Ccids without a row
	 * or without a name are skipped and not counted. If no names are found, the label is "共选择了5人".
	 */
	private String buildChosenNames(List<String> ccidsHasChoosed) {
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (int i = 0; i < ccidsHasChoosed.size(); i++) {
			String ccid = ccidsHasChoosed.get(i);
			List<Contactinfo> contactInfoList = LitePal
					.where("ccid= ?", ccid).find(Contactinfo.class);
			if (contactInfoList != null && contactInfoList.size() > 0) {
				if (count == 3) {
					break;
				}
				Contactinfo info = contactInfoList.get(0);
				if (info != null && !TextUtils.isEmpty(info.getName())) {
					sb.append(info.getName() + "、");
					++count;
				}
			}
		}
		if (count > 0) {
			// Drops the trailing "、" separator before appending the total.
			return sb.toString().substring(0, sb.toString().length() - 1)
					+ "等" + ccidsHasChoosed.size() + "人";
		} else {
			return "共选择了" + ccidsHasChoosed.size() + "人";
		}

	}

	/** 显示未选中图标时的布局状态 */
	public void showNoImage() {
		this.selectedImage.setVisibility(View.GONE);
		this.noImageText.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示当前选中的图标
	 * 
	 * @param imgid
	 *            图标资源id
	 */
	public void showImage(int imgid) {
		this.noImageText.setVisibility(View.GONE);
		this.selectedImage.setVisibility(View.VISIBLE);
		this.selectedImage.setImageResource(imgid);
	}

	/**
	 * 关闭界面时,清除SMS选择的缓存
	 */
	@Override
	protected void onDestroy() {
		// Wipes every key in the "sms_choose_status" preferences, the chooser state of this
		// session. commit writes synchronously before the activity is torn down.
		SharedPreferences sf = getSharedPreferences(
				"sms_choose_status", Context.MODE_PRIVATE);
		sf.edit().clear().commit();
		super.onDestroy();
	}

	/**
	 * 提交编辑好的光荣榜
	 */
	private void submitUpdate() {
		// Title is required. The medal falls back to the stored honor.getImg() when getImgIndex is
		// empty, which happens while imgResId is still -1, because fillForm shows the saved medal
		// without setting imgResId.
		if (this.honor != null) {
			String title = this.titleEdit.getText().toString().trim();
			if (StringUtil.isEmpty(title)) {
				ToastUtil.show(getApplicationContext(), "请输入标题");
				return;
			}
			/** 获取勋章标识 */
			this.imgIndex = getImgIndex();
			/** 如果勋章标识为空，则是未修改过勋章 */
			if (StringUtil.isEmpty(getImgIndex())) {
				this.imgIndex = this.honor.getImg() + "";
			}
			// Students are checked against selectedCcids as held at submit time.
			if (StringUtil.isEmpty(toJson(this.selectedCcids))) {
				ToastUtil.show(getApplicationContext(), "请选择学生");
				return;
			}

			/** 如果选择了学生 */
			if (this.selectedCcids != null && this.selectedCcids.size() > 0) {
				this.receiversJson = toJson(this.selectedCcids);
			}
			// Sends the honor id, gidCache rather than gid, the resolved medal number and
			// receiversJson. HonorEditHttpHandler also receives the title.
			GdnxHttpApi
					.getInstance()
					.modifyHonorInfo(
							this,
							AppUtil.getUuid(this),
							this.honor.get_id(),
							gidCache,
							title,
							this.contentEdit.getText().toString().trim(),
							this.imgIndex,
							this.receiversJson,
							smsEnabled + "",
							new HonorEditHttpHandler(this, this, true,
									title));
		}
	}

	/**
	 * 填充表单中的显示数据等
	 */
	private void fillForm() {
		// The SMS row is hidden in edit mode.
		findViewById(R.id.layout_sms).setVisibility(View.GONE);
		if (this.honor != null) {
			this.titleEdit.setText(this.honor.getTitle());
			this.contentEdit.setText(this.honor.getContent());
			// Turns the stored medal number back into a drawable id through AppUtil.getDrawableId
			// for display only; imgResId is left at -1.
			if (this.honor.getImg() >= 0) {
				int resId = AppUtil.getDrawableId(this, this.honor.getImg()
						+ "");
				AppLog.logWarn("honor:" + this.honor.getResId() + ",resId:"
						+ resId);
				showImage(resId);
			}
			/** 如果不为空 */
			if (!StringUtil.isEmpty(this.honor.getHonorReceivers())) {
				// Receiver handling for a non-empty stored list is posted to mHandler instead of
				// running inline.
				mHandler.post(new HonorAddReceiversTask(this));
			}
		}
	}

	/**
	 * json字符串转json集合
	 */

	public List<HonorReceiver> parseReceivers(String string,
			Class<HonorReceiver> honorReceiver) {

		// Parses a JSON array of receivers with a Gson type token. Any exception is swallowed and
		// the empty list is returned. Gson returns null for null or empty input, so callers can
		// get null as well as an empty list.
		List<HonorReceiver> temp = new ArrayList<HonorReceiver>();
		try {
			com.google.gson.Gson serializer = new com.google.gson.Gson();
			temp = serializer.fromJson(string,
					new HonorAddReceiverListType(this).getType());
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * 构建json
	 */
	public String buildReceiversJson() {
		// Makes one receiver per non-empty selected ccid. The name comes from receiverCache, or
		// else from the first matching Contactinfo row; ccids found in neither are dropped. The
		// method returns "" when no receiver was made, not "[]".
		List<HonorReceiver> receivers = new ArrayList<HonorReceiver>();
		if (this.selectedCcids != null && this.selectedCcids.size() > 0) {

			for (String ccid : this.selectedCcids) {
				if (!StringUtil.isEmpty(ccid)) {
					if (receiverCache.get(ccid) != null) {
						HonorReceiver rec = new HonorReceiver();
						rec.setCcid(ccid);
						rec.setRealname(receiverCache.get(ccid).getRealname());
						receivers.add(rec);
					} else {
						List<Contactinfo> contactInfoList = LitePal
								.where("ccid= ?", ccid).find(Contactinfo.class);
						if (contactInfoList != null
								&& contactInfoList.size() > 0) {
							HonorReceiver rec = new HonorReceiver();
							rec.setCcid(ccid);
							rec.setRealname(contactInfoList.get(0).getName());
							receivers.add(rec);
						}
					}
				}
			}
		}

		if (receivers.size() > 0) {
			com.google.gson.Gson serialzer = new com.google.gson.Gson();
			return serialzer.toJson(receivers);
		} else {
			return "";
		}

	}
}
