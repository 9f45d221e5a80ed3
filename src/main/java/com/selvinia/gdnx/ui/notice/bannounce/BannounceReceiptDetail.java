/*
 * An activity that lists the members asked for a receipt on one announcement, with their receipt
 * state. initData reads the announcement from the intent, binds ReceiptAdapter over receiptList,
 * and requests the receipt list. ReceiptDetailHandler receives the reply. Each row shows a name, a
 * status label and a rounded avatar that opens contact details when tapped.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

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
import com.selvinia.gdnx.bean.sql.BannounceBean;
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

public class BannounceReceiptDetail extends BaseActivity  {
	ListView listView;
	ReceiptAdapter adapter;
	NameSpellComparator comparator;
	BannounceBean bannounce;
	List<NotifRecDetailBean> receiptList = new ArrayList<>();
	/**
	 * Built when the activity is constructed, with the activity as both arguments.
	 */
	WeakRefHandler handler = new ReceiptSortHandler(this, this);





	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		View child = LayoutInflater.from(this).inflate(R.layout.notificationreceiptdetail,
				null);
		return child;
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.notifreceiptdetail_lv);
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new NoOpItemClickListener(this));
	}

	@Override
	protected void initData() {
		bannounce = (BannounceBean) getIntent().getSerializableExtra("bannounce");
		// Without an announcement extra, no adapter is set and nothing is requested.
		if (bannounce != null) {
			changeLeftContent(bannounce.getTitle());
			adapter = new ReceiptAdapter(getApplicationContext(),
					receiptList);
			listView.setAdapter(adapter);
			loadReceiptData();
		}

	}

	private void loadReceiptData() {
		if (bannounce != null) {
			GdnxHttpApi.getInstance().getAnnounceReceiptList(getApplicationContext(), AppUtil.getUuid(this),
					bannounce.getOid(), bannounce.getBannounce_id(),
					new ReceiptDetailHandler(this, this, true));
		}
	}

	class ViewHolder {
		TextView nameView;
		TextView statusView;
		ImageView avatarView;
	}

	class ReceiptAdapter extends BaseAdapter {

		final BannounceReceiptDetail receiptDetail = BannounceReceiptDetail.this;

		/**
		 * Shared by every row; empty or failed avatar URLs fall back to the default head icon, and
		 * loaded avatars are cached in memory.
		 */
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head_default_icon).showImageOnFail(R.drawable.head_default_icon)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();
		List<NotifRecDetailBean> items;
		Context context;

		public ReceiptAdapter(Context context,
                              List<NotifRecDetailBean> items) {
			this.items = items;
			this.context = context;
		}

		/**
		 * Clears the list held so far before switching to the new one. The first list is the
		 * activity's receiptList, so clearing empties that field too, and passing the held list
		 * itself leaves it empty.
		 */
		public void setItems(List<NotifRecDetailBean> receipt) {
			if (items != null) {
				items.clear();
			}
			items = receipt;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the ViewHolder tag, so every bind sets all of the row's
			// fields again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_notifrecdetail, null);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.item_notifrecdetail_iv);
				holder.nameView = (TextView) convertView.findViewById(R.id.item_notifrecdetail_name_tv);
				holder.statusView = (TextView) convertView.findViewById(R.id.item_notifrecdetail_whetherrec_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final NotifRecDetailBean detail = items.get(position);
			holder.nameView.setText(detail.getRealname());
			// Each case sets visibility explicitly, so a recycled row never keeps the label of an
			// earlier row; any state other than 0 or 1 hides the label.
			switch (detail.getReceipt()) {
			case 0://未回执
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText("未回执");
				holder.statusView.setTextColor(context.getResources().getColor(R.color.orange));
				break;
			case 1://已回执
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText("已回执");
				holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
				break;
			default:
				holder.statusView.setVisibility(View.GONE);
				break;
			}
			ImageUtils.displayImage(getApplicationContext(), ImageUtils.getContactThumbUrl(detail.getCcid(),128),	holder.avatarView, displayOptions);
			// A new listener per bind ties the avatar to the bean now shown in that row, not to
			// the row's earlier bean.
			holder.avatarView.setOnClickListener(new ContactDetailClickListener(this,detail));
			return convertView;
		}

	}

	/**
	 * Compares names by their spelled form. Names that start with a–z sort before names that do
	 * not. When neither starts with a letter, the result is 0. Non-receipt objects, and names
	 * that throw (for example an empty name in substring), also give 0.
	 */
	public class NameSpellComparator implements Comparator<Object> {
	    String alphabet = "abcdefghijklmnopqrstuvwxyz";
		@Override
		public int compare(Object o1, Object o2) {
			try {
				if (o1 instanceof NotifRecDetailBean){
                    boolean t1Flag = false, t2Flag = false;
					String name1 = StringUtil.converterToSpell(BannounceReceiptDetail.this, ((NotifRecDetailBean) o1).getRealname());
					String name2 = StringUtil.converterToSpell(BannounceReceiptDetail.this, ((NotifRecDetailBean) o2).getRealname());
                    // Only the first spelled character decides letter or not, case-insensitively;
                    // e.g. spelled forms "wang" and "chen" are both letters, so compareTo below
                    // returns a positive value and "chen" sorts first.
                    if (alphabet.contains(name1.substring(0, 1).toLowerCase(Locale.ENGLISH))) {
                        t1Flag = true;
                    }
                    if (alphabet.contains(name2.substring(0, 1).toLowerCase(Locale.ENGLISH))) {
                        t2Flag = true;
                    }
                    if (!t2Flag) {
                        return t1Flag ? -1 : 0;
                    }
                    if (!t1Flag) {
                        return 1;
                    }
					return name1.compareTo(name2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;

		}
	}




}
