/*
 * Screen for choosing recipients by group. It reads owned groups of type 3 from LitePal, narrows
 * them with filterGroupsByType2 and shows them in a GroupSelectAdapter. The selected ccid list
 * arrives in the "select_contact" extra and is replaced by the member picker's result. On back it
 * is returned to the caller. Each group's choose status is recomputed from that list.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.GroupSelectAdapter;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

/**
 * @description 选择收件人（标签）
 */
public class SmsGroupDiy extends BaseActivity implements GroupDataObserver {
	private ListView smsGroupListView;
	private Button nextButton;
	private List<Mygroup> groups;
	GroupSelectAdapter adapter;
	private String fromSource = null;
	/**
	 * The selected recipient ccids are replaced whole from intent extras, not merged, and become
	 * null if an extra is missing.
	 */
	private List<String> selectedCcids = new ArrayList<>();
	/**
	 * The user's own ccid, which is skipped when judging whether a group is fully chosen.
	 */
	private String selfCcid = AppUtil.getCcid(this);
	WeakRefHandler handler = new SmsGroupDiyHandler(this, this);

	final void loadGroups() {
		groups = LitePal.where("type=3 and isowner = 1").find(Mygroup.class);
		// A non-empty result sends 10000; an empty one sends 10012, but only while the application
		// is not in the foreground.
		if (groups != null && groups.size() > 0) {
			handler.sendEmptyMessage(10000);
		} else {
			if (!XwgcApplication.getInstance().isForeground) {
				handler.sendEmptyMessage(10012);
			}
		}
	}

	final void refreshGroupList() {
		if(groups == null || groups.size()<1){
			ToastUtil.show(getApplicationContext(), "暂无可选对象");
			return;
		}
		// The type filter can empty a non-empty list, hence the second check.
		groups = AppUtil.filterGroupsByType2(groups);
		if(groups == null || groups.size()<1){
			ToastUtil.show(getApplicationContext(), "暂无可选对象");
			return;
		}
		adapter.setData(groups);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_smsgroupdiy,
				null);
	}

	@Override
	protected void findViews() {
		smsGroupListView = (ListView) findViewById(R.id.smsgroupdiy_lv);
		nextButton = (Button) findViewById(R.id.smsgroupdiy_btnNext);
		nextButton.setVisibility(View.GONE);
	}

	private void openSmsEdit() {
		Intent intent = new Intent(SmsGroupDiy.this, SmsEdit.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void setListener() {
		nextButton.setOnClickListener(new SmsGroupDiyClickListener(this));
		smsGroupListView.setOnItemClickListener(new SmsGroupDiyItemClickListener(this));		
	}
	@Override
	protected void initData() {
		GroupSubject.getInstance().addObserver(this);
		changeLeftContent("选择收件人");
		// The extra is cast to a list of ccid strings without a check; a missing extra leaves
		// null.
		selectedCcids = (List<String>) getIntent().getSerializableExtra(
				"select_contact");
		fromSource = getIntent().getStringExtra("from");
		DisplayImageOptions options = ImageUtils
				.buildRoundedOptions(R.drawable.group_default);
		adapter = new GroupSelectAdapter(SmsGroupDiy.this, options);
		smsGroupListView.setAdapter(adapter);

		updateNextButton();
		loadGroups();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				selectedCcids = (List<String>) data
						.getSerializableExtra("select_contact");
			}
			// The picker's finished flag chooses between going straight to SmsEdit and recomputing
			// group statuses with the new list.
			boolean over = data != null && data.getBooleanExtra(
					"smsgroupmembers_has_choosed_over", false);
			if (over) {
				openSmsEdit();
			} else {
				updateChooseStatus(selectedCcids, null);
			}

		}
	}

	@Override
	protected void back() {
		Intent data = new Intent();
		data.putExtra("select_contact", (Serializable) selectedCcids);
		this.setResult(RESULT_OK, data);
		finish();
	}

	private void updateNextButton() {
		if (selectedCcids != null && selectedCcids.size() > 0) {
			nextButton.setText("下一步(" + selectedCcids.size() + ")");
		} else {
			nextButton.setText("下一步");
		}
	}

	/**
	 * Sets each group's status from its JSON member array, ignoring the user's own ccid. It is 2
	 * when some members are chosen and some are not, 1 when at least one is chosen and none are
	 * left out, and 0 otherwise. The group matching groupInfo is skipped. Example: members
	 * [a,b,self] give 2 with ccids [a] and 1 with [a,b]. A malformed array or an empty member
	 * string leaves the status unchanged.
	 */
	private synchronized void updateChooseStatus(List<String> ccids,
			Mygroup groupInfo) {
		if (groups == null || groups.size() < 1)
			return;
		if (ccids != null && ccids.size() > 0) {
			for (Mygroup group : groups) {
				if (groupInfo != null
						&& groupInfo.getGid().equals(group.getGid()))
					continue;
				boolean hasContain = false;
				boolean hasOther = false;
				String members = group.getMembers();
				if (members != null && members.length() > 0) {
					try {
						JSONArray array = new JSONArray(members);
						for (int i = 0; i < array.length(); i++) {
							String ccid = array.getString(i);
							if (!TextUtils.isEmpty(selfCcid)
									&& ccid.equals(selfCcid))
								continue;
							if (ccids.contains(ccid)) {
								hasContain = true;
							} else {
								hasOther = true;
							}
						}
						if (hasContain && hasOther) {
							group.setChooseStatus(2);
						} else if (hasContain && !hasOther) {
							group.setChooseStatus(1);
						} else {
							group.setChooseStatus(0);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		} else {
			// With no selection, every group, including groupInfo's, is reset to 0.
			for (Mygroup group : groups) {
				group.setChooseStatus(0);
			}
		}
		adapter.setData(groups);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with addObserver in initData, so a destroyed screen stops receiving group
		// events.
		GroupSubject.getInstance().removeObserver(this);
	}

	@Override
	public void onGroupLoaded() {
	}

	@Override
	public void onGroupCleared() {
		// Clearing the groups sends 100001 to the handler; load and status-change events are
		// ignored.
		handler.sendEmptyMessage(100001);
	}

	@Override
	public void onGroupStatusChanged(Mygroup group, String ccids, int status) {
	}
}
