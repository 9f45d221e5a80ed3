/*
 * Lists Mygroup entries for choosing message targets and groups the rows under a parent-name
 * header that appears only when the parent name changes from the row above. Each bind paints a
 * three-state check icon from the group's choose status and shows its chosen-content text. It also
 * attaches a fresh SmsGroupSelectClickListener carrying the adapter, status, holder, bean and
 * position. setFromHonor switches the rows to a mode without the check icon.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

public class SmsChooseGroupAdapter extends BaseAdapter {
	private boolean fromHonor = false;
	private Context context;
	private List<Mygroup> groups;
	private DisplayImageOptions headOptions;

	public SmsChooseGroupAdapter(Context context) {
		this.context = context;
		headOptions = ImageUtils.buildRoundedOptions(R.drawable.group_default);
	}

	public void setFromHonor(boolean fromHonor) {
		this.fromHonor = fromHonor;
	}

	/**
	 * Stores the list without redrawing; call notifyDataSetChanged after replacing it.
	 */
	public void setGroups(List<Mygroup> groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return null == groups ? 0 : groups.size();
	}

	@Override
	public Mygroup getItem(int position) {
		return null == groups ? null : groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseGroupHolder holder = null;
		if (convertView == null) {
			holder = new ChooseGroupHolder();
			convertView = LayoutInflater.from(
					context).inflate(
					R.layout.item_smschoosegroup, null);
			holder.root = (RelativeLayout) convertView
					.findViewById(R.id.rl);
			holder.pname = (TextView) convertView
					.findViewById(R.id.tvPname);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.ivcheck);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.headImage);
			holder.groupName = (TextView) convertView
					.findViewById(R.id.tvGroupName);
			holder.chooseContent = (TextView) convertView
					.findViewById(R.id.choosecontent);
			convertView.setTag(holder);

		} else {
			holder = (ChooseGroupHolder) convertView
					.getTag();
		}
		// Reads the list directly; getCount returns 0 for a null list, so this runs only once
		// groups is set.
		Mygroup bean = groups.get(position);
		int status = bean.getChooseStatus();
		String content = bean.getChooseContent();
		String groupname = bean.getName();

		// For pnames [A, A, B], row 0 shows A, row 1 hides its header and row 2 shows B.
		if (position > 0) {
			Mygroup preBean = getItem(position - 1);
			if (preBean != null && preBean.getPname().equals(bean.getPname())) {
				holder.pname.setVisibility(View.GONE);
			} else {
				bindPname(holder, bean);
			}
		} else {
			bindPname(holder, bean);
		}

		ImageUtils.displayImage(context,
				ImageUtils.getGroupThumbUrl(bean.getGid(), 80),
				holder.headImage, headOptions);

		// Status 0, 1 and 2 map to the ck_f, ck_t and ck_x drawables; any other value leaves the
		// icon the recycled view last had.
		switch (status) {
		case 0:
			holder.checkIcon.setImageResource(R.drawable.ck_f);
			break;
		case 1:
			holder.checkIcon.setImageResource(R.drawable.ck_t);
			break;
		case 2:
			holder.checkIcon.setImageResource(R.drawable.ck_x);
			break;
		}
		// The empty branch clears text that a recycled row may still carry from an earlier group.
		if (!TextUtils.isEmpty(content))
			holder.chooseContent.setText(content);
		else
			holder.chooseContent.setText("");

		if (!TextUtils.isEmpty(groupname)) {
			holder.groupName.setText(groupname);
			// Rendering flags the bean: a name containing 年级 sets its target to true, and nothing
			// here sets it back.
			if (groupname.contains("年级")) {
				bean.setTarget(true);
			}
		}
		if (fromHonor) {
			holder.checkIcon.setVisibility(View.GONE);
			// With the check icon gone, the row is indented 12 dp on the left, converted through
			// ToastUtil.dpToPx.
			holder.root.setPadding(ToastUtil.dpToPx(context, 12), 0, 0, 0);
		} else {
			holder.checkIcon.setVisibility(View.VISIBLE);
		}

		// A new listener per bind captures this row's status, bean and position, so a recycled
		// view never reports the group it showed before.
		holder.checkIcon.setOnClickListener(new SmsGroupSelectClickListener(this, status, holder, bean,  position));
		return convertView;
	}

	/**
	 * Sets visibility explicitly because a recycled view may have had its header hidden for an
	 * earlier row.
	 */
	private void bindPname(ChooseGroupHolder holder, Mygroup bean) {
		holder.pname.setVisibility(View.VISIBLE);
		holder.pname.setText(bean.getPname());
	}
	ChooseGroupListener listener;
	public void setOnGroupChooseListener(ChooseGroupListener listener){
		this.listener=listener;
	}

	class ChooseGroupHolder {
		RelativeLayout root;
		TextView pname;
		ImageView checkIcon;
		ImageView headImage;
		TextView groupName;
		TextView chooseContent;
	}
	public interface ChooseGroupListener{
		public void onChoose(int position,Mygroup bean);
	}

}
