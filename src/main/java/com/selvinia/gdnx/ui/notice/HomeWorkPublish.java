/*
 * Lets a user write homework with a title, content, pictures and target groups. Picture uploads
 * start before sending, through onPicSelected or compressPics. Each bean in picBeans moves between
 * state 0 (not started), 3 (uploading), 1 (uploaded, url set) and 2 (failed). onQuadResult records
 * each upload result, and rightMarkClick re-uploads failed pictures before asking mHandler to
 * submit. Both methods change submitting and allUploaded under fileWriteLock, because upload
 * results and the send button can interleave. The group choice returns through onActivityResult
 * with request code 1, and temporary compressed files are deleted in onDestroy.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.PicFileBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PicSelectCallback;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.adapter.PicGridAdapter;
import com.selvinia.gdnx.ui.chat.ImageDisplayActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.photo.album.PhotoListActivity;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import com.google.gson.Gson;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;

/**
 * FunctionDesc 家庭作业发布
 */
public class HomeWorkPublish extends BaseActivity implements
		QuadCallback, UpProgressHandler, PicSelectCallback,
		MediaObserver, OnClickListener {

	/**
	 * Request code for the album picker started by openPhotoPicker; the group picker uses the
	 * literal 1 instead.
	 */
	static final int REQUEST_SELECT_PHOTO = 999;
	/**
	 * Request code for the image viewer started by openImageDisplay.
	 */
	static final int REQUEST_IMAGE_DISPLAY = 888;

	//标题
	private EditText titleEdit;
	//内容
	EditText contentEdit;
	//上传图片，视频
	ChatInfoGridView mediaGridView;
	PicGridAdapter mediaAdapter;

    private RelativeLayout targetLayout;
    private TextView targetText;

	private ImageView receiptToggleIcon; // 是否回执开关
	private ImageView smsToggleIcon; // 是否发送短信

	private Toast toast = null;

	/**
	 * titleFilled, contentFilled and groupSelected must all be true for rightMarkClick to get past
	 * validation; groupSelected is set from the group picker result.
	 */
	boolean titleFilled = false;
	boolean contentFilled = false;
	boolean videoFilled = false;
	private boolean groupSelected = false;
	/**
	 * When true, openPhotoPicker returns without any toast, unlike the submitting check that
	 * follows it.
	 */
	boolean photoPickerBlocked = false;
	boolean musicFilled = false;
	/**
	 * Raw paths already chosen, handed to the album picker under hasselectedpics.
	 */
	ArrayList<String> selectedPicPaths = new ArrayList<>();

	/**
	 * Paths given to the image viewer together with the tapped position.
	 */
	ArrayList<String> selectedImagePaths = new ArrayList<>();
	// 上传图片或视频
	HashMap<String, String> pathToUrlMap = new HashMap<>();
	/**
	 * Compressed copies made by cacheThumbnail, each listed once; onDestroy deletes them.
	 */
	List<String> tempCompressedFiles = new ArrayList<>();
	/**
	 * Handed to mediaAdapter in initMediaGrid; onQuadResult and rightMarkClick read and change
	 * bean states here under fileWriteLock.
	 */
	List<PicFileBean> picBeans = new ArrayList<>();
	List<PicFileBean> unusedPicBeans = new ArrayList<>();
	/**
	 * Becomes true in rightMarkClick; onQuadResult clears it when an upload fails during a send.
	 * While it is true, clicks, the picker and the viewer are refused with submittingMessage.
	 */
	boolean submitting = false;

	private boolean allUploaded = true;// 用户点击发送按钮后，判断上传失败后的图片是否开始重新上传， true 是 false
										// 否（不用上传了，即表示全部上传成功）
	ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();
	/**
	 * Taken by both onQuadResult and rightMarkClick, so an upload result cannot see submitting and
	 * allUploaded half updated by a send press.
	 */
	ReentrantReadWriteLock.WriteLock fileWriteLock = fileLock.writeLock();
	/**
	 * Bean state for an upload not yet started; compressPics starts only beans in this state, and
	 * allPicsUploaded counts them as pending.
	 */
	private static final int STATE_IDLE = 0;
	/**
	 * Codes sent to mHandler: MSG_SUBMIT once no picture is pending, MSG_UPLOAD_PROGRESS with a
	 * picture path after a state change, and MSG_SUBMIT_DONE when a send stops or cannot go ahead.
	 */
	private static final int MSG_SUBMIT = 1;
	private static final String TAG=HomeWorkPublish.class.getSimpleName();

	private static final int MSG_UPLOAD_PROGRESS = 2;
	private static final int MSG_SUBMIT_DONE = 7;

	private static final int MSG_SUBMIT_FAILED = 88;

	/**
	 * null until a group result arrives; after that it is a JSON array of gids, or an empty string
	 * for no groups. It is passed to createHomework.
	 */
	private String groupIdsJson = null;// 组id数据
    private ArrayList<Mygroup> selectedGroups = null;// 选中的组

    /**
     * Each flag is 0 or 1, flipped by onClick and sent with the homework; updateToggleIcons shows
     * 0 as off.
     */
    private int receiptRequired=0;// 是否需要回执 0否 1是
    private int smsEnabled=0;// 是否发送短信 0否 1是

	private static final String KEY_NEW_PICS = "key_newpics";
	private static final String KEY_THUMB_PICS = "key_thumbpics";
	private static final String KEY_NEW_FILES = "key_newfiles";
	/**
	 * Assigned in rightMarkClick just before submitting becomes true, so every toast guarded by
	 * submitting has text.
	 */
	private String submittingMessage;

    /**
	 * 上传图片、文件队列发送结束后，界面通知刷新
	 */
	WeakRefHandler mHandler = new PublishMessageHandler(this, this);

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.write_homework, null);
	}

	/**
	 * Builds a Gson JSON array of MediaBean from each picture that has an upload url and skips the
	 * rest. The title is the current day's formatted date plus .jpg, and filesize comes from the
	 * local file when it still exists. With no uploaded picture the result is an empty string, not
	 * "[]".
	 */
	protected String buildMediaJson(){
	    String medias="";
        if(null!=picBeans&&picBeans.size()>0){
            List<MediaBean>mediaList=new ArrayList<MediaBean>();
            for(int i=0;i<picBeans.size();i++){
                PicFileBean bean=picBeans.get(i);
                if(!TextUtils.isEmpty(bean.getUrl())){
                    MediaBean temp=new MediaBean();
                    temp.media=bean.getUrl();
                    temp.title= DateUtil.formatDayOf(System.currentTimeMillis())+".jpg";
                    if(!TextUtils.isEmpty(bean.getPath())){
                        File f=new File(bean.getPath());
                        if(f.exists()){
                            temp.filesize=f.length();
                        }
                    }
                    mediaList.add(temp);
                }
            }
            if(mediaList.size()>0){
                medias = new Gson().toJson(mediaList);
            }
        }
        return medias;
    }

    /**
     * 发送家庭作业
     */
	protected void submitHomework(String type, String medias){
	    // The title is trimmed. groupIdsJson, the SMS and receipt flags and the media string go to
	    // createHomework, and the outcome arrives in PublishResultHandler.
	    String title = titleEdit.getText().toString().trim();
        GdnxHttpApi.getInstance().createHomework(HomeWorkPublish.this, AppUtil.getUuid(HomeWorkPublish.this),
                "",groupIdsJson,title,type,1,medias,
                smsEnabled,receiptRequired,new PublishResultHandler(HomeWorkPublish.this,HomeWorkPublish.this, false));
	}

	@Override
	protected void findViews() {
	    targetLayout = (RelativeLayout)findViewById(R.id.writtennotification_notification_target_rl);
	    smsToggleIcon = (ImageView)findViewById(R.id.iv_sms);
	    receiptToggleIcon= (ImageView)findViewById(R.id.writtennotification_whether_receipt_iv);
        targetText = (TextView)findViewById(R.id.writtennotification_notification_target_tv);
	    titleEdit = (EditText) findViewById(R.id.writtennotification_title_et);
	    contentEdit = (EditText) findViewById(R.id.writtennotification_content_et);
		mediaGridView = (ChatInfoGridView) findViewById(R.id.writtennotification_gridview);//图片
		// Runs after the lookups above, because both calls use the views just found.
		initMediaGrid();
		updateToggleIcons();
	}

	/**
	 * Shows off for 0 and on for any other value of the receipt and SMS flags.
	 */
	private void updateToggleIcons() {
		if(receiptRequired==0){
			receiptToggleIcon.setImageResource(R.drawable.off);
		}else{
			receiptToggleIcon.setImageResource(R.drawable.on);
		}

		if(smsEnabled==0){
			smsToggleIcon.setImageResource(R.drawable.off);
		}else{
			smsToggleIcon.setImageResource(R.drawable.on);
		}
	}

	private void initMediaGrid() {
		int column = 4;
		int[] widthPixels = ToastUtil.getScreenSize();
		int screen_widthpx = widthPixels[0];
		int screen_widthdp = ToastUtil.pxToDp(this, screen_widthpx);
		// The grid width is the screen width in dp less 40, converted back to pixels. The 8-pixel
		// spacing is taken off and the rest split four ways; for example, a 648-pixel grid width
		// gives columns of 160.
		int gv_max_widthdp = screen_widthdp - 40;
		int gv_maxWidth = ToastUtil.dpToPx(this, (float) gv_max_widthdp);
		int columnGridSpace = 8;
		int columnWidth = (gv_maxWidth - columnGridSpace) / 4;
		mediaGridView.setNumColumns(column);
		mediaGridView.setColumnWidth(columnWidth);

		mediaAdapter = new PicGridAdapter(this, column, columnWidth,0);
		mediaAdapter.setListener(this);
		// openImageDisplay only goes ahead when the adapter's count is picBeans' size plus one.
		mediaAdapter.setDataAddDefault(picBeans, true);
		mediaGridView.setAdapter(mediaAdapter);

	}

	@Override
	protected void setListener() {

	    // This registration is undone in onDestroy.
	    MediaNotifier.getInstance().addObserver(this);

	     receiptToggleIcon.setOnClickListener(this);
	     smsToggleIcon.setOnClickListener(this);

         targetLayout.setOnClickListener(this);

	    // 图片、视频、音频
		mediaGridView.setOnItemClickListener(new PublishItemClickListener(HomeWorkPublish.this));

		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));

	}

	/**
	 * 打开图片
	 */
	void openImageDisplay(int displayPosition) {
		if (submitting) {
			ToastUtil.showToast(this, submittingMessage);
			return;
		}

		// The grid count must be exactly one more than the number of pictures; when they differ,
		// the tap is ignored without a message.
		if (picBeans == null || picBeans.size() != mediaAdapter.getCount() - 1)
			return;
		Intent intent = new Intent().setClass(this,
				ImageDisplayActivity.class);
		intent.putExtra("select_image", selectedImagePaths).putExtra(
				"position", displayPosition);
		intent.putExtra("isclip", 5);//编辑作业选择的图片剪切比例与聊天模块不同
		startActivityForResult(intent,REQUEST_IMAGE_DISPLAY);

	}

	//相册图片选择
	final void openPhotoPicker() {
	    if(photoPickerBlocked)
	        return;
		if (submitting) {
			ToastUtil.showToast(this, submittingMessage);
			return;
		}
		Intent picIntent = new Intent(this, PhotoListActivity.class);
		picIntent.putExtra("isclip", 5);//编辑作业选择的图片剪切比例与聊天模块不同
		picIntent.putExtra("from", "notification");
		picIntent.putExtra("hasselectedpics", selectedPicPaths);
        startActivityForResult(picIntent, REQUEST_SELECT_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the group picker started from onClick; a null data intent leaves the
		// previous selection untouched.
		if(requestCode==1){
			if(data==null){
				return;
			}
			selectedGroups = (ArrayList<Mygroup>) data
					.getSerializableExtra("select_group");// 选中的组
			if(selectedGroups!=null&&selectedGroups.size()>0){
				groupSelected = true;
			}else{
				groupSelected = false;
			}
			canSubmit();
			// An empty selection gives an empty groupIdsJson and empty target text.
			groupIdsJson = groupIdsJsonOf(selectedGroups);
			targetText.setText(groupNamesText(selectedGroups));
		}
	}

	/**
	 * 组名，以逗号分隔
     */
	public String groupNamesText(List<Mygroup> list){
		// Joins names with commas and no spaces, so groups A, B and C give "A,B,C". Null entries
		// add nothing, and a null or empty list gives an empty string.
		String names="";
		if(list!=null&&list.size()>0){
			StringBuilder sb=new StringBuilder();
			for(int i=0;i<list.size();i++){
				Mygroup g=list.get(i);
				if(g!=null){
					String name=g.getName();
					if(i==list.size()-1){
						sb.append(name);
					}else{
						sb.append(name+",");
					}
				}
			}
			names=sb.toString();
		}
		return names;
	}

	/**
	 * 班级id 按json输出
     */
	public String groupIdsJsonOf(List<Mygroup>list){
		// Puts each group's gid into a JSON array in list order; a null or empty list gives an
		// empty string rather than "[]".
		String groupids="";
		if(list!=null&&list.size()>0){
			JSONArray mJsonArray = new JSONArray();
			for(int i=0;i<list.size();i++){
				mJsonArray.put(list.get(i).getGid());
			}
			groupids=mJsonArray.toString();
		}
		return groupids;
	}

	/**
	 * 移除文件并清空列表
	 */
	private void deleteFiles(List<PicFileBean> removeFiles) {
		// Marks each bean's path as finished in FileUploader, then empties the list passed in.
		// When cleanRemovedPics passes picBeans itself, picBeans ends up empty.
		if (removeFiles != null && removeFiles.size() > 0) {
			for (int i = 0; i < removeFiles.size(); i++) {
				PicFileBean m = removeFiles.get(i);

				FileUploader.create(this).markFinished(m.getPath());
			}
			removeFiles.clear();
		}

	}

	// 提交中不可再次提交
	final boolean canSubmit(){
		if(submitting){
			return false;
		}
		return true;
	}

	//如果图片没有上传则进行上传  否则不管
	protected void compressPics(List<PicFileBean> picList) {

		// Only beans still in state 0 are started, and each is set to 3 before its upload, so a
		// second call skips it and allPicsUploaded treats it as in flight. Beans that are
		// uploading, uploaded or failed are left alone.
		if (picList != null && picList.size() > 0) {
			for (int i = 0; i < picList.size(); i++) {
				PicFileBean temp = picList.get(i);// 原图
				if (temp.getState() == STATE_IDLE) {// 未开始上传
					temp.setState(3);
					FileUploader.create(HomeWorkPublish.this).upload(
							temp.getPath(), this, HomeWorkPublish.this, 1, false);
				}
			}
		}
	}

	//初始化UI 标题+按钮
	@Override
	protected void initData() {
        changeLeftContent("编写作业");
		changeRightMarkButton("发送");
	}


	//图片压缩结果(单张)
	@Override
	public void onPicSelected(PicFileBean bean,int postion) {
		// Starts the upload of the bean's path without changing its state, using type 1, the value
		// onQuadResult treats as a picture.
		FileUploader.create(this).upload(bean.getPath(), this, this, 1, false);
	}

	//图片列表(多张)
	@Override
	public void onMediaListChanged(final ArrayList<MediaData> listSelectData,int type) {
		// Shows a cancelable waiting popup first, then posts HomeWorkPublishPicsTask to mHandler
		// instead of running it inline.
		PopupHelper.getInstance().showWaitingProgressCancelable(this, contentEdit, true);
		if(listSelectData!=null&&listSelectData.size()>0){
			AppLog.logWarn("mira tupian num : "+listSelectData.size());
		}
		mHandler.post(new HomeWorkPublishPicsTask(this, listSelectData));
	}

	/**
	 * 如果取消了已选图片，清除已选情况
	 */
	void cleanRemovedPics(List<PicFileBean> removePic,
			List<PicFileBean> list) {
		// A current picture is dropped when no entry of list shares its raw path. With picBeans
		// raw paths a and b and list holding only b, a is added to removePic. An empty list drops
		// every picture by pointing removePic at picBeans itself.
		if (picBeans != null && picBeans.size() > 0) {
			if (list.size() > 0) {// 如果已经有图片选过了，再选时

				for (int i = 0; i < picBeans.size(); i++) {
					String oldpath = picBeans.get(i).getRawPath();
					for (int j = 0; j < list.size(); j++) {
						String newpath = list.get(j).getRawPath();
						// equals is called on the old raw path, so each current bean needs a
						// non-null raw path.
						if (oldpath.equals(newpath)) {
							break;
						} else if (j == list.size() - 1) {
							// Reached only after the last entry also differed, so each unmatched
							// picture is added once.
							removePic.add(picBeans.get(i));
						}

					}
				}
			} else {
				removePic = picBeans;
			}
		}
		deleteFiles(removePic);
	}

	/**
	 * For a picked raw path, reuses the existing bean with that raw path, keeping its upload state
	 * and url. Otherwise it adds a new bean holding the raw path and the thumbnail path, so at
	 * most one bean is added per call.
	 */
	final void collectRegetPic(List<PicFileBean> reGetPic,String rawPath,String thumbPath) {
		if (picBeans != null && picBeans.size() > 0) {
			for (int j = 0; j < picBeans.size(); j++) {
				if (picBeans.get(j).getRawPath().equals(rawPath)) {
					reGetPic.add(picBeans.get(j));
					break;
				} else if (j == picBeans.size() - 1) {
					PicFileBean m = new PicFileBean();
					m.setRawPath(rawPath);
					m.setPath(thumbPath);
					reGetPic.add(m);
				}
			}
		} else {
			PicFileBean m = new PicFileBean();
			m.setRawPath(rawPath);
			m.setPath(thumbPath);
			reGetPic.add(m);
		}
	}

	/**
	 * Reuses a non-empty cached file for rawPath as it is; otherwise compresses the image into
	 * that file using the display density. On failure it returns the raw path and records nothing,
	 * so onDestroy never deletes the user's original.
	 */
	String cacheThumbnail(String rawPath) {
		FileCache fileCache = new FileCache(getApplicationContext());
		String compressedPath = fileCache.getSourceCacheFile(rawPath);
		File ff = new File(compressedPath);
		boolean isSuccess ;
		if(ff.exists()&&ff.length()>0){
			isSuccess=true;
		}else{
			isSuccess=ImageUtils.compressImageToFile(rawPath, "",app.displayMetrics.density, compressedPath);
		}
		if (!isSuccess) {
			// 压缩失败
			return rawPath;
		}
		if(!tempCompressedFiles.contains(compressedPath))
		tempCompressedFiles.add(compressedPath);
		return compressedPath;
	}

	@Override
	public void onMediaPathChanged(String selectPath) {
	}

	@Override
	protected void onDestroy() {
		// Also clears the shared PhotoSelection selection and unregisters from MediaNotifier
		// before the base teardown.
		deleteTempFiles(tempCompressedFiles);
		PhotoSelection.getInstance().clearSelected();
		MediaNotifier.getInstance().removeObserver(this);
		super.onDestroy();
	}

	/**
	 * 退出界面时删除临时压缩文件
	 */
	private void deleteTempFiles(List<String> tempCompressedFiles2) {
		if (tempCompressedFiles2 != null && tempCompressedFiles2.size() > 0) {
			for (String path : tempCompressedFiles2) {
				File f = new File(path);
				if (f.exists()) {
					f.delete();
				}
			}
			AppLog.logWarn("图片压缩  通知 destroy 删除临时压缩文件");
		}

	}

	/**
	 * Upload percentages are ignored; the grid is refreshed through the MSG_UPLOAD_PROGRESS that
	 * onQuadResult posts instead.
	 */
	@Override
	public void progress(String path, double percent) {

	}

	/**
	 * 上传图片成功或者失败的回调，改变状态
	 */
	@Override
	public void onQuadResult(String path, String url, boolean success, int type) {
		AppLog.logErrorTagged(TAG,"filePath : "+path+"  url : "+url+"  flag : "+success);
		// Everything below runs under fileWriteLock, and the finally block also releases it on the
		// early return.
		try {
			fileWriteLock.lock();
			boolean isFinish=true;
			// 图片
			if (type == 1) {
				// Matches the bean by path, then tells mHandler which path changed.
				updatePicState(picBeans, path, url, success);
				Message.obtain(mHandler, MSG_UPLOAD_PROGRESS, path)
						.sendToTarget();
			}

			//上传完一张失败的，不再进行其他图片上传，直接提示用户上传失败
			if (submitting && allUploaded) {
				if(success==false){
					mHandler.sendEmptyMessage(MSG_SUBMIT_DONE);
					submitting = false;
					return;
				}
				isFinish=allPicsUploaded();
				if (isFinish) {
					allUploaded = false;
					notifyUploadFinished();
				}
			}
		} finally {
			fileWriteLock.unlock();
		}
	}


	/**
	 * 判断所有图片是否上传完毕
	 */
	private boolean allPicsUploaded(){
		// Failed pictures (state 2) count as finished, and a null or empty list counts as done;
		// only states 0 and 3 make the result false.
		boolean isFinish=true;
		if (picBeans != null && picBeans.size() > 0) {
			for (int i=0;i<picBeans.size();i++) {
				 if (picBeans.get(i).getState() == 3||picBeans.get(i).getState() == STATE_IDLE) {
				 	isFinish=false;
				 }
			}
		}
		return isFinish;
	}

	/**
	 * 重设图片状态
	 *
	 * @param list
	 *            图片集
	 * @param path
	 *            图片路径
	 * @param url
	 *            上传反馈后的Url
	 * @param success
	 *            上传成功标志
	 */
	private void updatePicState(List<PicFileBean> list, String path,
			String url, boolean success) {
		// Matches on getPath, the path given to the uploader, not on the raw path. Each matching
		// bean gets the url and state 1 on success, or state 2 on failure.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				PicFileBean bean = list.get(i);
				if (bean.getPath().equals(path)) {
					if (success) {
						bean.setUrl(url);
						bean.setState(1);
					} else {
						bean.setState(2);
					}
				}
			}
		}

	}

	@Override
	protected void rightMarkClick() {
		// Validation stops at the first missing item, in the order title, group, content, each
		// with its own toast.
		boolean isEnable = false;
		isEnable = contentFilled && titleFilled && groupSelected;
		if (!isEnable) {
			if (!titleFilled) {
				ToastUtil.showToast(this, "标题不能为空");
				return;
			}
			if (!groupSelected) {
				ToastUtil.showToast(this, "请选择班级");
				return;
			}else{
				if (!contentFilled) {
					ToastUtil.showToast(this, "请填写内容");
					return;
				}
			}
		}
		submittingMessage = getResources()
				.getString(R.string.str_homework_commiting);

		// Held so that onQuadResult cannot act between setting submitting and deciding whether
		// uploads are still pending.
		try {
			fileWriteLock.lock();
			if (!submitting) {
				PopupHelper.getInstance().showWaitingProgressCancelable(this, contentEdit, true);
				submitting = true;
				canSubmit();
				// Reset here; collectFailedPics sets it back to true if any picture is not in
				// state 1, and the failed ones are re-uploaded. If it stays false, every picture
				// already has a url or there are none, and the submit is requested at once;
				// otherwise the last onQuadResult requests it.
				allUploaded = false;
				List<PicFileBean> failedPics = collectFailedPics(picBeans);
				reuploadFailedPics(failedPics);
				if (!allUploaded) {
					// 上传完成后，自动发送
					notifyUploadFinished();
				}
			} else {
				ToastUtil.showToast(this, submittingMessage);
			}
		} finally {
			fileWriteLock.unlock();
		}
	}

	/**
	 * Returns only state-2 beans, or null when there are none. A bean that is still idle or
	 * uploading also sets allUploaded, so the send waits for it without restarting it.
	 */
	private List<PicFileBean> collectFailedPics(List<PicFileBean> list) {
		List<PicFileBean> failedPics = null;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				PicFileBean m = list.get(i);
				if (m.getState() != 1) {
					allUploaded = true;// 标记有未上传的图片，开始重新上传

				}
				if (m.getState() == 2) {
					if (failedPics == null) {
						failedPics = new ArrayList<>();
					}
					failedPics.add(m);
				}
			}
		}
		return failedPics;
	}

	/**
	 * 对失败图片重发
	 */
	private boolean reuploadFailedPics(List<PicFileBean> failedpics) {
		// Each failed bean with a path goes back to state 3, the grid is told of the change and
		// its upload restarts. The result is true whenever the list is non-empty, even if every
		// entry was skipped.
		boolean isHasReUp = false;
		if (failedpics != null && failedpics.size() > 0) {
			isHasReUp = true;
			for (int i = 0; i < failedpics.size(); i++) {
				PicFileBean bean = failedpics.get(i);
				if (bean != null && !TextUtils.isEmpty(bean.getPath())) {
					failedpics.get(i).setState(3);
					Message.obtain(mHandler, MSG_UPLOAD_PROGRESS,
							bean.getPath()).sendToTarget();
					FileUploader.create(this).upload(bean.getPath(), this,
							HomeWorkPublish.this, 1, false);
				}
			}
		}
		return isHasReUp;
	}

	public void notifyUploadFinished() {
		// Requests MSG_SUBMIT only while a send is in progress, and MSG_SUBMIT_DONE otherwise.
		if (!submitting) {
			mHandler.sendEmptyMessage(MSG_SUBMIT_DONE);
			return;
		}
		if (!submitting) {
			mHandler.sendEmptyMessage(MSG_SUBMIT_DONE);
			return;
		}

		mHandler.sendEmptyMessage(MSG_SUBMIT);
		return;
	}

	/**
	 * 接收用户点击事件
	 */
	@Override
	public void onClick(View v) {
		// Every click is refused while submitting, so the toggles and the group choice cannot
		// change in the middle of a send.
		if (submitting) {
			ToastUtil.showToast(this, submittingMessage);
			return;
		}
		int id = v.getId();
		switch (id) {
		case R.id.iv_sms://是否发送短信
			if (smsEnabled!=0) {
				smsEnabled=0;
				smsToggleIcon.setImageResource(R.drawable.off);
			} else {
				smsEnabled=1;
				smsToggleIcon.setImageResource(R.drawable.on);
			}
			break;

		case R.id.writtennotification_whether_receipt_iv: //是否回执
			if (receiptRequired!=0) {
				receiptRequired=0;
				receiptToggleIcon.setImageResource(R.drawable.off);
			} else {
				receiptRequired=1;
				receiptToggleIcon.setImageResource(R.drawable.on);
			}
			break;

		case R.id.writtennotification_notification_target_rl://选择班级
				// Request code 1 ties this to onActivityResult; the current selection goes out
				// under select_group, the same key the result is read from.
				startActivityForResult(new Intent(HomeWorkPublish.this,SelectGroupNoticeActivity.class).putExtra("select_group",selectedGroups), 1);
		default:
			break;
		}
	}
}
