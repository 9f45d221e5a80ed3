/*
 * Shows one honor-roll entry passed under "key_honorinfo", then refreshes it from the server with
 * getHonorInfo and lets the user post comments with an emoji keyboard. The right-hand button opens
 * ShareLoveDelete with share data. Its result either closes this screen or opens HonorAdd in edit
 * mode. The activity registers with the HonorSubject singleton in setListener and unregisters in
 * onDestroy. Only onHonorSaved reacts: it swaps in the new HonorInfo and redraws through
 * refreshViews. saveHonor stores an entry in the local LitePal table keyed by hid.
 */
package com.selvinia.gdnx.ui.honor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.HonorReceiver;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.EmojiBaseActivity;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.ui.adapter.CommentAdapter;
import com.selvinia.gdnx.ui.observer.HonorDataObserver;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 光荣榜详情界面
 * 
 */
public class HonorDetail extends EmojiBaseActivity implements View.OnClickListener,
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener, CommentCallback,
		HonorDataObserver {

	static final int TYPE_DELETE = 0;
	/**
	 * A ShareLoveDelete result carrying this type under KEY_TYPE closes the screen.
	 */
	static final int TYPE_EDIT = 1;
	static final int TYPE_SHARE = 2;

	static final int TYPE_REFRESH = 3;
	static final int TYPE_COMMENT = 4;

	/**
	 * 0x03E9 is 1001. onActivityResult handles only request code ShareLoveDelete.REQUEST_CODE
	 * (0x03E7), so results for this code are not acted on there.
	 */
	public static final int REQUEST_EDIT = 0x03E9;
	
	/**
	 * Kept so getCenterView can hand the same inflated tree to the base class.
	 */
	private View rootView;
	private ImageView iconView;
	private TextView titleView;
	private TextView realnameView;
	private TextView orgnameView;
	private TextView pubtimeView;
	TextView receiverNamesView;
	TextView contentView;
	private LinearLayout receiversLayout;
	HonorInfo honor;
	/**
	 * showDetail iterates this list, so it must be non-null before that method runs.
	 */
	List<HonorReceiver> receivers;
	LinearLayout emotionLayout;
	/** 表情键盘相关 */
	Button sendButton;
	EmojiconEditText commentInput;
	ImageView emojiButton;
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	CommentAdapter commentAdapter;
	ListView commentList;
	/** 接收人姓名拼接字符串 */
	String receiverNames = "";

	WeakRefHandler mHandler = new HonorDetailHandler(this, this);

	/** 存储光荣榜信息 */
	final void saveHonor(HonorInfo honor) {
		String hid = honor.getHid();
		if (!TextUtils.isEmpty(hid)) {
			List<HonorInfo> noticeList = LitePal.where("hid=?", hid).find(
					HonorInfo.class);
			if (noticeList != null && noticeList.size() > 0) {
				honor.updateAll("hid=?", hid);
			} else {
				honor.save();
			}
		}
	}

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		rootView = LayoutInflater.from(this).inflate(R.layout.honordetail_new,
				null);
		return rootView;
	}

	@Override
	protected void findViews() {
		this.receiversLayout = (LinearLayout) findViewById(R.id.honordetail_receivers_ll);
		this.iconView = (ImageView) findViewById(R.id.honordetail_icon);
		this.titleView = (TextView) findViewById(R.id.honordetail_title);
		this.realnameView = (TextView) findViewById(R.id.honordetail_realname);
		this.pubtimeView = (TextView) findViewById(R.id.honordetail_pubtime);
		this.contentView = (TextView) findViewById(R.id.honordetail_content);

		this.receiverNamesView = (TextView) findViewById(R.id.honordetail_receivers_names);
		this.orgnameView = (TextView) findViewById(R.id.honordetail_oidname);
		this.sendButton = (Button) findViewById(R.id.send);
		this.emojiButton = (ImageView) findViewById(R.id.ivEmoj);
		this.commentInput = (EmojiconEditText) findViewById(R.id.etComment);
		this.emotionLayout = (LinearLayout) findViewById(R.id.LL_emotion);
		this.commentList = (ListView) findViewById(R.id.listview_comment);
		this.inputContainer = (LinearLayout) findViewById(R.id.layout_content);
	}

	@Override
	protected void setListener() {
		sendButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		commentInput.setOnClickListener(this);

		// Registration on the singleton subject; the matching removal in onDestroy stops the
		// subject from holding this activity after it closes.
		HonorSubject.getInstance().addObserver(this);
	}

	@Override
	protected void initData() {
		/**这里做清空check红点的处理*/
		AppUtil.clearBadge(getApplicationContext(), 4);
		changeLeftContent("光荣榜详情");
		if (AppUtil.isType2User(getApplicationContext())) {
			changeRightImage(R.drawable.del);
		}
		this.honor = (HonorInfo) getIntent().getSerializableExtra(
				"key_honorinfo");
		// Without an entry there is nothing to show, and refreshViews would dereference honor, so
		// the screen closes first.
		if (honor == null) {
			finish();
			return;
		}
		changeRightImage(R.drawable.detail_more);
		right_mark.setGravity(Gravity.CENTER);
		// Draws the data passed in right away, then asks the server for the current copy.
		refreshViews();
		loadHonor();
	}

	/**
	 * Joins the non-empty receiver names with "、": [A, null, B] gives "A、B". Names are shown only
	 * when AppUtil.isType2User is true. Pubtime is in seconds; multiplying by 1000L turns it into
	 * milliseconds in long arithmetic.
	 */
	final void showDetail() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.receivers.size(); i++) {
			HonorReceiver rec = this.receivers.get(i);
			if (rec != null && !TextUtils.isEmpty(rec.getRealname())) {
				sb.append(rec.getRealname() + "、");
			}
		}
		String temp = sb.toString();
		// A single name such as "A、" has length 2, so one-name lists still pass and get trimmed.
		if (temp.length() > 1) {
			/** 去掉最后一个分隔符 */
			this.receiverNames = sb.toString().substring(0,
					sb.toString().length() - 1);
		}

		this.titleView.setText(this.honor.getTitle());
		this.iconView.setImageResource(this.honor.getResId());
		this.realnameView.setText(this.honor.getRealname());
		this.pubtimeView
				.setText(DateUtil.formatDateTime(this.honor.getPubtime() * 1000L));
		if (!TextUtils.isEmpty(this.honor.getOrgname())) {
			this.orgnameView.setText(this.honor.getOrgname());
		}
		if (!TextUtils.isEmpty(this.receiverNames)
				&& AppUtil.isType2User(getApplicationContext())) {
			this.receiverNamesView.setText(this.receiverNames);
		}
		this.contentView.setText(honor.getContent());
	}

	final void loadHonor() {
		// Fetches the entry by oid and hid; the third argument is passed as "".
		GdnxHttpApi.getInstance().getHonorInfo(this,
				AppUtil.getUuid(this), "", this.honor.getOid(),
				honor.getHid(), new HonorDetailHttpHandler(this, this));
	}

	/**
	 * Same parsing as in HonorAdd: exceptions are swallowed, and null or empty input gives null
	 * from Gson.
	 */
	public List<HonorReceiver> parseReceivers(String string,
			Class<HonorReceiver> honorReceiver) {
		List<HonorReceiver> temp = new ArrayList<HonorReceiver>();
		try {
			com.google.gson.Gson serializer = new com.google.gson.Gson();
			temp = serializer.fromJson(string,
					new HonorDetailReceiverListType(this).getType());
		} catch (Exception e) {
		}
		return temp;
	}

	@Override
	protected void rightClick() {
		super.rightClick();
		// 封装分享内容
		ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
		sldBean.type = QXTTYPE.HONOR;
		sldBean.rid = honor.getHid();
		sldBean.oid = honor.getOid();
		sldBean.collected = honor.getCollected();
		ShareMessageBean msgBean = new ShareMessageBean();
		msgBean.url = AppUtil.buildShareUrl(sldBean);
		msgBean.title = "【星河学堂光荣榜】 " + honor.getTitle() ;
		msgBean.description = honor.getContent();
		sldBean.shareMessageBean = msgBean;
		sldBean.honorBean = honor;
        ShareLoveDelete.launch(HonorDetail.this, sldBean);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			submitComment();
			break;
		case R.id.ivEmoj:
			toggleEmojiPanel();
			break;
		case R.id.etComment:
			// Tapping the text field hides the emoji panel so the soft keyboard has the space.
			emotionLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void submitComment() {
		String strCommentContent = commentInput.getText().toString();// 获取评论内容
		if (!StringUtil.isEmpty(strCommentContent)) {
			sendComment(strCommentContent);
		} else {
			ToastUtil.show(getApplicationContext(), "请输入内容");
		}
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(commentInput);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(commentInput, emojicon);
	}

	/** 获取评论列表 */
	final void loadComments() {
		if (honor != null) {
			GdnxHttpApi.getInstance().getCommentList(getApplicationContext(),
					AppUtil.getUuid(getApplicationContext()), honor.getOid(),
					honor.getHid(),
					new HonorCommentHttpHandler(this, getApplicationContext()));
		}

	}

	/** 发送评论 */
	private void sendComment(final String mContent) {
		if (honor != null) {
			// Posts the comment for this entry's oid and hid with the type string "honor".
			GdnxHttpApi.getInstance().createBcomment(getApplicationContext(),
					AppUtil.getUuid(getApplicationContext()), honor.getOid(),
					honor.getHid(), mContent, 0, "honor",
					new HonorSendCommentHttpHandler(this, this, true));
		}
	}

	@Override
	public void onCommentClick(CommentBean bcommentBean, int position) {

	}

	@Override
	public void onCommentReply(String id, int isreply) {

	}

	/**
	 * Of the HonorSubject callbacks, only onHonorSaved does anything; list-load and delete events
	 * are ignored here.
	 */
	@Override
	public void onHonorListLoaded(List<HonorInfo> l) {

	}

	@Override
	public void onHonorDeleted(String onotid) {

	}

	@Override
	public void onHonorSaved(HonorInfo bean) {
		// The saved entry replaces the current one before the views are redrawn from it.
		this.honor = bean;
		refreshViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on an OK result from ShareLoveDelete that carries data; other request codes
		// fall through.
		if (resultCode == Activity.RESULT_OK && requestCode == ShareLoveDelete.REQUEST_CODE) {
			if (data != null) {
				int selectedType = data.getIntExtra(ShareLoveDelete.KEY_TYPE,
						-1);
				switch (selectedType) {
				case TYPE_EDIT:
					finish();
					break;
				// This result value reopens the entry in HonorAdd for editing.
				case ShareLoveDelete.RESULT_EDIT :
					openEdit();
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HonorSubject.getInstance().removeObserver(this);
	}

	/**
	 * Sets only fields that have values, so earlier text stays when the new entry lacks them.
	 * Receiver names are filled later by a task posted to mHandler.
	 */
	private void refreshViews() {
		if (!TextUtils.isEmpty(this.honor.getTitle())) {
			this.titleView.setText(this.honor.getTitle());
		}
		if (this.honor.getResId() >= 0) {
			this.iconView.setImageResource(this.honor.getResId());
		}
		if (!TextUtils.isEmpty(this.honor.getRealname())) {
			this.realnameView.setText(this.honor.getRealname());
		}

		this.pubtimeView
				.setText(DateUtil.formatDateTime(this.honor.getPubtime() * 1000L));
		if (!TextUtils.isEmpty(this.honor.getOrgname())) {
			this.orgnameView.setText(this.honor.getOrgname());
		}
		mHandler.post(new ReceiverNamesTask(this));
	}
	/** 打开编辑界面 */
	private void openEdit() {
		// Passes the entry under "key_honorinfo", the key that HonorAdd.initData reads to enter
		// edit mode.
		startActivityForResult(new Intent(HonorDetail.this, HonorAdd.class)
				.putExtra("key_honorinfo", this.honor), REQUEST_EDIT);
	}
}
