/*
 * Lists the members of a homework notification with each member's submission status. initData
 * reads the notification from the intent, binds an adapter over the initially empty receipts list,
 * then asks the server for receipts through SubmitListHandler. updateData swaps in a new list and
 * refreshes the view. Each row shows a name, a status label and an avatar. Click listeners on the
 * avatar and on the row receive that row's data.
 */
package com.selvinia.gdnx.ui.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.NotifRecDetailBean;
import com.selvinia.gdnx.bean.NotifSubmitDetailBean;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NotificationSubmitDetailListActivity extends BaseActivity {
	ListView listView;
	
	NotifBean notifBean;
	
	/**
	 * Handed to the adapter by reference, so the adapter and this field share one list until
	 * updateData replaces it.
	 */
	List<NotifSubmitDetailBean> receipts = new ArrayList<NotifSubmitDetailBean>();
	SubmitDetailAdapter adapter;
	
	ReceiptComparator comparator;
	WeakRefHandler handler = new SortHandler(this, this);
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.notificationreceiptdetail, null);
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.notifreceiptdetail_lv);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		notifBean = (NotifBean) intent.getSerializableExtra("notrecdetail");
		if (notifBean != null) {
			changeLeftContent(notifBean.getTitle());
			// The adapter is bound before the request, so the list shows empty until results
			// arrive.
			adapter = new SubmitDetailAdapter(getApplicationContext(), receipts);
			listView.setAdapter(adapter);
			loadReceipts();
		}
	}
	
	private void loadReceipts() {
		if (notifBean != null) {
			// Nothing is requested when the intent carried no notification.
			GdnxHttpApi.getInstance().getHomeworkReceipt(this, AppUtil.getUuid(getApplicationContext()), notifBean.getNid(), new SubmitListHandler(this, this, true));
		}
	}
	
	public class ReceiptComparator implements Comparator<Object> {
		String alphabet = "abcdefghijklmnopqrstuvwxyz";
		
		@Override
		public int compare(Object object1, Object object2) {
			int result = -1;
			try {
				boolean flag1 = (object1 instanceof NotifRecDetailBean) ? true : false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	class ReceiptHolder {
		ImageView avatarView;
		TextView nameView;
		TextView statusView;
		RelativeLayout userLayout;
	}

	class SubmitDetailAdapter extends BaseAdapter {

		List<NotifSubmitDetailBean> items;
		
		Context context;

		final NotificationSubmitDetailListActivity activity = NotificationSubmitDetailListActivity.this;
		
		DisplayImageOptions displayOptions;
		
		public SubmitDetailAdapter(Context context, List<NotifSubmitDetailBean> ls) {
			items = ls;
			this.context = context;
			// Avatars fall back to the default head icon for empty or failed URLs. They get 8 px
			// rounded corners and are cached in memory only.
			displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.head_default_icon)
			.showImageOnFail(R.drawable.head_default_icon)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.cacheInMemory(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
			.build();
		}
		
		/**
		 * The old list is cleared before the swap, so after the first update the activity's
		 * receipts list, handed in at construction, is left empty.
		 */
		public void updateData(List<NotifSubmitDetailBean> ls) {
			if (items != null) {
				items.clear();
			}
			items = ls;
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
			ReceiptHolder holder = null;

			if(convertView == null){
				holder = new ReceiptHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_notifrecdetail, null);
				
				holder.avatarView = (ImageView) convertView.findViewById(R.id.item_notifrecdetail_iv);
				holder.nameView = (TextView) convertView.findViewById(R.id.item_notifrecdetail_name_tv);
				holder.statusView = (TextView) convertView.findViewById(R.id.item_notifrecdetail_whetherrec_tv);
				holder.userLayout = (RelativeLayout) convertView.findViewById(R.id.layout_user);
				
				convertView.setTag(holder);
			}else{
				holder = (ReceiptHolder) convertView.getTag();
			}
			
			NotifSubmitDetailBean data = items.get(position);
			holder.nameView.setText(data.getName());
			// 0 shows the submitted label in near-black and 1 the not-submitted label in red; any
			// other value leaves whatever text and color the recycled row last had.
			switch (data.getSubmit()) {
			case 0:
				holder.statusView.setText("已提交");
				holder.statusView.setTextColor(Color.parseColor("#ee000000"));
				
				break;
			case 1:
				holder.statusView.setText("未提交");
				holder.statusView.setTextColor(Color.parseColor("#eeff0000"));
				break;
			default:
				break;
			}
			
			// The avatar URL is built from the member's ccid at thumbnail size 128.
			ImageUtils.displayImage(getApplicationContext(),
					ImageUtils.getContactThumbUrl(data.getCcid(), 128), holder.avatarView, displayOptions);
			
			// Listeners are set on every bind so a recycled row always carries its current
			// member's data.
			holder.avatarView.setOnClickListener(new ContactOpenClickListener(this, data));
			holder.userLayout.setOnClickListener(new SubmitUserClickListener(this, data));

			return convertView;
		}

	}

}
