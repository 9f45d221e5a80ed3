/*
 * Form for publishing a blog. The user picks a category and one or more classes in two picker
 * activities, enters a title and content, and submits with the right title-bar button.
 * onActivityResult stores the category index and turns the chosen groups into a JSON array of
 * numeric ids and a comma-joined name list. submitBlog checks the fields and sends everything to
 * GdnxHttpApi.createBlog, with PublishBlogHandler handling the reply.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PublishBlogActivity extends BaseActivity implements OnClickListener {
	ArrayList<Mygroup> selectedGroups;
	TextView classTextView;//班级
	EditText titleEditText;//标题
	EditText contentEditText;//内容
	TextView typeTextView;

	/**
	 * Index into AppConstants.blogCategories; -1 means no category is chosen yet, which blocks
	 * submitting.
	 */
	int selectedType = -1;
	/**
	 * JSON array of the selected group ids, or empty when none are chosen or the conversion
	 * failed.
	 */
	String groupsJson;
	/**
	 * Id of the last group converted by toGroupIdsJson, sent alongside groupsJson.
	 */
	String lastGroupId;

	@Override
	protected View getCenterView() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.activity_publish_blog, null);
		return v;
	}

	@Override
	protected void findViews() {
		classTextView = (TextView) findViewById(R.id.tv_class);
		typeTextView = (TextView) findViewById(R.id.tv_type);
		titleEditText = (EditText) findViewById(R.id.et_title);
		contentEditText = (EditText) findViewById(R.id.content_et);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.layout_type).setOnClickListener(this);
		findViewById(R.id.layout_class).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		changeLeftContent("发布博客");
		changeRightMarkButton("发布");
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.layout_type:
			// Request code 2 is the category picker and 1 is the class picker; onActivityResult
			// branches on these codes.
			intent = new Intent(this, SelectBlogTypeActivity.class).putExtra(AppConstants.blogTypeKey, selectedType);
			startActivityForResult(intent, 2);
			break;
		case R.id.layout_class: //班级发布选择界面
			intent=new Intent(this, SelectGroupNoticeActivity.class).putExtra("select_group", selectedGroups);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the previous selection in place.
		if(resultCode == RESULT_OK){
			switch(requestCode){
				case 1:
					if(data!=null){
						selectedGroups = (ArrayList<Mygroup>) data.getSerializableExtra("select_group");
						groupsJson=toGroupIdsJson(selectedGroups);
						String name=joinGroupNames(selectedGroups);
						classTextView.setText(name);
					}
					break;
				case 2:
					if(data!=null){
						// Falls back to 0 if the extra is missing; the same index picks the label
						// from blogCategories.
						selectedType = data.getIntExtra(AppConstants.blogTypeKey, 0);
						typeTextView.setText(AppConstants.blogCategories[selectedType]);
					}
					break;
				default:
					break;
			}
			 
		}
	}

	/**
	 * 用","拼接选中班级
	 * @param groups
	 */
	public String joinGroupNames(List<Mygroup> groups) {
	String groupName="";
		if (groups != null && groups.size() > 0) {
			StringBuilder sb = new StringBuilder();
			Mygroup g = null;
			for (int i = 0; i < groups.size(); i++) {
				g = groups.get(i);
				// Null entries are skipped; for example, names A and B give "A,B".
				if (g != null) {
					String name = g.getName();
					if (i == groups.size() - 1) {
						sb.append(name);
					} else {
						sb.append(name + ",");
					}
				}
			}
			groupName = sb.toString();
		}
		return groupName;
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		submitBlog();
		
	}

	private void submitBlog() {
		if(selectedType == -1){
			ToastUtil.showToast(getApplicationContext(), "请选择分类");
			return;
		}
		// Checks run in the order category, classes, title, content; the first failure shows its
		// toast and stops the submit.
		if (StringUtil.isEmpty(groupsJson)) {
			ToastUtil.showToast(getApplicationContext(), "请选择班级");
			return;
		}

		String strTitle = titleEditText.getText().toString();
		String strContent = contentEditText.getText().toString();

		if (StringUtil.isEmpty(strTitle)) {
			ToastUtil.showToast(getApplicationContext(), "请输入标题");
			return;
		}

		if (StringUtil.isEmpty(strContent)) {
			ToastUtil.showToast(getApplicationContext(), "请输入内容");
			return;
		}
		hideSoftInput();
		// The category is sent one higher than its index, so index 0 goes out as 1.
		GdnxHttpApi.getInstance().createBlog(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), lastGroupId, groupsJson, strTitle, strContent, selectedType+1, new PublishBlogHandler(this,getApplicationContext(),strTitle,strContent));

	}

	public String toGroupIdsJson(List<Mygroup> groups) {
		try{
			if (groups != null && groups.size() > 0) {
				JSONArray arr = new JSONArray();
				for (int i = 0; i < groups.size(); i++) {
					// Each gid must parse as an int. A non-numeric or null entry jumps to the
					// catch and the whole result becomes empty, which submitBlog reports as no
					// class selected. For example, gids "3" and "7" give [3,7] with lastGroupId
					// "7".
					int gid = Integer.parseInt(groups.get(i).getGid());
					lastGroupId = gid + "";
					arr.put(gid);
				}
				return arr.toString();
			}
			return "";
			
		}catch(Exception e){
			return "";
		}
	}

}
