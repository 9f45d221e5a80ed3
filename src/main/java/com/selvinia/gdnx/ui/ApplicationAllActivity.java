/*
 * Shows four grids of app entries (mine, notify, class, school), each filled from a pair of name
 * and icon resource arrays and given a click listener built with this activity. initData reads the
 * stored school type, and setupAllGrids uses it to choose which arrays and listener each grid
 * gets; the open*Item methods then map a tapped position to an activity start, a browser
 * confirmation or a tip dialog. Many entries first call loadUserRole so that schoolLocked,
 * notStudent and schoolId reflect the cached default role. The xjfPending flag links a pay-related
 * tap to later callbacks: loadSchoolByXjf tries a cached school, then cached groups, then a group
 * fetch, and onGroupCleared resumes the flow while the flag is still set. Observers registered in
 * setListener are removed in onDestroy.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.RoleInfo;
import com.selvinia.gdnx.bean.SchoolBean;
import com.selvinia.gdnx.bean.UserTypeBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.adapter.AppGridAdapter;
import com.selvinia.gdnx.ui.blog.BlogListNewActivity;
import com.selvinia.gdnx.ui.compaign.CompaignListNewActivity;
import com.selvinia.gdnx.ui.course.CourseListActivity;
import com.selvinia.gdnx.ui.file.FileListNewActivity;
import com.selvinia.gdnx.ui.live.LiveListActivity;
import com.selvinia.gdnx.ui.notice.new_activity.BannounceActivity;
import com.selvinia.gdnx.ui.notice.new_activity.ExamActivity;
import com.selvinia.gdnx.ui.notice.new_activity.HomeWorkActivity;
import com.selvinia.gdnx.ui.notice.new_activity.HonorActivity;
import com.selvinia.gdnx.ui.notice.new_activity.ShortMessageActivity;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.observer.RoleDataObserver;
import com.selvinia.gdnx.ui.observer.RoleSubject;
import com.selvinia.gdnx.ui.observer.ShareObserver;
import com.selvinia.gdnx.ui.observer.ShareSubject;
import com.selvinia.gdnx.ui.pan.PanListNewActivity;
import com.selvinia.gdnx.ui.pay.bankopen.SelectSchoolActivity;
import com.selvinia.gdnx.ui.person.MyCollectActivity;
import com.selvinia.gdnx.ui.person.Set;
import com.selvinia.gdnx.ui.photo.AblumListActivity;
import com.selvinia.gdnx.ui.photo.VideoListNewActivity;
import com.selvinia.gdnx.ui.uniform.SchoolUniformActivity;
import com.selvinia.gdnx.ui.vote.PxListActivity;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.ui.zbpk.PkCollectionActivity;
import com.selvinia.gdnx.ui.zbpk.PkKeBiaoActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.UserInfoCache;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationAllActivity extends BaseActivity implements
		GroupDataObserver, ShareObserver, RoleDataObserver {
	/**
	 * Assigned in findViews and null until then; every grid setup method calls setAdapter on them,
	 * so setup must run after findViews.
	 */
	ChatInfoGridView mineGrid, notifyGrid, classGrid, schoolGrid;
	/**
	 * Set true only by the pay-related school entries just before they start loading. It is
	 * cleared at the start of every open method, on an exception in loadSchoolByXjf or
	 * handleGroupList, and when loadClassGroups finds no network. onGroupCleared reads it.
	 */
	boolean xjfPending;

	/**
	 * Refreshed by loadUserRole from UserInfoCache.isSpecialType for the current ccid. Branches
	 * that test it without calling loadUserRole first see the value from the last refresh, at the
	 * latest the one made at the end of setupAllGrids.
	 */
	private boolean schoolLocked = false;
	/**
	 * String form of the default user type's id; stays null until a default type is found, and
	 * that null is then passed on to the PkCollection and PkKeBiao starts.
	 */
	String schoolId = null;

	/**
	 * True when the default user type's type is anything but 1; for example type 1 gives false and
	 * type 2 gives true.
	 */
	boolean notStudent = false;

	/**
	 * Each adapter field is replaced whenever the matching setup method runs; only the latest one
	 * is attached to its grid.
	 */
	private AppGridAdapter mineAdapter = null;
	AppGridAdapter notifyAdapter = null;
	AppGridAdapter classAdapter = null;
	AppGridAdapter schoolAdapter = null;

	/**
	 * Read from shared preferences in initData; setupAllGrids sends 1, 2 and 3 to 6 to their own
	 * grid sets and any other value, including 0, to the default set.
	 */
	private int schoolType = 0;

	/**
	 * Every refresh request in this class sends a message with what 10000 to this handler, whether
	 * from onResume, a share callback or the end of the pay flow.
	 */
	WeakRefHandler mHandler = new AppMessageHandler(this, this);

	@Override
	protected View getCenterView() {

		// Inflated with a null root, so the view is returned unattached and its root layout params
		// are not resolved against a parent.
		return LayoutInflater.from(ApplicationAllActivity.this).inflate(
				R.layout.activity_application_all, null);
	}

	@Override
	protected void findViews() {
		mineGrid = (ChatInfoGridView) findViewById(R.id.mine_application_grid);
		notifyGrid = (ChatInfoGridView) findViewById(R.id.notify_application_grid);
		classGrid = (ChatInfoGridView) findViewById(R.id.class_application_grid);
		schoolGrid = (ChatInfoGridView) findViewById(R.id.school_application_grid);
	}

	@Override
	protected void setListener() {
		// Each registration here is undone in onDestroy; without that the subjects would keep
		// calling this activity after it is gone.
		GroupSubject.getInstance().addObserver(this);
		ShareSubject.getInstance().addObserver(this);
		RoleSubject.getInstance().addObserver(this);
	}

	@Override
	protected void initData() {
		changeCenterContent("全部");
		// Must be read before setupAllGrids, whose switch depends on it.
		schoolType = SharePrefrenceUtil.getInstance(getApplicationContext()).getInt(
				"school_type");
		setupAllGrids();
	}

	private void loadUserRole() {
		// Both lookups use the current ccid, so the flags always describe the signed-in account.
		schoolLocked = UserInfoCache.getInstance().isSpecialType(
				ApplicationAllActivity.this, AppUtil.getCcid(ApplicationAllActivity.this));
		// 设置原生本应用的学校id
		UserTypeBean roleInfo = UserInfoCache.getInstance().getDefaultUserType(
				ApplicationAllActivity.this, AppUtil.getCcid(ApplicationAllActivity.this));
		// When no default type is cached, schoolId and notStudent keep whatever values they had
		// before.
		if (roleInfo != null) {
			schoolId = String.valueOf(roleInfo.id);
			if (roleInfo.type != 1) {
				notStudent = true;
			} else {
				notStudent = false;
			}
		}
	}

	/*
	 * Grid Adapter
	 */
	private void setupMineGrid() {
		// Tap positions index these arrays, so the order of entries must match the case numbers in
		// openMineItem.
		String[] mine_array = getResources().getStringArray(
				R.array.mine_application_name);
		TypedArray mine_img = getResources().obtainTypedArray(
				R.array.mine_application_img);
		mineAdapter = new AppGridAdapter(this, mine_array, mine_img);
		mineGrid.setAdapter(mineAdapter);
		// Same arrays as setupMineGridDefault; only the listener object differs.
		mineGrid.setOnItemClickListener(new MineItemClickListener(this));
	}

	private void setupNotifyGrid() {
		String[] nofity_array = getResources().getStringArray(
				R.array.notify_application_name);
		TypedArray nofity_img = getResources().obtainTypedArray(
				R.array.notify_application_img);
		notifyAdapter = new AppGridAdapter(this, nofity_array, nofity_img);
		notifyGrid.setAdapter(notifyAdapter);
		notifyGrid
				.setOnItemClickListener(new NotifyGridSchoolItemClickListener(
						this));
	}

	private void setupClassGrid() {
		String[] class_array = getResources().getStringArray(
				R.array.class_application_name);
		TypedArray class_img = getResources().obtainTypedArray(
				R.array.class_application_img);
		classAdapter = new AppGridAdapter(this, class_array, class_img);
		classGrid.setAdapter(classAdapter);
		classGrid.setOnItemClickListener(new AppClassItemClickListener(this));
	}

	private void setupSchoolGrid() {
		String[] school_array = getResources().getStringArray(
				R.array.school_application_name);
			getResources().obtainTypedArray(
					R.array.school_application_img);
		// Refreshes the role fields here so that later taps on this grid see the current lock
		// state.
		loadUserRole();
		if (schoolLocked) {
				getResources().getStringArray(
						R.array.school_application_name_zbpk);
				getResources().obtainTypedArray(
						R.array.school_application_img_zbpk);
		}
		// school_array is reassigned here, so the grid always shows the "_1" arrays, whatever
		// schoolLocked is.
		school_array = getResources().getStringArray(
				R.array.school_application_name_1);
		TypedArray school_img = getResources().obtainTypedArray(
				R.array.school_application_img_1);
		schoolAdapter = new AppGridAdapter(this, school_array, school_img);
		schoolGrid.setAdapter(schoolAdapter);
		schoolGrid.setOnItemClickListener(new SchoolItemAltClickListener(this));
	}

	final void openMineItem(int position) {
		// Clearing the flag first means that tapping any entry cancels a pay flow still waiting on
		// onGroupCleared.
		xjfPending = false;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, Set.class);
			startActivity(intent);
			break;
		case 1:
			intent.setClass(this, MyCollectActivity.class);
			startActivity(intent);
			break;
		case 2:
			// Reloads the role on each tap because the cached role may have changed since the grid
			// was built.
			loadUserRole();
			if (!schoolLocked) {
				openPersonalSpace();
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		case 3:
			loadUserRole();
			if (!schoolLocked) {
				// Opens a confirmation dialog first; the browser is launched only through its
				// callback.
				openWebUrl("http://i.campus.example");
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
		default:
			break;
		}
	}

	void openNotifyItem(int position) {
		xjfPending = false;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, ShortMessageActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent.setClass(this, BannounceActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent.setClass(this, HomeWorkActivity.class);
			startActivity(intent);
			break;
		case 3:
			intent.setClass(this, ExamActivity.class);
			startActivity(intent);
			break;
		case 4:
			intent.setClass(this, HonorActivity.class);
			startActivity(intent);
			break;
		case 5:
			// When the school is locked this only shows a tip; otherwise the tap does nothing.
			loadUserRole();
			if (schoolLocked) {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Same mapping as openNotifyItem without the homework and exam entries, so honor moves to
	 * position 2 and the locked check to 3.
	 */
	private void openNotifyItemShort(int position) {
		xjfPending = false;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, ShortMessageActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent.setClass(this, BannounceActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent.setClass(this, HonorActivity.class);
			startActivity(intent);
			break;
		case 3:
			loadUserRole();
			if (schoolLocked) {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		default:
			break;
		}
	}

	final void openClassItem(int position) {
		xjfPending = false;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, AblumListActivity.class);
			startActivity(intent);
			break;
		case 1:
			// The shared intent is handed on so the helper only sets its target class before
			// starting it.
			openVideoList(intent);
			break;
		case 2:
			openBlogList(intent);
			break;
		case 3:
			intent.setClass(this, FileListNewActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	void openSchoolItem(int position) {
		xjfPending = false;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			openCompaignList(intent);
			break;
		case 1:
			// Already cleared at the top; this entry requests the role list rather than starting
			// the pending pay flow.
			xjfPending = false;
			requestSchoolList();
			break;
		case 2:
			// Set before loadSchoolByXjf so that, if that call ends in a group fetch,
			// onGroupCleared can resume the flow.
			xjfPending = true;
			loadSchoolByXjf();
			break;
		case 3:
			loadUserRole();
			if (!schoolLocked) {
				intent.setClass(this, LiveListActivity.class);
				startActivity(intent);
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		case 4:
			loadUserRole();
			if (schoolLocked) {
				// In a locked school, the cached role type decides access. Otherwise
				// AppUtil.isType2User decides, and teachers get the same refusal text.
				if (notStudent) {
					showTip("您不是学生身份，不能进行选课。");

				} else {
					PkCollectionActivity.activityStart(
							ApplicationAllActivity.this, schoolId,
							null);
				}

			} else {
				if (!AppUtil.isType2User(getApplicationContext())) {
					intent.setClass(this, CourseListActivity.class);
					startActivity(intent);
				} else {
					showTip("您不是学生身份，不能进行选课。");
				}
			}
			break;
		case 5:
			loadUserRole();
			if (!schoolLocked) {
				Intent it = new Intent(ApplicationAllActivity.this,
						PxListActivity.class);
				startActivity(it);
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		case 6:
			loadUserRole();
			if (!schoolLocked) {
				openWebUrl("http://sq.campus.example");
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		case 7:
			// The reverse of course selection: here only type-2 users are let through, and
			// everyone else gets the no-permission tip.
			if (AppUtil.isType2User(getApplicationContext())) {
				openWebUrl("http://mpadmin.campus.example");
			} else {
				showTip("抱歉， 您没有使用此功能的权限！ 如有疑问，请咨询班主任或学校相关人员。");
			}
			break;
		case 8:
			// Unlocked schools open the panel list for type-2 users only. In a locked school, a
			// student (role type 1) fetches the class oid and continues in PkKeBiaoCallback;
			// anyone else triggers a user-name fetch and starts PkKeBiaoActivity straight away
			// with notStudent true.
			if (!schoolLocked) {
				if (AppUtil.isType2User(getApplicationContext())) {
					intent.setClass(this, PanListNewActivity.class);
					startActivity(intent);
				} else {
					showTip("抱歉， 您没有使用此功能的权限！ 如有疑问，请咨询班主任或学校相关人员。");
				}
			} else {
				loadUserRole();
				if (!notStudent) {
					UserInfoCache.getInstance().fetchClassOid(
							this,
							AppUtil.getCcid(this),
							schoolId,
							new PkKeBiaoCallback(this));

				} else {
					UserInfoCache.getInstance().fetchUserName(
							ApplicationAllActivity.this,
							AppUtil.getCcid(ApplicationAllActivity.this),
							schoolId,
							new OpenSchoolItemSilentCallback(
									ApplicationAllActivity.this));
					PkKeBiaoActivity.activityStart(
							ApplicationAllActivity.this, schoolId,
							null, notStudent);
				}
			}
			break;
		case 9:
			startActivity(new Intent(ApplicationAllActivity.this,
					SchoolUniformActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the space app through a view intent carrying the user's ccid. A null contact or an
	 * empty ccid does nothing, and any exception, such as no activity handling the uri, shows the
	 * install tip.
	 */
	public void openPersonalSpace() {
		try {
			if (ToastUtil.isSpaceAppInstalled(ApplicationAllActivity.this)) {

				Contactinfo user = AppUtil.getContactInfo(this,
						AppUtil.getCcid(getApplicationContext()));
				if (user != null) {
					String intentUrl = "space://user:8888/userinfo?ccid="
							+ user.getCcid();
					if (!StringUtil.isEmpty(user.getCcid())) {
						Intent spaceIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(intentUrl));
						startActivity(spaceIntent);
					}
				}
			} else {
				showTip("请安装最新版示例个人空间App");
			}
		} catch (Exception e) {
			showTip("请安装最新版悦示例个人空间App");
		}
	}

	/**
	 * Groups already cached go straight to handleGroupList. With none cached, it starts a group
	 * fetch when online; offline it clears xjfPending, since no callback will follow.
	 */
	public void loadClassGroups() {
		String psid = AppUtil.getUuid(this);
		List<Mygroup> list = AppUtil.getAllGroups();
		if (list != null && list.size() > 0) {
			handleGroupList(list, psid);
		} else {
			if (NetworkUtils.isConnected(this)) {
				ToastUtil.showToast(getApplicationContext(),
						"正在获取班级组织数据，请稍候...");
				getGroupData();
			} else {
				xjfPending = false;
				ToastUtil.showToast(this,
						getResources().getString(R.string.str_network_failed));
			}
		}
	}

	/**
	 * SchoolBankHandler receives the pay settings for the given school; the same school id is
	 * handed to it as well.
	 */
	private void requestXjfData(String psid, String schid) {
		GdnxHttpApi.getInstance().getSchoolPaySettings(
				ApplicationAllActivity.this, psid, schid,
				new SchoolBankHandler(this, this, true, schid));
	}

	private void openWebUrl(final String address) {

		String showAdress = address.replace("http://", "");
		PopupHelper.getInstance().showLeftRightContentDialog(
				this,
				layout_center,
				new BrowserDialogCallback(this, address),
				"此功能只能在浏览器上打开使用，并可能需要重新登录。Web地址为"
						+ showAdress);
	}
	
	private void showTip(final String content) {
		// Title is empty; content is the only text shown, anchored at layout_center.
		PopupHelper.getInstance().showOkDialog(this, layout_center, "",
				content, new ApplicationPopupCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// obj is left null here, whereas the share callbacks put a value in obj.
		Message msg = new Message();
		msg.what = 10000;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in setListener.
		GroupSubject.getInstance().removeObserver(this);
		ShareSubject.getInstance().removeObserver(this);
		RoleSubject.getInstance().removeObserver(this);
	}

	@Override
	public void onGroupCleared() {
		// The flow continues only if no bank id is set yet and an earlier tap set
		// xjfPending. Every open method clears that flag first, so a later tap on any other item
		// cancels the pending flow.
		if (StringUtil.isEmpty(XwgcApplication.getUserInfo().bankId)) {
			if (xjfPending) {
				loadSchoolByXjf();
			}
		}
	}

	@Override
	public void onGroupStatusChanged(Mygroup group, String ccids, int status) {

	}

	@Override
	public void onGroupLoaded() {

	}

	@Override
	public void onShareTypeChanged(int shareType) {
		// The new share type travels in obj under the same what code used for every refresh.
		Message msg = new Message();
		msg.obj = shareType;
		msg.what = 10000;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onSharePhoto(String photoId) {
		Message msg = new Message();
		// Carries the fixed value 2 in obj rather than the photo id.
		msg.obj = 2;
		msg.what = 10000;
		mHandler.sendMessage(msg);
	}
	
	void requestBankCode(String bank_code) {
		// Requests the role list for the current uuid; RoleQueryHandler is given the bank code to
		// use once the roles arrive.
		GdnxHttpApi.getInstance().getRoleList(
				getApplicationContext(),
				AppUtil.getUuid(getApplicationContext()),
				new RoleQueryHandler(this, getApplicationContext(),
						bank_code));
	}
	
	/**
	 * Used for school types 1, 2 and the default branch; the listener differs from setupMineGrid.
	 */
	private void setupMineGridDefault() {
		String[] mine_array = getResources().getStringArray(
				R.array.mine_application_name);
		TypedArray mine_img = getResources().obtainTypedArray(
				R.array.mine_application_img);
		mineAdapter = new AppGridAdapter(this, mine_array, mine_img);
		mineGrid.setAdapter(mineAdapter);
		mineGrid.setOnItemClickListener(new MineItemDefaultClickListener(ApplicationAllActivity.this));
	}
	
	/**
	 * Used only for school types 3 to 6, with its own "_new_3" arrays and listener.
	 */
	private void setupMineGridNew3() {
		String[] mine_array = getResources().getStringArray(
				R.array.mine_application_name_new_3);
		TypedArray mine_img = getResources().obtainTypedArray(
				R.array.mine_application_img_new_3);
		mineAdapter = new AppGridAdapter(this, mine_array, mine_img);
		mineGrid.setAdapter(mineAdapter);
		mineGrid.setOnItemClickListener(new MineItemNew3ClickListener(ApplicationAllActivity.this));
	}
	
	/**
	 * The notify grid for every school type except 1.
	 */
	private void setupNotifyGridNew() {
		String[] nofity_array = getResources().getStringArray(
				R.array.notify_application_name_new);
		TypedArray nofity_img = getResources().obtainTypedArray(
				R.array.notify_application_img_new);
		notifyAdapter = new AppGridAdapter(this, nofity_array, nofity_img);
		notifyGrid.setAdapter(notifyAdapter);
		notifyGrid.setOnItemClickListener(new NotifyGridNewSchoolItemClickListener(ApplicationAllActivity.this));
	}
	
	/**
	 * The notify grid for school type 1 only.
	 */
	private void setupNotifyGridNew1() {
		String[] nofity_array = getResources().getStringArray(
				R.array.notify_application_name_new_1);
		TypedArray nofity_img = getResources().obtainTypedArray(
				R.array.notify_application_img_new_1);
		notifyAdapter = new AppGridAdapter(this, nofity_array, nofity_img);
		notifyGrid.setAdapter(notifyAdapter);
		notifyGrid.setOnItemClickListener(new NotifyItemClickListener(ApplicationAllActivity.this));
	}
	
	/**
	 * Called for every school type, after the type-specific grids.
	 */
	private void setupClassGridAlt() {
		String[] class_array = getResources().getStringArray(
				R.array.class_application_name);
		TypedArray class_img = getResources().obtainTypedArray(
				R.array.class_application_img);
		classAdapter = new AppGridAdapter(this, class_array, class_img);
		classGrid.setAdapter(classAdapter);
		classGrid.setOnItemClickListener(new AppClassItemAltClickListener(ApplicationAllActivity.this));
	}
	
	private void setupSchoolGridNew() {
		String[] school_array = getResources().getStringArray(
				R.array.school_application_name);
			getResources().obtainTypedArray(
					R.array.school_application_img);
		loadUserRole();
		if (schoolLocked) {
				getResources().getStringArray(
						R.array.school_application_name_zbpk);
				getResources().obtainTypedArray(
						R.array.school_application_img_zbpk);
		}
		// The school items shown here come from the "_new" arrays. Their positions are handled in
		// openSchoolItemExtra, which covers cases 0 to 4.
		school_array = getResources().getStringArray(
				R.array.school_application_name_new);
		TypedArray school_img = getResources().obtainTypedArray(
				R.array.school_application_img_new);
		// The adapter always gets the "_new" arrays, whether or not the school is locked.
		schoolAdapter = new AppGridAdapter(this, school_array, school_img);
		schoolGrid.setAdapter(schoolAdapter);
		schoolGrid.setOnItemClickListener(new SchoolItemExtraClickListener(ApplicationAllActivity.this));
	}
	
	private void setupSchoolGridNew1() {
		String[] school_array = getResources().getStringArray(
				R.array.school_application_name);
			getResources().obtainTypedArray(
					R.array.school_application_img);
		loadUserRole();
		if (schoolLocked) {
				getResources().getStringArray(
						R.array.school_application_name_zbpk);
				getResources().obtainTypedArray(
						R.array.school_application_img_zbpk);
		}
		// As in setupSchoolGridNew, the earlier arrays are replaced and the "_new_1" arrays are
		// always shown.
		school_array = getResources().getStringArray(
				R.array.school_application_name_new_1);
		TypedArray school_img = getResources().obtainTypedArray(
				R.array.school_application_img_new_1);
		schoolAdapter = new AppGridAdapter(this, school_array, school_img);
		schoolGrid.setAdapter(schoolAdapter);
		schoolGrid.setOnItemClickListener(new SchoolItemBasicClickListener(ApplicationAllActivity.this));
	}
	
	/**
	 * Same mapping as openSchoolItem without the type-2-only web entry, so the panel entry moves
	 * to 7 and the uniform entry to 8.
	 */
	private void openSchoolItemNew(int position) {
		xjfPending = false;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			openCompaignList(intent);
			break;
		case 1:
			xjfPending = false;
			requestSchoolList();
			break;
		case 2:
			xjfPending = true;
			loadSchoolByXjf();
			break;
		case 3:
			loadUserRole();
			if (!schoolLocked) {
				intent.setClass(this, LiveListActivity.class);
				startActivity(intent);
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		case 4:
			loadUserRole();
			if (schoolLocked) {
				if (notStudent) {
					showTip("您不是学生身份，不能进行选课。");

				} else {
					PkCollectionActivity.activityStart(
							ApplicationAllActivity.this, schoolId,
							null);
				}

			} else {
				if (!AppUtil.isType2User(getApplicationContext())) {
					intent.setClass(this, CourseListActivity.class);
					startActivity(intent);
				} else {
					showTip("您不是学生身份，不能进行选课。");
				}
			}
			break;
		case 5:
			loadUserRole();
			if (!schoolLocked) {
				Intent it = new Intent(ApplicationAllActivity.this,
						PxListActivity.class);
				startActivity(it);
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		case 6:
			loadUserRole();
			if (!schoolLocked) {
				openWebUrl("http://sq.campus.example");
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		case 7:
			// Reads schoolLocked without refreshing it first; loadUserRole runs only in the locked
			// branch.
			if (!schoolLocked) {
				if (AppUtil.isType2User(getApplicationContext())) {
					intent.setClass(this, PanListNewActivity.class);
					startActivity(intent);
				} else {
					showTip("抱歉， 您没有使用此功能的权限！ 如有疑问，请咨询班主任或学校相关人员。");
				}
			} else {
				loadUserRole();
				if (!notStudent) {
					UserInfoCache.getInstance().fetchClassOid(
							this,
							AppUtil.getCcid(this),
							schoolId,
							new ApplicationPkKeBiaoCallback(this));
				} else {
					
					UserInfoCache.getInstance().fetchUserName(
							ApplicationAllActivity.this,
							AppUtil.getCcid(ApplicationAllActivity.this),
							schoolId,
							new SilentKeyParamCallback(
									ApplicationAllActivity.this));
					PkKeBiaoActivity.activityStart(
							ApplicationAllActivity.this, schoolId,
							null, notStudent);
					
				}
			}
			break;
		case 8:
			startActivity(new Intent(ApplicationAllActivity.this,
					SchoolUniformActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Unlike openSchoolItem, position 1 also sets xjfPending before requesting the role list, so
	 * onGroupCleared may resume the pay flow afterwards.
	 */
	void openSchoolItemAlt(int position) {
		xjfPending = false;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			openCompaignList(intent);
			break;
		case 1:
			xjfPending = true;
			requestSchoolList();
			break;
		case 2:
			xjfPending = true;
			loadSchoolByXjf();
			break;
		case 3:
			loadUserRole();
			if (!schoolLocked) {
				Intent it = new Intent(ApplicationAllActivity.this,
						PxListActivity.class);
				startActivity(it);
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		case 4:
			// Same rule as the panel entry in openSchoolItem: type-2 users in unlocked schools get
			// the list, and locked schools split on notStudent.
			if (!schoolLocked) {
				if (AppUtil.isType2User(getApplicationContext())) {
					intent.setClass(this, PanListNewActivity.class);
					startActivity(intent);
				} else {
					showTip("抱歉， 您没有使用此功能的权限！ 如有疑问，请咨询班主任或学校相关人员。");
				}
			} else {
				loadUserRole();
				if (!notStudent) {
					UserInfoCache.getInstance().fetchClassOid(
							this,
							AppUtil.getCcid(this),
							schoolId,
							new AppKeyParamCallback(this));
				} else {
					UserInfoCache.getInstance().fetchUserName(
							this,
							AppUtil.getCcid(this),
							schoolId,
							new SilentKeyParamCallback(this));
					PkKeBiaoActivity.activityStart(
							this, schoolId, null,
							notStudent);
				}
			}
			break;
		case 5:
			startActivity(new Intent(this, SchoolUniformActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Covers only the first four entries of openSchoolItemAlt, with the same flag handling.
	 */
	final void openSchoolItemBasic(int position) {
		xjfPending = false;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			openCompaignList(intent);
			break;
		case 1:
			xjfPending = true;
			requestSchoolList();
			break;
		case 2:
			xjfPending = true;
			loadSchoolByXjf();
			break;
		case 3:
			loadUserRole();
			if (!schoolLocked) {
				Intent it = new Intent(this,
						PxListActivity.class);
				startActivity(it);
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		default:
			break;
		}
	}
	
	/*
	 * All case
	 */
	private void setupAllGrids() {
		// the grids shown depend on the stored school type
		switch (schoolType) {
		// For example, school type 4 falls through to the case 6 body: mine uses the "_new_3"
		// arrays, notify and school use the "_new" arrays.
		case 1:
			setupMineGridDefault();
			setupNotifyGridNew1();
			setupSchoolGridNew1();
			break;
		case 2:
			setupMineGridDefault();
			setupNotifyGridNew();
			setupSchoolGridNew();
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			setupMineGridNew3();
			setupNotifyGridNew();
			setupSchoolGridNew();
			break;
		default:
			setupMineGridDefault();
			setupNotifyGridNew();
			setupSchoolGridNew();
			break;
		}
		setupClassGridAlt();
		// Runs last so the role fields are current for taps whose branches do not reload them.
		loadUserRole();
	}
	
	private void requestSchoolList() {
		// The boolean passed to AttendRoleHandler is fixed true for this request.
		GdnxHttpApi.getInstance().getRoleList(
				getApplicationContext(),
				AppUtil.getUuid(getApplicationContext()),
				new AttendRoleHandler(this, getApplicationContext(), true));
	}
	
	/**
	 * Groups are keyed by pid, so duplicates collapse. For example, three groups all with pid A
	 * give one key and a direct pay-settings request; pids A and B give two keys and open the
	 * school picker. An empty map clears xjfPending.
	 */
	private void handleGroupList(List<Mygroup> groupList, String psid) {
		try {
			if (groupList != null && groupList.size() > 0) {
				Map<String, Mygroup> map = new HashMap<String, Mygroup>();
				for (Mygroup group : groupList) {
					map.put(group.getPid(), group);
				}
				if (map.size() > 0) {
					if (map.size() == 1) {
						// If no valid school id is found, the first bound school id is used
						// instead, and it is requested even when it is empty.
						String schId = AppUtil.findFirstValidSchoolId(this, groupList);
						if (!StringUtil.isEmpty(schId)) {
							requestXjfData(psid, schId);
						} else {
							schId = AppUtil.findFirstBindSchoolId(this, groupList);
							requestXjfData(psid, schId);
						}
					} else {
						startActivity(new Intent(this,
								SelectSchoolActivity.class).putExtra("from",
								"click_xjf"));
					}
				} else {
					xjfPending = false;
				}
			}

			// Runs after every non-throwing pass, even when the list was null, resetting the
			// stored XJF flag and asking for a refresh.
			SharePrefrenceUtil.getInstance(this).putBoolean("XJF",
					false);
			mHandler.obtainMessage(10000).sendToTarget();
		} catch (Exception e) {
			xjfPending = false;
			e.printStackTrace();
		}
	}

	@Override
	public void onRoleChanged(RoleInfo roleInfo) {
		if (roleInfo != null) {
			// topoid is turned into text by string concatenation and stored under the key
			// "schoo_id" before the pay settings are requested.
			String schId = roleInfo.topoid + "";
			SharePrefrenceUtil.getInstance(getApplicationContext()).putString(
					"schoo_id", schId);
			requestXjfData(AppUtil.getUuid(this), schId);
		}
	}

	private void openVideoList(Intent intent) {
		intent.setClass(this, VideoListNewActivity.class);
		startActivity(intent);
	}

	private void openCompaignList(Intent intent) {
		intent.setClass(this, CompaignListNewActivity.class);
		startActivity(intent);
	}
	
	private void openBlogList(Intent intent) {
		intent.setClass(this, BlogListNewActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Handles positions 0 to 4 only; course selection sits at 3 and the vote list at 4.
	 */
	final void openSchoolItemExtra(int position) {
		xjfPending = false;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			openCompaignList(intent);
			break;
		case 1:
			xjfPending = false;
			requestSchoolList();
			break;
		case 2:
			xjfPending = true;
			loadSchoolByXjf();
			break;
		case 3:
			loadUserRole();
			if (schoolLocked) {
				if (notStudent) {
					showTip("您不是学生身份，不能进行选课。");

				} else {
					PkCollectionActivity.activityStart(
							this, schoolId,
							null);
				}

			} else {
				if (!AppUtil.isType2User(getApplicationContext())) {
					intent.setClass(this, CourseListActivity.class);
					startActivity(intent);
				} else {
					showTip("您不是学生身份，不能进行选课。");
				}
			}
			break;
		case 4:
			loadUserRole();
			if (!schoolLocked) {
				Intent it = new Intent(this,
						PxListActivity.class);
				startActivity(it);
			} else {
				showTip("抱歉， 您所在的学校尚未开通此功能！");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * A cached school with a positive sch_id and sch_nums equal to 1 goes straight to a
	 * pay-settings request; any other count, such as 0 or 3, opens the school picker. With no
	 * usable cached school, it falls back to loadClassGroups.
	 */
	public void loadSchoolByXjf() {
		String psid = AppUtil.getUuid(this);
		try {
			SchoolBean schoolBean = AppUtil.getSchoolBean();
			if (schoolBean != null && schoolBean.sch_id > 0) {
				if (schoolBean.sch_nums == 1) {
					requestXjfData(psid, schoolBean.sch_id + "");
				} else {
					startActivity(new Intent(this,
							SelectSchoolActivity.class).putExtra("from",
							"click_xjf"));
				}
			} else {
				loadClassGroups();
			}

			// Also reached after the loadClassGroups fallback, so on that path the XJF flag and
			// the refresh can be sent twice.
			SharePrefrenceUtil.getInstance(this).putBoolean("XJF",
					false);
			mHandler.obtainMessage(10000).sendToTarget();
		} catch (Exception e) {
			xjfPending = false;
			e.printStackTrace();
		}
	}
}
