/*
 * Holds the app's shared constants: numeric codes, request codes, action and key strings,
 * attachment and menu labels with their icons, page sizes and storage folders. Most are literals;
 * the folder paths are built when the class loads, from the external storage directory. The
 * attachment title and icon arrays are read in pairs by index, so each pair must keep the same
 * length and order.
 */
package com.selvinia.gdnx.constants;

import android.os.Environment;

import com.selvinia.gdnx.R;

/**
 * Shared constants, among them those of the blog, receipt and bill screens and the folders the chat
 * backups are written to. Several names hold the same value, so those values can't be told apart at
 * runtime or used together as switch case labels.
 */
public class AppConstants {

	/**
	 * Every int and String field given a literal here is a compile-time constant, so Java copies
	 * its value into each class that uses it; a changed value takes effect there only after those
	 * classes are recompiled.
	 */
	public final static int CODE_10000 = 10000;
	public final static int CODE_10000_ALT = 10000;
	public final static int CODE_10001 = 10001;
	public final static int CODE_10001_ALT = 10001;
	public final static int CODE_10002 = 10002;
	public final static int CODE_10002_ALT = 10002;
	public final static int CODE_10003 = 10003;
	public final static int CODE_10004 = 10004;
	public final static int CODE_10005 = 10005;
	public final static int CODE_10006 = 10006;
	public final static int CODE_10007 = 10007;
	public final static int CODE_10010 = 10010;
	public final static int CODE_10011 = 10011;
	public final static int CODE_10012 = 10012;
	public final static int CODE_10013 = 10013;
	public final static int CODE_10014 = 10014;
	public final static int CODE_10015 = 10015;
	public final static int CODE_100016 = 100016;
	public final static int RESULT_OK_CODE = 1;
	public final static int INDEX_FIRST = 0;
	public final static int INDEX_SECOND = 1;
	public final static int NO_VALUE = -1;
	public final static float SCREEN_HEIGHT_400 = 400F;

	public final static int TIMEOUT_5_MIN = 300000;	// 60000 * 5
	public final static int TIMEOUT_DAY = 87600000;

	public final static int STATE_IDLE = 0; // 空闲
	public final static int STATE_ACTIVE = 1; // 活动
	public final static int STATE_PAUSED = 2; // 暂停

	public final static int MODE_NONE = 0;
	public final static int MODE_SINGLE = 1;

	/**
	 * REQUEST_PHOTO to REQUEST_MICROVIDEO run 1 to 4 in the order of ATTACH_TITLES_FULL, one above
	 * the index. In ATTACH_TITLES_WITH_SMS_ONLY, however, the SMS entry sits at index 3 while
	 * REQUEST_SMS is 5, so index plus one gives the right code only for its first three entries.
	 */
	public final static int REQUEST_PHOTO = 1;
	public final static int REQUEST_CAMERA = 2;
	public final static int REQUEST_LOCATION = 3;
	public final static int REQUEST_MICROVIDEO = 4;
	public final static int REQUEST_SMS = 5;
	public final static int REQUEST_FILE = 6;
	public final static int REQUEST_CONTACT = 7;

	public final static int REQUEST_GROUP = 8;

	public final static String SEND_SMS_ACTION = "send_sms";
	public final static String ADD_MEMBER_ACTION = "add_member";
	public final static String SELECT_CONTACT_ACTION = "select_contact";
	public final static String SELECT_GROUP_ACTION = "select_group";
	public final static String PUSH_ACTION = "push";
	public final static String GROUP_NAME_KEY = "groupName";
	public final static String FROM_KEY = "from";
	public final static String TRANSFER_MESSAGE_KEY = "tranfer_message";
	public final static String NOOP_ACTION = "noop";
	public final static String GOTO_CHAT_ACTION = "gotoChat";
	public final static String ADD_MEMBER_CMD = "addMember";
	/**
	 * These hold the same text as the message type and field names that ICometClient.dispatch
	 * reads from the push stream: type "data", field "content" and type "429".
	 */
	public final static String DATA_KEY = "data";
	public final static String CONTENT_KEY = "content";
	public final static String ERROR_CODE_429 = "429";

	public final static int CODE_17 = 17;
	public final static int CODE_33 = 33;
	public final static int CODE_49 = 49;
	public final static int CODE_100 = 100;
	public final static int CODE_101 = 101;
	public final static int CODE_102 = 102;
	public final static int CODE_110 = 110;
	public final static int CODE_111 = 111;
	public final static int CODE_200 = 200;
	public final static int CODE_960 = 960;
	public final static int CODE_1000 = 1000;
	public final static int CODE_1001 = 1001;


	public final static String MSG_TYPE_KEY = "msg_type";
	public final static String LOCATION_KEY = "location";

	/**
	 * Computed once, when the class is first loaded. It ends with a slash, so every folder below
	 * built from it ends with one too, and file names can be appended directly. Because it comes
	 * from a method call, it is not a compile-time constant and is not copied into the classes
	 * that read it.
	 */
	public final static String STORAGE_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QXT/";

	public final static int MODE_ZERO = 0;
	public final static int MINUS_ONE = -1;
	public final static int ZERO_VALUE = 0;
	public final static int ONE_VALUE = 1;
	public final static int TWO_VALUE = 2;

	public final static int LEVEL_THREE = 3;

	public final static int COUNT_TWO = 2;
	public final static int COUNT_THREE = 3;
	public final static int COUNT_FOUR = 4;
	public final static int COUNT_FIVE = 5;
	public final static int COUNT_TWO_B = 2;
	public final static int COUNT_THREE_B = 3;
	public final static int COUNT_FOUR_B = 4;
	public final static int COUNT_FIVE_B = 5;

	public final static int KIND_ONE = 1;
	public final static int KIND_ONE_E = 1;
	public final static int KIND_TWO = 2;
	public final static int KIND_TWO_G = 2;
	public final static int KIND_TWO_M = 2;
	public final static int KIND_THREE = 3;
	public final static int KIND_FOUR = 4;
	public final static int KIND_FIVE = 5;
	public final static int KIND_SIX = 6;

	public final static int COUNT_THREE_C = 3;

	public final static int SORT_THREE = 3;

	public final static int FLAG_ONE = 1;
	public final static int FLAG_ONE_ALT = 1;
	public final static int FLAG_ONE_B = 1;
	public final static int FLAG_ONE_C = 1;
	public final static int FLAG_ONE_D = 1;
	public final static int FLAG_ONE_E = 1;
	public final static int FLAG_ONE_F = 1;

	/**
	 * Each title array lines up with the icon array of the same suffix: FULL has 4 entries,
	 * WITH_SMS 5, NO_VIDEO 3 and WITH_SMS_ONLY 4, in the same order. An entry added to one array
	 * needs its counterpart at the same place in the other.
	 */
	public final static String[] ATTACH_TITLES_FULL = { "相册", "拍摄", "位置", "小视频" };
	public final static String[] ATTACH_TITLES_WITH_SMS = { "相册", "拍摄", "位置", "小视频", "短信" };
	public final static String[] ATTACH_TITLES_NO_VIDEO = { "相册", "拍摄", "位置" };
	public final static String[] ATTACH_TITLES_WITH_SMS_ONLY = { "相册", "拍摄", "位置", "短信" };

	public final static int[] ATTACH_ICONS_FULL = { R.drawable.photo, R.drawable.camera, R.drawable.location,
			R.drawable.microvideo };
	public final static int[] ATTACH_ICONS_WITH_SMS = { R.drawable.photo, R.drawable.camera, R.drawable.location,
			R.drawable.microvideo, R.drawable.sms };
	public final static int[] ATTACH_ICONS_NO_VIDEO = { R.drawable.photo, R.drawable.camera, R.drawable.location };
	public final static int[] ATTACH_ICONS_WITH_SMS_ONLY = { R.drawable.photo, R.drawable.camera, R.drawable.location,
			R.drawable.sms, };

	/**
	 * final fixes only the array reference. Any code can still overwrite an element, and every
	 * other reader of the array then sees the change; the same holds for the attachment arrays
	 * above.
	 */
	public final static String[] MENU_ITEMS_SHORT = { "复制", "删除", "更多" };
	public final static String[] MENU_ITEMS_LONG = { "复制", "转发", "删除", "更多" };

	public final static String[] MENU_ITEMS_ALT = { "删除", "转发", "更多" };
	public final static String[] MENU_ITEMS_MIN = { "删除", "更多" };
	public final static String[] MENU_ITEMS_SEND_LOCATION = { "发送位置", "取消" };

	/**
	 * These codes are strings, so compare them with equals; "10" is a separate code from "1", not
	 * a prefix match of it.
	 */
	public final static String TYPE_CODE_ONE = "1";
	public final static String TYPE_CODE_TWO = "2";
	public final static String TYPE_CODE_THREE = "3";
	public final static String TYPE_CODE_FOUR = "4";
	public final static String TYPE_CODE_NINE = "9";
	public final static String TYPE_CODE_TEN = "10";
	public final static String TYPE_CODE_ONE_ALT = "1";
	public final static String TYPE_CODE_TWO_ALT = "2";
	public final static String TYPE_CODE_THREE_ALT = "3";
	public final static String TYPE_CODE_THREE_B = "3";

	public final static String IMAGE_DIR = STORAGE_ROOT_DIR + "image/";
	public final static String MICROVIDEO_DIR = STORAGE_ROOT_DIR + "microvideo/";
	public final static String AVATAR_DIR = STORAGE_ROOT_DIR + "avatar/";
	public final static String DOWNLOAD_DIR = STORAGE_ROOT_DIR + "download/";
	public final static String FILE_RECV_DIR = STORAGE_ROOT_DIR + "fileRecv/";
	public final static String SIZE_EARPHONE_KEY = "size_earphone";
	public final static String EARPHONE_FLAG_KEY = "isearphone";

	/** 列表每页条数 */
	public final static int PAGE_SIZE = 20;
	/**
	 * Equal to PAGE_SIZE (20); smallPageSize is half of that.
	 */
	public final static int defaultPageSize = 20;
	public final static int smallPageSize = 10;
	/** 第一页的页码, 也是账单没有订单类型时的默认类型 */
	public final static int initialPage = 1;
	public final static int DEFAULT_ORDER_TYPE = 1;

	/** 签约到期日 (无期限) */
	public final static String farFutureDate = "20991231";

	/** 日志分类, 选中的下标放在 blogTypeKey 下返回 */
	public final static String[] blogCategories = { "随笔", "日记", "教学", "活动", "其他" };
	/**
	 * The index stored under this key runs from 0 for "随笔" to 4 for "其他", following the order of
	 * blogCategories.
	 */
	public final static String blogTypeKey = "blog_type";

	/** 回执方式: 0 不需回执, 1 确认回执, 2 投票回执 */
	public final static String[] receiptOptions = { "不需回执", "确认回执", "投票回执" };

	/** 已升级到的数据库步骤 (SharePrefrenceUtil 的键) */
	public final static String databaseUpKey = "database_up_version";

	/** 消息/通知/会话记录的备份目录 */
	public final static String messageUrlPrefix = STORAGE_ROOT_DIR + "message/";
	public final static String notifyUrlPrefix = STORAGE_ROOT_DIR + "notify/";
	/**
	 * Differs from messageUrlPrefix only by the plural "messages/", so the two constants name
	 * separate folders under the same root.
	 */
	public final static String messageUrlLower = STORAGE_ROOT_DIR + "messages/";
	public final static String chatUrlPrefix = STORAGE_ROOT_DIR + "chat/";
}
