/*
 * Builds and publishes a homework notification from a title, content, chosen groups, a receipt
 * option and attached images. Picked images return through onActivityResult and are uploaded one
 * by one with FileUploader. Each finished upload reports through onQuadResult, which counts
 * callbacks against imagePaths.size(). When every callback has arrived without a failure,
 * mediaList becomes attachsJson, and if publish was pressed meanwhile (publishRequested),
 * sendNotif posts the notification through GdnxHttpApi. The publish button (right_mark) is
 * disabled while work is pending and re-enabled when validation, the network or uploads fail.
 */
package com.selvinia.gdnx.ui.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.adapter.LocalPhotoAdapter;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 作业
 *
 */
public class WrittenHomewokActivity extends BaseActivity implements View.OnClickListener ,QuadCallback, NetworkObserver, MediaObserver{
    private static final String KEY_NEW_PICS = "key_newpics";
    private static final String KEY_THUMB_PICS = "key_thumbpics";

    /**
     * 标题
     */
    EditText titleEt ;
    /**
     * 内容
     */
    EditText contentEt ;
    /**
     * 选择目标
     */
    TextView targetTv ;
    TextView receiptTv ;
    /**
     * 是否回执
     */
    ImageView receiptIv ;
    ImageView timedReminderIv ;
     ChatInfoGridView imageGridView;
     RelativeLayout targetRl ;
     RelativeLayout receiptRl ;
     RelativeLayout timedReminderRl ;

    LocalPhotoAdapter imageAdapter;

    int gridWidth;
    int columnCount = 4;
    int columnWidth = 130;

    ArrayList<Mygroup> selectedGroups ;
    String groupIdsJson;
    /**
     * Thumbnail paths kept in step with the selection by filterThumbs.
     */
    ArrayList<String> thumbPaths = new ArrayList<>();
    ArrayList<String> imagePaths = new ArrayList<>();
    HashMap<String, String> pathUrlMap = new HashMap<>();

    List<String> pendingPaths = new ArrayList<>();

    int SIZE_A = 100, SIZE_B = 200, SIZE_C = 300;
    String retweetContent = "";
    String title ;
    String alarmDate = "";
    int kind = 1;
    /**
     * sendNotif sets this to 3 for receipt option 0 and to 1 for option 1; any other receiptIndex,
     * including -1, keeps the last value.
     */
    int noticeType = 1;//回执
    int timer = 0;


    /**
     * Number of upload callbacks seen in the current round; uploadImages seeds it with the number
     * of already uploaded images so the total still matches imagePaths.size().
     */
    int uploadedCount = 0;
    /**
     * Set when publish was pressed before every image had a URL, so the last successful upload
     * callback sends the notification instead of only closing the progress popup.
     */
    boolean publishRequested = false;
    String attachsJson;
    ArrayList<MediaBean> mediaList = new ArrayList<>();
    /**
     * Maps a local image path to the path returned by its upload; comparing its size with
     * imagePaths.size() decides whether uploads are complete.
     */
    HashMap<String, String> pathToUrl = new HashMap<>();//上传成功的图片

    /**
     * onMediaListChanged posts BuildPicListTask to this handler.
     */
    WeakRefHandler handler = new WrittenHomeworkHandler(this, this);
    AsyncTask<Void, Void, Void> task;

    static final int REQUEST_SELECT_IMAGE = 888;//获取图片 -返回

    static final int REQUEST_TAKE_PHOTO = 999;
    private static final int REQUEST_SELECT_RECEIPT = 10000;
    private static final int REQUEST_UNUSED = 88;

    /**
     * -1 means no receipt option has been chosen; otherwise it is an index into
     * AppConstants.receiptOptions returned by SelectReceiptActivity.
     */
    int receiptIndex = -1;
    /**
     * networkConnected is only ever set to true, so onNetworkChanged restarts uploads on the first
     * reported connection only.
     */
    boolean uploadFailed = false, networkConnected = false, unusedFlag =false;

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.write_homework, null);
    }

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

        receiptTv = (TextView) findViewById(R.id.receipt);
        // INVISIBLE keeps the timed reminder row's layout space while hiding it; timer and
        // alarmDate keep their defaults.
        timedReminderRl.setVisibility(View.INVISIBLE);

    	// Grid width is the screen width in dp less 40 dp, converted back to pixels for
    	// updateGridWidth.
    	int screen_widthpx = ToastUtil.getScreenSize()[0];
		int gv_max_widthdp = ToastUtil.px2dp(this, screen_widthpx) - 40;
		gridWidth = ToastUtil.dp2px(this, gv_max_widthdp);
        updateGridWidth();
        imageGridView.setNumColumns(columnCount);
        imageGridView.setColumnWidth(columnWidth);
        imageAdapter = new LocalPhotoAdapter(getApplicationContext(), imagePaths,columnCount, columnWidth);
    	imageGridView.setAdapter(imageAdapter);
    }
    private void updateGridWidth() {
        // Splits the width into four columns after 8 px of spacing, using integer division:
        // gridWidth 960 gives (960 - 8) / 4 = 238. The divisor is a fixed 4, not columnCount.
        columnWidth = (gridWidth - 8) / 4;
    }

    @Override
    protected void setListener() {
        // Both observers registered here are removed in onDestroy.
        NetworkNotifier.getInstance().addObserver(this);
        MediaNotifier.getInstance().addObserver(this);
        targetRl.setOnClickListener(this);
        receiptRl.setOnClickListener(this);
        timedReminderRl.setOnClickListener(this);
        imageGridView.setOnItemClickListener(new WrittenPicClickListener(this));
        imageGridView.setOnItemLongClickListener(new WrittenPicLongClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the group picker; a cancelled image pick still goes through
        // handleImageResult, so any returned extras are applied.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_IMAGE:
                    handleImageResult(data);
                    break;
            	case 1://选择目标
            		if(data!=null){
        				selectedGroups = (ArrayList<Mygroup>) data.getSerializableExtra("select_group");
        				// validateAndSubmit checks groupIdsJson, so an empty selection blocks
        				// publishing.
        				groupIdsJson = groupIdsToJson(selectedGroups);
        				targetTv.setText(groupNamesText(selectedGroups));
        			}
    				break;
                case REQUEST_SELECT_RECEIPT:
                    if (data != null) {
                        // Without a "position" extra the index falls back to 2.
                        receiptIndex = data.getIntExtra("position" ,2);
                        receiptTv.setText(AppConstants.receiptOptions[receiptIndex]);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_SELECT_IMAGE:
                    handleImageResult(data);
                    break;
            	case 1:
                    // Cancelling the group picker clears any earlier selection.
                    selectedGroups = null;
                    groupIdsJson = "";
        			targetTv.setText("");
    				break;
                default:
                    break;
            }
        }
    }

    //刷新   GridView 里的图片
    public void handleImageResult(Intent data){
        // Acts only when the result has extras; each new selection discards earlier upload
        // results, so every listed image is uploaded again.
        if (data != null && data.getExtras() != null) {
            ArrayList<String> selectPics = data.getStringArrayListExtra("select_image");
            imagePaths.clear();
            pathToUrl.clear();
            mediaList.clear();
            attachsJson = null;
            if (selectPics != null && selectPics.size() >0) {
                filterThumbs(selectPics);
                for (String path : selectPics) {
                    imagePaths.add(path);
                }
                uploadImages();
            }else{
                // An empty selection closes the progress popup and drops all thumbnails.
                PopupHelper.getInstance().dismissPopup();
                thumbPaths.clear();
            }
            imageAdapter.setPaths(imagePaths);
        }
    }

    /**
     * Rebuilds thumbPaths from the thumbnails whose cached source file equals one of the selected
     * paths, testing every selected path against every thumbnail; unmatched thumbnails are
     * dropped.
     */
    private void filterThumbs(ArrayList<String> selectPics) {
        ArrayList<String> d = new ArrayList<>();
        FileCache cache;
        String pic;
        for (int i = 0; i < selectPics.size(); i++) {
            String str = selectPics.get(i);
            if (thumbPaths != null && thumbPaths.size() > 0) {
                for (int j = 0; j < thumbPaths.size(); j++) {
                    cache = new FileCache(getApplicationContext());
                    pic = cache.getSourceCacheFile(thumbPaths.get(j));
                    if (str.equals(pic)) {
                        d.add(thumbPaths.get(j));
                    }
                }
            }
        }
        thumbPaths = d;
    }

    @Override
    protected void initData() {
        changeRightMarkButton("发布");
        changeCenterContent("");
        changeLeftContent(getString(R.string.str_written_notification));
        targetTv.setText("");

        changeLeftContent("布置作业");
        if (receiptIndex > -1) {
            receiptTv.setText(AppConstants.receiptOptions[receiptIndex]);
        }

        // The "part" extra chooses where the "retweet" text goes: 0 fills the title, 1 fills the
        // content, and a missing extra or any other value leaves both empty.
        int i = getIntent().getIntExtra("part",-1);
        String s = getIntent().getStringExtra("retweet");
        if(i != -1){
		    if(i == 0){//主题
		        if(!TextUtils.isEmpty(s)){
		        	title = s;
			    	titleEt.setText(title);
			    }
		    }else if(i == 1){//内容
		    	if(!TextUtils.isEmpty(s)){
		    		retweetContent = s;
			    	contentEt.setText(retweetContent);
			    }
		    }
		}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.writtennotification_notification_target_rl:
            // The current selection is sent so the picker can show it; the result comes back under
            // request code 1.
            startActivityForResult(new Intent(this,SelectGroupNoticeActivity.class)
                            .putExtra("select_group", selectedGroups)
                    ,1);
            break;
        case R.id.writtennotification_notification_whether_receipt_rl:
            startActivityForResult(new Intent(this, SelectReceiptActivity.class)
                    .putExtra("position",receiptIndex),REQUEST_SELECT_RECEIPT);
            break;
        default:
            break;
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // Disabled at once to block repeat taps; the failure paths of validation, network and
        // upload enable it again.
        right_mark.setEnabled(false);
        validateAndSubmit();
    }

    private void validateAndSubmit() {
        title = titleEt.getText().toString().trim();
        retweetContent = contentEt.getText().toString().trim();
        // Only title and group choice are checked here; content and images are checked later in
        // sendNotif.
        boolean titleflag = !TextUtils.isEmpty(title),gidflag  = !TextUtils.isEmpty(groupIdsJson);
        if (!titleflag) {
            right_mark.setEnabled(true);
            ToastUtil.showToast(this, "标题不能为空");
        }else if (!gidflag) {
            right_mark.setEnabled(true);
            ToastUtil.showToast(this, "请选择通知对象");
        }
        if (titleflag && gidflag) {
            if (NetworkUtils.isConnected(getApplicationContext())) {
                PopupHelper.getInstance().showWaitingProgressDefault(this,right_mark);//展示上传进度
                // Equal sizes, including zero images, mean every image already has a URL, so
                // publishing goes straight to sendNotif; otherwise uploads restart and the last
                // callback publishes.
                if (pathToUrl.size() == imagePaths.size()) {
                    sendNotif();
                }else{
                    publishRequested = true;
                    uploadImages();
                }
            }else{
                PopupHelper.getInstance().dismissPopup();
                right_mark.setEnabled(true);
                ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.str_network_failed));
            }
        }else{
            right_mark.setEnabled(true);
        }
    }

    public void sendNotif(){
        switch (receiptIndex) {
            case 0:
                noticeType = 3;
                break;
            case 1:
                noticeType = 1;
                break;
        }
        NotifBean notif = new NotifBean();
        notif.setTitle(title);
        notif.setContent(retweetContent);
        notif.setTimer(timer);
        notif.setDatealarm(alarmDate);
        notif.setKind(kind);
        notif.setType(noticeType);
        notif.setAttachs(attachsJson);
        notif.setSort(2);//作业
        // attachsJson is set only after a fully successful upload round, so with no images the
        // content must be non-empty.
        if (TextUtils.isEmpty(retweetContent) && TextUtils.isEmpty(attachsJson)) {
            right_mark.setEnabled(true);
            PopupHelper.getInstance().dismissPopup();
            ToastUtil.showToast(getApplicationContext(),"请输入内容或选择图片");
        }else {
            postNotif(notif);
        }
    }
    private void uploadImages() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            if (imagePaths.size() > 0) {
                PopupHelper.getInstance().showWaitingProgressDefault(this, contentEt);//发起上传
                right_mark.setEnabled(false);
                // Starting from the number already uploaded means only missing images are sent:
                // with 3 images of which 1 has a URL, the count starts at 1, two uploads start,
                // and their two callbacks bring it to 3.
                uploadedCount = pathToUrl.size();
                for (String path : imagePaths) {
                    if (StringUtil.isEmpty(pathToUrl.get(path))) {
                        FileUploader qu = FileUploader.create(this);
                        qu.upload(path, this, null,  1);
                    }else{
                        // When every image already has a URL, no upload starts and this closes the
                        // popup and re-enables publish.
                        if (pathToUrl.size() == imagePaths.size()) {
                            right_mark.setEnabled(true);
                            PopupHelper.getInstance().dismissPopup();
                        }
                    }
                }
            }
        } else {
            right_mark.setEnabled(true);
            PopupHelper.getInstance().dismissPopup();
            ToastUtil.showToast(getApplicationContext(),"网络连接失败，请检查您的网络设置");
        }
    }


    private void postNotif(NotifBean notif) {
        // The reply goes to PublishHomeworkHandler; the device uuid and groupIdsJson are sent with
        // the bean.
        GdnxHttpApi.getInstance().addNotification(this, AppUtil.getUuid(this), groupIdsJson, notif,
                new PublishHomeworkHandler(this, this , false));
    }

    @Override
    public void onQuadResult(String down, String path, boolean success, int type){
        // down is used as the local path key and path as the upload result; a failed upload still
        // counts toward the total so the round can finish.
        if (!success) {
            uploadFailed = true;
            right_mark.setEnabled(true);
        }
        uploadedCount ++;
        if (path != null && down != null) {
            pathToUrl.put(down,path);
        }
        if (path != null && down != null){
            recordUpload(down,path);
        }

        // 全部图片回调完成后发布或提示失败
        if (uploadedCount == imagePaths.size()) {
            if (!uploadFailed) {
                // mediaList follows the order in which callbacks arrived, not the order of
                // imagePaths.
                attachsJson = new Gson().toJson(mediaList);
                uploadedCount = 0;
                if (publishRequested) {
                    publishRequested = false;
                    sendNotif();
                } else {
                    PopupHelper.getInstance().dismissPopup();
                    right_mark.setEnabled(true);
                }
            }else {
                resetUploadState();
            }
        }
    }

    /**
     * Clears all upload results, so the next attempt uploads every image again.
     */
    private void resetUploadState() {
        PopupHelper.getInstance().dismissPopup();
        uploadFailed = false;
        publishRequested = false;
        mediaList.clear();
        pathToUrl.clear();
        uploadedCount = 0;
        ToastUtil.showToast(getApplicationContext(),"上传图片失败,请重试");
        right_mark.setEnabled(true);
    }

    /**
     * Builds a JSON array of the selected groups' ids in selection order; a null or empty list
     * yields "", which validateAndSubmit rejects.
     */
    public String groupIdsToJson(List<Mygroup> selectedTargets) {
        String rst = "";
        if (selectedTargets != null && selectedTargets.size() > 0) {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < selectedTargets.size(); i++) {
                arr.put(selectedTargets.get(i).getGid());
            }
            rst = arr.toString();
        }
        return rst;
    }

    /**
     * Joins group names with commas, so A, B and C give "A,B,C"; null groups are skipped.
     */
    public String groupNamesText(List<Mygroup> selectedTargets) {
        String res = "";
        if (selectedTargets != null && selectedTargets.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedTargets.size(); i++) {
                Mygroup g = selectedTargets.get(i);
                if (g != null) {
                    String name = g.getName();
                    if (i == selectedTargets.size() - 1) {
                        sb.append(name);
                    } else {
                        sb.append(name + ",");
                    }
                }
            }
            res = sb.toString();
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkNotifier.getInstance().removeObserver(this);
        MediaNotifier.getInstance().removeObserver(this);
        PhotoSelection.getInstance().clearSelected();
        // Deletes every existing file listed in imagePaths when the screen is destroyed.
        deleteTempFiles(imagePaths);
    }
    private void deleteTempFiles(ArrayList<String> pictures) {//压缩文件
        if (pictures != null && pictures.size() > 0) {
            for (String str : pictures) {
                File f = new File(str);
                if (f.exists()) {
                    f.delete();
                }
            }
            AppLog.logWarn("图片压缩  通知 destroy 删除临时压缩文件");
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnect) {
        if (isConnect && !networkConnected) {
            networkConnected = true;
            uploadImages();
        }else{
            // Any other change, including a disconnect, only re-enables publish.
            right_mark.setEnabled(true);
        }
    }
    /**
     * Returns the cached compressed copy of the source when it exists and is non-empty, otherwise
     * tries to create it; if compression fails, the source path itself is returned.
     */
    final String ensureThumb(String sourcePath) {
        FileCache cache = new FileCache(getApplicationContext());
        String accurateName = cache.getSourceCacheFile(sourcePath);
        File file = new File(accurateName);
        boolean isThumbExisted ;
        if (file.exists() && file.length() > 0) {
            isThumbExisted = true;
        } else {
            isThumbExisted = ImageUtils.compressImageToFile(sourcePath, "", app.displayMetrics.density, accurateName);
        }
        String originPath;
        if (isThumbExisted) {
            originPath = accurateName;
        } else {
            originPath = sourcePath;//压缩失败切片也采用原图
        }
        return originPath;
    }

    @Override
    public void onMediaListChanged(ArrayList<MediaData> listSelectData, int flag) {
        // The cancelable progress popup shows while BuildPicListTask, posted to handler, runs
        // later on that handler's thread.
        PopupHelper.getInstance().showWaitingProgressCancelable(this, contentEt, true);
        handler.post(new BuildPicListTask(this, listSelectData));
    }

    @Override
    public void onMediaPathChanged(String path) {
    }

    private void recordUpload(String down,String path) {
        // An empty upload result adds nothing; the title is the current day's formatted date plus
        // ".jpg", and filesize is left unchanged when the local file is missing.
        if (!StringUtil.isEmpty(path)) {
            MediaBean bean = new MediaBean();
            bean.media = path;
            bean.title = DateUtil.formatDayOf(System.currentTimeMillis()) + ".jpg";
            if(!StringUtil.isEmpty(down)) {
                File f = new File(down);
                if (f.exists()) {
                    bean.filesize = f.length();
                }
            }
            mediaList.add(bean);
            pathToUrl.put(down,path);
        }
    }
}
