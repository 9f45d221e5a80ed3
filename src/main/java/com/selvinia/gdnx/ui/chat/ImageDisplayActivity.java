/*
 * Previews images in a ViewPager and lets the user uncheck images and choose whether they are
 * compressed before sending. initData reads the launch extras. If from is "from_photo_list", it
 * schedules a delayed rebuild from the whole album list; otherwise it builds pages at once from
 * the selection held in the shared PhotoSelection singleton. Separate listener classes keep
 * position, the select checkbox and selectedItems in step as pages change. Unchecked images wait
 * in selectedItems. Sending removes them from PhotoSelection and notifies MediaNotifier; going
 * back also removes them.
 */
package com.selvinia.gdnx.ui.chat;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.DisplayImageVPAdapter;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageDisplayActivity extends BaseActivity {

	ViewPager viewPager;
	List<RelativeLayout> thumbViews;
	DisplayImageVPAdapter adapter;
	DisplayImageOptions displayOptions;
	/**
	 * In selection-preview mode these are the images the user unchecked. They stay in
	 * PhotoSelection until send or back removes them.
	 */
	ArrayList<MediaData> selectedItems = new ArrayList<MediaData>();
	CheckBox selectCheckBox;
	CheckBox compressCheckBox;
	TextView sizeText;
	/**
	 * Receives the code-10000 message posted by DelayedLoadTask. This activity is both its target
	 * and its context.
	 */
	WeakRefHandler handler = new ImageDisplayHandler(this, this);
	String from;
	/**
	 * Page index last reported by onPageScrolled. updateSelection and the select listener use it
	 * to index the album list or the selected list.
	 */
	int position = 0;
	/**
	 * Read from the "isclip" extra. A value of 6 raises PhotoSelection.maxCount to 50, and 5 or 6
	 * make going back notify MediaNotifier.
	 */
	int clipType = 0;
	int displayType = 0;
	/**
	 * Mirrors the compress checkbox. True clears needCompress on images, and false sets it.
	 */
	boolean compress = false;
	LoadingDialog dialog = new LoadingDialog(this);
	@SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
    	return LayoutInflater.from(this).inflate(R.layout.chat_display_image, null);
    }    
	@Override
	protected void findViews() {
		displayOptions = ImageUtils.buildDisplayOptions(R.drawable.picasso_pic_default);
		viewPager = (ViewPager) findViewById(R.id.image_display_vp);
		selectCheckBox = (CheckBox) findViewById(R.id.ckselect);
		sizeText = (TextView) findViewById(R.id.imageSize);
		compressCheckBox = (CheckBox) findViewById(R.id.rdImage);
	}

	@Override
	protected void setListener() {
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		selectCheckBox.setOnCheckedChangeListener(new ImageSelectCheckListener(this));
		compressCheckBox.setOnCheckedChangeListener(new ImageCompressCheckListener(this));
	}
	@SuppressLint("InflateParams")
	@Override
	protected void initData() {
		from = getIntent().getStringExtra("from");
		clipType = getIntent().getIntExtra("isclip", 0);
		displayType = getIntent().getIntExtra("display_type", 0);
		position = getIntent().getIntExtra("position", 0);	
		// showImageAt dismisses this. In album mode it stays up until the delayed reload builds
		// pages.
		dialog.showCancelableLoading();
		if(clipType == 6){
			// maxCount is static, so the raised cap is also seen by every other reader of
			// PhotoSelection.maxCount.
			PhotoSelection.maxCount = 50;
		}
		if(!StringUtil.isEmpty(from) && from.equals("from_photo_list")){
			//如果来自相册
			changeRightMarkButton(getString(R.string.str_send));	
			compressCheckBox.setVisibility(View.VISIBLE);
			// Album pages are not built here. After 300 ms, DelayedLoadTask posts code 10000 and
			// the handler calls reloadListData.
			handler.postDelayed(new DelayedLoadTask(this), 300);
		}
		else{
			if(PhotoSelection.getInstance().getSelectedImages().size() > 0){
				// The button label gets the selected count over maxCount appended, for example
				// (3/9) with three images selected and a cap of 9.
				changeRightMarkButton(getString(R.string.str_send) + "("+ PhotoSelection.getInstance().getSelectedImages().size()+ "/"+ PhotoSelection.maxCount+")");
				
				if(thumbViews == null){
					thumbViews = new ArrayList<RelativeLayout>();
				}
				for (MediaData image : PhotoSelection.getInstance().getSelectedImages()) {
					// Each selected image gets one inflated page. Its bare file path is stored as
					// the ImageView tag for showImageAt to read.
					RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.disimage_view, null);
					ImageView imageView = (ImageView) layout.findViewById(R.id.dis_iv);
					imageView.setOnClickListener(new ImageClickListener());				
					imageView.setTag(image.getOriginalDataPath());
					compressCheckBox.setVisibility(View.VISIBLE);
					// Each pass overwrites the checkbox, so after the loop it reflects the last
					// image. Checked means needCompress is false.
					if(!image.isNeedCompress()){
						compressCheckBox.setChecked(true);;
					}
					else{
						compressCheckBox.setChecked(false);
					}
					thumbViews.add(layout);
				}
				// left is the title view that the adapter and the page listeners update with the
				// "n/total" counter.
				adapter = new DisplayImageVPAdapter(this, thumbViews, left, sizeText);		
				viewPager.setAdapter(adapter);
				viewPager.setOffscreenPageLimit(3);
				// The counter is one-based: with position 2 and five images the title reads 3/5.
				if(position > 0){
					changeLeftContent((position+1) + "/"+PhotoSelection.getInstance().getSelectedImages().size());
					viewPager.setCurrentItem(position);
				}
				else{
					changeLeftContent("1/"+PhotoSelection.getInstance().getSelectedImages().size());				
				}
				showImageAt(0);	
			}
		}
		// Runs in both modes and sets the compress checkbox from the first selected image,
		// overriding the value left by the loop above.
		if(PhotoSelection.getInstance().getSelectedImages() != null && PhotoSelection.getInstance().getSelectedImages().size() > 0){
			MediaData data = PhotoSelection.getInstance().getSelectedImages().get(0);
			if(data != null && !data.isNeedCompress()){
				compressCheckBox.setChecked(true);;
			}
			else{
				compressCheckBox.setChecked(false);
			}
		}
	}
	
	class ImageClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

		}
	}
	/**
	 * 显示当前滑动位置的图片
	 */
	final void showImageAt(int index){
		// Dismissal comes before the emptiness check, so the loading dialog closes even when there
		// are no pages.
		dialog.dismiss();
		if(thumbViews != null && thumbViews.size() > 0){
			// index must lie within thumbViews; callers pass a pager page index.
			RelativeLayout layout = thumbViews.get(index);
			ImageView imageView = (ImageView) layout.findViewById(R.id.dis_iv);
			String thumbPath = (String) imageView.getTag();
		
			if(!StringUtil.isEmpty(thumbPath)){				
				ImageUtils.displayImage(this, "file://"+thumbPath, imageView, displayOptions);
				// The checkbox follows membership in PhotoSelection by path. In the selection
				// preview, unchecked images are still members until send or back.
				if(PhotoSelection.getInstance().isSelectedByPath(thumbPath)){
					selectCheckBox.setChecked(true);;
				}
				else{
					selectCheckBox.setChecked(false);
				}
			}
		}
		
	}
	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		// 确认选择
		confirmSelection();
	}
	/**
	 * confirm selection
	 */
	private void confirmSelection() {
		// The compress flag is written to the images before the unchecked ones are dropped.
		updateSelection();
		if (selectedItems != null && selectedItems.size() > 0) {
			for (MediaData item : selectedItems) {
				// Only here, on send, are the images the user unchecked actually removed from the
				// shared selection.
				if (item != null) {
					// 从已选中的照片中移除选中的照片
					PhotoSelection.getInstance().removeSelectedByPath(item.getOriginalDataPath());
				}
			}
		}

		// If removing them leaves nothing selected, a toast is shown and the screen stays open
		// with no result set.
		if (PhotoSelection.getInstance().getSelectedImages().size() == 0) {
			ToastUtil.show(getApplicationContext(), "请选择图片");
			return;
		}
		// Listeners receive the remaining selection with displayType, then RESULT_OK closes the
		// screen.
		MediaNotifier.getInstance().notifyMediaList(PhotoSelection.getInstance().getSelectedImages(),displayType);
		setResult(RESULT_OK);
		finish();
	}
	@Override
	protected void back() {
		// 取消并返回
		cancelAndFinish();
	}
	 //按下键盘上返回按钮
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    { 
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        { 
        	//取消并返回
        	cancelAndFinish();
        	// super.onKeyDown is not called for the back key, so the base class's back handling
        	// does not run after cancelAndFinish.
        	return false;
        } 
        return super.onKeyDown(keyCode, event); 
    } 
	
    /**
     * 取消并返回，保存选择列表数据
     */
    private void cancelAndFinish() {
    	// 取消选择
    	persistSelection();
    	// Even on cancel, unchecked images have already been removed from the shared selection.
    	setResult(RESULT_CANCELED);
        finish();
    }
	/**
	 * persist selection
	 */
	private void persistSelection() {
		
		if (selectedItems != null && selectedItems.size() > 0) {
			for (MediaData item : selectedItems) {
				if (item != null) {
					PhotoSelection.getInstance().removeSelectedByPath(item.getOriginalDataPath());
				}
			}
		}
		// For other clip types the trimmed selection is left in PhotoSelection without a
		// notification.
		if(clipType == 5 || clipType == 6){
			MediaNotifier.getInstance().notifyMediaList(PhotoSelection.getInstance().getSelectedImages(),displayType);
		}
	}
	/**
	 * 更新设置
	 */
	final void updateSelection(){
		// When this is called from the compress listener, the checkbox already matches. setChecked
		// only fires listeners on a change, so no loop occurs.
		if(compress){
			compressCheckBox.setChecked(true);;
		}
		else{
			compressCheckBox.setChecked(false);
		}
		// With an empty selection, only the checkbox is touched.
		if(PhotoSelection.getInstance().getSelectedImages() != null && PhotoSelection.getInstance().getSelectedImages().size() == 0){
			return;
		}
		MediaData item = null;
		// position indexes the album list in album mode and the selected list otherwise.
		if(!StringUtil.isEmpty(from) && from.equals("from_photo_list") && PhotoSelection.getInstance().getTotalImages() != null && PhotoSelection.getInstance().getTotalImages().size() > 0){
			item =PhotoSelection.getInstance().getTotalImages().get(ImageDisplayActivity.this.position);
		}
		else if(PhotoSelection.getInstance().getSelectedImages().size() > 0){
			item = PhotoSelection.getInstance().getSelectedImages().get(ImageDisplayActivity.this.position);
		}
		if(item != null){
			// Example: compress true sets needCompress false on the current item and, in the loop
			// below, on every selected item.
			if(compress){
				item.setNeedCompress(false);
			}
			else{
				item.setNeedCompress(true);
			}
			int selectedIndex = selectedItems == null ? -1 : selectedItems.indexOf(item);
			if(selectedIndex >= 0){
				selectedItems.set(selectedIndex, item);
			}
			ArrayList<MediaData> list = PhotoSelection.getInstance().getSelectedImages();
			// The flag is applied to the whole selection, not only the current page, and the list
			// is then written back to PhotoSelection.
			for (int i = 0;i < list.size(); i++) {
				MediaData data = list.get(i);
				if(compress){
					data.setNeedCompress(false);
				}
				else{
					data.setNeedCompress(true);
				}
				list.set(i, data);
			}
			PhotoSelection.getInstance().setSelectedImages(list);
		}
	}
	/**
	 * 重新加载相册数据
	 */
	final void reloadListData(){
		// One page is built per album image, so page indices line up with getTotalImages().
		if(PhotoSelection.getInstance().getTotalImages().size()>0){
			// The counter still shows the selected count, not the album size, over maxCount.
			changeRightMarkButton(getString(R.string.str_send) + "("+ PhotoSelection.getInstance().getSelectedImages().size()+ "/"+ PhotoSelection.maxCount+")");
			
			// New pages are appended to any existing thumbViews.
			if(thumbViews == null){
				thumbViews = new ArrayList<RelativeLayout>();
			}
			for (MediaData image : PhotoSelection.getInstance().getTotalImages()) {
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.disimage_view, null);
				ImageView imageView = (ImageView) layout.findViewById(R.id.dis_iv);
				imageView.setOnClickListener(new ImageClickListener());				
				imageView.setTag(image.getOriginalDataPath());
				thumbViews.add(layout);
			}
			adapter = new DisplayImageVPAdapter(this, thumbViews, left, sizeText);		
			viewPager.setAdapter(adapter);
			viewPager.setOffscreenPageLimit(3);
			// Here the title counter is one-based over the album size.
			if(position > 0){
				changeLeftContent((position+1) + "/"+PhotoSelection.getInstance().getTotalImages().size());
				viewPager.setCurrentItem(position);
			}
			else{
				changeLeftContent("1/"+PhotoSelection.getInstance().getTotalImages().size());				
			}
			showImageAt(0);	
		}
	}
}
