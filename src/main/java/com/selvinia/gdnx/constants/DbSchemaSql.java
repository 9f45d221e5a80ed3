/*
 * Holds the SQL text for a local database's schema as string constants. Each CREATE string defines
 * one table, and each ALTER string appends one column to a table that already exists. Nothing here
 * runs a statement; other code passes the text to a database. Order matters: an ALTER must run
 * after the CREATE for its table, and only once per database, because adding a column that already
 * exists fails. A CREATE also fails if its table exists, since none uses IF NOT EXISTS. Every
 * table starts with an id int column, but no statement declares a primary key, unique constraint
 * or default value.
 */
package com.selvinia.gdnx.constants;

/**
 * Has only static final String fields and no methods, so instances would carry no state; callers
 * read the constants straight from the class.
 */
public class DbSchemaSql{
	    /**
	     * Send and receive times are stored as long, while progress is kept as the pair sent_num
	     * and total_num; receivers is given twice the width of the other text columns.
	     */
	    public static final String CREATE_SMS = "create table smsbean(id int,smsid  varchar(500),ccid varchar(500),sender varchar(500),content  varchar(500),taskid varchar(500),sendtime long,receivetime long,info varchar(500),oid varchar(500),amount int,sent_num int,total_num int,status int,receivers varchar(1000), isread int)";
		/*作业模块表*/
	    public static final String CREATE_HOMEWORK = "create table HomeWorkBean(id int,hid varchar(500),ccid varchar(500),realname varchar(500),faceimg varchar(500),oid varchar(500),orgname varchar(500),title varchar(500),content_nohtml varchar(1000),media varchar(1000),announce_type int,receipt_type int,receipted int,creat_at long,isread int)";
	    /**
	     * No default is given, so rows already in HomeWorkBean read NULL, not 0, in collected
	     * after this runs.
	     */
	    public static final String ALTER_HOMEWORK_ADD_COLLECTED = "alter table HomeWorkBean add  column collected int;";
	    /**
	     * Adds a plain content column of width 500 next to the content_nohtml column of width 1000
	     * from the CREATE, so the two can hold different text for the same row.
	     */
	    public static final String ALTER_HOMEWORK_ADD_CONTENT = "alter table HomeWorkBean add  column content  varchar(500);";
	    /**
	     * The tab characters inside this string are ordinary whitespace to SQL, so the statement
	     * parses like the others. photos and voices each have a local… counterpart of width 1000,
	     * and voice_download_status is text rather than int.
	     */
	    public static final String CREATE_HOMEWORK_SUBMIT = "create table\t HomeworkSubmitBean(id int,nid varchar(500),ccid\t varchar(500),content varchar(1000),photos varchar(1000),voices varchar(1000),subtime long,status int,localPhotosPath varchar(1000),localVoicesPath varchar(1000),voice_download_status varchar(1000))";
//==========================================================================================================================
		/*荣誉信息表*/
	    public static final String CREATE_HONOR_INFO = "create table HonorInfo(id int,hid varchar(500),resId int,ccid varchar(500),realname varchar(500),faceimg varchar(500),oid varchar(500),orgname varchar(500),title varchar(500),img int,content varchar(1000),pubtime long,receiveTime long,honorReceivers  varchar(1000),data_apps varchar(1000),isread int,strData  varchar(500))";
	    /**
	     * The COLUMN keyword is optional in ALTER TABLE … ADD, so this shorter form adds collected
	     * just as the forms that spell out COLUMN do.
	     */
	    public static final String ALTER_HONOR_INFO_ADD_COLLECTED = "alter table HonorInfo add  collected int;";
	    
		/*公告表*/
	    public static final String CREATE_BANNOUNCE = "create table BannounceBean(id int,bannounce_id varchar(500),ccid varchar(500),realname varchar(500),faceimg varchar(500),oid varchar(500),orgname varchar(500),title varchar(500),content_nohtml varchar(1000),media varchar(1000),announce_type int,receipt_type int,receipted int,creat_at long,isread int)";
	    /**
	     * AnnounceMediaBean matches CompaignMediaBean column for column, except that its fourth
	     * column is amid where that table has cmid. Editing one string does not change the other
	     * table. Times and sizes are kept as long values, with text copies in filesize_txt and
	     * creat_at_txt.
	     */
	    public static final String CREATE_BANNOUNCE_MEDIA = "create table AnnounceMediaBean(id int,sid varchar(500),ccid varchar(500),amid varchar(500),title varchar(500),oid varchar(500),module_type varchar(500),mobile int,media varchar(500),ext varchar(500),filetype varchar(500),filesize long,creat_at long,modify_at long,filesize_txt varchar(500),download_url varchar(500),office_type int,realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,creat_at_txt varchar(500))";
	    /**
	     * Rows relate to BannounceBean only through the bannounce_id text value, because no
	     * foreign key is declared. receipt is an int and poll_option is text.
	     */
	    public static final String CREATE_ANNOUNCE_RECEIPT_SUBMIT = "create table AnnounceReceiptSubmitBean(id int,ccid varchar(500),realname varchar(500),faceimg varchar(500),receipt int,bannounce_id varchar(500),poll_option varchar(500))";
	    /**
	     * The three BannounceBean ALTERs touch different columns, so their order among themselves
	     * has no effect, but each must run after CREATE_BANNOUNCE and only once.
	     */
	    public static final String ALTER_BANNOUNCE_ADD_CONTENT = "alter table BannounceBean add  column content  varchar(500);";
	    /**
	     * polls and receipts are single text columns, so any list stored in them has to be
	     * serialized into one string.
	     */
	    public static final String ALTER_BANNOUNCE_ADD_POLLS = "alter table BannounceBean add  column polls  varchar(500);";
	    public static final String ALTER_BANNOUNCE_ADD_RECEIPTS = "alter table BannounceBean add  column receipts  varchar(500);";
	    
	    //站内信
	    public static final String CREATE_NOTIFY_ACTIVITY = "create table NotifyActivityBean(id int,naId varchar(500),ccid varchar(500),oid int,sid varchar(500),type varchar(500),title varchar(500),content  varchar(500),photos  varchar(500),sources  varchar(500),mobile int,locations  varchar(500),location_str varchar(500),status int,role_txt  varchar(500), pubtime long,realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,access int,isread int,role int,pubtime_txt varchar(500),year int,month int)";
	    
	  //我的公开
	    public static final String CREATE_BLOG = "create table BlogBean(id int,bid varchar(500),blog_type varchar(500),ccid varchar(500),content varchar(500),content_nohtml varchar(500),creat_at long,modify_at long,creat_at_txt varchar(500),modify_at_txt varchar(500),oid varchar(500),summary varchar(500),title varchar(500),top_time long,realname varchar(500),faceimg varchar(500),orgname varchar(500),timeline varchar(500))";
	    /**
	     * Uses the same short ADD form as the HonorInfo ALTER; BlogBean rows that exist before it
	     * runs get NULL in collected.
	     */
	    public static final String ALTER_BLOG_ADD_COLLECTED = "alter table BlogBean add  collected int;";
	    //文件
	    public static final String CREATE_FILE = "create table FileBean(id int,file_id varchar(500),ccid varchar(500),oid varchar(500),mobile varchar(500),media varchar(500),download_url varchar(500),mediatime long,title varchar(500),desc varchar(500),orgname varchar(500),realname varchar(500),faceimg varchar(500),filesize long)";
	    /**
	     * FileBean and FileDownloadBean are created with identical column lists, but only FileBean
	     * gains collected here, so after this runs the two tables no longer match.
	     */
	    public static final String ALTER_FILE_ADD_COLLECTED = "alter table FileBean add  collected int;";
	    //文件下载
	    public static final String CREATE_FILE_DOWNLOAD = "create table FileDownloadBean(id int,file_id varchar(500),ccid varchar(500),oid varchar(500),mobile varchar(500),media varchar(500),download_url varchar(500),mediatime long,title varchar(500),desc varchar(500),orgname varchar(500),realname varchar(500),faceimg varchar(500),filesize long)";
	    //我的分组表
	    public static final String ALTER_MYGROUP_ADD_SCHOOLTYPE = "alter table Mygroup add  column schooltype  varchar(500);";
	    
	    /**
	     * Every column after id in PxListBean is varchar, including times and counters such as
	     * home_vote_end_time and pxwork_votetotal. SQL therefore compares and sorts them as text,
	     * so "9" orders after "10".
	     */
	    public static final String CREATE_PX_LIST = "create table PxListBean(id int,pid varchar(500),ccid varchar(500),creat_at  varchar(500),home_banner varchar(500),home_max_vote varchar(500),home_status varchar(500),home_url_postfix varchar(500),home_vote_end_time varchar(500),home_vote_oidss varchar(500),home_vote_start_time varchar(500),home_vote_type varchar(500),home_winner_content varchar(500),modify_at varchar(500),title  varchar(500), topoid varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected varchar(500),receipted varchar(500),creat_at_txt varchar(500),modify_at_txt varchar(500),access varchar(500),pubtime_txt varchar(500),content  varchar(500),home_vote_end_time_txt varchar(500),pxwork_recommendtotal varchar(500),pxwork_viewtotal varchar(500),pxwork_votetotal varchar(500),pxwork_total varchar(500),myvote_count varchar(500))";
	    /**
	     * PxWork likewise stores everything as varchar, including view, vote, rank and filesize,
	     * and it shares the pid text column with PxListBean.
	     */
	    public static final String CREATE_PX_WORK = "create table PxWork(id int,pid varchar(500),wid varchar(500),ccid varchar(500),convert varchar(500),creat_at varchar(500),ext varchar(500),filesize varchar(500),filetype varchar(500),length varchar(500),media varchar(500),modify_at varchar(500),mythumb varchar(500),oid varchar(500),recommend varchar(500),sid varchar(500),sortid varchar(500),status varchar(500),thumb varchar(500),title varchar(500),title1 varchar(500),title2  varchar(500),title3 varchar(500),topoid varchar(500),view varchar(500),vote varchar(500),rank varchar(500),filesize_txt varchar(500),download_url varchar(500),title_sub varchar(500),office_type varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected varchar(500),receipted varchar(500),creat_at_txt varchar(500),modify_at_txt varchar(500),access varchar(500),voted varchar(500),home_url_postfix varchar(500))";
	    

	    
	    /**
	     * ccid is an int here, while most tables store ccid as varchar(500); order_lists is given
	     * width 1000 for its longer text.
	     */
	    public static final String CREATE_BILL_BANK = "create table BillBankBean(id int,bill_id varchar(500),order_id varchar(500),ccid int,amount int,type int,note varchar(500),status int,bid varchar(500),bill_items  varchar(500),order_lists varchar(1000))";
	    /**
	     * OrderAmount is text while OrderStatus and OrderType are ints, and MerOrderNo and OrderNo
	     * are declared at width 100 instead of 500.
	     */
	    public static final String CREATE_BILL_ORDER = "create table BillOrder(id int,OrderStatus int,MerOrderNo varchar(100),OrderAmount varchar(500),OrderType int,OrderNo varchar(100))";
	    /**
	     * IsCertType is an int flag, while the other Is… flags, such as IsMobile and IsCvv, are
	     * text, so code has to read each one with the matching type.
	     */
	    public static final String CREATE_BANK_CARD = "create table BankCardBean(id int,OpenType varchar(500),BankName varchar(500),BankLogoUrl varchar(500),IsCertType int,SupportType varchar(500),DataNo varchar(500),IsMobile varchar(500),IsAcNo varchar(500),IsCertNo varchar(500),IsName varchar(500),TerminalType varchar(500),OpenFlag varchar(500),BankId varchar(500),IsExpireDate varchar(500),IsCvv varchar(500),BankDayLimit varchar(500),BankLimit varchar(500))";
	    /**
	     * Each of bankcard_no, phone_no and id_no has a …_secret column next to it. weech_noss and
	     * weewdh_noss are declared at width 5000, ten times the other text columns.
	     */
	    public static final String CREATE_BANK_CARD_RESULT = "create table BankCardResultBean(id int,bankcard_no varchar(500),bc_id varchar(500),bank_code varchar(500),bank_id varchar(500),ccid varchar(500),id_no varchar(500),name varchar(500),phone_no varchar(500),used_status varchar(500),verify_status varchar(500),bankcard_no_secret varchar(500),phone_no_secret varchar(500),id_no_secret varchar(500),propertys  varchar(500),weech_noss varchar(5000),weewdh_noss varchar(5000))";
	    /**
	     * Must run after CREATE_BANK_CARD_RESULT; rows that already exist read NULL in bank_name.
	     */
	    public static final String ALTER_BANK_CARD_RESULT_ADD_BANK_NAME = "alter table BankCardResultBean add  column bank_name  varchar(500);";
	    /**
	     * refunds_amount and refunds_status are ints, while refundss, added next, is text of width
	     * 10000, the widest declared in the file. The three BillBankBean ALTERs are independent of
	     * each other, and each runs once.
	     */
	    public static final String ALTER_BILL_BANK_ADD_REFUNDS_AMOUNT = "alter table BillBankBean add  column refunds_amount int;";
	    public static final String ALTER_BILL_BANK_ADD_REFUNDS_STATUS = "alter table BillBankBean add  column refunds_status int;";
	    public static final String ALTER_BILL_BANK_ADD_REFUNDSS = "alter table BillBankBean add  column refundss varchar(10000);";
    
    
        
	    
/*广告展示表*/
	public static final String CREATE_COMPAIGN = "create table CompaignBean(id int,cid varchar(500),ccid varchar(500),title varchar(500),content  varchar(500),content_nohtml  varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,creat_at long,modify_at long,start_time long,creat_at_txt varchar(500),modify_at_txt varchar(500),start_time_txt varchar(500),end_time_txt varchar(500),access int,timeline varchar(500),top_time int,top_type int,oid int,reads  varchar(500),submits  varchar(500),mediass  varchar(500))";
	public static final String CREATE_COMPAIGN_MEDIA = "create table CompaignMediaBean(id int,sid varchar(500),ccid varchar(500),cmid varchar(500),title varchar(500),oid varchar(500),module_type varchar(500),mobile int,media varchar(500),ext varchar(500),filetype varchar(500),filesize long,creat_at long,modify_at long,filesize_txt varchar(500),download_url varchar(500),office_type int,realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,creat_at_txt varchar(500))";       //广告展示
	//广告展示
	public static final String CREATE_COMPAIGN_SUBMIT = "create table CompaignSubmitBean(id int,ccid varchar(500),cid varchar(500),realname varchar(500),faceimg varchar(500),submit int)";
	/**
	 * Both the application window and the lesson window are stored as start/end pairs of long
	 * values. max_num, min_num and left_num are ints, and gradess, schedules and memberlists are
	 * text of width 1000.
	 */
	public static final String CREATE_LESSON = "create table LessonBean(id int,lid varchar(500),ccid varchar(500),topoid int,title varchar(500),type int,teacher varchar(500),apply_start_time long,apply_end_time long,lesson_start_time long,lesson_end_time long,max_num int,min_num int,apply_status int,gradess varchar(1000),is_unique int,pubtime long,type_txt varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,pubtime_txt varchar(500),access int,schedules varchar(1000),memberlists varchar(1000),is_register int,left_num int,content varchar(1000))";//公开课
	
	
	/**
	 * topoid is text here, while LessonBean declares topoid as int. Start time and publish time
	 * are each kept both as a long and as a _txt string.
	 */
	public static final String CREATE_LIVE = "create table LiveBean(id int,lid varchar(500),ccid varchar(500),topoid varchar(500),oidss varchar(500),title varchar(500),content  varchar(500),pccid varchar(500),mobile int,live_start_time long,stream_key varchar(500),status int,pubtime long,live_start_time_txt  varchar(500),prealname  varchar(500),pfaceimg varchar(500),realname  varchar(500),orgname  varchar(500),faceimg  varchar(500),collected int,receipted int,pubtime_txt varchar(500),access int ,playurls  varchar(500))";//我的直播
	/**
	 * Unlike most CREATE strings, this one and the next end with a semicolon inside the string.
	 * CompainWork keeps creat_at as a long and also created_at as text, and shareUrl is declared
	 * at width 100.
	 */
	public static final String CREATE_COMPAIN_WORK = "create table CompainWork(id int,creat_at long,votes int,views int,show_vote int,can_comment int,realname varchar(500),orgName varchar(500),faceimg varchar(500),ccid varchar(500),tid varchar(500),oid varchar(500),title varchar(500),shareUrl varchar(100),created_at varchar(500),voted int,comments_total int,attachess varchar(1000),type int);";//PX
	public static final String CREATE_COMPAIN_WORK_VOTE = "create table CompainWorkVote(id int,ccid varchar(500),realname varchar(500),faceimg varchar(500),oid int,orgName varchar(500),tid varchar(500),rank int,votes int,voted int,views int,type int);";//PX投票
	/**
	 * The same recommends/recommended pair is added to CompainWorkVote by the
	 * …_VOTE_ADD_RECOMMENDS and …_VOTE_ADD_RECOMMENDED strings, so both tables have these columns
	 * only after all four statements run.
	 */
	public static final String ALTER_COMPAIN_WORK_ADD_RECOMMENDS = "alter table CompainWork add  column recommends int;";//推荐数
	public static final String ALTER_COMPAIN_WORK_ADD_RECOMMENDED = "alter table CompainWork add  column recommended int;";//是否推荐
	//作文PX
	public static final String ALTER_COMPAIGN_ADD_HOME_VOTE_START_TIME_TXT = "alter table CompaignBean add  home_vote_start_time_txt varchar(500);";
	/**
	 * Each vote time on CompaignBean has a long column and a _txt column, added by separate
	 * statements, so one can exist without the other if only some of them run.
	 */
	public static final String ALTER_COMPAIGN_ADD_HOME_VOTE_END_TIME_TXT = "alter table CompaignBean add  home_vote_end_time_txt varchar(500);";
	/**
	 * The CREATE already has end_time_txt and start_time, but no numeric end_time, so this
	 * supplies the long partner for end_time_txt.
	 */
	public static final String ALTER_COMPAIGN_ADD_END_TIME = "alter table CompaignBean add  end_time long;";
	/**
	 * home_winner_content is declared at width 5000 here, while PxListBean's column of the same
	 * name is 500.
	 */
	public static final String ALTER_COMPAIGN_ADD_HOME_WINNER_CONTENT = "alter table CompaignBean add  column home_winner_content varchar(5000);";
	/**
	 * The five CompainWorkVote ALTERs add independent columns. show_vote already exists in
	 * CompainWork's CREATE, so after ALTER_COMPAIN_WORK_VOTE_ADD_SHOW_VOTE runs, both tables carry
	 * it.
	 */
	public static final String ALTER_COMPAIN_WORK_VOTE_ADD_RECOMMENDS = "alter table CompainWorkVote add  column recommends int;";
	public static final String ALTER_COMPAIN_WORK_VOTE_ADD_RECOMMENDED = "alter table CompainWorkVote add  column recommended int;";
	/**
	 * shareUrl is declared at width 500 here but 100 in CompainWork.
	 */
	public static final String ALTER_COMPAIN_WORK_VOTE_ADD_SHARE_URL = "alter table CompainWorkVote add  column shareUrl  varchar(500);"; 
	public static final String ALTER_COMPAIN_WORK_VOTE_ADD_WORK_LINK = "alter table CompainWorkVote add  column workLink  varchar(500);"; 
	public static final String ALTER_COMPAIN_WORK_VOTE_ADD_SHOW_VOTE = "alter table CompainWorkVote add  column show_vote int;"; 
	//作文PX
	public static final String ALTER_COMPAIGN_ADD_HOME_STATUS = "alter table CompaignBean add  home_status  varchar(1000);";
	/**
	 * task_status is added as an int, with no default, so earlier rows read NULL.
	 */
	public static final String ALTER_COMPAIGN_ADD_TASK_STATUS = "alter table CompaignBean add  task_status int;";
	public static final String ALTER_COMPAIGN_ADD_HOME_VOTE_START_TIME = "alter table CompaignBean add  home_vote_start_time long;";
	public static final String ALTER_COMPAIGN_ADD_HOME_VOTE_END_TIME = "alter table CompaignBean add  home_vote_end_time long;";
	/**
	 * home_vote_type is an int on CompaignBean, while PxListBean stores the same name as varchar.
	 */
	public static final String ALTER_COMPAIGN_ADD_HOME_VOTE_TYPE = "alter table CompaignBean add  home_vote_type int;";
	/**
	 * This statement and the next spell out COLUMN while nearby ones do not; the result is the
	 * same either way.
	 */
	public static final String ALTER_COMPAIGN_ADD_HOME_BANNER = "alter table CompaignBean add  column home_banner  varchar(500);";
	public static final String ALTER_COMPAIGN_ADD_HOME_APPBANNER = "alter table CompaignBean add  column home_appbanner  varchar(500);";
	
	
	/**
	 * roles is text of width 1000, and Clientuser must already exist when this runs.
	 */
	public static final String ALTER_CLIENTUSER_ADD_ROLES = "alter table Clientuser add  roles  varchar(1000);";
	/**
	 * Declared above CREATE_ATTEND_REPORT, but field order in the class has no effect; the
	 * database still needs the CREATE executed first.
	 */
	public static final String ALTER_ATTEND_REPORT_ADD_REPORT_ID = "alter table AttendReportBean add  column report_id long;";
	
	/**
	 * start_time and end_time are text here, while AttendSet stores its times as long values with
	 * _txt copies.
	 */
	public static final String CREATE_ATTEND_REPORT = "create table AttendReportBean(id int,total int,stu_total int,noam_total int,noam_time_total int,lists varchar(1000),oid varchar(500),orgname varchar(500),type int,start_time varchar(500),end_time varchar(500) )";
	/**
	 * accid is an int next to the text ccid; times are long values, each with a _txt string copy.
	 */
	public static final String CREATE_ATTEND_SET = "create table AttendSet(id int,attendId varchar(500),ccid varchar(500),oid int,accid int,start_time long,end_time long,type int,attend_type int,attend_time_type int,content varchar(1000),pubtime long,arealname varchar(500),afaceimg varchar(500),realname varchar(500),orgname varchar(500),faceimg varchar(500),collected int,receipted int,pubtime_txt varchar(500),start_time_txt varchar(500),end_time_txt varchar(500),access int,current_time long)";
	
	//班级相册模块表
	public static final String CREATE_ALBUM = "create table AblumBean(id int,title varchar(500),descs varchar(1000),oid varchar(1000),privates int,album_id varchar(500),realname varchar(500),photo_num int,ccid varchar(500),creat_at long,modify_at long,faceimg varchar(500),orgname varchar(500),thumb varchar(500),access int,topoid int,topname varchar(500))";
	//班级相片模块表
	public static final String CREATE_PHOTO = "create table PhotoBean(id int,photo_id varchar(500),ccid varchar(500),oid varchar(1000),mobile int,album_id varchar(500),media varchar(500),mediatime long,title varchar(500),descs varchar(1000),location_str varchar(1000),creat_at long,day varchar(500),comment_num int,realname varchar(500),faceimg varchar(500),orgname varchar(500),access int)";
	/**
	 * PhotoBean rows created before this runs get NULL in collected.
	 */
	public static final String ALTER_PHOTO_ADD_COLLECTED = "alter table PhotoBean add  collected int;";
	
	//班级视频相册模块表
	public static final String CREATE_VIDEO_FILES = "create table VideoFilesBean(id int,title varchar(500),descs varchar(1000),oid varchar(1000),privates int,album_id varchar(500),realname varchar(500),photo_num int,ccid varchar(500),creat_at long,modify_at long,faceimg varchar(500),orgname varchar(500),thumb varchar(500),access int,topoid int,topname varchar(500))";
	//班级视频相片模块表
	public static final String CREATE_VIDEO_FILE = "create table VideoFileBean(id int,video_id varchar(500),ccid varchar(500),oid varchar(500),album_id varchar(500),mobile int,media varchar(500),mediatime long,title varchar(500),desc varchar(500),location_str varchar(500),creat_at long,day varchar(500),comment_num int,realname varchar(500),faceimg varchar(500),orgname varchar(500),access int,thumb varchar(500),topName varchar(500),filesize long,collected int)";
	/**
	 * Targets VideoBean, so it fails unless a table of that name exists and has no collected
	 * column yet.
	 */
	public static final String ALTER_VIDEO_ADD_COLLECTED = "alter table VideoBean add  collected int;";
	//代收款模块表
	public static final String CREATE_UNIFORM_ACTIVTY = "create table UniformActivtyBean(id int,bill_id varchar(500),subject varchar(500),descs varchar(1000),start_time long,end_time long,status int,oid int,express_type int)";
	//购物车
	public static final String CREATE_UNIFORM_SHOPCART = "create table UniformShopCartBean(id int,product_id varchar(500),product_sn varchar(500),name varchar(500),size_lists varchar(500),amount int,merchant_no varchar(500),merchant_name varchar(500),mediass varchar(500),product_type int,oid varchar(500),bill_id varchar(500),size varchar(500),num int,express_type int)";
	/**
	 * The three UniformShopCartBean ALTERs add model_type, remark and bankpay_type independently,
	 * and each may run only once.
	 */
	public static final String ALTER_UNIFORM_SHOPCART_ADD_MODEL_TYPE = "alter table UniformShopCartBean add  column model_type int;";
	public static final String ALTER_UNIFORM_SHOPCART_ADD_REMARK = "alter table UniformShopCartBean add  column remark varchar(500);";
	/**
	 * bankpay_type is also added to UniformActivtyBean by ALTER_UNIFORM_ACTIVTY_ADD_BANKPAY_TYPE.
	 */
	public static final String ALTER_UNIFORM_SHOPCART_ADD_BANKPAY_TYPE = "alter table UniformShopCartBean add  column bankpay_type int;";
	//订单
	public static final String CREATE_UNIFORM_ORDER = "create table UniformOrderBean(id int,bill_id varchar(500),order_id varchar(500),subject varchar(500),amount int,num int,products varchar(500),creat_at long,oid  varchar(500),status int)";
	/**
	 * pay_id is text and paid_at is a long, added next to the creat_at long from the CREATE;
	 * activitys is one text column.
	 */
	public static final String ALTER_UNIFORM_ORDER_ADD_PAY_ID = "alter table UniformOrderBean add  column pay_id varchar(500);";
	public static final String ALTER_UNIFORM_ORDER_ADD_PAID_AT = "alter table UniformOrderBean add  column paid_at long;";
	public static final String ALTER_UNIFORM_ORDER_ADD_ACTIVITYS = "alter table UniformOrderBean add  column activitys varchar(500);";
	

	//代收款模块表
	public static final String CREATE_UNIFORM_GOODS = "create table UniformGoodsBean(id int,product_id varchar(500),product_sn varchar(500),name varchar(500),size_lists varchar(500),amount int,merchant_no varchar(500),descs varchar(1000),merchant_name varchar(500),mediass varchar(500),product_type int,oid varchar(500))";
	/**
	 * Must run after CREATE_UNIFORM_ACTIVTY; existing rows read NULL in bankpay_type.
	 */
	public static final String ALTER_UNIFORM_ACTIVTY_ADD_BANKPAY_TYPE = "alter table UniformActivtyBean add  column bankpay_type int;";
	/**
	 * PanBean, PanBeanNew, PanDownloadBean and PanDownloadBeanNew share the same column list word
	 * for word. Each string creates a separate table, so editing one changes only that table. desc
	 * is declared at width 100.
	 */
	public static final String CREATE_PAN = "create table PanBean(id int,ccid  varchar(500),creat_at long,dir_id varchar(500),desc varchar(100),filesize long,filetype varchar(500),level int,mobile int,modify_at long,schoolshare int,status int,sort int,subject varchar(500),title  varchar(500),top_pid varchar(500),topoid varchar(500),pan_id varchar(500),convert varchar(500),ext varchar(500),length varchar(500),media varchar(500),thumb varchar(500),realname varchar(500))";
	public static final String CREATE_PAN_NEW = "create table PanBeanNew(id int,ccid  varchar(500),creat_at long,dir_id varchar(500),desc varchar(100),filesize long,filetype varchar(500),level int,mobile int,modify_at long,schoolshare int,status int,sort int,subject varchar(500),title  varchar(500),top_pid varchar(500),topoid varchar(500),pan_id varchar(500),convert varchar(500),ext varchar(500),length varchar(500),media varchar(500),thumb varchar(500),realname varchar(500))";
	public static final String CREATE_PAN_DOWNLOAD = "create table PanDownloadBean(id int,ccid  varchar(500),creat_at long,dir_id varchar(500),desc varchar(100),filesize long,filetype varchar(500),level int,mobile int,modify_at long,schoolshare int,status int,sort int,subject varchar(500),title  varchar(500),top_pid varchar(500),topoid varchar(500),pan_id varchar(500),convert varchar(500),ext varchar(500),length varchar(500),media varchar(500),thumb varchar(500),realname varchar(500))";
	public static final String CREATE_PAN_DOWNLOAD_NEW = "create table PanDownloadBeanNew(id int,ccid  varchar(500),creat_at long,dir_id varchar(500),desc varchar(100),filesize long,filetype varchar(500),level int,mobile int,modify_at long,schoolshare int,status int,sort int,subject varchar(500),title  varchar(500),top_pid varchar(500),topoid varchar(500),pan_id varchar(500),convert varchar(500),ext varchar(500),length varchar(500),media varchar(500),thumb varchar(500),realname varchar(500))";
	/**
	 * Upload progress is a double, length is a long (the Pan tables keep length as text), and
	 * upload_status is an int.
	 */
	public static final String CREATE_PAN_UPLOAD = "create table PanUploadBean(id int,title varchar(500),sch_id varchar(500),type varchar(500),attachs varchar(500),filePath varchar(500),dir_id varchar(500),media varchar(500),upload_status int,upload_progress double,length long)";
	/**
	 * upload_id is added as a long and is NULL for uploads stored before this runs.
	 */
	public static final String ALTER_PAN_UPLOAD_ADD_UPLOAD_ID = "alter table PanUploadBean add  column upload_id long;";
	/**
	 * exam_type is an int, and pubtime and examtime are long values rather than text.
	 */
	public static final String CREATE_SCORE = "create table ScoreBean(id int,sid varchar(500),ccid varchar(500),oid varchar(500),title varchar(500),subject varchar(500),exam_type int,pubtime long,examtime long,realname varchar(500),faceimg varchar(500),orgname varchar(500),isread int,strData  varchar(500))";
	
	/**
	 * Uses the short ADD form; existing ScoreBean rows read NULL in collected.
	 */
	public static final String ALTER_SCORE_ADD_COLLECTED = "alter table ScoreBean add  collected int;";
	/**
	 * Includes the COLUMN keyword, which makes no difference to the result; collected is NULL for
	 * messages already stored.
	 */
	public static final String ALTER_SMS_ADD_COLLECTED = "alter table SmsBean add  column collected int;"; 
}
