package com.selvinia.gdnx.constants;

/**
 * Constants of the blog, receipt and bill screens and the folders the chat backups are written to.
 */
public class AppConstants {

	/** 列表每页条数 */
	public final static int PAGE_SIZE = 20;
	public final static int defaultPageSize = 20;
	public final static int smallPageSize = 10;
	/** 第一页的页码, 也是账单没有订单类型时的默认类型 */
	public final static int initialPage = 1;
	public final static int DEFAULT_ORDER_TYPE = 1;

	/** 签约到期日 (无期限) */
	public final static String farFutureDate = "20991231";

	/** 日志分类, 选中的下标放在 blogTypeKey 下返回 */
	public final static String[] blogCategories = { "随笔", "日记", "教学", "活动", "其他" };
	public final static String blogTypeKey = "blog_type";

	/** 回执方式: 0 不需回执, 1 确认回执, 2 投票回执 */
	public final static String[] receiptOptions = { "不需回执", "确认回执", "投票回执" };

	/** 已升级到的数据库步骤 (SharePrefrenceUtil 的键) */
	public final static String databaseUpKey = "database_up_version";

	/** 消息/通知/会话记录的备份目录 */
	public final static String messageUrlPrefix = AppConstants2.STORAGE_ROOT_DIR + "message/";
	public final static String notifyUrlPrefix = AppConstants2.STORAGE_ROOT_DIR + "notify/";
	public final static String messageUrlLower = AppConstants2.STORAGE_ROOT_DIR + "messages/";
	public final static String chatUrlPrefix = AppConstants2.STORAGE_ROOT_DIR + "chat/";
	public final static String MICROVIDEO_DIR = AppConstants2.MICROVIDEO_DIR;
}
