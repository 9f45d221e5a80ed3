/*
 * Shows which people have and have not given a receipt for a homework item. initData reads the
 * homework bean from the intent, shows its title, binds ReceiptAdapter to the receipts list and
 * asks the server for receipt data by oid and hid; ReceiptDetailCallback takes the reply. Each row
 * shows the person's name, a receipt badge and an avatar. ReceiptComparator orders entries by the
 * spelling StringUtil.converterToSpell gives for their real names.
 */
package com.selvinia.gdnx.ui.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.NotifRecDetailBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * FunctionDesc 查看作业回执详情
 */
public class HomeWorkReceiptDetail extends BaseActivity {

	ListView listView;
	ReceiptAdapter receiptAdapter;
	HomeWorkBean homeWork;
	HomeWorkReceiptDetail.ReceiptComparator comparator;
	/**
	 * The same list object is given to ReceiptAdapter, so changes to it show after
	 * notifyDataSetChanged.
	 */
	List<NotifRecDetailBean> receipts = new ArrayList<>();
	WeakRefHandler handler;

	public HomeWorkReceiptDetail() {
		super();
		// Created in the constructor, before any lifecycle callback, so it exists before initData
		// starts the request.
		handler = new HomeWorkReceiptDetailHandler(this, this);
	}

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.notificationreceiptdetail,null);
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.notifreceiptdetail_lv);
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new ReceiptItemClickListener(this));
	}

	@Override
	protected void initData() {
		homeWork = (HomeWorkBean) getIntent().getSerializableExtra(
				"key_homeworkbean");

		// Without a homework bean under key_homeworkbean, the screen keeps its default title, gets
		// no adapter and loads nothing.
		if (homeWork != null) {
			String title = homeWork.getTitle();
			
			changeLeftContent(title);
			receiptAdapter = new ReceiptAdapter(getApplicationContext(), receipts);
			listView.setAdapter(receiptAdapter);
			loadReceipts();
		}

	}

	// 加载作业回执数据
	private void loadReceipts() {
		if (homeWork == null) {
			return;
		}
		String oid = homeWork.getOid();
		String hid = homeWork.getHid();
		// Receipts are requested by the homework's oid and hid; the reply is handled by
		// ReceiptDetailCallback, not in this method.
		GdnxHttpApi.getInstance().getHomeworkReceiptList(getApplicationContext(),
				AppUtil.getUuid(this), oid, hid,
				new ReceiptDetailCallback(this,this,true));
	}

	/**
	 * 按姓名拼音排序
	 *
	 */
	public class ReceiptComparator implements Comparator<Object> {
		/**
		 * Names whose spelling starts with a-z are ordered by String.compareTo, and a name not
		 * starting with a-z is placed after one that does, and two such names are equal. An empty
		 * spelling, or an argument that is not a NotifRecDetailBean, ends in 0.
		 */
		String alphabet = "abcdefghijklmnopqrstuvwxyz";

		/**
		 * Both arguments are cast only after checking the first one, and any exception is printed
		 * and gives 0.
		 */
		@Override
		public int compare(Object object1, Object object2) {
			try {
				if (object1 instanceof NotifRecDetailBean) {
					String namePY1 = StringUtil.converterToSpell(HomeWorkReceiptDetail.this,
							((NotifRecDetailBean) object1).getRealname());
					String namePY2 = StringUtil.converterToSpell(HomeWorkReceiptDetail.this,
							((NotifRecDetailBean) object2).getRealname());
					
					boolean hasLetter1 = alphabet.contains(namePY1
							.substring(0, 1).toLowerCase(Locale.ENGLISH));
					boolean hasLetter2 = alphabet.contains(namePY2
							.substring(0, 1).toLowerCase(Locale.ENGLISH));
					// rescend is a fixed false here, so every branch returns its ascending value.
					boolean rescend = false;
					if (!hasLetter2) {
						return hasLetter1 ? (rescend ? 1 : -1) : 0;
					}

					if (!hasLetter1) {
						return rescend ? -1 : 1;
					}
					
					// Plain case-sensitive String.compareTo; for example, "li" against "wang"
					// gives a negative value.
					int flag = namePY1.compareTo(namePY2);
					return rescend ? -flag : flag;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

	}

	/**
	 * Binds each receipt to a row. Avatars that are missing or fail to load fall back to the
	 * default head icon, are cached in memory and are drawn with a corner radius of 8.
	 */
	class ReceiptAdapter extends BaseAdapter {

		final HomeWorkReceiptDetail receiptDetail = HomeWorkReceiptDetail.this;
		// 头像显示配置
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_default_icon)
				.showImageOnFail(R.drawable.head_default_icon)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();

		List<NotifRecDetailBean> items;
		Context context;

		public ReceiptAdapter(Context context, List<NotifRecDetailBean> items) {
			this.items = items;
			this.context = context;
		}

		/**
		 * Empties the list it held before taking the new one. Passing the list it already holds
		 * leaves the adapter empty, and the first call also empties the activity's receipts list.
		 */
		public void setItems(List<NotifRecDetailBean> items) {
			if (this.items != null) {
				this.items.clear();
			}
			this.items = items;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; getView reads rows straight from items.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReceiptViewHolder holder = null;
			// Row views are reused through the ReceiptViewHolder kept as the view's tag, so each
			// branch below sets or hides statusText, replacing what a recycled row showed before.
			if (convertView == null) {
				holder = new ReceiptViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_notifrecdetail, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.item_notifrecdetail_iv);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.item_notifrecdetail_name_tv);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.item_notifrecdetail_whetherrec_tv);
				convertView.setTag(holder);
			} else {
				holder = (ReceiptViewHolder) convertView.getTag();
			}

			NotifRecDetailBean bean = items.get(position);
			holder.nameText.setText(bean.getRealname());
			int status = bean.getReceipt();
			// Receipt 0 shows an orange unreceipted badge, 1 a grey receipted one, and any other
			// value hides the badge.
			switch (status) {
			case 0: // 未回执
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("未回执");
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.orange));
				holder.statusText
						.setBackgroundResource(R.drawable.shape_yellow_style);
				break;
			case 1: // 已回执
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已回执");
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.public_desc_font_color));
				holder.statusText.setBackgroundResource(R.drawable.shape_grey);
				break;
			default:
				holder.statusText.setVisibility(View.GONE);
				break;
			}
			// Loads the contact thumbnail url for the bean's ccid at size 128, and each bind
			// attaches a new click listener for that row's bean.
			ImageUtils.displayImage(getApplicationContext(),
					ImageUtils.getContactThumbUrl(bean.getCcid(), 128),
					holder.icon, imageOptions);
			holder.icon.setOnClickListener(new ReceiptContactClickListener(this,bean));
			return convertView;
		}

	}

	/**
	 * Kept as the row view's tag, so getView skips the view lookups when a row is reused.
	 */
	class ReceiptViewHolder {
		ImageView icon;
		TextView nameText;
		TextView statusText;
	}


}
