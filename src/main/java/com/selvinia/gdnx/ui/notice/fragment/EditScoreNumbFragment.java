/*
 * Fragment that lists contacts for editing a numeric score, with a letter side bar that jumps the
 * list to a section. createView inflates the shared edit-score layout, findViews wires the side
 * bar, list and footer, and initData attaches the adapter. setContacts or setContactsWithEdits
 * fill the adapter and create it themselves if initData has not yet done so. saveAndFinish hands
 * the edited list to the application's contacts field and back to the calling activity, tagged
 * with exam_type 0.
 */
package com.selvinia.gdnx.ui.notice.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.adapter.EditScoreNumbAdapter;
import com.selvinia.gdnx.ui.widget.SideBar;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.cache.XwgcApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 分数
 */
public class EditScoreNumbFragment extends BaseFragment implements SideBar.LetterChangedListener{

	/**
	 * 滚动到字母对应位置
	 */
	@Override
	@SuppressLint("DefaultLocale")
	public void onTouchingLetterChanged(String letter) {
		// Uses only the first character, upper-cased, so "m" selects the first row of the 'M'
		// section.
		int position = adapter.getPositionForSection(letter.toUpperCase().charAt(0));
		listView.setSelection(position);
	}
	/**
	 * 寻找控件
	 */
	@Override
	@SuppressLint("InflateParams")
	public void findViews() {
		letterText = (TextView) rootView.findViewById(R.id.tvLetter);
		sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
		sideBar.setTextView(letterText);
		sideBar.setOnTouchingLetterChangedListener(this);
		listView = (ListView) rootView.findViewById(R.id.listview_contact);
		imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
		// Inflated without a parent, so the footer's own root layout parameters are dropped and
		// the list supplies its own.
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_footer_view,null);
		contactSizeText = (TextView) footerView.findViewById(R.id.tvContactSize);
		// On older Android versions a list footer has to be added before setAdapter is called.
		listView.addFooterView(footerView);
	}
	/**
	 * 加载监听器
	 */
	@Override
	public void initListeners() {
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
	/**
	 * 加载联系人
	 */
	public void loadContacts() {
		// Only fills the contacts field from the database; nothing is shown until refreshAdapter
		// runs.
		contacts = LitePal.where("ccid!=?",  "").find(Contactinfo.class);
	}
	/**
	 * 加载数据
	 */
	@Override
	public void initData(Bundle bundle) {
		initAdapter();
	}
	/**
	 * 创造View
	 */
	@Override
	@SuppressLint("InflateParams")
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_edit_score, null);
	}
	/**
	 * 设置联系人
	 * @param listContactInfo
	 */
	public void setContacts(List<Contactinfo> listContactInfo) {
		// Copies into a new list, so later adds or removals on the caller's list do not change
		// what the adapter was given.
		this.contacts = new ArrayList<>();
		this.contacts.addAll(listContactInfo);
		refreshAdapter();
	}
	/**
	 * 设置联系人参数
	 * @param listContactInfo
	 * @param listContactEdit
	 */
	public void setContactsWithEdits(List<Contactinfo> listContactInfo, List<Contactinfo> listContactEdit) {
		this.contacts = new ArrayList<>();
		this.contacts.addAll(listContactInfo);
		// The edit list is kept by reference, not copied.
		this.editedContacts = listContactEdit;
		refreshAdapter();
	}
	/**
	 * 刷新列表
	 */
	protected void refreshAdapter() {
		try {
			// A null or empty contact list skips the update entirely and keeps whatever the list
			// showed.
			if (contacts != null && contacts.size() > 0) {
				// Creating the adapter here lets a refresh work even when it runs before
				// initAdapter, which then reuses this same adapter.
				if (adapter == null){
					adapter = new EditScoreNumbAdapter(getActivity(), imageOptions);
				}
				adapter.setData(contacts,editedContacts);
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
			// Any exception while binding is printed and otherwise ignored.
			e.printStackTrace();
		}
	}
	/**
	 * 保存并结束
	 */
	public void saveAndFinish() {
		// With no edited entries nothing happens and the screen stays open.
		if (adapter != null && adapter.editScoreList != null && adapter.editScoreList.size() > 0) {
			XwgcApplication.getInstance().contacts = adapter.editScoreList;
			// exam_type 0 marks the number variant, while the level fragment sends 1.
			getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("listContactEditScore", (Serializable) this.adapter.editScoreList).putExtra("exam_type", 0));
			getActivity().finish();
		}
	}
	/**
	 * 联系人列表
	 */
	List<Contactinfo> contacts;
	/**
	 * 联系人编辑列表
	 */
	List<Contactinfo> editedContacts;
	/**
	 * 头像显示选项
	 */
	DisplayImageOptions imageOptions;
	/**
	 * 底部布局
	 */
	View footerView;
	/**
	 * 字母提示框
	 */
	TextView letterText;
	/**
	 * 字母侧边栏
	 */
	SideBar sideBar;
	/**
	 * 分数适配器
	 */
	EditScoreNumbAdapter adapter;
	/**
	 * 联系人数量
	 */
	TextView contactSizeText;
	/**
	 * 组
	 */
	Mygroup group;
	/**
	 * 分数列表
	 */
	ListView listView;
	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		// Reads the group passed in the activity's intent, which is null when the extra is absent.
		group = (Mygroup) getActivity().getIntent().getSerializableExtra("group");
		// Makes a new, empty adapter only if refreshAdapter has not already created one.
		if (adapter == null){
			adapter = new EditScoreNumbAdapter(getActivity(), imageOptions);
		}
		// Binds the adapter even before it has any contact data.
		listView.setAdapter(adapter);
	}
}
