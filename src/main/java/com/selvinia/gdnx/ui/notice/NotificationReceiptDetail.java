/*
 * Lists who has received a notification. initData reads the NotifBean and titles the screen with
 * it. It then binds a ReceiptAdapter over receipts and requests the receipts using the device uuid
 * and the notification's nid. ReceiptDetailHttpHandler stores the returned users in receipts and
 * messages ReceiptDetailHandler, which sorts them with ReceiptComparator and hands them to the
 * adapter. Each row shows the real name, a status text and colour taken from the receipt code, and
 * a rounded avatar; tapping the avatar opens the contact.
 */
package com.selvinia.gdnx.ui.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.selvinia.gdnx.bean.sql.NotifBean;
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
 * 
 * 通知签收详情
 * 
 *
 */
public class NotificationReceiptDetail extends BaseActivity{

	ListView listView;
	ReceiptAdapter adapter;
	NotifBean notifBean;
	ReceiptComparator comparator;
	/**
	 * Starts empty and shared with the adapter; ReceiptDetailHttpHandler later swaps in the
	 * server's list.
	 */
	List<NotifRecDetailBean> receipts = new ArrayList<NotifRecDetailBean>();

	/**
	 * Runs the sort-and-display step after the server data arrives.
	 */
	WeakRefHandler handler = new ReceiptDetailHandler(this, this);

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.notificationreceiptdetail, null);
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.notifreceiptdetail_lv);
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new NotificationReceiptItemClickListener(this));
	}

	@Override
	protected void initData() {
		notifBean = (NotifBean) getIntent().getSerializableExtra("notrecdetail");
		// Without the "notrecdetail" extra, no adapter is created and no request is made.
		if(notifBean != null){
			changeLeftContent(notifBean.getTitle());
			adapter = new ReceiptAdapter(getApplicationContext(), receipts);
			listView.setAdapter(adapter);
			loadReceipts();
		}
	}

	private void loadReceipts() {
		String uuid = AppUtil.getUuid(this);
		String nid = notifBean.getNid();
		GdnxHttpApi.getInstance().getReceipt(getApplicationContext(), uuid, nid, new ReceiptDetailHttpHandler(this,this, true));
	}

	/**
	 * Names whose spelling starts with a latin letter come first, in spelling order. Any
	 * exception, for example from an empty spelling, and any non-NotifRecDetailBean argument yield
	 * 0.
	 */
	public class ReceiptComparator implements Comparator<Object> {

		/**
		 * A spelling counts as latin when its first character, lowercased, is in this string.
		 */
		String alphabet = "abcdefghijklmnopqrstuvwxyz";

		@Override
		public int compare(Object lhs, Object rhs) {
			try {
				if (lhs instanceof NotifRecDetailBean) {
					String leftCH = StringUtil.converterToSpell(NotificationReceiptDetail.this,((NotifRecDetailBean) lhs).getRealname());
					String rightCH = StringUtil.converterToSpell(NotificationReceiptDetail.this,((NotifRecDetailBean) rhs).getRealname());
					boolean isLeftREN = alphabet.contains(leftCH.substring(0, 1).toLowerCase(Locale.ENGLISH));
					boolean isRightREN = alphabet.contains(rightCH.substring(0, 1).toLowerCase(Locale.ENGLISH));
					// Both latin gives string order, for example "li" before "zhang". A latin left
					// side gives -1 and a latin right side gives 1. When neither is latin the
					// result is 0, and the stable Collections.sort keeps their order.
					if (!isRightREN) {
						return isLeftREN ? -1 : 0;
					} else if (!isLeftREN) {
						return 1;
					} else {
						return leftCH.compareTo(rightCH);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;

		}
	}

	/**
	 * Caches one row's views in the row's tag, so they are not looked up again on recycling.
	 */
	class ReceiptItemHolder {

	    ImageView avatarView;
	    TextView nameView,statusView;

	}
	
	class ReceiptAdapter extends BaseAdapter {

		Context context;

			List<NotifRecDetailBean> items;
			
			/**
			 * Uses the default head icon for an empty or failed URL, caches in memory, and rounds
			 * corners with radius 8.
			 */
			DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.head_default_icon).showImageOnFail(R.drawable.head_default_icon)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
					.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();

			public ReceiptAdapter(Context context, List<NotifRecDetailBean> items){
				this.items = items;
				this.context = context;
			}

		/**
		 * Lets NotificationReceiptContactClickListener start activities from the outer activity.
		 */
		NotificationReceiptDetail getActivity() {
			return NotificationReceiptDetail.this;
		}
		
		/**
		 * Clears the old list in place, which also empties any other reference to it, then adopts
		 * newItems by reference.
		 */
		public void replaceItems(List<NotifRecDetailBean> newItems){
			if(items != null){
				items.clear();
			}
			items = newItems;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list shows no rows.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows expose no item object and no id.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			ReceiptItemHolder holder;
			// Inflates and caches the views only for a new row; a recycled row reuses its holder.
			if (convertView == null) {
				holder = new ReceiptItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_notifrecdetail, null);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.item_notifrecdetail_iv);
				holder.nameView = (TextView) convertView.findViewById(R.id.item_notifrecdetail_name_tv);
				holder.statusView = (TextView) convertView.findViewById(R.id.item_notifrecdetail_whetherrec_tv);
				convertView.setTag(holder);
			} else {
				holder = (ReceiptItemHolder) convertView.getTag();
			}

			NotifRecDetailBean bean = items.get(position);
			holder.nameView.setText(bean.getRealname());
			// Code 0 clears the status text, 1 shows "received" in near-black and 2 shows "doubt"
			// in red. Any other code leaves the row's text and colour as they were.
			switch (bean.getReceipt()) {
				case 0:
					holder.statusView.setText("");
					break;

				case 1:
					holder.statusView.setText(context.getResources().getString(R.string.str_hasreceived));
					holder.statusView.setTextColor(Color.parseColor("#ee000000"));
					break;

				case 2:
					holder.statusView.setText(context.getResources().getString(R.string.str_receipt_hasdoubt));
					holder.statusView.setTextColor(Color.parseColor("#eeff0000"));
					break;

				default:
					break;
			}
			// Loads the ccid's thumbnail at size 128 into the avatar.
			ImageUtils.displayImage(getApplicationContext(), ImageUtils.getContactThumbUrl(bean.getCcid(), 128), holder.avatarView, imageOptions);
			// A new listener is bound on every call, so a recycled row acts for its current bean.
			holder.avatarView.setOnClickListener(new NotificationReceiptContactClickListener(this,bean));
			return convertView;
		}
	}
}
