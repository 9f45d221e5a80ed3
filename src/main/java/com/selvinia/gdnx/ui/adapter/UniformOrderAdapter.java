/*
 * Lists school uniform orders with status, order number, task, goods, count, amount and submit
 * time, and lets the user cancel orders still in status 0. The orders list changes only through
 * setOrders, setOrdersAndImages, addOrders, addOrder and clearOrders, and none of them calls
 * notifyDataSetChanged, so the caller refreshes the view. getView attaches a detail listener and a
 * cancel listener to each row. showCancelDialog opens a confirmation dialog. cancelOrderRequest
 * sends the removal request with a CancelOrderHandler that receives the row's holder and order.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class UniformOrderAdapter extends BaseAdapter {
	Context context;
	/**
	 * Set only by the first constructor, and passed to PopupHelper by showCancelDialog.
	 */
	View layoutCenter;
	List<UniformOrderBean> orders;
	List<String> newImages = new ArrayList<>();
	DisplayImageOptions imageOptions;
	DisplayImageOptions loadingOptions = ImageUtils.buildRoundedOptionsNoDisk(R.drawable.loadimg_bg);
	Handler handler = new UniformOrderAlertHandler(this);
	private String schoolId;
	private int userType;

	public UniformOrderAdapter(Context context, View layout_center) {
		this.context = context;
		this.layoutCenter = layout_center;
		imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	public UniformOrderAdapter(Context context, List<String> listNewImage) {
		this.context = context;
		this.newImages = listNewImage;
		imageOptions = ImageUtils.buildRoundedOptions(R.drawable.loadimg_bg);
	}

	/**
	 * Should be called before any cancel request, since cancelOrderRequest sends schoolId and
	 * userType as they stand; until then they are null and 0.
	 */
	public void setSchoolUser(String sch_id, int user_type) {
		this.schoolId = sch_id;
		this.userType = user_type;
	}

	public void setOrders(List<UniformOrderBean> listOrder) {
		this.orders = listOrder;
	}

	public void setOrdersAndImages(List<UniformOrderBean> listOrder, List<String> listNewImage) {

		this.orders = listOrder;
		this.newImages = listNewImage;
	}

	public void addOrders(List<UniformOrderBean> _listOrder) {
		if (this.orders == null)
			this.orders = new ArrayList<UniformOrderBean>();
		// Appends into the same list object given to setOrders, so a caller still holding that
		// list sees the new entries.
		this.orders.addAll(_listOrder);
	}

	public void clearOrders() {
		if (this.orders != null && this.orders.size() > 0) {
			// The list is emptied before the reference is dropped, so a caller holding it sees it
			// cleared too; an already empty list is left in place and not set to null.
			this.orders.clear();
			this.orders = null;
		}
	}

	public void addOrder(UniformOrderBean bean) {
		if (this.orders == null)
			this.orders = new ArrayList<UniformOrderBean>();
		// Inserted at index 0, so the newest order appears at the top.
		this.orders.add(0, bean);
	}

	@Override
	public int getCount() {
		return (this.orders != null && this.orders.size() > 0) ? this.orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return (this.orders != null && this.orders.size() > 0) ? this.orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	class OrderViewHolder {
		Button cancelButton;
		TextView status;
		TextView orderNumber;
		TextView taskName;
		TextView goodsName;
		TextView goodsNumber;
		TextView goodsAmounts;
		TextView submitTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_school_uniform_my_order, null);
			holder = new OrderViewHolder();
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.orderNumber = (TextView) convertView.findViewById(R.id.order_number);
			holder.taskName = (TextView) convertView.findViewById(R.id.task_name);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goodsNumber = (TextView) convertView.findViewById(R.id.goods_number);
			holder.goodsAmounts = (TextView) convertView.findViewById(R.id.goods_amounts);
			holder.submitTime = (TextView) convertView.findViewById(R.id.goods_submit_time);
			holder.cancelButton = (Button) convertView.findViewById(R.id.btn_order_cancel);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		if (this.orders != null && this.orders.size() > 0) {

			UniformOrderBean item = this.orders.get(position);
			// Status 0 shows the awaiting-payment text when the order's activity has bankpay_type
			// 1 and the submitted text otherwise. Any status without a case clears the text, so a
			// recycled row does not keep an old status.
			switch (item.getStatus()) {
			case 0:
				// 已提交
				if (item.activity != null && item.activity.bankpay_type == 1) {
					holder.status.setText(context.getString(R.string.str_uniform_order_bepayed));
				} else {
					holder.status.setText(context.getString(R.string.str_uniform_order_submited));
				}

				break;
			case 1:
				// 已支付
				holder.status.setText(context.getString(R.string.str_uniform_order_payed));
				break;
			case -1:
				// 支付失败
				holder.status.setText(context.getString(R.string.str_uniform_order_pay_failed));
				break;
			case -3:
				// 订单取消
				holder.status.setText(context.getString(R.string.str_uniform_order_canceled));
				break;
			default:
				holder.status.setText("");
				break;
			}
			holder.orderNumber.setText(item.getOrder_id());
			holder.taskName.setText(item.getSubject());
			if (item.product != null && item.product.size() > 0) {
				holder.goodsName.setText(AppUtil.joinProductNames(item.product));
			}
			holder.goodsNumber.setText(item.getNum() + "件");
			// The amount goes through AppUtil.formatFee before the unit suffix is added.
			holder.goodsAmounts.setText(AppUtil.formatFee(item.getAmount()) + "元");
			// The stored creation time is multiplied by 1000 before formatting, so a stored 1234
			// becomes 1234000.
			long creat_at = item.getCreat_at() * 1000;

			holder.submitTime.setText(DateUtil.formatDate(creat_at));
			// Only status 0 orders can be cancelled; for every other status the button is GONE and
			// takes no space.
			if (item.getStatus() == 0) {
				holder.cancelButton.setVisibility(View.VISIBLE);
			} else {
				holder.cancelButton.setVisibility(View.GONE);
			}
			// Both listeners are rebuilt on every bind, so a recycled row acts on its current
			// position and holder.
			holder.cancelButton.setOnClickListener(new UniformOrderCancelClickListener(this, position, holder));

			convertView.setOnClickListener(new UniformOrderDetailClickListener(this, position));
		}
		return convertView;
	}

	final void cancelOrderRequest(OrderViewHolder holder, UniformOrderBean orderBean) {
		// Disabled before sending, so the same row cannot fire a second request while this one is
		// pending.
		holder.cancelButton.setEnabled(false);
		// The order is identified by oid, bill id and order id together, sent with the device
		// uuid, school id and user type.
		GdnxHttpApi.getInstance().removeXshOrder(context, 
				AppUtil.getUuid(context), schoolId, this.userType,orderBean.getOid(), orderBean.getBill_id(),
				orderBean.getOrder_id(),
				new CancelOrderHandler(this, context, true, false, holder, orderBean));

	}


	void showCancelDialog(OrderViewHolder holder, UniformOrderBean item) {
		// The dialog's result goes to a UniformOrderCallback that holds this adapter, the order
		// and its row holder.
		PopupHelper.getInstance().showLeftRightDialogOk(context, layoutCenter,
				new UniformOrderCallback(this, item, holder), "", "是否确定取消订单?", "确定");
	}
}
