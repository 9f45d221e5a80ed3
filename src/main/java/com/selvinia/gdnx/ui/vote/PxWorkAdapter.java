/*
 * Drives a RecyclerView for one voting activity. Position 0 is a banner image, position 1 is a
 * header with totals and three tabs, and every later position shows one PxWork. The current tab
 * picks the row layout: on TAB_DATU the work's file type decides between picture, video and
 * generic rows, and on the other tabs every work uses a compact ranking row. setData supplies the
 * activity bean and the work list, and setState drives the load-more footer on the last row.
 * Downloads run through ResourceDownloader with this adapter as listener, and handleVoteResult
 * updates vote counters in memory and persists them with updateAll.
 */
package com.selvinia.gdnx.ui.vote;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.CommonDialog;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing DownloadListener lets downloadWork pass the adapter itself, so download results
 * come back to the loading dialog and uiHandler held here.
 */
public class PxWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResourceDownloader.DownloadListener{

    /**
     * The banner and header view types are tied to positions 0 and 1 by getItemViewType, whatever
     * the tab.
     */
    private static final int TYPE_BANNER = 0;

    private static final int TYPE_HEADER = 1;

    /**
     * Tab values are stored in tabType, matched against the radio buttons in checkTab and passed
     * unchanged to OnTabListener.onTabChanged.
     */
    public static final int TAB_DATU = 2;

    public static final int TAB_RANK = 3;

    public static final int TAB_RENQI = 4;

    /**
     * Compared as strings with PxWork.getVoted(), so any value other than exactly "1", including
     * null or empty, counts as not voted.
     */
    public static final String VOTED_FLAG = "1";

    public static final String UNVOTED_FLAG = "0";

    /**
     * Work view types start at 5 so they never collide with the banner and header types in the
     * onCreateViewHolder switch.
     */
    public static final int TYPE_PIC = 5;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_AUDIO = 7;
    public static final int TYPE_OFFICE = 8;
    public static final int TYPE_OTHER = 9;
    /**
     * Used for every work row whenever tabType is not TAB_DATU, whatever the work's file type.
     */
    private static final int TYPE_RANK = 10;


    /**
     * Footer states are read only by bindWorkCommon, which shows the footer on the last work row.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISHED = 2;

    /**
     * Matched with equals in getWorkItemType, so the comparison is exact and case-sensitive, and
     * any other value falls back to TYPE_OTHER.
     */
    private static final String FILE_TYPE_VIDEO = "video";
    private static final String FILE_TYPE_IMAGE = "image";


    /**
     * Changed both by setData and by the user through setTab, and read by getItemViewType on every
     * bind.
     */
    private int tabType = TAB_DATU;

    /**
     * Filled by initBanner with one entry, and bindBanner reads only index 0.
     */
    private List<String> bannerUrls;

    /**
     * Pixel sizes computed once by initSizes in the constructor from the activity's display
     * metrics.
     */
    private int bannerHeight;
    private int screenWidth;
    private int imageWidth;
    private int imageHeight;
    private int rankImageWidth;
    private int rankImageHeight;

    /**
     * Starts as STATE_LOADING, so the last work row shows the load-more layout until setState says
     * otherwise.
     */
    private int footerState = STATE_LOADING;

    /**
     * Replaced by each downloadWork call, so dismissLoading only closes the most recent dialog.
     */
    private LoadingDialog loadingDialog;

    private OnTabListener tabListener;
    private List<PxWork> workList;

    /**
     * Passed unchanged to the HTTP call in recordView.
     */
    int sortMode = 0;
    boolean loadingFlag = false;


    /**
     * Attached to the loading dialog's key events in downloadWork while a download runs.
     */
    DialogInterface.OnKeyListener dismissKeyListener = new DownloadKeyListener(this);

    /**
     * Set through setItemListener.
     */
    OnItemListener itemListener;


    /**
     * Supplies the header values and the pid given to vote clicks, and handleVoteResult changes
     * its counters in place.
     */
    PxListBean listBean;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the adapter, so download
     * callbacks post their UI work back to that thread.
     */
    Handler uiHandler = new Handler();

    /**
     * The full refresh happens only when the state really changes. For example, calling
     * setState(STATE_FINISHED) twice rebinds once, and the last row then shows the end layout.
     */
    public void setState(int state) {
        if ( footerState != state){
            footerState = state;
            notifyDataSetChanged();
        }
    }

    /**
     * The banner keeps a 400:1080 ratio to the screen width. Multiplying before dividing keeps
     * integer precision, so 1080 px gives 400 and 720 px gives 288000/1080 = 266. Work images are
     * the screen width minus 24dp wide with a 200dp fallback height, and ranking faces are 52dp
     * squares.
     */
    private void initSizes(){
        int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.activity.getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = screenWidth;
        this.bannerHeight = screenWidth * 400/1080;
        this.imageHeight =  ToastUtil.dip2px(activity,200.0F);
        this.imageWidth = screenWidth - ToastUtil.dip2px(activity,24.0F);

        rankImageWidth = ToastUtil.dip2px(activity,52.0F);
        rankImageHeight = rankImageWidth;
    }

    /**
     * listBean must not be null, because its getter is read for logging before initBanner checks
     * it. All three values are replaced together and every row is rebound.
     */
    public void setData(PxListBean listBean,List<PxWork> workList,int tabType){
        this.listBean = listBean;
        AppLog.logWarn("px oufa adapter myvotenum :" + listBean.getMyvote_count() );
        this.workList = workList;
        this.tabType = tabType;

        initBanner(listBean);
        notifyDataSetChanged();
    }
    private PxListBean copyBean(PxListBean listBean){
        PxListBean pn = new PxListBean();
        pn.setPid(listBean.getPid());
        pn.setCcid(listBean.getCcid());
        pn.setCreat_at(listBean.getCreat_at());
        pn.setHome_banner(listBean.getHome_banner());
        pn.setHome_max_vote(listBean.getHome_max_vote());
        pn.setHome_status(listBean.getHome_status());
        pn.setHome_url_postfix(listBean.getHome_url_postfix());
        pn.setHome_vote_end_time(listBean.getHome_vote_end_time());
        pn.setHome_vote_oidss(listBean.getHome_vote_oidss());
        pn.setHome_vote_start_time(listBean.getHome_vote_start_time());
        pn.setHome_vote_type(listBean.getHome_vote_type());

        pn.setHome_winner_content(listBean.getHome_winner_content());

        pn.setModify_at(listBean.getModify_at());
        pn.setTitle(listBean.getTitle());
        pn.setTopoid(listBean.getTopoid());
        pn.setRealname(listBean.getRealname());
        pn.setOrgname(listBean.getOrgname());
        pn.setFaceimg(listBean.getFaceimg());
        pn.setCollected(listBean.getCollected());
        pn.setReceipted(listBean.getReceipted());
        pn.setCreat_at_txt(listBean.getCreat_at_txt());
        pn.setModify_at_txt(listBean.getModify_at_txt());
        pn.setAccess(listBean.getAccess());
        pn.setContent(listBean.getContent());

        pn.setHome_vote_start_time_txt(listBean.getHome_vote_start_time_txt());
        pn.setHome_vote_end_time_txt(listBean.getHome_vote_end_time_txt());
        pn.setPxwork_recommendtotal(listBean.getPxwork_recommendtotal());
        pn.setPxwork_votetotal(listBean.getPxwork_votetotal());
        pn.setPxwork_viewtotal(listBean.getPxwork_viewtotal());
        pn.setPxwork_total(listBean.getPxwork_total());
        pn.setMyvote_count(listBean.getMyvote_count());
        return pn;
    }
    /**
     * A null bean leaves the previous banner list in place.
     */
    private void initBanner(PxListBean listBean ){

        if ( listBean != null ){
            bannerUrls = new ArrayList<>();
            bannerUrls.add(listBean.getHome_banner());
        }
    }

    /**
     * Adds a crop-resize query to the URL. For example, "a.jpg" with 52 and 52 gives
     * "a.jpg?imageView2/1/w/52/h/52". Null or empty input returns "", which callers test to choose
     * a placeholder.
     */
    private String buildResizedUrl(String imgUrl,int width,int height){
                if ( TextUtils.isEmpty(imgUrl) ){
                    return "";
                }
        return imgUrl + "?imageView2/1/w/" + width + "/h/" + height;
    }

    /**
     * For example, "a.jpg" with width 1080 gives "a.jpg?imageMogr2/thumbnail/1080x/interlace1", a
     * width-limited interlaced thumbnail. Empty input gives "".
     */
    private String buildThumbUrl(String imgUrl,int width){
        if ( TextUtils.isEmpty(imgUrl) ){
            return "";
        }
        return imgUrl + "?imageMogr2/thumbnail/"+width+"x/interlace1";
    }

    private DisplayImageOptions options;

    private DisplayImageOptions roundedImageOptions;

    Activity activity;
    /**
     * The activity is needed for resources, dialogs, permission checks and starting activities, so
     * it is stored before anything else.
     */
    public PxWorkAdapter(Activity activity){
        this.activity = activity;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Both option sets cache in memory and on disk and decode to RGB_565, which takes half the
        // memory of ARGB_8888 and has no alpha channel.
        options = builder
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)

                .imageScaleType(ImageScaleType.NONE)

        .build();

        // the same builder is reused, so these options keep the scale type set above
        roundedImageOptions = builder
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)

                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))

                .build();
        // Must run after the activity is assigned, because it reads the activity's resources.
        initSizes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_BANNER:{
                View view = inflateItem(parent,R.layout.layout_viewpager_px_banner);
                return new BannerViewHolder(view);
            }
            case TYPE_HEADER:{
                View view = inflateItem(parent,R.layout.layout_px_headerinfo);
                return new HeaderViewHolder(view);
            }
            case TYPE_PIC:{
                View view = inflateItem(parent,R.layout.layout_px_workitem_pic);
                return new PicViewHolder(view);
            }
            case TYPE_VIDEO:{
                View view = inflateItem(parent,R.layout.layout_px_workitem_video);
                return new VideoViewHolder(view);
            }
            case TYPE_AUDIO:{
                View view = inflateItem(parent,R.layout.layout_px_workitem_audio);
                return new AudioViewHolder(view);
            }
            case TYPE_OFFICE:{
                View view = inflateItem(parent,R.layout.layout_px_workitem_office);
                return new OfficeViewHolder(view);
            }
            case TYPE_OTHER:{
                View view = inflateItem(parent,R.layout.layout_px_workitem_other);
                return new OtherViewHolder(view);
            }

            case TYPE_RANK:{
                View view = inflateItem(parent,R.layout.layout_px_workitem_rankandrenqi);
                return new RankViewHolder(view);
            }
            default:{
                throw new IllegalArgumentException("WRONG TYPE");
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's layout position is used instead of the position argument, and every bind
        // helper reads the same position again from the holder, so they all agree on which work
        // they show.
        int pos = holder.getLayoutPosition();
        int itemViewType = getItemViewType(pos);
        switch (itemViewType){
            case TYPE_BANNER:{
                bindBanner((BannerViewHolder) holder);
                break;
            }
            case TYPE_HEADER:{
                bindHeader((HeaderViewHolder) holder);
                break;
            }
            case TYPE_PIC:{
                bindPicHolder((PicViewHolder) holder);
                break;
            }
            case TYPE_VIDEO:{
                bindVideoHolder((VideoViewHolder) holder);
                break;
            }
            case TYPE_OTHER:{
                bindOtherHolder((OtherViewHolder) holder);
                break;
            }
            case TYPE_RANK:{
                bindRankHolder((RankViewHolder) holder);
                break;
            }
        }


    }


    private String buildCoverUrl(String rect){
        return buildResizedUrl(rect,imageWidth,imageHeight);
    }


    /**
     * Fills the shared fields, then loads the work's thumbnail. The click listener on the image
     * receives the adapter, the work and the holder.
     */
    private void bindOtherHolder(OtherViewHolder holder) {
        bindWorkCommon(holder);
        PxWork pxWork = getWork(holder.getLayoutPosition());
        String thumPic = pxWork.getMythumb();
        AppLog.logWarn("px other type thumbpic :" + thumPic );
        loadThumb(holder.otherImage,thumPic);
        holder.otherImage.setOnClickListener(new ShowDetailClickListener(this, pxWork,holder));
    }

    private void handleItemClick(View v,PxWork pxWork) {

         openWork(v,pxWork);
    }

    /**
     * getWork returns null for an empty list, and then the row is left as it was.
     */
    private void bindRankHolder(RankViewHolder holder) {
        int layoutPosition = holder.getLayoutPosition();
        PxWork pxWork = getWork(layoutPosition);
        if ( pxWork != null ){
            String ranknumb = pxWork.getRank();
            String faceImg = buildResizedUrl(pxWork.getMythumb(),rankImageWidth, rankImageHeight);
            AppLog.logWarn("px rankandrenqi faceimg :" + faceImg );
            // The sort id is trimmed and given the suffix 号, so " 7 " becomes "7号". A null sort
            // id, title1 or title2 throws here.
            String sortid = pxWork.getSortid().trim() + "号";
            String name = pxWork.getTitle1().trim();
            String orgname = pxWork.getTitle2().trim();
            String votednum = pxWork.getVote();
            String viewednum = pxWork.getView();
            String voted = pxWork.getVoted();

            // Rows alternate white and light grey by position. Position 2, the first work, is
            // white, position 3 grey, and so on. Rows 0 and 1 are never ranking rows.
            if ( layoutPosition >1 ){

                if (layoutPosition % 2 == 0) {
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));//白色
                } else {
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#E5E5E5"));//淡灰色
                }
            }


            // Every text is set in both branches, so a recycled holder never keeps another work's
            // value.
            if ( !TextUtils.isEmpty(ranknumb) ){
                holder.rankNumber.setText(ranknumb);
            }else {
                holder.rankNumber.setText("");
            }
            if ( !TextUtils.isEmpty(sortid) ){
                holder.sortNumber.setText(sortid);
            }else {
                holder.sortNumber.setText("");
            }

            if ( !TextUtils.isEmpty(name) ){
                    holder.nameText.setText(name);
            }else {
                    holder.nameText.setText("");
            }
            if ( !TextUtils.isEmpty(orgname)){
                holder.orgText.setText(orgname);
            }else {
                holder.orgText.setText("");
            }
            if ( !TextUtils.isEmpty(votednum)){
                holder.votedText.setText(votednum);
            }else {
                holder.votedText.setText("");
            }
            if ( !TextUtils.isEmpty(viewednum)){
                holder.viewedText.setText(viewednum);
            }else {
                holder.viewedText.setText("");
            }

            // An empty face URL loads a bundled drawable. Otherwise the 52dp crop loads with the
            // rounded displayer.
            if ( TextUtils.isEmpty(faceImg)){
              ImageLoader.getInstance().displayImage("drawable://2131166315", holder.faceImage);
            }else {
                ImageLoader.getInstance().displayImage(faceImg, holder.faceImage, roundedImageOptions);
            }

            // The icon is reset to unvoted first because holders are recycled, and it switches
            // only when voted is exactly VOTED_FLAG.
            holder.voteIcon.setImageResource(R.drawable.vote_unvote);
            if (!TextUtils.isEmpty(voted) && voted.equals(VOTED_FLAG)) {
                holder.voteIcon.setImageResource(R.drawable.vote_vote);
            }

            // Reads the pid from listBean, so setData must have run before any ranking row is
            // bound.
            bindVoteClick(holder.voteIcon,layoutPosition,listBean.getPid(),pxWork.getWid());
            // Passes the work's file-based type, not TYPE_RANK, so the click handler learns what
            // kind of file the ranked work holds.
            bindItemClick(holder.itemLayout,layoutPosition,getWorkItemType(layoutPosition),listBean,pxWork);
        }
    }


    private void bindItemClick(RelativeLayout layout, int layoutPosition, int workItemType, PxListBean listBean, PxWork pxWork) {
                layout.setOnClickListener(new ItemDetailClickListener(this, layoutPosition, workItemType, listBean, pxWork));
    }


    private String buildRankLabel(int layoutPosition) {
        String numb = "";
            if ( layoutPosition > 1){
                int num  = layoutPosition -2 + 1;
                 if ( num <= 9){
                     numb = "0"+ num;
                 }else {
                     numb = String.valueOf(num);
                 }
            }
        return numb;

    }

    /**
     * Binds the shared fields and thumbnail. Taps on the image go to a listener that holds the
     * work and the holder.
     */
    private void bindVideoHolder(final VideoViewHolder holder) {
        bindWorkCommon(holder);
        PxWork pxWork = getWork(holder.getLayoutPosition());
        loadThumb(holder.videoImage,pxWork.getMythumb());
        holder.videoImage.setOnClickListener(new ViewDetailClickListener(this, pxWork,holder));
    }

    /**
     * When online, the media URL goes into the bundle as a remote path. When offline and the file
     * is already downloaded, AppUtil opens the local copy and the method returns before the player
     * starts. In every other case SimpleVideoPlayer starts with the VideoBean extra.
     */
    void playVideo(PxWork pxWork) {
        Bundle bundle = new Bundle();

        VideoBean videoBean = new VideoBean();
        videoBean.setMedia(pxWork.getMedia());
        bundle.putSerializable("videoBean", videoBean);
        bundle.putBoolean("class_video", false);
        if (NetworkUtils.isConnected(activity)) { // 在线播放

            bundle.putBoolean("localvideo", false);
            bundle.putString("videopath", videoBean.getMedia());
        }else { // 播放本地
            if (AppUtil.checkDownloaded(activity,  pxWork.getMedia(),pxWork.getExt(),pxWork.getTitle())) {
                AppUtil.openFileWithTitle(activity, pxWork.getMedia(),pxWork.getExt(),pxWork.getTitle());
                return;
            }
        }
        AppLog.logWarn("asenvideo \\ videopath : " + videoBean.getMedia() );

        Intent intent = new Intent();
        intent.setClass(activity, SimpleVideoPlayer.class);
        intent.putExtra(SimpleVideoPlayer.EXTRA_VIDEO_BEAN, videoBean);
        activity.startActivity(intent);


    }

    /**
     * Layout params are rewritten on every bind because holders are recycled. With no URL, the
     * placeholder gets a fixed imageWidth by imageHeight box. With a URL, the width stays fixed,
     * and WRAP_CONTENT with adjustViewBounds lets the height follow the image's aspect ratio.
     */
    private void loadThumb(ImageView thumImg,String thumPicrawUrl) {
        String url = buildThumbUrl(thumPicrawUrl,screenWidth);
        AppLog.logWarn("px  rawUrl , qiniuopetion url :" + thumPicrawUrl + ", " + url);
        ViewGroup.LayoutParams layoutParams = thumImg.getLayoutParams();
        if ( TextUtils.isEmpty(url) ){
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }else {
            layoutParams.width = imageWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        thumImg.setLayoutParams(layoutParams);
        thumImg.setAdjustViewBounds(true);
        if ( TextUtils.isEmpty(url) ){
            ImageLoader.getInstance().displayImage("drawable://2131166491", thumImg);
        }else {
            ImageLoader.getInstance().displayImage(url, thumImg, options);
        }
    }

    /**
     * The banner always spans the screen width with wrapped height. An empty URL loads a bundled
     * drawable instead of a remote image.
     */
    private void loadFullImage(ImageView thumImg,String url) {
        AppLog.logWarn("px  rawUrl , qiniuopetion url :" + url);
        ViewGroup.LayoutParams layoutParams = thumImg.getLayoutParams();
        if ( TextUtils.isEmpty(url) ){
            layoutParams.width = screenWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            layoutParams.width = screenWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        thumImg.setLayoutParams(layoutParams);
        if ( TextUtils.isEmpty(url) ){
            ImageLoader.getInstance().displayImage("drawable://2131165314", thumImg);
        }else {
            ImageLoader.getInstance().displayImage(url, thumImg, options);
        }
    }

    /**
     * Same flow as the other work rows. Taps on the picture go to ActionClickListener with the
     * work and the holder.
     */
    private void bindPicHolder(final PicViewHolder holder) {
            bindWorkCommon(holder);
            PxWork pxWork = getWork(holder.getLayoutPosition());
            loadThumb(holder.picImage,pxWork.getMythumb());
            holder.picImage.setOnClickListener(new ActionClickListener(this, pxWork,holder));
    }

    /**
     * Opens the image viewer with a one-item list holding the work's media, starting at index 0,
     * with a "from" extra of "notice".
     */
    void previewImage(PxWork pxWork) {

        ArrayList<String> listImg = new ArrayList<>();
        listImg.add(pxWork.getMedia());
        Intent it = new Intent(activity, ViewImageActivity.class);
        it.putStringArrayListExtra("select_image", listImg);
        it.putExtra("position", 0);
         it.putExtra("from","notice");
        activity.startActivity(it);

    }


    /**
     * Shows a two-button dialog. The confirm action is handled by DownloadExitClickListener, which
     * gets this adapter.
     */
    final void confirmCancelDownload(){

        new CommonDialog.Builder(activity ).setContent("正在下载文件，确定退出?").setCouple(true).setConfirmListener(new DownloadExitClickListener(this)).create().show();
    }



    /**
     * A null work is ignored. A file already downloaded for this media, extension and title asks
     * before opening, and anything else starts a download.
     */
    void openWork(View v, PxWork pxWork) { //打开文件
        if ( pxWork != null ){
            if (AppUtil.checkDownloaded(activity,  pxWork.getMedia(),pxWork.getExt(),pxWork.getTitle())) {
                confirmOpenFile(v,pxWork);
            }else {
                downloadWork(pxWork);
            }
        }

    }

    /**
     * Checks run in order: network first, then storage permission. A missing permission is
     * requested with request code 3 and the method returns, so the user has to trigger the
     * download again once it is granted.
     */
    void downloadWork(PxWork pxWork) {

        if (!NetworkUtils.isConnected(activity)) {
            ToastUtil.showToast(activity,  "网络连接失败，请检查您的网络设置");
            return;
        }
        if (!PermissionUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AppUtil.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            return;
        }
         loadingDialog = new LoadingDialog(activity);
        loadingDialog.showLoadingWithMessage("下载中，请稍候");
        loadingDialog.dialog.setOnKeyListener(dismissKeyListener);

        // This adapter is the listener, so completion arrives in onFinishedWithTitle and failure
        // arrives in onError.
        ResourceDownloader.getInstance().downloadFileWithTitle(activity, pxWork.getMedia(), pxWork.getExt(), pxWork.getTitle(), this);
    }

    /**
     * Each count is written only when present, so an empty value leaves whatever text the view
     * already had.
     */
    private void bindHeader(HeaderViewHolder holder) {

        if (listBean != null ){
            String totalText = listBean.getPxwork_total();
            String voteTotal = listBean.getPxwork_votetotal();
            String viewTotal = listBean.getPxwork_viewtotal();
            String endTimeText = listBean.getHome_vote_end_time();
            String hasVoteNum = listBean.getMyvote_count();
            String maxVote = listBean.getHome_max_vote();
            if (!TextUtils.isEmpty(totalText)) {
                holder.totalText.setText(totalText);
            }
            if ( !TextUtils.isEmpty(voteTotal)){
                holder.voteTotalText.setText(voteTotal);
            }

            if (!TextUtils.isEmpty(viewTotal)) {
                holder.viewTotalText.setText(viewTotal);
            }
            // The end time must be a numeric string of seconds. Long.parseLong throws on null,
            // empty or non-numeric text, and the value is scaled to milliseconds, so 1500000000
            // becomes 1500000000000.
            long endTime = Long.parseLong(endTimeText);
            endTimeText = "截止时间:" + DateUtil.formatDate(endTime * 1000);
            holder.endTimeText.setText(endTimeText);

            if ( !TextUtils.isEmpty(hasVoteNum)){

                String voteNumText = "已投" + hasVoteNum + "票";
                SpannableString spannableString = new SpannableString(voteNumText);
                // "已投" is two characters, so the count starts at index 2. For hasVoteNum "12" the
                // text is "已投12票", and the red span covers [2,4), which is just "12".
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), 2,hasVoteNum.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.votedNumText.setText(spannableString);
            }

            if ( !TextUtils.isEmpty(maxVote)){
                maxVote = "最多" + maxVote + "票";
                holder.maxVoteText.setText(maxVote);
            }
            // Syncs the radios to tabType. When a recycled holder's old listener fires here,
            // setTab sees the same tab and does nothing.
            checkTab(holder);
        }

        // On a first bind the listener is set after checkTab, so those programmatic checks cannot
        // trigger a tab change.
        holder.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(holder));
    }

    /**
     * Needs bannerUrls to hold an entry, so setData with a non-null bean must come first.
     */
    private void bindBanner(BannerViewHolder holder) {
        loadFullImage(holder.bannerImage,bannerUrls.get(0));
    }


    /**
     * Only the last row shows a footer, and only when it is a work row. For example, 5 works give
     * 7 items, so position 6 shows the footer for the current footerState. Every other row hides
     * both layouts, which clears what a recycled holder showed before.
     */
    private void bindWorkCommon(WorkViewHolder holder) {

        int postion = holder.getLayoutPosition();
        if (postion > 1 && postion == getItemCount() -1){
           if ( footerState == STATE_LOADING){
               holder.loadMoreLayout.setVisibility(View.VISIBLE);
               holder.endLayout.setVisibility(View.GONE);
           }
          if ( footerState == STATE_FINISHED){
              holder.endLayout.setVisibility(View.VISIBLE);
              holder.loadMoreLayout.setVisibility(View.GONE);
          }
            if (footerState == STATE_IDLE){
                holder.endLayout.setVisibility(View.GONE);
                holder.loadMoreLayout.setVisibility(View.GONE);
            }
        }else {
            holder.endLayout.setVisibility(View.GONE);
            holder.loadMoreLayout.setVisibility(View.GONE);
        }
        // Not null here, because work rows start at position 2 and exist only when the list is
        // non-empty.
        PxWork pxWork = getWork(postion);

        // A null sort id or title throws on trim. The 号 suffix makes numb non-empty even when the
        // trimmed id is empty.
        String numb  =pxWork.getSortid().trim() + "号";
        String name  =pxWork.getTitle1().trim();
        String orgname  =pxWork.getTitle2().trim();
        String description  =pxWork.getTitle3().trim();
        String votednum   =pxWork.getVote();
        String viewednum =pxWork.getView();

        if ( !TextUtils.isEmpty(numb)){
            holder.numbText.setText(numb);
        }else {
            holder.numbText.setText("");
        }
        if ( !TextUtils.isEmpty(name) ){
            holder.nameText.setText(name);
        } else {
            holder.nameText.setText("");
        }
        if ( !TextUtils.isEmpty(orgname)){
            holder.orgNameText.setText(orgname);
        } else {
            holder.orgNameText.setText("");
        }
        if ( !StringUtil.isEmpty(description)) {
            holder.descriptionText.setText(description);
        } else {
            holder.descriptionText.setText("");
        }
        if ( !TextUtils.isEmpty(votednum) ){
            holder.votedText.setText(votednum);
        }else {
            holder.votedText.setText("");
        }
        if ( !TextUtils.isEmpty(viewednum)){
            holder.viewedText.setText(viewednum);
        }else {
            holder.viewedText.setText("");
        }



        // Recomputed on each bind so recycled holders show the current voted state.
        updateVoteIcon(holder.voteIcon,pxWork);


        bindShareClick(holder,postion,pxWork);

        // The row's view type (PIC, VIDEO or OTHER) is given to the whole-row click listener.
        bindWorkClick(holder,pxWork,listBean,getItemViewType(postion),postion);

        // The vote tap gets the position, the activity pid from listBean and the work id.
        bindVoteClick(holder.voteIcon,postion,listBean.getPid(),pxWork.getWid());
    }

    /**
     * The icon's click listener receives the position, pid and wid so the tap can be reported for
     * that work.
     */
    private void bindVoteClick(ImageView voteIcon, int position, String pid, String wid) {
        voteIcon.setOnClickListener(new ItemButtonClickListener(this,position,pid,wid));
    }



    /**
     * The listener on the row's parent layout gets the position, view type, activity bean and
     * work.
     */
    private void bindWorkClick(WorkViewHolder holder, PxWork pxWork, PxListBean listBean, int itemViewType,int postion) {
            holder.parentLayout.setOnClickListener(new VoteButtonClickListener(this, postion, itemViewType, listBean, pxWork));
    }


    /**
     * Sends the device uuid, the work id, the work's topoid and sortMode through GdnxHttpApi.
     * ViewCountHttpHandler receives the adapter, the work and the TextView that shows the view
     * count.
     */
    void recordView(final PxWork pxWork,final TextView tvviewNum) {
        GdnxHttpApi.getInstance().unvotePxWork(activity, AppUtil.getUuid(activity),pxWork.getWid(),pxWork.getTopoid(), sortMode, new ViewCountHttpHandler(this,activity,false, pxWork, tvviewNum) );
    }


    /**
     * Null, empty or any value other than "1" shows the unvoted icon.
     */
    private void updateVoteIcon(ImageView voteIcon,PxWork pxWork) {

        if (TextUtils.isEmpty(pxWork.getVoted()) || !VOTED_FLAG.equals(pxWork.getVoted())) {
            voteIcon.setImageResource(R.drawable.vote_unvote);
        }else {
            voteIcon.setImageResource(R.drawable.vote_vote);
        }
    }

    /**
     * The share icon's listener gets the adapter, the position and the work.
     */
    private void bindShareClick(WorkViewHolder holder, int postion, PxWork pxWork) {

        holder.shareIcon.setOnClickListener( new ItemShareClickListener(this,postion,pxWork) );
    }

    private void bindVoteButton(final ImageView voteIcon, final TextView tvVotedNum, final PxWork pxWork) {
        voteIcon.setOnClickListener( new ItemVoteClickListener(this, pxWork,voteIcon,tvVotedNum));
    }


    /**
     * Status -10, or the server message saying the same vote action was already handled, is
     * treated as success: the local flag disagrees with the server, so it is toggled to catch up.
     * In that case only the work's own count changes, and the totals in listBean move only on
     * status 1. Any other status changes nothing and shows the server message if there is one.
     */
    void handleVoteResult(StatusBean statusBean, PxWork pxWork, ImageView ivVote, TextView tvVotedNum) {

        boolean isDifferntToNetDb = false;
        if (statusBean.status == -10 || (!TextUtils.isEmpty(statusBean.message) && statusBean.message.equals("您已经处理过相同的投票动作"))){
            isDifferntToNetDb = true;
        }
        AppLog.logWarn("px isDifferntToNetDb :" + isDifferntToNetDb);
        if (statusBean.status == 1 || isDifferntToNetDb)
        {
            // Toggles from the local flag. For example, vote "4", voted "0", status 1, myvote "2"
            // and total "10" become voted "1", vote "5", myvote "3" and total "11". All counts
            // must be numeric strings, or parseInt throws.
            if (TextUtils.isEmpty(pxWork.getVoted()) ||  !VOTED_FLAG.equals(pxWork.getVoted()) ){

                pxWork.setVoted(VOTED_FLAG);
                pxWork.setVote(String.valueOf(Integer.parseInt(pxWork.getVote()) + 1));
                if (statusBean.status == 1){
                    listBean.setMyvote_count(String.valueOf(Integer.parseInt(listBean.getMyvote_count())+1));
                    listBean.setPxwork_votetotal(String.valueOf(Integer.parseInt(listBean.getPxwork_votetotal())+1));

                }
                ivVote.setImageResource(R.drawable.vote_vote);

            } else {

                // Decrements are skipped at 0, so counts never go negative, but they are not
                // clamped against any upper limit.
                pxWork.setVoted(UNVOTED_FLAG);
                if ( Integer.parseInt(pxWork.getVote()) > 0){
                    pxWork.setVote(String.valueOf(Integer.parseInt(pxWork.getVote()) -1));
                }
                if (statusBean.status == 1){

                    if ( Integer.parseInt(listBean.getMyvote_count()) > 0){
                        listBean.setMyvote_count(String.valueOf(Integer.parseInt(listBean.getMyvote_count()) -1));
                    }
                    if (Integer.parseInt(listBean.getPxwork_votetotal()) > 0){

                        listBean.setPxwork_votetotal(String.valueOf(Integer.parseInt(listBean.getPxwork_votetotal())-1));
                    }
                }
                ivVote.setImageResource(R.drawable.vote_unvote);
            }
            // Persists the changed work and bean to every stored row whose wid or pid matches, so
            // a later reload sees the new counts.
            pxWork.updateAll("wid = ?",pxWork.getWid());
            listBean.updateAll("pid = ?",listBean.getPid());

        }
        else{
            if ( !TextUtils.isEmpty(statusBean.message)){

                ToastUtil.showToast(activity,statusBean.message);
            }
        }
    }

    /**
     * Checks exactly one radio to match tabType. An unknown tabType leaves all three as they are.
     */
    private void checkTab(HeaderViewHolder holder) {

        switch (tabType){
            case TAB_DATU:{
                holder.datuTab.setChecked(true);
                holder.rankTab.setChecked(false);
                holder.renqiTab.setChecked(false);
                break;
            }
            case TAB_RANK:{
                holder.rankTab.setChecked(true);
                holder.datuTab.setChecked(false);
                holder.renqiTab.setChecked(false);
                break;
            }
            case TAB_RENQI:{
                holder.renqiTab.setChecked(true);
                holder.datuTab.setChecked(false);
                holder.rankTab.setChecked(false);
                break;
            }
        }
    }

    /**
     * Banner and header are always counted, so a null or empty list still gives 2 rows, and 3
     * works give 5.
     */
    @Override
    public int getItemCount() {

        return workList != null ? 2 + workList.size() : 2;

    }

    /**
     * Positions 0 and 1 are fixed. After that, TAB_DATU picks the row type from the work's file
     * type, and the other tabs always use the ranking row.
     */
    @Override
    public int getItemViewType(int postion) {

        if ( postion == 0){
            return TYPE_BANNER;
        }
        if (postion == 1){
            return TYPE_HEADER;
        }

        if ( tabType == TAB_DATU){
            return getWorkItemType(postion);
        }
        else {
            return TYPE_RANK;
        }

    }

    /**
     * Converts an adapter position to a list index by subtracting 2, so position 2 is
     * workList.get(0). It returns null for the banner, the header or an empty list, and a position
     * past the list end throws.
     */
    public PxWork getWork(int postion) {
        if ( postion < 2 ){
            return null;
        }

        if ( workList != null && workList.size() > 0){
            return workList.get( postion -2);
        }
        return null;
    }

    /**
     * The work's file type must not be null, because equals is called on it. Only exact "video"
     * and "image" map to their own row types, and everything else uses the generic row.
     */
    private int getWorkItemType(int postion) {
        PxWork pxWork = getWork(postion);
        String filetype = pxWork.getFiletype();
        if (filetype.equals(FILE_TYPE_VIDEO)){
            return TYPE_VIDEO;
        }
        if (filetype.equals(FILE_TYPE_IMAGE)){
            return TYPE_PIC;
        }
        return TYPE_OTHER;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself, while the parent
     * still supplies layout params.
     */
    private View inflateItem(ViewGroup parent,int layoutRes){
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /**
     * Left empty, since completion is handled by the other finish callbacks.
     */
    @Override
    public void onFinished(String url) {

    }


    /**
     * The null check covers callbacks that arrive before any download has created a dialog.
     */
    private void dismissLoading() {
        if ( loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes the dialog, then posts the file-opening work to uiHandler so it runs on the adapter's
     * thread whatever thread called back.
     */
    @Override
    public void onFinishedWithExt(String url,String ext) {
        dismissLoading();
        uiHandler.post(new OpenFileRunnable(this,url,ext));

    }

    /**
     * The error code is not used. A failure closes the dialog and posts one failure runnable for
     * the adapter.
     */
    @Override
    public void onError(String url, int errorCode) {
        dismissLoading();

        uiHandler.post(new AdapterDownloadFailedRunnable(this));
    }

    /**
     * Progress is ignored, and the loading dialog keeps its fixed message.
     */
    @Override
    public void onProgress(String url, int progress, String speed) {

    }

    /**
     * Acts only when the tab really changes, so programmatic re-checks in checkTab do not notify
     * twice. It does not call notifyDataSetChanged, so work rows keep their current view types
     * until a refresh such as setData.
     */
    private void setTab(HeaderViewHolder holder,int checkedtype) {
        if ( tabType != checkedtype){

            tabType = checkedtype;
            checkTab(holder);

            if ( tabListener != null) {

                tabListener.onTabChanged(checkedtype);
            }
        }
    }

    public void setTabListener(OnTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public void setItemListener(OnItemListener listener) {
        itemListener = listener;
    }

    /**
     * The title-aware callback that downloadWork's request leads to. It closes the dialog and
     * posts SaveFileRunnable with the URL, extension and title to uiHandler.
     */
    @Override
    public void onFinishedWithTitle(String url, String ext, String title) {
        dismissLoading();
        uiHandler.post(new SaveFileRunnable(this, url, ext, title));
    }

    // asks the user before opening an already downloaded file
    private void confirmOpenFile(View v, PxWork pxWork) {
        // ConfirmDownloadCallback receives the adapter and the work, and the popup is anchored to
        // the tapped view.
        PopupHelper.getInstance().showOpenDownloadDialog(activity, v, new ConfirmDownloadCallback(this, pxWork), "是否确定打开该文件?");
    }

    /**
     * Views shared by every file-type row, including the two footer layouts that bindWorkCommon
     * toggles on the last row.
     */
    static class WorkViewHolder extends RecyclerView.ViewHolder {
        TextView numbText;
        TextView nameText;
        TextView orgNameText;
        TextView descriptionText;
        TextView votedText;
        TextView viewedText;

        ImageView shareIcon;
        ImageView voteIcon;
        View parentLayout;
        RelativeLayout endLayout;
        RelativeLayout loadMoreLayout;

        public WorkViewHolder(View itemView) {
            super(itemView);
            numbText = (TextView)itemView.findViewById(R.id.tv_numb);
            nameText = (TextView)itemView.findViewById(R.id.tv_name);
            orgNameText = (TextView)itemView.findViewById(R.id.tv_orgname);
            descriptionText = (TextView)itemView.findViewById(R.id.description);
            votedText = (TextView)itemView.findViewById(R.id.tv_votednumb);
            viewedText = (TextView)itemView.findViewById(R.id.tv_viewednumb);
            shareIcon = (ImageView) itemView.findViewById(R.id.iv_share);
            voteIcon = (ImageView) itemView.findViewById(R.id.iv_vote);
            endLayout = (RelativeLayout) itemView.findViewById(R.id.rl_show_end);
            loadMoreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_show_loadmore);
            parentLayout =  itemView.findViewById(R.id.layout_parent);
        }
    }

    /**
     * Holds the single full-width banner image.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.ivBanner);
        }
    }

    /**
     * Holds the totals, end time, vote counts and the three tab radios, which TabCheckedListener
     * and checkTab keep in sync with tabType.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView totalText;
        TextView voteTotalText;
        TextView viewTotalText;
        TextView endTimeText;
        TextView votedNumText;
        TextView maxVoteText;
        RadioGroup tabGroup;
        RadioButton datuTab;
        RadioButton rankTab;
        RadioButton renqiTab;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            totalText = (TextView)itemView.findViewById(R.id.tv_px_work_total);
            voteTotalText = (TextView)itemView.findViewById(R.id.tv_px_work_vote_total);
            viewTotalText = (TextView)itemView.findViewById(R.id.tv_px_work_view_total);
            endTimeText = (TextView)itemView.findViewById(R.id.tv_end_time);
            votedNumText = (TextView)itemView.findViewById(R.id.tv_hasvotenum);
            maxVoteText = (TextView)itemView.findViewById(R.id.tv_maxvotenum);
            tabGroup = (RadioGroup) itemView.findViewById(R.id.rd_group);
            datuTab = (RadioButton) itemView.findViewById(R.id.rd_datu);
            rankTab = (RadioButton) itemView.findViewById(R.id.rd_rank);
            renqiTab = (RadioButton) itemView.findViewById(R.id.rd_renqi);

        }
    }

    /**
     * Adds the picture view that loadThumb fills.
     */
    static class PicViewHolder extends WorkViewHolder{
        ImageView picImage;
        public PicViewHolder(View itemView) {
            super(itemView);
            picImage = (ImageView) itemView.findViewById(R.id.px_workitem_pic);
        }
    }

    /**
     * Adds the video thumbnail view, which bindVideoHolder fills and makes clickable.
     */
    static class VideoViewHolder extends WorkViewHolder{
        ImageView videoImage;
        public VideoViewHolder(View itemView) {
            super(itemView);
            videoImage = (ImageView) itemView.findViewById(R.id.px_workitem_video);
        }
    }

    static class AudioViewHolder extends WorkViewHolder{
        ImageView audioImage;
        public AudioViewHolder(View itemView) {
            super(itemView);
            audioImage = (ImageView) itemView.findViewById(R.id.px_workitem_audio);
        }
    }


    static class OfficeViewHolder extends WorkViewHolder{
        ImageView officeImage;
        public OfficeViewHolder(View itemView) {
            super(itemView);
            officeImage = (ImageView) itemView.findViewById(R.id.px_workitem_office);
        }
    }


    static class OtherViewHolder extends WorkViewHolder{
        ImageView otherImage;
        public OtherViewHolder(View itemView) {
            super(itemView);
            otherImage = (ImageView) itemView.findViewById(R.id.px_workitem_other);
        }
    }


    /**
     * Does not extend WorkViewHolder and has no footer layouts, so ranking tabs never show a
     * load-more or end footer.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder{

        TextView rankNumber;

        TextView sortNumber;

        TextView nameText;

        TextView orgText;

        ImageView faceImage;


        TextView votedText;
        TextView  viewedText;

        ImageView voteIcon;



        RelativeLayout itemLayout;

        public RankViewHolder(View itemView) {
            super(itemView);
            rankNumber = (TextView) itemView.findViewById(R.id.tv_ranknumb);
            // The sort number, name and organisation go into the views with ids title1, title2 and
            // title3, in that order.
            sortNumber = (TextView) itemView.findViewById(R.id.title1);
            nameText = (TextView) itemView.findViewById(R.id.title2);
            orgText = (TextView) itemView.findViewById(R.id.title3);
            votedText = (TextView) itemView.findViewById(R.id.tv_votednumb);
            viewedText = (TextView) itemView.findViewById(R.id.tv_viewednumb);
            faceImage = (ImageView) itemView.findViewById(R.id.faceimg);
            voteIcon = (ImageView) itemView.findViewById(R.id.vote);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item);
        }
    }

    /**
     * Keeps the header holder so setTab can re-sync that header's radios after a user change.
     */
    class TabCheckedListener implements RadioGroup.OnCheckedChangeListener{
        private HeaderViewHolder  holder;

        public TabCheckedListener(HeaderViewHolder holder){
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int resId) {

            // resId is the id of the newly checked radio. Ids other than the three tabs are
            // ignored.
            switch (resId){
                case R.id.rd_datu:
                    setTab(holder,TAB_DATU);
                    break;
                case R.id.rd_rank:
                    setTab(holder,TAB_RANK);
                    break;
                case R.id.rd_renqi:
                    setTab(holder,TAB_RENQI);
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * Receives one of TAB_DATU, TAB_RANK or TAB_RENQI after the user changes tab.
     */
    interface OnTabListener {
        void onTabChanged(int type);

    }

    /**
     * Callbacks for vote, share and item taps, carrying the adapter position and the identifiers
     * or beans of the tapped work.
     */
    interface OnItemListener{

        void onVoteClick(int postion, String pid, String wid);

        void onShareClick(int postion, PxWork pxWork);

        void onItemClick(int layoutPosition, int workItemType, PxListBean listBean, PxWork pxWork);

    }

}
