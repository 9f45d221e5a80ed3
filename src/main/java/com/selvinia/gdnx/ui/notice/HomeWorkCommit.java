/*
 * Activity screen where the user writes a homework reply to a notification, with text, photos and
 * one voice recording. Each photo and the recording are uploaded as soon as they are added, and
 * the reply is posted only once every item has a URL. The NotifBean from the launching intent
 * gives nid, and together with ccid it keys a LitePal draft row. onDestroy writes that row unless
 * the reply was submitted, and onWindowFocusChanged loads it once through a posted runnable.
 * Upload results reach onQuadResult, which updates bean states under writeLock and passes UI work
 * to mHandler as numbered messages. The commit button sets committing, retries failed uploads and
 * calls sendSubmit once nothing is pending.
 */
package com.selvinia.gdnx.ui.notice;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.PicFileBean;
import com.selvinia.gdnx.bean.RecordFileBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PicSelectCallback;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.action.RecordCallback;
import com.selvinia.gdnx.ui.adapter.PicGridAdapter;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.observer.NotifNotifier;
import com.selvinia.gdnx.ui.photo.album.PhotoListActivity;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.ui.widget.RecordView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.AudioPlayer;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.litepal.LitePal;

/**
 * Each interface is a callback this class hands out: QuadCallback and UpProgressHandler go to
 * FileUploader, PicSelectCallback to the grid adapter, RecordCallback to the RecordView and
 * MediaObserver to MediaNotifier.
 */
public class HomeWorkCommit extends BaseActivity implements View.OnClickListener, QuadCallback,
		UpProgressHandler, PicSelectCallback, RecordCallback, MediaObserver {
	private static final String TAG = HomeWorkCommit.class.getSimpleName();
	EditText contentEdit;
	RecordView recordView;
	ChatInfoGridView picGridView;
	private ImageView addPicImage;
	private ImageView addVoiceImage;
	PicGridAdapter picAdapter;
	Toast toast = null;
	/**
	 * Together with hasVoice, these flags decide in updateCommitButton whether committing is
	 * allowed. Each is set by the path that adds or removes that kind of content.
	 */
	boolean hasText = false;
	boolean hasPhotos = false;
	private boolean hasVoice = false;
	/**
	 * When true, the next window focus change clears it and runs syncPending.
	 */
	boolean needSync = false;
	/**
	 * Original, rotated image paths in grid order. thumbPics holds the matching thumbnail at the
	 * same index, and thumbMap maps each thumbnail back to its original.
	 */
	ArrayList<String> picPaths = new ArrayList<String>();
	static final int REQUEST_PICK_PHOTO = 999;
	static final int REQUEST_PHOTO_RESULT = 888;
	static final int REQUEST_RECORD = 222;
	ArrayList<String> thumbPics = new ArrayList<String>();
	/**
	 * Thumbnails whose original is no longer in picPaths. computeUnusedThumbs fills it just before
	 * deleteStaleThumbs removes the files.
	 */
	ArrayList<String> unusedThumbs = new ArrayList<String>();
	HashMap<String, String> thumbMap = new HashMap<String, String>();
	/**
	 * Upload beans shown in the grid; each bean's path is a thumbnail path. removedPicFiles holds
	 * dropped beans until deleteFiles marks them finished. extraPicFiles also receives picture
	 * results in onQuadResult.
	 */
	List<PicFileBean> picFiles = new ArrayList<PicFileBean>();
	List<PicFileBean> removedPicFiles = new ArrayList<PicFileBean>();
	List<PicFileBean> extraPicFiles = null;
	/**
	 * False means a draft row exists but has not been loaded yet. onWindowFocusChanged sets it
	 * back to true before posting the load, so the draft loads at most once.
	 */
	private boolean draftLoaded = true;
	boolean photoCacheDestroyed = false;
	boolean voiceCacheDestroyed = false;
	String committingTip;
	AsyncTask<Void, Void, Void> picLoadTask;
	/**
	 * committing blocks clicks and a second commit while a submit is under way. uploadPending
	 * means some bean was not yet uploaded when the commit started, which makes onQuadResult
	 * responsible for calling sendSubmit.
	 */
	boolean committing = false;
	private boolean uploadPending = true;
	RecordFileBean recordFile;
	/**
	 * Guards picFiles, recordFile and the commit flags between the commit path and upload
	 * callbacks. syncPending takes the lock and leaves it held for HomeWorkPicLoadTask.
	 */
	ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
	ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
	private NotifBean notif;
	String nid;
	String ccid;
	private static final String KEY_PHOTO = "key_photo";
	private static final String KEY_VOICE = "key_voice";
	boolean submitted = false;
	/**
	 * Message codes sent from this class: 1 carries the photo and voice JSON in its data bundle, 2
	 * carries a picture path as obj, 3 and 4 follow a voice upload success or failure, 5 a voice
	 * retry, and 7 an aborted commit.
	 */
	WeakRefHandler mHandler = new HomeWorkCommitHandler(this, this);

	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(
				R.layout.homeworkcommit, null);
	}

	@Override
	protected void findViews() {
		contentEdit = (EditText) findViewById(R.id.homeworkcommit_et);
		recordView = (RecordView) findViewById(R.id.homeworkcommit_recordview);
		picGridView = (ChatInfoGridView) findViewById(R.id.homeworkcommit_gv);
		addPicImage = (ImageView) findViewById(R.id.homeworkcommit_addpic);
		addVoiceImage = (ImageView) findViewById(R.id.homeworkcommit_addvoice);
		// Runs last, because it needs picGridView to have been found already.
		initGridView();
	}

	private void initGridView() {
		// Column width is the screen width in dp minus 40 dp, converted back to px, minus 8 px,
		// split into four. At density 3, a 1080 px screen gives 360 dp, then 320 dp, then 960 px,
		// and (960 - 8) / 4 = 238 px.
		int columns = 4;
		int screen_widthpx = ToastUtil.getScreenSize()[0];
		int gv_max_widthdp = ToastUtil.px2dip(this, screen_widthpx) - 40;
		int gv_maxWidth = ToastUtil.dip2px(this,
				(float) gv_max_widthdp);
		int columnWidth = (gv_maxWidth - 8) / 4;
		picGridView.setNumColumns(columns);
		picGridView.setColumnWidth(columnWidth);
		picAdapter = new PicGridAdapter(this, columns, columnWidth, 0);
		picAdapter.setListener(this);
		// The adapter gets the picFiles list itself. Later code replaces picFiles with new lists
		// and calls setData again each time.
		picAdapter.setData(picFiles);
		picGridView.setAdapter(picAdapter);
	}

	@Override
	protected void setListener() {
		// Removed again in onDestroy. Selections reported by MediaNotifier arrive in
		// onMediaListChanged.
		MediaNotifier.getInstance().addObserver(this);
		addPicImage.setOnClickListener(this);
		addVoiceImage.setOnClickListener(this);
		recordView.setRecordViewListener(this);
		contentEdit.addTextChangedListener(new HomeWorkTextWatcher(this));
		picGridView.setOnItemLongClickListener(new HomeWorkPicLongClickListener(
				this));
		picGridView.setOnItemClickListener(new HomeWorkPicClickListener(this));
	}

	/**
	 * Returns false without touching the button while committing. Otherwise the button is enabled
	 * when any of the three content flags is set.
	 */
	final boolean updateCommitButton() {
		if (committing)
			return false;
		boolean flag = false;
		flag = hasPhotos || hasVoice || hasText;
		right_mark.setEnabled(flag);
		return flag;
	}

	@Override
	protected void initData() {
		changeLeftContent(getString(R.string.str_homeworkedit));
		changeRightMarkButton(getString(R.string.str_commit));
		// Starts disabled; only the content flags enable it later.
		right_mark.setEnabled(false);
		// Must run first, because checkDraftExists queries by the nid and ccid it sets.
		loadNotif();
		checkDraftExists();
	}

	/**
	 * Only records whether a draft row for this nid and ccid exists. The load itself runs later,
	 * from onWindowFocusChanged.
	 */
	private void checkDraftExists() {
		List<HomeworkSubmitBean> data = LitePal
				.where("nid = ? and ccid = ?", nid, ccid).find(
						HomeworkSubmitBean.class);
		if (data != null && data.size() > 0) {
			draftLoaded = false;
		} else {
			draftLoaded = true;
		}
	}

	private void postRefresh() {
		// HomeWorkLoadRunnable runs from the handler's queue after the current callback returns.
		mHandler.post(new HomeWorkLoadRunnable(this));
	}

	/**
	 * Rebuilds the picture state from a draft, where index i of the local list pairs with index i
	 * of the remote list. Each existing, nonempty file is rotated and given a bean in state 1 if
	 * its URL is known, or 2 otherwise. Missing or empty files are skipped and set
	 * photoCacheDestroyed. Both input lists are emptied afterwards.
	 */
	void applyPhotoResult(List<String> photoLocalList,List<String> photoRemoteList){
		picPaths.clear();
		thumbPics.clear();
		if(picFiles != null)
			picFiles.clear();
		if(photoLocalList != null && photoLocalList.size() >0){
			AppLog.logWarnTagged(TAG, "photoLocalList SIZE  : "+photoLocalList.size());
			for(int i = 0;i < photoLocalList.size();i++){
				String filePath = photoLocalList.get(i);
				File file = new File(filePath);
				if(file.exists() && file.length() > 0){
					File picRotate = ImageUtils.rotateImageFile(
							getApplicationContext(), file);
					if (picRotate != null) {
						filePath = picRotate.getAbsolutePath();
					}
					String remoteUrl = photoRemoteList.get(i);
					// State 2 is treated as a failed upload, so a commit re-uploads it through
					// retryFailed. State 1 keeps the stored URL.
					int state = 2;
					if(!TextUtils.isEmpty(remoteUrl)){
						state = 1;
					}
					PicFileBean picfile = new PicFileBean();
					picfile.setUrl(remoteUrl);
					picfile.setState(state);
					picPaths.add(filePath);
					picFiles.add(picfile);
				}else {
					AppLog.logWarnTagged(TAG, "isCachePhotoDestroy : "+filePath);
					photoCacheDestroyed = true;
				}
			}
			if(picPaths != null && picPaths.size() >0){
				createThumbs(picPaths);
				AppLog.logWarnTagged(TAG,"pics.size : "+ picPaths.size()+" thumbpics.size : " +thumbPics.size()
					+" file.size : "+picFiles.size());
				// createThumbs adds one thumbnail per path in the same order the beans were added,
				// so thumbPics index i belongs to picFiles index i.
				for (int i = 0; i < thumbPics.size(); i++) {
					picFiles.get(i).setPath(thumbPics.get(i));
				}
				picAdapter.setData(picFiles);
				hasPhotos = true;
			}
			photoLocalList.clear();
			if(photoRemoteList != null)
				photoRemoteList.clear();
		}
	}
	
	/**
	 * Restores the recording from the first element of each list. The file must exist and report a
	 * positive duration; otherwise voiceCacheDestroyed is set and nothing is shown. It uses the
	 * same state rule as pictures: 1 with a known URL, else 2.
	 */
	final void applyVoiceResult(List<String> voice,List<String> remoteVoice) {
		if(voice != null && voice.size() != 0){
			String filePath = voice.get(0);
			String url = remoteVoice.get(0);
			File file = new File(filePath);
			if (file.exists() && file.length() > 0) {
				int duration = AudioPlayer.getInstance().getAudioDuration(
						filePath);
				if (duration > 0) {
					if (recordFile == null) {
						recordFile = new RecordFileBean();
					}
					recordFile.setPath(filePath);
					recordFile.setDuration(duration);
					int state = 2;
					if(!TextUtils.isEmpty(url)){
						state = 1;
						recordFile.setUrl(url);
					}
					recordFile.setState(state);
					recordView.setVisibility(View.VISIBLE);
					recordView.setRecordFile(recordFile);
					recordView.applyStateFilter(recordFile);
					hasVoice = true;
				} else {
					voiceCacheDestroyed = true;
				}
				
			} else {
				voiceCacheDestroyed = true;
			}
			if(remoteVoice != null)
				remoteVoice.clear();
		}
	}
	
	/**
	 * Returns null for empty input, an empty array or unparseable JSON; otherwise a list of the
	 * array's strings. Example: ["a.jpg","b.jpg"] gives a two-element list, and [] gives null.
	 */
	List<String> parseJsonPaths(String json){
		List<String> list = null;
		if(!TextUtils.isEmpty(json)){
			try {
				JSONArray array = new JSONArray(json);
				for(int i = 0; i < array.length();i++){
					String path = array.getString(i);
					if(list == null){
						list = new ArrayList<String>();
					}
					list.add(path);
				}
			} catch (Exception e) {
				return null;
			}
		
		}
		return list;
	}

	/**
	 * Reads the NotifBean passed under "notrecdetail". If it is missing or its nid is empty,
	 * finish is called. ccid comes from AppUtil.
	 */
	private void loadNotif() {
		Intent intent = getIntent();
		notif = (NotifBean) intent.getSerializableExtra("notrecdetail");
		if (notif != null) {
			nid = notif.getNid();
			if (TextUtils.isEmpty(nid)) {
				finish();
			}
			ccid = AppUtil.getCcid(this);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// While a commit runs, every click only shows committingTip.
		if (committing) {
			ToastUtil.showToast(this, committingTip);
			return;
		}
		int viewId = v.getId();
		switch (viewId) {
		case R.id.homeworkcommit_addpic:
			openPhotoPicker();
			break;
		case R.id.homeworkcommit_addvoice:
			onVoiceClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Only a record in state 2, a failed upload, is uploaded again.
	 */
	private void resumeVoiceUpload(RecordFileBean bean) {
		if (bean.getState() == 2) {
			uploadVoice(bean);
		}
	}

	private void onVoiceClick() {
		if (committing) {
			ToastUtil.showToast(this, committingTip);
			return;
		}
		// If a recording with positive duration already exists, a dialog asks first and
		// HomeWorkCommitCallback handles the answer. Otherwise the recorder opens directly and
		// returns under REQUEST_RECORD.
		if (recordFile != null && recordFile.getDuration() > 0) {
			PopupHelper.getInstance().showLeftRightDialog(this, contentEdit,
					new HomeWorkCommitCallback(this), "提示",
					"是否放弃原有录音 重新录制?");
		} else {
			Intent record = new Intent(this, HomeWorkRecord.class);
			startActivityForResult(record, REQUEST_RECORD);
		}
	}

	private void openPhotoPicker() {
		if (committing) {
			ToastUtil.showToast(this, committingTip);
			return;
		}
		Intent intent = new Intent(this, PhotoListActivity.class);
		intent.putExtra("isclip", 5);
		intent.putExtra("from", "notification");
		// The current original paths are passed to the picker under "hasselectedpics".
		intent.putExtra("hasselectedpics", picPaths);
		// A running picture load task is cancelled before the picker opens.
		if (picLoadTask != null) {
			if (AsyncTask.Status.RUNNING == picLoadTask.getStatus()) {
				picLoadTask.cancel(true);
			}
		}
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag is set before posting, so later focus changes do not start the draft load
		// again.
		if (!draftLoaded) {
			draftLoaded = true;
			PopupHelper.getInstance().showWaitingProgressDefault(this,
					contentEdit);
			postRefresh();
		}
		// Cleared first, so each request triggers exactly one syncPending.
		if (needSync) {
			needSync = false;
			syncPending();
		}

	}

	/**
	 * Shows a waiting dialog, deletes thumbnails no longer backed by a selected original, clears
	 * the thumbnail state and starts HomeWorkPicLoadTask.
	 */
	private void syncPending() {
		PopupHelper.getInstance().showWaitingProgressDefault(this,
				contentEdit);
		// released by the load task once it is done
		writeLock.lock();
		// Must run before thumbPics and thumbMap are cleared, because it reads both. If it made
		// unusedThumbs the thumbPics list itself, clearing thumbPics empties it too.
		computeUnusedThumbs();
		deleteStaleThumbs(unusedThumbs, thumbMap);
		thumbPics.clear();
		thumbMap.clear();
		picLoadTask = new HomeWorkPicLoadTask(this);
		picLoadTask.execute();
	}

	/**
	 * For each original, reuses a nonempty cached thumbnail or compresses a new one into the
	 * FileCache location. If compression fails, the original path is used as the thumbnail and
	 * mapped to itself, and deleteStaleThumbs never deletes such self-mapped entries. Results are
	 * appended to thumbPics in input order.
	 */
	public void createThumbs(List<String> pics) {
		for (String path : pics) {
			FileCache cache = new FileCache(getApplicationContext());
			String thumb = cache.getSourceCacheFile(path);
			File file = new File(thumb);
			boolean flag = false;
			if (!file.exists() || file.length() <= 0) {
				flag = ImageUtils.compressImageToFile(path, "",
						app.displayMetrics.density, thumb);
			} else {
				flag = true;
			}
			if (flag) {
				thumbPics.add(thumb);
				thumbMap.put(thumb, path);
			} else {
				thumbPics.add(path);
				thumbMap.put(path, path);
			}
		}
	}

	/**
	 * Starts a picture upload (type 1) for each bean in state 0, setting state 3 first so a later
	 * call skips it. Results come back in onQuadResult.
	 */
	protected void uploadPics(List<PicFileBean> pic) {
		if (pic != null && pic.size() > 0) {
			for (int i = 0; i < pic.size(); i++) {
				PicFileBean bean = pic.get(i);
				if (bean.getState() == 0) {
					bean.setState(3);
					FileUploader.create(this).upload(bean.getPath(), this, this,
							1, false);
				}
			}
		}

	}

	/**
	 * Marks each bean's path finished in FileUploader, then empties the list. The only caller here
	 * passes removedPicFiles.
	 */
	final void deleteFiles(List<PicFileBean> files) {

		if (files != null && files.size() > 0) {
			for (int i = 0; i < files.size(); i++) {
				PicFileBean bean = files.get(i);
				FileUploader.create(this).markFinished(bean.getPath());
			}
			files.clear();
		}
	}

	/**
	 * Example: picPaths [a], thumbPics [ta, tb] and thumbMap {ta→a, tb→b} give unusedThumbs [tb].
	 * With no picPaths, unusedThumbs is assigned the thumbPics list itself, not a copy.
	 */
	private void computeUnusedThumbs() {
		unusedThumbs.clear();
		if (picPaths != null && picPaths.size() > 0) {
			if (thumbPics != null && thumbPics.size() > 0) {
				for (int i = 0; i < thumbPics.size(); i++) {
					String thumb = thumbPics.get(i);
					String origin = thumbMap.get(thumb);
					if (!picPaths.contains(origin))
						unusedThumbs.add(thumb);
				}
			}
		} else {
			unusedThumbs = thumbPics;
		}
	}

	/**
	 * Deletes a thumbnail file only when it is in the map and differs from its original, so
	 * originals used as their own thumbnails are kept. Paths not in the map are skipped.
	 */
	private void deleteStaleThumbs(ArrayList<String> paths,
			HashMap<String, String> map) {
		if (paths != null && paths.size() > 0) {
			for (int i = 0; i < paths.size(); i++) {
				String thumb = paths.get(i);
				if (map.containsKey(thumb)) {
					String origin = map.get(thumb);
					if (!origin.equals(thumb)) {
						File f = new File(thumb);
						if (f.exists()) {
							f.delete();
						}
					}
				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker result is applied under writeLock, so upload callbacks cannot change picFiles
		// meanwhile.
		if (requestCode == REQUEST_PHOTO_RESULT) {
			try {
				writeLock.lock();
				handlePickResult(data);
			} finally {
				writeLock.unlock();
			}
		}
		// A recording returned with a bean starts uploading at once; a result without one clears
		// hasVoice.
		if (resultCode == RESULT_OK && requestCode == REQUEST_RECORD) {
			recordFile = (RecordFileBean) data
					.getSerializableExtra("key_recordfilebean");
			if (recordFile != null) {
				hasVoice = true;
				updateCommitButton();
				uploadVoice(recordFile);
			} else {
				hasVoice = false;
				updateCommitButton();
			}
		}
	}

	/**
	 * The picker returns thumbnail paths under "select_image". A nonempty list replaces the
	 * selection; an empty or missing list clears picPaths and thumbMap. In both cases
	 * updatePicBeans then aligns the beans with thumbPics. With no extras at all, nothing changes.
	 */
	public void handlePickResult(Intent data) {
		if (data == null || data.getExtras() == null)
			return;
		ArrayList<String> selectedPictures = data
				.getStringArrayListExtra("select_image");
		if (selectedPictures != null && selectedPictures.size() > 0) {
			hasPhotos = true;
			updateCommitButton();
			replaceSelection(selectedPictures);
		} else {
			hasPhotos = false;
			updateCommitButton();
			picPaths.clear();
			thumbMap.clear();
		}
		updatePicBeans(thumbPics);
	}

	/**
	 * Rebuilds picPaths and thumbMap in the picker's order, using the old thumbMap, and thumbPics
	 * becomes the picker's list itself. Example: old map {t1→p1, t2→p2} and selection [t2] give
	 * picPaths [p2] and map {t2→p2}. A thumbnail missing from the old map yields a null original.
	 */
	private void replaceSelection(ArrayList<String> selectedPictures) {
		HashMap<String, String> newMap = new HashMap<String, String>();
		ArrayList<String> newPics = new ArrayList<String>();
		for (int i = 0; i < selectedPictures.size(); i++) {
			String thumb = selectedPictures.get(i);
			String origin = thumbMap.get(thumb);
			newPics.add(origin);
			newMap.put(thumb, origin);
		}
		thumbMap.clear();
		picPaths.clear();
		thumbPics.clear();
		thumbMap = newMap;
		picPaths = newPics;
		thumbPics = selectedPictures;
	}

	/**
	 * Keeps the beans whose path is still selected, in newPics order. The rest go to
	 * removedPicFiles, whose uploads are marked finished and which is then emptied. When newPics
	 * is empty, picFiles becomes an empty list. Paths with no existing bean get a new one, which
	 * is uploaded.
	 */
	private void updatePicBeans(ArrayList<String> newPics) {
		// Example: picFiles [A(t1), B(t2)] and newPics [t2, t3] give removedPicFiles [A] and
		// picFiles [B, new state-0 bean for t3], and only the t3 bean starts uploading.
		List<PicFileBean> newLists = null;
		Map<String, PicFileBean> newMaps = null;
		if (newPics != null && newPics.size() > 0) {
			newLists = new ArrayList<PicFileBean>();
			for (int i = 0; i < picFiles.size(); i++) {
				PicFileBean bean = picFiles.get(i);
				if (newPics.contains(bean.getPath())) {
					if (newMaps == null)
						newMaps = new HashMap<String, PicFileBean>();
					newMaps.put(bean.getPath(), bean);
				} else {
					removedPicFiles.add(bean);
				}
			}
			for (int i = 0; i < newPics.size(); i++) {
				PicFileBean bean = newMaps != null ? newMaps.get(newPics.get(i)) : null;
				if (bean == null) {
					bean = new PicFileBean();
					bean.setPath(newPics.get(i));
					bean.setState(0);
				}
				newLists.add(bean);
			}
		}
		picFiles.clear();
		picFiles = newLists != null ? newLists : new ArrayList<PicFileBean>();
		picAdapter.setData(picFiles);
		// Kept beans that are already uploading or uploaded are not restarted, because uploadPics
		// only starts beans in state 0.
		deleteFiles(removedPicFiles);
		uploadPics(picFiles);
	}

	/**
	 * Shows the record as uploading (state 3) and starts a type 2 upload. A record with zero
	 * duration is ignored.
	 */
	private void uploadVoice(RecordFileBean bean) {
		if (bean != null && bean.getDuration() > 0) {
			recordView.setVisibility(View.VISIBLE);
			bean.setState(3);
			recordView.setRecordFile(bean);
			recordView.applyStateFilter(bean);
			FileUploader.create(this).upload(bean.getPath(), this,
					this, 2,false);
		}
	}

	/**
	 * Rebuilds picPaths from at most the first nine items, using the rotated file when
	 * rotateImageFile returns one and the original path otherwise. An empty or null list hides the
	 * grid and clears hasPhotos. Thumbnails and picFiles are left unchanged.
	 */
	public void applyMediaList(List<MediaData> list) {
		picPaths.clear();
		if (list != null && list.size() > 0) {
			picGridView.setVisibility(View.VISIBLE);
			hasPhotos = true;
			updateCommitButton();
			for (int i = 0; i < list.size() && i < 9; i++) {
				MediaData bean = list.get(i);
				File file = ImageUtils.rotateImageFile(
						getApplicationContext(),
						new File(bean.getOriginalDataPath()));
				String originPath = "";
				if (file != null) {
					originPath = file.getAbsolutePath();
				} else {
					originPath = bean.getOriginalDataPath();
				}
				picPaths.add(originPath);
			}
		} else {
			hasPhotos = false;
			updateCommitButton();
			picGridView.setVisibility(View.GONE);
		}
	}

	@Override
	public void progress(String path, double progress) {
	}

	/**
	 * Receives upload results for both media types. It runs under writeLock because the commit
	 * path reads and changes the same beans.
	 */
	@Override
	public void onQuadResult(String path, String url, boolean result,
			int fileType) {
		AppLog.logErrorTagged(TAG, "filePath : "+path +"  url : " + url + "  flag : " +result);
		try {
			writeLock.lock();
			// file type 1 is a picture, 2 is a voice record
			switch (fileType) {
			case 1:
				updatePicState(picFiles, path, url, result);
				updatePicState(extraPicFiles, path, url, result);
				// Sent on both success and failure, with the picture path as obj.
				Message.obtain(mHandler, 2, path)
						.sendToTarget();
				break;
			case 2:
				// A voice result changes the record only when its path matches the current record,
				// so a result for a replaced recording leaves it untouched.
				if (!TextUtils.isEmpty(path) && recordFile != null
						&& !TextUtils.isEmpty(recordFile.getPath())
						&& path.equals(recordFile.getPath())) {
					if (result) {
						recordFile.setUrl(url);
						recordFile.setState(1);
						mHandler.sendEmptyMessage(3);
					} else {
						recordFile.setState(2);
						mHandler.sendEmptyMessage(4);
					}
				}
				break;
			}
			// During a commit that waits for uploads, any failed result aborts with message 7. A
			// success submits once allUploadsFinished finds no bean in state 0 or 3; a bean in
			// state 2 counts as finished, and buildPhotoJson then aborts. uploadPending is cleared
			// first, so later callbacks do not submit again.
			if (committing && uploadPending) {
				if (!result) {
					mHandler.sendEmptyMessage(7);
					committing = false;
				} else {
					boolean isFinish = allUploadsFinished();
					if (isFinish) {
						uploadPending = false;
						sendSubmit();
					}
				}
			}
		} finally {
			writeLock.unlock();
		}
	}

	/**
	 * Each builder clears committing and sends 7 when an item lacks a state-1 URL, so committing
	 * is checked after each call and the method stops. Otherwise message 1 carries both JSON
	 * strings under KEY_PHOTO and KEY_VOICE.
	 */
	public void sendSubmit() {
		String photos = buildPhotoJson(picFiles, true, false);
		if(!committing){
			mHandler.sendEmptyMessage(7);
			return;
		}
		String voices = buildVoiceJson(recordFile, true, false);
		if(!committing){
			mHandler.sendEmptyMessage(7);
			return;
		}
		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putString(KEY_PHOTO, photos);
		data.putString(KEY_VOICE, voices);
		msg.setData(data);
		msg.what = 1;
		mHandler.sendMessage(msg);
	}

	/**
	 * Posts the reply with the user's uuid and nid; HomeWorkSubmitHandler receives the response.
	 */
	final void postHomework(String content, String photos,
			String voices) {
		GdnxHttpApi.getInstance().submitHomeworkNotice(this,
				AppUtil.getUuid(this), nid, content, photos, voices,
				new HomeWorkSubmitHandler(this, this));
	}

	/**
	 * Has three modes. isUrl with isSaveing gives one entry, the URL or "". isUrl alone gives the
	 * URL only if the state is 1 and the URL is set, otherwise it aborts the commit and returns
	 * "". Neither flag gives the local path, if set. A null record, or no entry, gives "".
	 */
	private String buildVoiceJson(RecordFileBean voice, boolean isUrl, boolean isSaveing) {
		String voices = "";
		if (voice != null) {
			List<String> paths = new ArrayList<String>();
			String path = "";
			if(isUrl){
				if(isSaveing){
					path = voice.getUrl();
					if(TextUtils.isEmpty(path)){
						path = "";
					}
					paths.add(path);
				}else{
					path = voice.getUrl();
					if (voice.getState() == 1
							&& !TextUtils.isEmpty(path)) {
						paths.add(path);
					} else {
						committing = false;
						mHandler.sendEmptyMessage(7);
						return "";
					}
				}
				
			}else{
				if (!TextUtils.isEmpty(voice.getPath())) {
					path = voice.getPath();
					paths.add(path);
				}
			}
			if (paths.size() > 0) {
				JSONArray array = new JSONArray(paths);
				voices = array.toString();
				AppLog.logErrorTagged(TAG, "voice : "+voices);
			}
		}
		return voices;
	}


	/**
	 * Uses the same three modes per bean. Submit mode stops at the first bean without a state-1
	 * URL and aborts the commit. Local mode maps each thumbnail back to its original through
	 * thumbMap and skips beans with no path or no mapped original. Saving with URLs keeps one
	 * entry per bean, empty where no URL exists.
	 */
	private String buildPhotoJson(List<PicFileBean> files,boolean isUrl,boolean isSaving) {
		String photos = "";
		if (files != null && files.size() > 0) {
			List<String> paths = new ArrayList<String>();
			String path = "";
			for (int i = 0; i < files.size(); i++) {
				PicFileBean bean = files.get(i);
				if(isUrl){
					if(isSaving){
						path = bean.getUrl();
						if(TextUtils.isEmpty(path)){
							path = "";
						}
						paths.add(path);
					}else{
						path = bean.getUrl();
						if (bean.getState() == 1
								&& !TextUtils.isEmpty(path)) {
							paths.add(path);
						} else {
							committing = false;
							mHandler.sendEmptyMessage(7);
							paths.clear();
							return "";
						}
					}
				}else{
					if(TextUtils.isEmpty(bean.getPath())){
						continue;
					}
					path = bean.getPath();
					String origin = thumbMap.get(path);
					if(!TextUtils.isEmpty(origin)){
						paths.add(origin);
					}
				}
			}
			if (paths.size() > 0) {
				JSONArray array = new JSONArray(paths);
				photos = array.toString();
				AppLog.logErrorTagged(TAG, "photo : "+photos);
			}
		}
		return photos;

	}

	// states: 0 local, 1 uploaded, 2 failed, 3 uploading
	private boolean allUploadsFinished() {
		// Returns false while the record or any picture is in state 0 or 3. Uploaded (1) and
		// failed (2) beans both count as finished.
		boolean flag = true;
		if (recordFile != null
				&& (recordFile.getState() == 3 || recordFile
						.getState() == 0)) {
			flag = false;
		}
		if (picFiles != null && picFiles.size() > 0) {
			for (int i = 0; i < picFiles.size(); i++) {
				if (picFiles.get(i).getState() == 3
						|| picFiles.get(i).getState() == 0) {
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * Every bean whose path equals the uploaded path gets state 1 and the URL on success, or state
	 * 2 on failure.
	 */
	private void updatePicState(List<PicFileBean> files, String path,
			String url, boolean success) {
		if (files != null && files.size() > 0) {
			for (int i = 0; i < files.size(); i++) {
				PicFileBean bean = files.get(i);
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
	public void onPicSelected(PicFileBean file, int addPicState) {
		// Uploads the bean's path as a picture on the adapter's request, without changing the
		// bean's state.
		FileUploader.create(this).upload(file.getPath(), this,
				this, 1,false);
	}

	@Override
	protected void rightMarkClick() {
		committingTip = getResources().getString(
				R.string.str_homework_commiting);
		try {
			// failedPics and failedVoice set uploadPending when any item is not in state 1 and
			// return the items in state 2, which retryFailed restarts. If nothing is pending,
			// every item already has a URL and sendSubmit runs now; otherwise onQuadResult submits
			// after the last upload.
			writeLock.lock();
			if (!committing) {
				PopupHelper
						.getInstance()
						.showWaitingProgressCancelable(this,
								contentEdit, true);
				committing = true;
				updateCommitButton();
				// Reset before the scans, which can only set it back to true.
				uploadPending = false;
				List<PicFileBean> failedPics = failedPics(picFiles);
				RecordFileBean failedVoice = failedVoice(recordFile);
				retryFailed(failedPics, failedVoice);
				if(!uploadPending){
					sendSubmit();
				}
			} else {
				ToastUtil.showToast(this, committingTip);
			}
		}finally {
			writeLock.unlock();
		}

	}

	/**
	 * Sets each failed item to state 3 and uploads it again, sending message 2 per picture and 5
	 * for the voice. Returns whether anything was restarted.
	 */
	private boolean retryFailed(final List<PicFileBean> failedPics,
			final RecordFileBean failedVoice) {
		boolean flag_reUpload = false;
		if (failedPics != null && failedPics.size() > 0) {
			flag_reUpload = true;
			for (int i = 0; i < failedPics.size(); i++) {
				PicFileBean reUpBean = failedPics.get(i);
				if (reUpBean != null
						&& !TextUtils.isEmpty(reUpBean.getPath())) {
					failedPics.get(i).setState(3);
					Message.obtain(mHandler, 2,
							reUpBean.getPath()).sendToTarget();
					FileUploader.create(this).upload(
							reUpBean.getPath(), this, this,
							1,false);
				}
			}
		}

		if (failedVoice != null && !TextUtils.isEmpty(failedVoice.getPath())) {
			flag_reUpload = true;
			failedVoice.setState(3);
			mHandler.sendEmptyMessage(5);
			FileUploader.create(this).upload(failedVoice.getPath(),
					this, this, 2,false);
		}
		return flag_reUpload;
	}

	/**
	 * Sets uploadPending unless the record is in state 1, and returns the record only when it is
	 * in state 2.
	 */
	private RecordFileBean failedVoice(RecordFileBean voice) {
		RecordFileBean failedVoice = null;
		if (voice != null) {
			if (voice.getState() != 1) {
				uploadPending = true;
			}
			if (voice.getState() == 2) {
				failedVoice = voice;
			}
		}
		return failedVoice;
	}

	/**
	 * Sets uploadPending when any bean is not in state 1, and returns the beans in state 2, or
	 * null when there are none.
	 */
	private List<PicFileBean> failedPics(List<PicFileBean> files) {
		List<PicFileBean> failedPics = null;
		if (files != null && files.size() > 0) {
			for (int i = 0; i < files.size(); i++) {
				PicFileBean bean = files.get(i);
				if (bean.getState() != 1) {
					uploadPending = true;
				}
				if (bean.getState() == 2) {
					if (failedPics == null) {
						failedPics = new ArrayList<PicFileBean>();
					}
					failedPics.add(bean);
				}
			}
		}
		return failedPics;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any playback in the record view stops when the activity is paused.
		recordView.stopPlaying();
	}

	@Override
	protected void onDestroy() {
		// The draft is saved before releaseState clears the lists that saveDraft reads. Thumbnails
		// are then deleted, since the draft stores originals and applyPhotoResult rebuilds
		// thumbnails from them.
		if(!submitted)
			saveDraft();
		deleteStaleThumbs(thumbPics, thumbMap);
		releaseState();
		MediaNotifier.getInstance().removeObserver(this);
		super.onDestroy();
	}

	/**
	 * Empties every list and drops thumbMap; called only from onDestroy.
	 */
	private void releaseState() {
		clearCollection(picPaths);
		clearCollection(thumbPics);
		clearCollection(unusedThumbs);
		clearCollection(picFiles);
		clearCollection(extraPicFiles);
		clearCollection(removedPicFiles);
		if (thumbMap != null) {
			thumbMap.clear();
			thumbMap = null;
		}
	}

	private void clearCollection(@SuppressWarnings("rawtypes") Collection c) {
		if (c != null) {
			c.clear();
		}

	}

	/**
	 * With no local photo, voice or trimmed text, any draft row for this nid and ccid is deleted.
	 * Otherwise the row is updated or inserted with local paths, URL lists, the text and the
	 * current time. Photos count only if some bean maps to an original in thumbMap.
	 */
	private synchronized void saveDraft() {
		String photos = buildPhotoJson(picFiles, false, true);
		String voices = buildVoiceJson(recordFile, false, true);
		String content = contentEdit.getText().toString().trim();
		boolean flag_photos = (TextUtils.isEmpty(photos)) ? false : true;
		boolean flag_voices = (TextUtils.isEmpty(voices)) ? false : true;
		boolean flag_content = (TextUtils.isEmpty(content)) ? false : true;
		if (!flag_photos && !flag_voices && !flag_content) {
			LitePal.deleteAll(HomeworkSubmitBean.class, "nid = ? and ccid = ?",
					nid, ccid);
		} else {
			HomeworkSubmitBean bean = new HomeworkSubmitBean();
			String photos_remote = buildPhotoJson(picFiles, true, true);
			String voices_remote = buildVoiceJson(recordFile, true, true);
			bean.setPhotos(photos_remote);
			bean.setVoices(voices_remote);
			bean.setLocalPhotosPath(photos);
			bean.setLocalVoicesPath(voices);
			bean.setContent(content);
			bean.setSubtime(System.currentTimeMillis());
			bean.setCcid(ccid);
			bean.setNid(nid);
			AppLog.logWarnTagged(TAG, "photosLocal : "+photos);
			AppLog.logWarnTagged(TAG, "voicesLocal : "+voices);
			List<HomeworkSubmitBean> drafts = LitePal.where(
					"nid = ? and ccid = ?", nid, ccid).find(
					HomeworkSubmitBean.class);
			if (drafts != null && drafts.size() > 0) {
				bean.updateAll("nid = ? and ccid = ?", nid, ccid);
			} else {
				bean.save();
			}
		}
	}

	@Override
	public void onRecordDelete(RecordFileBean bean) {
		// Re-uploads the current record when the view reports its path and the record is in state
		// 2.
		if(bean != null && !TextUtils.isEmpty(bean.getPath()) && bean.getPath().equals(recordFile.getPath()))
		resumeVoiceUpload(recordFile);
	}

	@Override
	public void onRecordPlay(RecordFileBean bean) {
		// When the reported path matches the current record, the view is hidden and the record is
		// dropped.
		if(bean != null && !TextUtils.isEmpty(bean.getPath()) && bean.getPath().equals(recordFile.getPath())){
			recordView.setVisibility(View.GONE);
			recordFile = null;
			updateCommitButton();
		}
	}
	
	/**
	 * Deletes the current recording's audio file from disk; the bean itself is kept.
	 */
	public void deleteVoiceFile(){
		if (recordFile != null && !TextUtils.isEmpty(recordFile.getPath())) {
			File file = new File(recordFile.getPath());
			file.delete();
		}
	}
	
	/**
	 * After a submit, deletes the audio file, sets type 2 and receipt 2 on the notification both
	 * in the database and in memory, then notifies NotifNotifier listeners.
	 */
	public void markAsSubmitted(){
		deleteVoiceFile();
		ContentValues cv = new ContentValues();
		cv.put("type", 2);
		cv.put("receipt", 2);
		LitePal.updateAll(NotifBean.class, cv, "nid=?", nid);
		notif.setType(2);
		notif.setReceipt(2);
		NotifNotifier.getInstance().notifyNotifAdded(notif);
	}

	@Override
	public void onMediaListChanged(ArrayList<MediaData> listSelectData,
			int status) {
		// Media selections reported by MediaNotifier replace picPaths.
		applyMediaListCompressed(listSelectData);
	}

	@Override
	public void onMediaPathChanged(String path) {
		
	}
	
	/**
	 * Same as applyMediaList, except that each item's compression flag is passed to
	 * rotateImageFile.
	 */
	public void applyMediaListCompressed(List<MediaData> list) {
		picPaths.clear();
		if (list != null && list.size() > 0) {
			picGridView.setVisibility(View.VISIBLE);
			hasPhotos = true;
			updateCommitButton();
			for (int i = 0; i < list.size() && i < 9; i++) {
				MediaData bean = list.get(i);
				File file = ImageUtils.rotateImageFile(
						getApplicationContext(),
						new File(bean.getOriginalDataPath()),bean.isNeedCompress());
				String originPath = "";
				if (file != null) {
					originPath = file.getAbsolutePath();
				} else {
					originPath = bean.getOriginalDataPath();
				}
				picPaths.add(originPath);
			}
		} else {
			hasPhotos = false;
			updateCommitButton();
			picGridView.setVisibility(View.GONE);
		}
	}

}
