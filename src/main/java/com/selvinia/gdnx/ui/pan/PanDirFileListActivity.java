/*
 * Lets the user pick a destination folder for collecting, copying or moving a cloud-drive item.
 * The intent supplies type, pan_parent and an optional pan. Going by the confirm labels, type 1 is
 * collect, 2 is copy and 3 is move. initData sets the title and button label, then loadDirectory
 * requests the folder's entries, and PanDirListHandler receives the reply. Confirm sends
 * parentPan's id and currentPan's id to the matching request, while cancel just finishes.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.PanDirFileListAdapter;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网盘文件 复制、移动、转发到目录的文件目录选择
 *
 */
public class PanDirFileListActivity extends BaseActivity implements View.OnClickListener{

	private Button confirmButton;
	ListView listView;
	PanDirFileListAdapter adapter;
	TextView emptyView;
	
	/**
	 * names is the list handed to the adapter when it is created in initData.
	 */
	List<String> names = new ArrayList<>();
	List<PanBeanNew> pans = new ArrayList<>();
	
	/**
	 * The values 1, 2 and 3 choose both the confirm label and the request sent on confirm. Any
	 * other value, including 0 when the extra is absent, leaves the label unchanged, loads nothing
	 * in loadDirectory and makes confirm do nothing.
	 */
	int type;
	PanBeanNew parentPan;
	/**
	 * currentPan is the folder being browsed and the one confirm acts on. It is null on first
	 * entry, which loadDirectory treats as the top level.
	 */
	PanBeanNew currentPan;
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_pan_dir_file_list, null);
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.listview_class_photo);
		emptyView = (TextView) findViewById(R.id.nodata);
		confirmButton = (Button) findViewById(R.id.btn_ok);
		
	}

	@Override
	protected void setListener() {
		confirmButton.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		listView.setOnItemClickListener(new PanDirItemClickListener(this));
	}

	@Override
	protected void initData() {
		
		type = getIntent().getIntExtra("type", 0);
		parentPan = (PanBeanNew) getIntent().getSerializableExtra("pan_parent");
		AppLog.logWarn("===parent==="+new com.google.gson.Gson().toJson(parentPan));
		currentPan = (PanBeanNew) getIntent().getSerializableExtra("pan");
		
		adapter = new PanDirFileListAdapter(this, names);
		listView.setAdapter(adapter);
		
		// The title falls back from the current folder's title to the parent's title, then to the
		// generic drive string when both are null or empty.
		if(currentPan!=null && !StringUtil.isEmpty(currentPan.getTitle())) {
			
			changeLeftContent(currentPan.getTitle());
		}else {
			if(parentPan!=null && !StringUtil.isEmpty(parentPan.getTitle())) {
				changeLeftContent(parentPan.getTitle());
			}else {
				changeLeftContent(getString(R.string.str_pan));
			}
		}
		
		//收藏、复制、移入网盘
		switch (type) {
		case 1:
			confirmButton.setText(getString(R.string.str_pan_collect));
			break;
		case 2:
			confirmButton.setText(getString(R.string.str_pan_copy));
			break;
		case 3:
			confirmButton.setText(getString(R.string.str_pan_move));
			break;
		}
		loadDirectory();
	}
	
	private void loadDirectory() {

		String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		
		if(currentPan==null) {//首次进入，加载parent列表
			switch (type) {
			// Collecting lists the personal area, while copy and move list parentPan's subject.
			// The empty pid asks for that subject's top level.
			case 1:
				requestFiles(sch_id, true, "personal", "");
				break;
			case 2:
				requestFiles(sch_id, true, parentPan.getSubject(), "");
				break;
			case 3:
				requestFiles(sch_id, true, parentPan.getSubject(), "");
				break;
			}
		}else {
			// Inside a folder, the request uses that folder's own subject and pan_id, so each
			// level is fetched the same way.
			requestFiles(sch_id, true, currentPan.getSubject(), currentPan.getPan_id());
		}
	}
	
	
	private void requestFiles(String sch_id, boolean isShowLoadding, String type, String pid) {
		
		// This always asks for page 1 with a page size of 100, so entries past the first 100 of a
		// folder are not requested here.
		GdnxHttpApi.getInstance().getPanList(this, sch_id, pid, type, "", 1, 100, "", "", "", "", "", "", new PanDirListHandler(this, this, isShowLoadding, false));
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_cancel:
			
			finish();
			break;
		case R.id.btn_ok:
			
			// Every action targets currentPan, which is still null at the top level, so each one
			// then shows the choose-a-folder prompt instead of sending a request.
			switch (type) {
			case 1:
				collectItem(currentPan);
				break;
			case 2:
				copyItem(currentPan);
				break;
			case 3:
				moveItem(currentPan);
				break;
			}
			break;
		}
	}
	
	
	private void collectItem(PanBeanNew item) {
		
		// Collecting first checks parentPan's id and toasts the prompt directly when it is empty.
		// That check comes before the null check on the chosen folder that copy and move also
		// make.
		if(StringUtil.isEmpty(parentPan.getPan_id())) {
			
			ToastUtil.showToast(getApplicationContext(), "请选择文件夹");
			return;
		}
		
		String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		if(item==null) {
			
			// The prompt goes to baseHandler as message 100014 with the text as its object, rather
			// than being shown as a toast here.
			baseHandler.obtainMessage(100014, "请选择文件夹").sendToTarget();
			return;
		}
		
		// Sends the parent item's id followed by the chosen folder's id, and CollectPanFileHandler
		// takes the reply.
		GdnxHttpApi.getInstance().copyPanCollection(this, sch_id, parentPan.getPan_id(), item.getPan_id(), new CollectPanFileHandler(this, this));
	}
	
	
	private void copyItem(PanBeanNew item) {
		
		String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		if(item==null) {
			
			baseHandler.obtainMessage(100014, "请选择文件夹").sendToTarget();
			return;
		}
		// Uses the same argument order as collecting: parentPan's id, then the destination
		// folder's id.
		GdnxHttpApi.getInstance().copyItems(this, sch_id, parentPan.getPan_id(), item.getPan_id(), new CopyPanFileHandler(this, this));
	}
	
	
	private void moveItem(PanBeanNew item) {
		
		String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		if(item==null) {
			
			baseHandler.obtainMessage(100014, "请选择文件夹").sendToTarget();
			return;
		}
		// Move passes the ids in the same order as copy, and MovePanFileHandler takes the reply.
		GdnxHttpApi.getInstance().moveItemsToDir(this, sch_id, parentPan.getPan_id(), item.getPan_id(), new MovePanFileHandler(this, this));
	}
	
	
	/**
	 * 修复接口返回的数据
	 */
	public static List<PanBeanNew> fixPanIds(List<PanBeanNew> list){
		
		// Returns the same list it was given, changed in place. Every non-null entry with a
		// non-empty _id gets that value as its pan_id, and the other entries keep theirs. For
		// example, an entry with _id "a1" and no pan_id leaves with pan_id "a1". A null or empty
		// list is returned untouched.
		if(list==null || list.size()<=0) {
			return list;
		}
		
		for (int i = 0; i < list.size(); i++) {
			PanBeanNew fileBean = list.get(i);
			
			if(fileBean!=null && !StringUtil.isEmpty(fileBean._id)) {
				
				fileBean.setPan_id(fileBean._id);
				
				list.set(i, fileBean);
			}
		}
		
		return list;
	}
	
}
