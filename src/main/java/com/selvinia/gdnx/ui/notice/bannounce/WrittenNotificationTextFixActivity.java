/*
 * Screen for writing a text notice: title, content, target groups picked in
 * SelectGroupNoticeActivity, receipt and SMS switches, and an image grid backed by imagePaths.
 * Images come from the media notifier, which posts BuildPicListRunnable to handler, or from the
 * picker result in handleImageResult. Sending goes rightMarkClick, validateAndSend, uploadImages,
 * then one onQuadResult per image; once every callback is in, sendNotice and postNotice create the
 * announcement. The send button stays disabled along this chain, and each rejection or failure
 * path here turns it back on.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.adapter.LocalPhotoAdapter;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 
 * 写文字通知
 * 
 */
public class WrittenNotificationTextFixActivity extends BaseActivity implements View.OnClickListener, QuadCallback, MediaObserver,
		com.qiniu.android.storage.UpProgressHandler, com.qiniu.android.storage.UpCancellationSignal {
	// 选择图片相关
	static final int REQUEST_PICK_FILE = 888;
	static final int REQUEST_SELECT_GROUP = 999;
	private static final int REQUEST_CODE_UNUSED = 88;

	private static final String KEY_NEW_PICS = "key_newpics";
	private static final String KEY_THUMB_PICS = "key_thumbpics";
	
	/**
	 * Trimmed title stored by validateAndSend, or the retweet text when part is 0; sendNotice
	 * copies it into the bean.
	 */
	String title;
	/**
	 * JSON array text of the chosen group ids; while null or empty, validateAndSend refuses to
	 * send.
	 */
	String groupIds;

	
	/**
	 * One path per previewed media item, a rotated copy or the original, matched against picker
	 * results through their cache paths.
	 */
	ArrayList<String> thumbPaths = new ArrayList<String>();
	/**
	 * Paths behind the grid adapter and the upload batch; its size is the number of upload
	 * callbacks that ends a batch.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();

	HashMap<String, String> pathMap = new HashMap<String, String>();
	ArrayList<String> pendingPaths = new ArrayList<String>();
	List<String> unusedList = new ArrayList<String>();
	int PROGRESS_LIMIT_A = 100;
	int PROGRESS_LIMIT_B = 200;
	int PROGRESS_LIMIT_C = 300;

	EditText titleEt, contentEt;
	ChatInfoGridView imageGridView;
	LocalPhotoAdapter imageAdapter;

	AsyncTask<Void, Void, Void> uploadTask;

	int numColumns = 4;
	/**
	 * Starting value only; findViews replaces it through updateColumnWidth before the grid and
	 * adapter receive it.
	 */
	int columnWidth = 130;
	int imageSize;
	/** 通知内容 */
	String content = "";
	String retweetContent = "";
	/** 通知类别：0通知，1公告，2作业 */
	int sortType = 1;
	int noticeSortDefault = 1;
	
	/** 是否要求回执 ，1要求回执，0不要求回执 */
	int receiptType = 0;
	int receiptCounter = 0;
	
	/** 通知内容是否不为空 ，默认内容为空 */
	boolean hasContent = false;
	/** 为true时在下次获得焦点时压缩图片 */
	boolean pendingOnFocus = false;
	/**
	 * Upload callbacks received in the current batch, successful or not.
	 */
	int uploadedCount = 0;
	
	/**
	 * One entry per successfully uploaded image in the current batch, serialised into the notice's
	 * media field.
	 */
	ArrayList<MediaBean> mediaBeans = new ArrayList<MediaBean>();
	/**
	 * Local path to uploaded URL for the current batch, cleared before each batch and after a
	 * failed one.
	 */
	HashMap<String, String> uploadedMap = new HashMap<String, String>();
	/**
	 * Set by any failed upload and cleared only in onUploadFailed, so one failure marks the whole
	 * batch failed.
	 */
	boolean uploadFailed = false;

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.writtennotificationtextfix, null);
		return v;

	}

	TextView targetTv;
	ImageView receiptIv;
	ImageView timedReminderIv;
	RelativeLayout targetRl, receiptRl, timedReminderRl;
	// 接口传过来的所有选中通知群
	ArrayList<Mygroup> selectedGroups;
	ImageView smsIv;
	/**
	 * 0 or 1, flipped by the SMS icon and passed to createAnnounce as its own argument.
	 */
	int smsFlag = 0;
	
	/**
	 * Looks up the form views, hides the timed-reminder row and sizes the grid. imageSize is the
	 * screen width less 20 on each side, with the subtraction done on the value pxToDp returns and
	 * the result passed back through dpToPx.
	 */
	@Override
	protected void findViews() {
		titleEt = (EditText) findViewById(R.id.writtennotification_title_et);
		contentEt = (EditText) findViewById(R.id.writtennotification_content_et);
		targetTv = (TextView) findViewById(R.id.writtennotification_notification_target_tv);
		receiptIv = (ImageView) findViewById(R.id.writtennotification_whether_receipt_iv);
		timedReminderIv = (ImageView) findViewById(R.id.writtennotification_timed_reminder_iv);
		imageGridView = (ChatInfoGridView) findViewById(R.id.writtennotification_gridview);

		targetRl = (RelativeLayout) findViewById(R.id.writtennotification_notification_target_rl);
		receiptRl = (RelativeLayout) findViewById(R.id.writtennotification_notification_whether_receipt_rl);
		timedReminderRl = (RelativeLayout) findViewById(R.id.writtennotification_notification_timed_reminder_rl);
		timedReminderRl.setVisibility(View.INVISIBLE);
		smsIv = (ImageView) findViewById(R.id.iv_sms);
		int[] screenSize = ToastUtil.getScreenSize();
		int screen_w = screenSize[0];
		int screen_dp = ToastUtil.pxToDp(this, screen_w);
		int width = screen_dp - 20 * 2;
		imageSize = ToastUtil.dpToPx(this, width);

		// 计算gridview 每个子条目的宽度
		updateColumnWidth();
		imageGridView.setNumColumns(numColumns);
		imageGridView.setColumnWidth(columnWidth);

		imageAdapter = new LocalPhotoAdapter(getApplicationContext(),
				imagePaths, numColumns, columnWidth);
		imageGridView.setAdapter(imageAdapter);

	}

	/**
	 * 计算gridview 每个子条目的宽度
	 */
	private void updateColumnWidth() {
		// Integer division into four columns, e.g. imageSize 960 gives (960 - 8) / 4 = 238; the
		// literal 4 matches numColumns only while that stays 4.
		columnWidth = (imageSize - 8) / 4;
	}

	/**
	 * The observer added here is removed in onDestroy.
	 */
	@Override
	protected void setListener() {
		MediaNotifier.getInstance().addObserver(this);
		targetRl.setOnClickListener(this);
		receiptRl.setOnClickListener(this);
		timedReminderRl.setOnClickListener(this);
		smsIv.setOnClickListener(this);
		imageGridView.setOnItemClickListener(new PictureItemClickListener(this));
	}

	/** 现在的做法是在onWindowFocusChanged 处理耗时操作 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs compression once per raised flag; clearing it keeps later focus changes from
		// starting another task.
		if (pendingOnFocus) {
			startCompression();
			pendingOnFocus = false;
		}
	}

	/**
	 * Request code 1 is the group picker started in onClick. The image picker result is handled on
	 * both OK and cancel, since handleImageResult ignores a null intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				if (data != null) {
					selectedGroups = (ArrayList<Mygroup>) data.getSerializableExtra("select_group");
					groupIds = groupIdsJson(selectedGroups);
					targetTv.setText(groupNamesText(selectedGroups));
				}
			} else if (requestCode == REQUEST_PICK_FILE) {
				handleImageResult(data);
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// Cancelling the group picker clears selectedGroups, the label and groupIds.
			if (requestCode == 1) {
				selectedGroups = null;
				groupIds = "";
				targetTv.setText("");
			} else if (requestCode == REQUEST_PICK_FILE) {
				handleImageResult(data);
			}
		}
	}
	
    /**
     * Rebuilds thumbPaths one entry per MediaData in order: the file rotateImageFile returns, or
     * the original path when it returns null. A null or empty list leaves thumbPaths empty.
     */
    public void collectThumbPaths(List<MediaData> datas) {
        thumbPaths.clear();
        if (datas != null && datas.size() > 0) {
            for (MediaData data : datas) {
                String path = data.getOriginalDataPath();
                File file = new File(path);
                String thumbPath = "";
                file = ImageUtils.rotateImageFile(getApplicationContext(), file);
                if (file != null) {
                    thumbPath = file.getAbsolutePath();
                } else {
                    thumbPath = data.getOriginalDataPath();
                }
                thumbPaths.add(thumbPath);
            }
        }
    }
	
	/**
	 * Replaces imagePaths with the picker's select_image list and refreshes the adapter, first
	 * dropping thumbnails whose cache path is not in that list. An empty or missing list empties
	 * both lists; a null intent or one without extras changes nothing.
	 */
	public void handleImageResult(Intent data) {
		if (data != null && data.getExtras() != null) {
			ArrayList<String> temp = data.getStringArrayListExtra("select_image");
			imagePaths.clear();
			
			if (temp != null && temp.size() > 0) {
			    // 过滤掉已经被删除的图片
			    filterThumbPaths(temp);
				for (String s : temp) {
					imagePaths.add(s);
				}
			} else {
				thumbPaths.clear();
			}
			
			imageAdapter.setPaths(imagePaths);
		}
	}

    /**
     * 过滤掉已经删除的图片
     */
    private void filterThumbPaths(ArrayList<String> srcList) {
        // Keeps thumbnails in srcList order when their cache path equals a source entry, e.g.
        // thumbnails [A, B] with only B's cache path in srcList give [B]. thumbPaths is replaced
        // by this new list, not edited.
        ArrayList<String> temp = new ArrayList<String>();
        for (int i = 0; i < srcList.size(); i++) {
            String ss = srcList.get(i);
            if (thumbPaths != null && thumbPaths.size() > 0) {
                for (int j = 0; j < thumbPaths.size(); j++) {
                    FileCache fc = new FileCache(getApplicationContext());
                    String cachePath = fc.getSourceCacheFile(thumbPaths.get(j));
                    if (ss.equals(cachePath)) {
                        temp.add(thumbPaths.get(j));
                    }
                }
            }
        }
        thumbPaths = temp;
    }

	/**
	 * The order matters. Pending paths are computed from imagePaths before imagePaths is cleared.
	 * pendingPaths holds its own copy, so the clear below does not empty it.
	 */
	private void startCompression() {
		PopupHelper.getInstance().showWaitingProgressDefault(this, contentEt);
		computePendingPaths();
		// Deletes existing files at each pending path before the new task starts.
		deleteTempFiles(pendingPaths);
		imagePaths.clear();

		/** 在该异步任务中做压缩并将返回的照片路径添加到 imagePaths 中 */
		uploadTask = new ThumbnailGenerateTask(this);
		uploadTask.execute();
	}
	
	/**
	 * 算出等待加载的图片路径
	 */
	private void computePendingPaths() {
		// With no thumbnails every image path is pending; with thumbnails but no images nothing
		// is.
		pendingPaths.clear();
		if (thumbPaths != null && thumbPaths.size() > 0) {
			if (imagePaths != null && imagePaths.size() > 0) {
				for (int i = 0; i < imagePaths.size(); i++) {
					String aa = imagePaths.get(i);
					for (int j = 0; j < thumbPaths.size(); j++) {
						FileCache fc = new FileCache(getApplicationContext());
						String cachePath = fc.getSourceCacheFile(thumbPaths
								.get(j));
						if (!aa.equals(cachePath)) {
							if (j == thumbPaths.size() - 1) {
								pendingPaths.add(aa);
							}
						}

					}
				}
			}
		} else {
			// This assigns a copy, so later changes to imagePaths do not show up here.
			pendingPaths = new ArrayList<String>(imagePaths);
		}
	}

	@Override
	protected void initData() {
		// The switch below always overwrites this left title, since every branch, default
		// included, sets one; sortType falls back to 1 when the extra is missing.
		changeRightMarkButton("发送");
		changeCenterContent("");
		changeLeftContent(getString(R.string.str_written_notification));
		targetTv.setText("");
		sortType = getIntent().getIntExtra("notif_key_sort", 1);
		switch (sortType) {
		case 0:
			changeLeftContent("编写通知");
			break;
		case 1:
			changeLeftContent("编写公告");
			break;
		case 2:
			changeLeftContent("编写作业");
			break;
		default:
			changeLeftContent("编写通知");
			break;
		}
		
		
		// The retweet text fills the title for part 0 and the content for part 1; any other part,
		// the -1 default included, or an empty text leaves both fields alone.
		int part = getIntent().getIntExtra("part", -1);
        String retweet = getIntent().getStringExtra("retweet");
        switch (part) {
        case 0:
            if (!TextUtils.isEmpty(retweet)) {
                title = retweet;
                titleEt.setText(title);
            }
            break;
        case 1:
            if (!TextUtils.isEmpty(retweet)) {
                content = retweet;
                contentEt.setText(content);
            }
            break;
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 通知对象
		case R.id.writtennotification_notification_target_rl:
			// Request code 1 sends the reply to the group branch of onActivityResult.
			Intent intent = new Intent(this, SelectGroupNoticeActivity.class);
			intent.putExtra("select_group", selectedGroups);
			startActivityForResult(intent, 1);
			break;
		// 是否回执
		case R.id.writtennotification_notification_whether_receipt_rl:
			// sendNotice copies receiptType into the bean.
			if (receiptType == 0) {
				receiptType = 1;
				receiptIv.setImageResource(R.drawable.on);
			} else {
				receiptType = 0;
				receiptIv.setImageResource(R.drawable.off);
			}
			break;
		// 短信
		case R.id.iv_sms: {
		    if (smsFlag == 0) {
                smsFlag = 1;
                smsIv.setImageResource(R.drawable.on);
            } else {
                smsFlag = 0;
                smsIv.setImageResource(R.drawable.off);
            }
		}
			break;
		}
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		// Disabled before validating so repeated taps cannot start a second send.
		right_mark.setEnabled(false);
		validateAndSend();
	}

	private void validateAndSend() {
		// Trimming makes whitespace-only input count as empty; checks run title, target, content,
		// and only the first one missing is toasted.
		title = titleEt.getText().toString().trim();
		content = contentEt.getText().toString().trim();
		
		boolean titleflag = !TextUtils.isEmpty(title);
		hasContent = !TextUtils.isEmpty(content);
		boolean gidflag = !TextUtils.isEmpty(groupIds);

		if (!titleflag) {
			right_mark.setEnabled(true);
			ToastUtil.showToast(this, "标题不能为空");
		} else if (!gidflag) {
			right_mark.setEnabled(true);
			ToastUtil.showToast(this, "请选择通知对象");
		} else if (!hasContent) {
			ToastUtil.showToast(this, "内容不能为空");
		}
		
		if(titleflag && gidflag && hasContent) {
		    if (!NetworkUtils.isConnected(getApplicationContext())) {
                PopupHelper.getInstance().dismissPopup();
                right_mark.setEnabled(true);
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.str_network_failed));
            }else {
                PopupHelper.getInstance().showWaitingProgressDefault(this, right_mark);
                // 先上传图片，再创建通知
                uploadImages();
            }
		} else {
		    right_mark.setEnabled(true);
		}
	}
	
    /**
     * Skips an empty URL. The title is today's formatted date plus .jpg, and filesize is set only
     * when the local file exists.
     */
    private void addMediaBean(String path, String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        MediaBean mb = new MediaBean();
        mb.media = url;
        mb.title = DateUtil.formatDayOf(System.currentTimeMillis()) + ".jpg";
        if (!StringUtil.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                mb.filesize = file.length();
            }
        }
        mediaBeans.add(mb);
        // 记录当前已经上传过的图片的url
        uploadedMap.put(path, url);
    }
	
	/**
	 * Empty when no images were uploaded, else the JSONArray text of mediaBeans after a fully
	 * successful batch.
	 */
	String mediaJson;
	
	/**
	 * announce_type is fixed at 1, media is Gson's JSON of mediaBeans and sendsms is 0 in the
	 * bean. With no content and an empty mediaJson it re-enables the button instead of posting.
	 */
	public void sendNotice() {
		BannounceBean notf = new BannounceBean();
		notf.setOid(groupIds);
		notf.setTitle(title);
		notf.setContent(content);
		notf.setAnnounce_type(1);
		
		com.google.gson.Gson builder = new com.google.gson.Gson();
        String media = builder.toJson(mediaBeans);
        
		notf.setMedia(media);
		notf.setSendsms(0);
		notf.setReceipt_type(receiptType);
		if (!hasContent && TextUtils.isEmpty(mediaJson)) {
			right_mark.setEnabled(true);
			PopupHelper.getInstance().dismissPopup();
			ToastUtil.showToast(getApplicationContext(), "请输入内容或选择图片");
		} else {
			postNotice(notf);
		}
	}
	
	/**
	 * Clears the results of any earlier attempt. With no images it sends at once; otherwise each
	 * upload result comes back through onQuadResult.
	 */
	private void uploadImages() {
        mediaBeans.clear();
        uploadedMap.clear();
        if (imagePaths.size() > 0) {
            XwgService.getInstance().uploadFiles(imagePaths, this, this, this, false);
        } else {
            mediaJson = "";
            sendNotice();
        }
    }
	
	/**
	 * Always false, so this activity never signals an upload to stop.
	 */
	@Override
    public boolean isCancelled() {
        return false;
    }
    
    @Override
    public void progress(String key, double percent) {}

    /**
     * Counts every callback. Example: three images with the second failing set uploadFailed on
     * call two, and call three reaches 3 and runs onUploadFailed; with no failure, call three
     * serialises mediaBeans and sends.
     */
    @Override
    public void onQuadResult(String filePath, String url, boolean successful, int mediaType) {
        if (!successful) {
            uploadFailed = true;
            right_mark.setEnabled(true);
        }
        
        uploadedCount++;
        if(url != null && filePath != null) {
            uploadedMap.put(filePath, url);
        }
        
        // 上传成功一个
        if(url != null && filePath != null) {
            addMediaBean(filePath, url);
        }
        
        // imagePaths must keep its size until every callback has arrived, or the count never
        // matches.
        if (uploadedCount == imagePaths.size()) {
            // 上传完成
            if (!uploadFailed) {
                JSONArray jsonArray = new JSONArray(mediaBeans);
                mediaJson = jsonArray.toString();
                sendNotice();
                uploadedCount = 0;
            } else {
                onUploadFailed();
            }
        }
    }
    
    /**
     * Resets all per-batch state, the failure flag included, so a retry counts from zero, and
     * re-enables sending.
     */
    private void onUploadFailed() {
        PopupHelper.getInstance().dismissPopup();
        uploadFailed = false;
        mediaBeans.clear();
        uploadedMap.clear();
        uploadedCount = 0;
        ToastUtil.showToast(getApplicationContext(), "上传图片失败,请重试");
        right_mark.setEnabled(true);
    }
	
	/**
	 * Posts the device uuid, groupIds and smsFlag beside the bean; WrittenNotifySendHandler
	 * receives the reply.
	 */
	private void postNotice(BannounceBean bannounce) {
		GdnxHttpApi.getInstance().createAnnounce(
				getApplicationContext(),
				AppUtil.getUuid(getApplicationContext()), groupIds, smsFlag,
				bannounce,
				new WrittenNotifySendHandler(this, this, false));
	}
	
	/**
	 * Puts each gid into a JSONArray in list order; a null or empty list yields an empty string.
	 */
	public String groupIdsJson(List<Mygroup> list) {
		String temp = "";
		if (list != null && list.size() > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				array.put(list.get(i).getGid());
			}
			temp = array.toString();
		}
		return temp;
	}

	/**
	 * Joins names with commas, none after the last index, skipping null groups; names A, B, C give
	 * A,B,C.
	 */
	public String groupNamesText(List<Mygroup> groups) {
		String temp = "";
		if (groups != null && groups.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < groups.size(); i++) {
				Mygroup group = groups.get(i);
				if (group != null) {
					String name = group.getName();
					if (i == groups.size() - 1) {
						sb.append(name);
					} else {
						sb.append(name + ",");
					}

				}
			}
			temp = sb.toString();
		}
		return temp;
	}
	
	/**
	 * Deletes the files at imagePaths and clears the shared PhotoSelection.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除压缩文件
        deleteTempFiles(imagePaths);
        PhotoSelection.getInstance().clearSelected();
        MediaNotifier.getInstance().removeObserver(this);
    }

    /**
     * Only paths whose file exists are deleted; the log line is written only for a non-empty list.
     */
    private void deleteTempFiles(ArrayList<String> targetList) {
        if (targetList != null && targetList.size() > 0) {
            for (String s : targetList) {
                File file = new File(s);
                if (file.exists()) {file.delete();}
            }
            AppLog.logWarn("图片压缩  通知 destroy 删除临时压缩文件");
        }
    }

    /**
     * Posting BuildPicListRunnable to handler builds the list after this callback returns, with a
     * cancelable popup shown meanwhile.
     */
    @Override
    public void onMediaListChanged(ArrayList<MediaData> perviewData, int mediaType) {
        PopupHelper.getInstance().showWaitingProgressCancelable(this, contentEt, true);
        handler.post(new BuildPicListRunnable(this, perviewData));
    }
    
    @Override
    public void onMediaPathChanged(String path) {
        
    }
    
    WeakRefHandler handler = new PicsUpdateHandler(this, this);
    
    /**
     * Returns the cache path when that file exists with non-zero length or compression into it
     * succeeds; a missing cache file plus a failed compression returns originalPath.
     */
    final String thumbnailPathOf(String originalPath) {
        FileCache fc = new FileCache(getApplicationContext());
        String cachePath = fc.getSourceCacheFile(originalPath);
        File file = new File(cachePath);
        boolean compressOK = file.exists() && file.length() > 0;
        if (!compressOK) {
            compressOK = ImageUtils.compressImageToFile(originalPath, "", app.displayMetrics.density, cachePath);
        }
        if (compressOK) {return cachePath;}
        return originalPath;
    }
}
