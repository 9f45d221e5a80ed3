/*
 * Shows one homework submission for a notification and class. The notification and class id come
 * from the intent. The submission is read from the local LitePal table when a row exists, or else
 * requested from the server. It then fills the header, the text, a photo grid sized from the
 * screen width and a voice row. The activity registers with HomeWorkSubject in setListener and
 * leaves it in onDestroy, and submit callbacks are posted to the UI thread. currentSubmit and
 * voiceUrl carry state into the permission callback so it can resume a voice download that was
 * held back for storage permission.
 */
package com.selvinia.gdnx.ui.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.HomeWorkDataObserver;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.VoicePlayer;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

public class NotificationSubmitDetailActivity extends BaseActivity implements HomeWorkDataObserver, MediaPlayer.OnCompletionListener {
	String classId = "";
	String senderName = "";
	
	NotifBean notifBean;
	
	View titleView;
	RelativeLayout mainBodyLayout;
	TextView receiveTimeView;
	TextView sendTimeView;
	TextView senderView;
	TextView titleTextView;
	TextView receiptView;
	TextView contentView;
	TextView contentLinkView;
	ImageView iconView;
	ChatInfoGridView gridView;
	//grid or voice container
	RelativeLayout gvOrVideoLayout ;
	RelativeLayout videoLayout;
	TextView videolenview;
	ImageView videoanim;
	TextView detailView;
	View divider;
	RelativeLayout contentLayout;
	/**
	 * Pixel width of the photo grid, computed in showSubmitDetail before ImageGridAdapter is
	 * built, because the adapter's constructor derives its cell sizes from it.
	 */
	int gridWidth = 0;

	/**
	 * Null when the submission has neither photos nor voices; otherwise the parsed photo URLs,
	 * which may be empty for a voice-only submission.
	 */
	ArrayList<String> photoUrls;
	
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	/**
	 * Set only when the submission was found in the local table, not when it comes from the
	 * server.
	 */
	HomeworkSubmitBean submitBean;
	
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.homework_detail, null);
	}
	
	@Override
	protected void findViews() {
		titleView = findViewById(R.id.item_nto_title_view);
		mainBodyLayout = (RelativeLayout) findViewById(R.id.item_nto_mainbody_rl);
		receiveTimeView = (TextView) findViewById(R.id.item_nto_receivetime_tv);
		sendTimeView = (TextView) findViewById(R.id.item_nto_sendtime_tv);
		senderView = (TextView) findViewById(R.id.item_nto_sender_tv);
		titleTextView = (TextView) findViewById(R.id.item_nto_title_tv);
		receiptView = (TextView) findViewById(R.id.item_nto_receipt_tv);
		contentView = (TextView) findViewById(R.id.item_nto_content_tv);
		contentLinkView = (TextView) findViewById(R.id.item_nto_content_link_tv);
		iconView = (ImageView) findViewById(R.id.item_nto_icon_iv);
		gvOrVideoLayout = (RelativeLayout)findViewById(R.id.item_gvorvedio_rl);
		gridView = (ChatInfoGridView) findViewById(R.id.item_nto_gv);
		videoLayout = (RelativeLayout)findViewById(R.id.item_nto_video_rl);
		videoanim = (ImageView)findViewById(R.id.item_nto_video_anim_iv);
		videolenview = (TextView)findViewById(R.id.item_nto_video_len_tv);
		detailView = (TextView) findViewById(R.id.item_nto_detailorreceiptdetail_tv);
		divider = findViewById(R.id.item_nto_divideline2);
		contentLayout = (RelativeLayout) findViewById(R.id.item_nto_content_rl);
	}

	

	@Override
	protected void setListener() {
		// Must be balanced by removeObserver in onDestroy, or the singleton subject keeps a
		// reference to this finished activity.
		HomeWorkSubject.getInstance().addObserver(this);
		videoLayout.setOnClickListener(new SubmitDetailClickListener(this));
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, which replaces the "" default;
		// classId then feeds the LitePal query, the server request and the avatar URL.
		classId = intent.getStringExtra("ccid");
		senderName = intent.getStringExtra("name");
		notifBean = (NotifBean) intent.getSerializableExtra("notrecdetail");
		if (notifBean != null) {
			changeLeftContent(notifBean.getTitle());
			// The query matches both notification id and class id, and only the first matching row
			// is shown; with no local row the detail is fetched and the reply handling is left to
			// SubmitDataHandler.
			List<HomeworkSubmitBean> list = LitePal.where("nid=? and ccid=?", notifBean.getNid(), classId).find(HomeworkSubmitBean.class);
			if (list != null && list.size() > 0) {
				submitBean = list.get(0);
				showSubmitDetail(submitBean);
			} else {
				loadSubmitDetail();
			}
		}
	}
	
	private void loadSubmitDetail() {
		GdnxHttpApi.getInstance().getHomeworkSubmitInfo(this, AppUtil.getUuid(getApplicationContext()), notifBean.getNid(), classId, new SubmitDataHandler(this, this, true));
	}

	/**
	 * Kept so onRequestPermissionsResult can restart the voice download for the same submission.
	 */
	private HomeworkSubmitBean currentSubmit;
	final void showSubmitDetail(HomeworkSubmitBean data) {
		currentSubmit = data;
		initImageOptions(getApplicationContext());
		// Subtracting 80 in dp keeps the same visual margin on any density; at density 2 a 720 px
		// screen gives 360 − 80 = 280 dp, which is 560 px.
		int dpWidth = getWindowManager().getDefaultDisplay().getWidth();
		int dpWidthreal = ToastUtil.pxToDp(getApplicationContext(), dpWidth) - 80;//width in dp
		gridWidth = ToastUtil.dpToPx(getApplicationContext(), dpWidthreal);//width in pixels
		String title = "";
		ImageUtils.displayImage(getApplicationContext(), ImageUtils.getContactThumbUrl(classId, 128), iconView, ImageUtils.buildRoundedOptions(R.drawable.head_default_icon));
		if (!TextUtils.isEmpty(notifBean.getTitle())) {
			ToastUtil.setContentText(getApplicationContext(), titleTextView, title);
		}
		
		// subtime is in seconds; the 1000L literal forces long arithmetic, so large second counts
		// cannot overflow int when turned into milliseconds.
		long time = data.getSubtime() * 1000L;
		sendTimeView.setText(DateUtil.formatDateTime(time));
		receiveTimeView.setText(DateUtil.formatRelativeTime(time));
		
		if (!TextUtils.isEmpty(senderName)) {
			senderView.setText(senderName);
		}
		
		// An empty text hides the whole content block, and the link view is always hidden on this
		// screen.
		if (TextUtils.isEmpty(data.getContent()) ) {
			contentLayout.setVisibility(View.GONE);
		}else{
			contentLayout.setVisibility(View.VISIBLE);
			contentLinkView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			ToastUtil.setContentText(getApplicationContext(), contentView, data.getContent());
		}
		
		// The container is shown when either photos or voices are present, so a voice-only
		// submission shows it with an empty, hidden grid.
		if (TextUtils.isEmpty(data.getPhotos()) && TextUtils.isEmpty(data.getVoices())) {//have no photo or voice
			photoUrls = null;
			gvOrVideoLayout.setVisibility(View.GONE);
		}else{
			gvOrVideoLayout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			photoUrls = new ArrayList<String>();
			// If the JSON is malformed, the URLs parsed before the error stay in the list and are
			// still shown.
			try {
				if (!TextUtils.isEmpty(data.getPhotos())) {
					JSONArray array = new JSONArray(data.getPhotos());
					for (int i = 0; i < array.length(); i++) {
						photoUrls.add(array.getString(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Column rule: 1 photo uses one column capped at 350 px; 2 or 4 use two columns,
			// giving a 2x2 square for four; 3, 5 or more use three. The 4 and 6 px reserve
			// spacing, so a 560 px grid gives cells of 278 or 184 px.
			if (photoUrls == null || photoUrls.size() == 0) {
				gridView.setVisibility(View.GONE);
			}else if(photoUrls.size() == 1){
				gridView.setVisibility(View.VISIBLE);
				gridView.setNumColumns(1);
				if(gridWidth<350){
					gridView.setColumnWidth(gridWidth);
				}else{
					gridView.setColumnWidth(350);
				}
			}else if(photoUrls.size() == 2 || photoUrls.size() == 4){
				gridView.setVisibility(View.VISIBLE);
				gridView.setNumColumns(2);
				gridView.setColumnWidth((gridWidth - 4) / 2);
			}else{
				gridView.setVisibility(View.VISIBLE);
				gridView.setNumColumns(3);
				gridView.setColumnWidth((gridWidth - 6) / 3);
			}
			
			// The adapter re-applies the same count thresholds per cell, so its image sizes match
			// the column width chosen above.
			ImageGridAdapter adapter = new ImageGridAdapter(data, photoUrls);
			gridView.setAdapter(adapter);
			gridView.setTag(notifBean.getNid() +"");
			
			if(!TextUtils.isEmpty(data.getVoices())){
				videoLayout.setVisibility(View.VISIBLE);
				AppLog.logWarn(data.getStatus() + "--stauts");
				// Status 100 treats the voice file as already cached and only shows its duration.
				// -1 and 0 disable clicks, show a loading label and fall through to the download.
				// Any other status downloads while leaving clickability unchanged.
				switch (data.getStatus()) {
				case 100:
					videoLayout.setClickable(true);
					String videoPath = "";
					try {
						JSONArray array = new JSONArray(data.getVoices());
						// The duration is read from the last array entry, while the download and
						// playVoice both use the first.
						for (int i = 0; i < array.length(); i++) {
							videoPath = array.getString(i);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					FileCache fileCache = new FileCache(getApplicationContext());
					File file = fileCache.getSidUrlFile(-1, videoPath);
					// Duration comes from the cached local file, which getSidUrlFile locates from
					// the voice URL.
					int voicelen = AppUtil.getAudioDuration(file);
					CharSequence timelen = DateUtil.formatDuration(voicelen);
					videolenview.setText("   " + timelen + "\"");
					break;
				case -1:
				case 0:
					videoLayout.setClickable(false);
					videolenview.setText("正在加载-");
					// falls through to download the voice file
				default:
					try {
						JSONArray  array = new JSONArray(data.getVoices());
						// voiceUrl is stored before the permission check so the permission
						// callback can restart this download; returning here skips the download
						// until the user answers. Request code 3 matches the case handled in
						// onRequestPermissionsResult.
						voiceUrl = array.getString(0);
						if (!PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
							requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 3);
							return;
						}
						ResourceDownloader.getInstance().downloadHomework(this,data, array.getString(0), 4,true);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;
				}
				
			}
		}
	}
	
	/**
	 * Options are rebuilt on every showSubmitDetail call. They use one placeholder for empty,
	 * loading and failed images, cache in memory and on disk, and downsample by integer factors.
	 * RGB_565 uses half the memory of ARGB_8888, and images fade in over 100 ms.
	 */
	private void initImageOptions(Context context) {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
	        .showImageForEmptyUri(R.drawable.picasso_pic_default)
	        .showImageOnLoading(R.drawable.picasso_pic_default)
			.showImageOnFail(R.drawable.picasso_pic_default)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .considerExifParams(true)
	        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	        .bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true)
	        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
	        .build();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		HomeWorkSubject.getInstance().removeObserver(this);
    }
	
	@Override
	public void onHomeWorkSubmitted(HomeworkSubmitBean homeworkBean) {
		// The callback may arrive on any thread; posting to layout_center's queue runs the update
		// on the main thread.
		layout_center.post(new UpdateSubmitRunnable(this, homeworkBean));
	}
	
	
	@Override
	public void onHomeWorkListLoaded(List<HomeWorkBean> homeWorkList) {
	}
	
	@Override
	public void onHomeWorkDeleted(String hid) {
	}

	@Override
	public void onHomeWorkSaved(HomeWorkBean bean) {
	}
	
	class ImageGridAdapter extends BaseAdapter {
		final NotificationSubmitDetailActivity activity = NotificationSubmitDetailActivity.this;
		
		ArrayList<String> urls;
		HomeworkSubmitBean bean;
		
		/**
		 * These defaults are overwritten in the constructor, except that singleWidth stays 350
		 * when gridWidth is at least 350, matching the cap in showSubmitDetail.
		 */
		int singleWidth = 350;
		int doubleWidth = 250;
		int tripleWidth = 150;
		public ImageGridAdapter(HomeworkSubmitBean bean, ArrayList<String> urls) {
			this.urls = urls;
			this.bean = bean;
			if(gridWidth<350){
				singleWidth = gridWidth;
			}
			doubleWidth = (gridWidth - 4) / 2;
			tripleWidth = (gridWidth - 6) / 3;
		}
		
		@Override
		public int getCount() {
			if (urls == null || urls.size() == 0) {
				return 0;
			} else {
				return urls.size();
			}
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
			ImageHolder holder = null;
			if (convertView == null) {
				holder = new ImageHolder();
				convertView = LayoutInflater.from(NotificationSubmitDetailActivity.this).inflate(R.layout.item_imgadapter, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.item_imgadapter_iv);
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}
			
			// The layout branch depends on the total photo count, not the position, so every cell
			// in one grid gets the same size.
			String imgurl = urls.get(position);
			if(urls.size() == 1){
				ViewGroup.LayoutParams params =  holder.imageView.getLayoutParams();  
				params.height = params.width = singleWidth;
				holder.imageView.setLayoutParams(params);
				// A single photo is requested 350 px wide with unspecified height; multi-photo
				// cells request a square thumbnail at the cell size.
				String newUrl = ToastUtil.buildQiniuImageUrl(imgurl, 0, 350, -1, true);
				imageLoader.displayImage(newUrl, holder.imageView, displayOptions);
			}else if(urls.size() == 2 || urls.size() == 4){//double
				ViewGroup.LayoutParams params =  holder.imageView.getLayoutParams();  
				params.height = params.width = doubleWidth;
				holder.imageView.setLayoutParams(params);
				String newUrl = ToastUtil.buildQiniuImageUrl(imgurl, 1, doubleWidth, doubleWidth, true);
				AppLog.logWarn("qiniu newURL:::"+newUrl);
				imageLoader.displayImage(newUrl, holder.imageView, displayOptions);
			}else{//triple
				ViewGroup.LayoutParams params =  holder.imageView.getLayoutParams();  
				params.height = params.width = tripleWidth;
				holder.imageView.setLayoutParams(params);
				String newUrl = ToastUtil.buildQiniuImageUrl(imgurl, 1, tripleWidth, tripleWidth, true);
				imageLoader.displayImage(newUrl, holder.imageView, displayOptions);
			}
			
			// The tag holds the original URL, not the resized one that was loaded.
			holder.imageView.setTag(imgurl);
			// A new listener is set on every bind, because a recycled view can move to a different
			// position.
			holder.imageView.setOnClickListener(new ImageClickListener(this, position));
			return convertView;
		}
		
		private class ImageHolder {
			ImageView imageView;
		}
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	/**
	 * Plays only the first voice entry, and only from the local cache; it never downloads. A null
	 * bean or empty voices does nothing, and JSON errors are logged. The activity is passed as the
	 * completion listener, and its onCompletion is empty.
	 */
	final void playVoice(HomeworkSubmitBean bean){
		if(bean == null || TextUtils.isEmpty(bean.getVoices())){
			return;
		}
		//play
		try {
			JSONArray array = new JSONArray(bean.getVoices());
			FileCache fileCache = new FileCache(NotificationSubmitDetailActivity.this);
			File file = fileCache.getSidUrlFile(-1, array.getString(0));
			ToastUtil.setAudioMode(NotificationSubmitDetailActivity.this, true);
			VoicePlayer.play(NotificationSubmitDetailActivity.this, false,file.getAbsolutePath(), videoanim, NotificationSubmitDetailActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Playback is stopped whenever the activity leaves the foreground.
		VoicePlayer.stopPlaying();
	}
	private String voiceUrl;
	/**
	 * Request code 3 comes from the voice branch of showSubmitDetail. When the permission is
	 * granted, the download restarts with the saved voiceUrl and currentSubmit. When it is
	 * refused, message 100020 goes to baseHandler. Other request codes are passed to the
	 * superclass only.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
	        case 3: {
	        	try {
					if (AppUtil.isGrantedResult(grantResults)) {
					        if (!StringUtil.isEmpty(voiceUrl)&&currentSubmit!=null) {
					        	ResourceDownloader.getInstance().downloadHomework(this,currentSubmit, voiceUrl, 4,true);
					        }
					} else {
						baseHandler.obtainMessage(100020).sendToTarget();
					}
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
	        } 
		}
	}
}
