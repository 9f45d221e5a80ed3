/*
 * Backs a list of campaign works. Each row shows the author's avatar, name, organisation, time and
 * title, some counters, and a grid of one to nine attachment thumbnails whose cell sizes come from
 * the screen width read at construction. getView binds a recycled row through its ViewHolder;
 * bindAttachImages then sizes the grid cells and stores imageSize and largeImageSize in fields
 * that resolveImageUrl reads right after through loadAttachImage, so within a row sizing must come
 * before building URLs. onAttachClick opens an image in a viewer, a video in a player, and any
 * other file through openAttach, which either asks before opening a downloaded copy or starts a
 * download. During a download a loading dialog whose Back key goes to KeyDownListener is shown,
 * and the ResourceDownloader callbacks on this adapter hide it and post follow-up work to a
 * Handler.
 */
package com.selvinia.gdnx.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CompainWorkAttach;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.CommonDialog;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkListAdapter extends BaseAdapter implements ResourceDownloader.DownloadListener {
    /**
     * Context for inflation, image loading, toasts, permission checks, network checks and API
     * calls, and the host that starts the image viewer and video player activities.
     */
    Activity activity;
    /**
     * Held by reference and not copied here; getView reads it directly, so it must be non-null
     * whenever getCount reports rows.
     */
    List<CompainWork> works;
    /**
     * Only its title is read, as the share message title in shareWork.
     */
    CompaignBean campaign;
    /**
     * Cell edge lengths in pixels, written by each bindAttachImages case and read by
     * resolveImageUrl for the same row. They are overwritten on every bind, so their values only
     * hold between sizing a row and loading its images. The one-, four- and nine-image layouts set
     * only imageSize and leave largeImageSize from an earlier row. This does no harm, because the
     * URL branches for those layouts read imageSize alone.
     */
    private int imageSize, largeImageSize;
    /**
     * Device width in pixels from readScreenWidth; zero until the constructor has called it.
     */
    private int screenWidth;
    /**
     * Shared by every attachment cell. One placeholder drawable covers loading, an empty URI and
     * failure, images are cached in memory and on disk, and EXIF orientation is honoured. The
     * avatar uses its own options, built in getView.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.album_loading)
            .showImageForEmptyUri(R.drawable.album_loading)
            .showImageOnFail(R.drawable.album_loading)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();
    /**
     * spacing is the gap between grid cells: unitDp (1 dp) converted to pixels in the constructor.
     * For example, it is 3 px on a screen where 1 dp equals 3 px.
     */
    private int unitDp = 1;
    private int spacing;
    /**
     * Order matters here: bindAttachImages needs both spacing and screenWidth, so both are
     * computed before the adapter can bind any row.
     */
    public WorkListAdapter(Activity context, List<CompainWork> activityList, CompaignBean compaign) {
        activity = context;
        works = activityList;
        campaign = compaign;
        spacing = ToastUtil.dpToPx(context, unitDp);
        readScreenWidth(context);
    }

    /**
     * Only swaps the list reference. BaseAdapter does not redraw by itself, so callers follow this
     * with notifyDataSetChanged to see the new rows.
     */
    public void setWorks(List<CompainWork> activityList) {
        works = activityList;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so ListView never asks getView for a position in
        // that case.
        return (works != null && works.size() > 0) ? works.size() : 0;
    }

    @Override
    public CompainWork getItem(int position) {
        // Returns null for a null or empty list. Otherwise List.get throws
        // IndexOutOfBoundsException for a position past the end.
        return (works != null && works.size() > 0) ? works.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay stable when works are inserted or
        // removed.
        return position;
    }

    /**
     * Binds one row. A new row is inflated and its views are looked up once into a ViewHolder
     * stored as the view's tag; a recycled row reuses that holder. Because of this, every view
     * that an earlier work may have changed must be reset or rewritten below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout_* attributes are not applied and
            // ListView supplies its own layout params for the row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_space_home,
                    null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.riv_icon);
            holder.spaceType = (ImageView) convertView.findViewById(R.id.space_type);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.orgName = (TextView) convertView.findViewById(R.id.orgname);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.videoSurface = (ImageView) convertView.findViewById(R.id.video_surfaceview);
            holder.videoView = (RelativeLayout) convertView.findViewById(R.id.video_view);
            holder.blogLayout = (RelativeLayout) convertView.findViewById(R.id.layout_blog);
            holder.blogIcon = (ImageView) convertView.findViewById(R.id.blog_icon);
            holder.blogContent = (TextView) convertView.findViewById(R.id.blog_content);
            holder.forward = convertView.findViewById(R.id.home_forward);
            holder.praise = convertView.findViewById(R.id.home_praise);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.praiseCount);
            holder.voteCount = (TextView) convertView.findViewById(R.id.vote_count);
            holder.voteLabel = (TextView) convertView.findViewById(R.id.str_vote);
            holder.views = (TextView) convertView.findViewById(R.id.views);
            holder.heart = (ImageView) convertView.findViewById(R.id.heart);
            holder.commentTotal = (TextView) convertView.findViewById(R.id.comment_total);
            holder.difView = convertView.findViewById(R.id.dif_view);
            holder.difOne = convertView.findViewById(R.id.dif_one);
            holder.difTwo = convertView.findViewById(R.id.dif_two);
            holder.difThree = convertView.findViewById(R.id.dif_three);
            holder.difFour = convertView.findViewById(R.id.dif_four);
            holder.difFive = convertView.findViewById(R.id.dif_five);
            holder.difSix = convertView.findViewById(R.id.dif_six);
            holder.difSeven = convertView.findViewById(R.id.dif_seven);
            holder.difEight = convertView.findViewById(R.id.dif_eight);
            holder.difNine = convertView.findViewById(R.id.dif_nine);
            holder.oneImage = (ImageView) convertView.findViewById(R.id.iv_one_only);
            holder.playOne = (ImageView) convertView.findViewById(R.id.play_one);
            holder.twoImageOne = (ImageView) convertView.findViewById(R.id.iv_two_one);
            holder.twoImageTwo = (ImageView) convertView.findViewById(R.id.iv_two_two);
            holder.playTwoOne = (ImageView) convertView.findViewById(R.id.play_two_one);
            holder.playTwoTwo = (ImageView) convertView.findViewById(R.id.play_two_two);
            holder.threeImageOne = (ImageView) convertView.findViewById(R.id.iv_three_one);
            holder.threeImageTwo = (ImageView) convertView.findViewById(R.id.iv_three_two);
            holder.threeImageThree = (ImageView) convertView.findViewById(R.id.iv_three_three);
            holder.playThreeOne = (ImageView) convertView.findViewById(R.id.play_three_one);
            holder.playThreeTwo = (ImageView) convertView.findViewById(R.id.play_three_two);
            holder.playThreeThree = (ImageView) convertView.findViewById(R.id.play_three_three);
            holder.fourImageOne = (ImageView) convertView.findViewById(R.id.iv_four_one);
            holder.fourImageTwo = (ImageView) convertView.findViewById(R.id.iv_four_two);
            holder.fourImageThree = (ImageView) convertView.findViewById(R.id.iv_four_three);
            holder.fourImageFour = (ImageView) convertView.findViewById(R.id.iv_four_four);
            holder.playFourOne = (ImageView) convertView.findViewById(R.id.play_four_one);
            holder.playFourTwo = (ImageView) convertView.findViewById(R.id.play_four_two);
            holder.playFourThree = (ImageView) convertView.findViewById(R.id.play_four_three);
            holder.playFourFour = (ImageView) convertView.findViewById(R.id.play_four_four);
            holder.fiveImageOne = (ImageView) convertView.findViewById(R.id.iv_five_one);
            holder.fiveImageTwo = (ImageView) convertView.findViewById(R.id.iv_five_two);
            holder.fiveImageThree = (ImageView) convertView.findViewById(R.id.iv_five_three);
            holder.fiveImageFour = (ImageView) convertView.findViewById(R.id.iv_five_four);
            holder.fiveImageFive = (ImageView) convertView.findViewById(R.id.iv_five_five);
            holder.playFiveOne = (ImageView) convertView.findViewById(R.id.play_five_one);
            holder.playFiveTwo = (ImageView) convertView.findViewById(R.id.play_five_two);
            holder.playFiveThree = (ImageView) convertView.findViewById(R.id.play_five_three);
            holder.playFiveFour = (ImageView) convertView.findViewById(R.id.play_five_four);
            holder.playFiveFive = (ImageView) convertView.findViewById(R.id.play_five_five);
            holder.sixImageOne = (ImageView) convertView.findViewById(R.id.iv_six_one);
            holder.sixImageTwo = (ImageView) convertView.findViewById(R.id.iv_six_two);
            holder.sixImageThree = (ImageView) convertView.findViewById(R.id.iv_six_three);
            holder.sixImageFour = (ImageView) convertView.findViewById(R.id.iv_six_four);
            holder.sixImageFive = (ImageView) convertView.findViewById(R.id.iv_six_five);
            holder.sixImageSix = (ImageView) convertView.findViewById(R.id.iv_six_six);
            holder.playSixOne = (ImageView) convertView.findViewById(R.id.play_six_one);
            holder.playSixTwo = (ImageView) convertView.findViewById(R.id.play_six_two);
            holder.playSixThree = (ImageView) convertView.findViewById(R.id.play_six_three);
            holder.playSixFour = (ImageView) convertView.findViewById(R.id.play_six_four);
            holder.playSixFive = (ImageView) convertView.findViewById(R.id.play_six_five);
            holder.playSixSix = (ImageView) convertView.findViewById(R.id.play_six_six);
            holder.sevenImageOne = (ImageView) convertView.findViewById(R.id.iv_seven_one);
            holder.sevenImageTwo = (ImageView) convertView.findViewById(R.id.iv_seven_two);
            holder.sevenImageThree = (ImageView) convertView.findViewById(R.id.iv_seven_three);
            holder.sevenImageFour = (ImageView) convertView.findViewById(R.id.iv_seven_four);
            holder.sevenImageFive = (ImageView) convertView.findViewById(R.id.iv_seven_five);
            holder.sevenImageSix = (ImageView) convertView.findViewById(R.id.iv_seven_six);
            holder.sevenImageSeven = (ImageView) convertView.findViewById(R.id.iv_seven_seven);
            holder.playSevenOne = (ImageView) convertView.findViewById(R.id.play_seven_one);
            holder.playSevenTwo = (ImageView) convertView.findViewById(R.id.play_seven_two);
            holder.playSevenThree = (ImageView) convertView.findViewById(R.id.play_seven_three);
            holder.playSevenFour = (ImageView) convertView.findViewById(R.id.play_seven_four);
            holder.playSevenFive = (ImageView) convertView.findViewById(R.id.play_seven_five);
            holder.playSevenSix = (ImageView) convertView.findViewById(R.id.play_seven_six);
            holder.playSevenSeven = (ImageView) convertView.findViewById(R.id.play_seven_seven);
            holder.eightImageOne = (ImageView) convertView.findViewById(R.id.iv_eight_one);
            holder.eightImageTwo = (ImageView) convertView.findViewById(R.id.iv_eight_two);
            holder.eightImageThree = (ImageView) convertView.findViewById(R.id.iv_eight_three);
            holder.eightImageFour = (ImageView) convertView.findViewById(R.id.iv_eight_four);
            holder.eightImageFive = (ImageView) convertView.findViewById(R.id.iv_eight_five);
            holder.eightImageSix = (ImageView) convertView.findViewById(R.id.iv_eight_six);
            holder.eightImageSeven = (ImageView) convertView.findViewById(R.id.iv_eight_seven);
            holder.eightImageEight = (ImageView) convertView.findViewById(R.id.iv_eight_eight);
            holder.playEightOne = (ImageView) convertView.findViewById(R.id.play_eight_one);
            holder.playEightTwo = (ImageView) convertView.findViewById(R.id.play_eight_two);
            holder.playEightThree = (ImageView) convertView.findViewById(R.id.play_eight_three);
            holder.playEightFour = (ImageView) convertView.findViewById(R.id.play_eight_four);
            holder.playEightFive = (ImageView) convertView.findViewById(R.id.play_eight_five);
            holder.playEightSix = (ImageView) convertView.findViewById(R.id.play_eight_six);
            holder.playEightSeven = (ImageView) convertView.findViewById(R.id.play_eight_seven);
            holder.playEightEight = (ImageView) convertView.findViewById(R.id.play_eight_eight);
            holder.nineImageOne = (ImageView) convertView.findViewById(R.id.iv_nine_one);
            holder.nineImageTwo = (ImageView) convertView.findViewById(R.id.iv_nine_two);
            holder.nineImageThree = (ImageView) convertView.findViewById(R.id.iv_nine_three);
            holder.nineImageFour = (ImageView) convertView.findViewById(R.id.iv_nine_four);
            holder.nineImageFive = (ImageView) convertView.findViewById(R.id.iv_nine_five);
            holder.nineImageSix = (ImageView) convertView.findViewById(R.id.iv_nine_six);
            holder.nineImageSeven = (ImageView) convertView.findViewById(R.id.iv_nine_seven);
            holder.nineImageEight = (ImageView) convertView.findViewById(R.id.iv_nine_eight);
            holder.nineImageNine = (ImageView) convertView.findViewById(R.id.iv_nine_nine);
            holder.playNineOne = (ImageView) convertView.findViewById(R.id.play_nine_one);
            holder.playNineTwo = (ImageView) convertView.findViewById(R.id.play_nine_two);
            holder.playNineThree = (ImageView) convertView.findViewById(R.id.play_nine_three);
            holder.playNineFour = (ImageView) convertView.findViewById(R.id.play_nine_four);
            holder.playNineFive = (ImageView) convertView.findViewById(R.id.play_nine_five);
            holder.playNineSix = (ImageView) convertView.findViewById(R.id.play_nine_six);
            holder.playNineSeven = (ImageView) convertView.findViewById(R.id.play_nine_seven);
            holder.playNineEight = (ImageView) convertView.findViewById(R.id.play_nine_eight);
            holder.playNineNine = (ImageView) convertView.findViewById(R.id.play_nine_nine);
            // Tagging the holder lets the else branch skip all of these lookups when ListView
            // hands this view back for reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads works directly rather than through getItem. This is sound because ListView only
        // passes positions below getCount, so the list is non-null and non-empty here.
        final CompainWork bean = works.get(position);
        // Loads the avatar thumbnail for the author's ccid at size 128, with rounded corners of
        // radius 10 and the default head icon for loading, an empty URI and failure. These options
        // are rebuilt on every bind.
        ImageLoader.getInstance().displayImage(ImageUtils.getContactThumbUrl(bean.getCcid(), 128), holder.avatar, new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default_icon)
                .showImageForEmptyUri(R.drawable.head_default_icon)
                .showImageOnFail(R.drawable.head_default_icon)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(10)).build());
        holder.name.setText(bean.getRealname());
        holder.time.setText(bean.getCreated_at());
        holder.orgName.setText(bean.getOrgName());
        holder.title.setText(bean.getTitle());
        bindCounts(holder, bean);
        //重置视图
        holder.videoSurface.setVisibility(View.GONE);
        // A recycled row may have shown these sections for an earlier work. Hiding them and
        // showing difView on every bind stops one work's state from leaking into the next.
        holder.videoView.setVisibility(View.GONE);
        holder.blogLayout.setVisibility(View.GONE);
        holder.difView.setVisibility(View.VISIBLE);
        // Null attachments are bound as size 0, which hides all nine grids. A list longer than
        // nine also leaves every grid hidden, because no case in bindAttachImages matches it.
        List<CompainWorkAttach> imageList = bean.getAttaches();
        //加载附件图片
        if (imageList != null) {
            bindAttachImages(holder, imageList.size(), imageList);
        } else {
            bindAttachImages(holder, 0, null);
        }
        // The two user kinds swap what the labelled counter, the second number and the heart icon
        // show. For other users, voteCount shows recommends and praiseCount shows votes, both
        // capped, and the heart reflects voted == 1. For type-2 users, voteCount shows votes
        // capped the same way, praiseCount shows recommends uncapped, and the icon reflects
        // recommended == 1.
        if (!AppUtil.isType2User(activity)) {
            holder.voteLabel.setText("推荐:");
            // The cap is inclusive at 999: 998 shows "998", while both 999 and 1500 show "999+".
            if (bean.getRecommends() >= 999) {
                holder.voteCount.setText("999+");
            } else {
                holder.voteCount.setText(""+bean.getRecommends());
            }
            if(bean.getVotes() >= 999){
                holder.praiseCount.setText("999+");
            }else{
                holder.praiseCount.setText(""+bean.getVotes());
            }
            //判断是否投票
            if(bean.getVoted() == 1){
                holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.voted));
            }else{
                holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote));
            }
        } else {
            holder.voteLabel.setText("投票:");
            if (bean.getVotes() >= 999) {
                holder.voteCount.setText("999+");
            } else {
                holder.voteCount.setText("" + bean.getVotes());
            }
            //判断是否精选
            if(bean.getRecommended() == 1){
                // Both branches print the same uncapped recommends count and differ only in the
                // icon, so a count of 1500 shows in full here.
                holder.praiseCount.setText(bean.getRecommends()+"");
                holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.task_recommend));
            }else{
                holder.praiseCount.setText(bean.getRecommends()+"");
                holder.heart.setImageDrawable(activity.getResources().getDrawable(R.drawable.task_norecommend));
            }
        }


        // Listeners are created fresh on every bind with the current work, so a recycled row never
        // carries a listener bound to the work it showed before.
        holder.forward.setOnClickListener(new CompainWorkActionListener(this,bean));
        convertView.setOnClickListener(new WorkDetailClickListener(this,bean));
        // The praise listener also receives the holder and the position, the same pair that
        // voteWork and recommendWork take.
        holder.praise.setOnClickListener(new WorkPraiseClickListener(this,holder,bean,position));
        // Setting a click listener makes the avatar clickable, so a tap on it is consumed there
        // and is not taken as a tap on the whole row.
        holder.avatar.setOnClickListener(new EmptyClickListener(this));
        //绑定附件图片的点击监听
        bindClickListeners(holder, bean);
        return convertView;
    }

    private void bindSpaceType(String type, ViewHolder holder) {
        String imageSource = "drawable://";
        if (TextUtils.isEmpty(type)) {
            holder.spaceType.setVisibility(View.GONE);
        } else {
            holder.spaceType.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imageSource, holder.spaceType);
        }
    }

    private String getTimeText(CompainWork bean) {
        return "";
    }

    private String getSubtitleText(CompainWork bean) {
        return "";

    }

    private String getOrgText(CompainWork bean) {
        return "";

    }

    /**
     * Shows the one grid that matches the attachment count, sizes its cells from screenWidth and
     * spacing, and loads each attachment into its cell in list order. All nine grids are hidden
     * first, because a recycled row may still show the grid for a different count. resolveImageUrl
     * reads the size fields written here through loadAttachImage, so each case sets sizes before
     * it loads images.
     */
    private void bindAttachImages(ViewHolder holder, int size, List<CompainWorkAttach> imageList) {
        holder.difOne.setVisibility(View.GONE);
        holder.difTwo.setVisibility(View.GONE);
        holder.difThree.setVisibility(View.GONE);
        holder.difFour.setVisibility(View.GONE);
        holder.difFive.setVisibility(View.GONE);
        holder.difSix.setVisibility(View.GONE);
        holder.difSeven.setVisibility(View.GONE);
        holder.difEight.setVisibility(View.GONE);
        holder.difNine.setVisibility(View.GONE);
        // A size of 0, or anything above 9, matches no case and leaves every grid hidden.
        switch (size) {
            case 1:
                //一图
                imageSize = screenWidth;
                // With one attachment the single cell is a square as wide as the screen, for
                // example 1080 × 1080 on a 1080 px display.
                holder.difOne.setVisibility(View.VISIBLE);
                setViewSize(holder.oneImage, imageSize, imageSize);
                //记住这里是imageList，而不是附件list
                CompainWorkAttach attach1 = imageList.get(0);
                loadAttachImage(attach1, holder.oneImage, 1, 1, holder.playOne);
                break;
            case 2:
                //二图
                largeImageSize = screenWidth;
                // Two half-width cells at full screen height. With screenWidth 1080 and spacing 3,
                // imageSize = (1080 - 3) / 2 = 538 after integer division, so each cell is 538
                // wide and 1080 tall.
                imageSize = (largeImageSize - spacing) / 2;
                holder.difTwo.setVisibility(View.VISIBLE);
                setViewSize(holder.twoImageOne, imageSize, largeImageSize);
                setViewSize(holder.twoImageTwo, imageSize, largeImageSize);
                //循环成员
                for (int ii = 0; ii < imageList.size(); ii++) {
                    CompainWorkAttach bean = imageList.get(ii);
                    // index is 1-based so that it matches the position argument resolveImageUrl
                    // switches on. An index beyond the grid's cells matches no case and is
                    // skipped.
                    int index = ii + 1;
                    switch (index) {
                        case 1:
                            loadAttachImage(bean, holder.twoImageOne, 2, index,holder.playTwoOne);
                            break;
                        case 2:
                            loadAttachImage(bean, holder.twoImageTwo, 2, index,holder.playTwoTwo);
                            break;
                    }
                }
                break;
            case 3:
                //三图
                largeImageSize = screenWidth;
                // One tall cell, imageSize wide and largeImageSize high, plus two imageSize
                // squares. In the 1080 px example with 3 px spacing that is 538 × 1080 and two
                // cells of 538 × 538.
                imageSize = (largeImageSize - spacing) / 2;
                holder.difThree.setVisibility(View.VISIBLE);
                setViewSize(holder.threeImageOne, imageSize, largeImageSize);
                setViewSize(holder.threeImageTwo, imageSize, imageSize);
                setViewSize(holder.threeImageThree, imageSize, imageSize);
                //循环成员
                for (int ii = 0; ii < imageList.size(); ii++) {
                    CompainWorkAttach bean = imageList.get(ii);
                    int index = ii + 1;
                    switch (index) {
                        case 1:
                            loadAttachImage(bean, holder.threeImageOne, 3, index,holder.playThreeOne);
                            break;
                        case 2:
                            loadAttachImage(bean, holder.threeImageTwo, 3, index,holder.playThreeTwo);
                            break;
                        case 3:
                            loadAttachImage(bean, holder.threeImageThree, 3, index,holder.playThreeThree);
                            break;
                    }
                }
                break;
            case 4:
                //四图
                imageSize = (screenWidth - spacing) / 2;
                holder.difFour.setVisibility(View.VISIBLE);
                setViewSize(holder.fourImageOne, imageSize, imageSize);
                setViewSize(holder.fourImageTwo, imageSize, imageSize);
                setViewSize(holder.fourImageThree, imageSize, imageSize);
                setViewSize(holder.fourImageFour, imageSize, imageSize);
                //循环成员
                for (int ii = 0; ii < imageList.size(); ii++) {
                    CompainWorkAttach bean = imageList.get(ii);
                    int index = ii + 1;
                    switch (index) {
                        case 1:
                            loadAttachImage(bean, holder.fourImageOne, 4, index,holder.playFourOne);
                            break;
                        case 2:
                            loadAttachImage(bean, holder.fourImageTwo, 4, index,holder.playFourTwo);
                            break;
                        case 3:
                            loadAttachImage(bean, holder.fourImageThree, 4, index,holder.playFourThree);
                            break;
                        case 4:
                            loadAttachImage(bean, holder.fourImageFour, 4, index,holder.playFourFour);
                            break;
                    }
                }
                break;
            case 5:
                //五图
                imageSize = (screenWidth - spacing * 2) / 3;
                largeImageSize = imageSize * 2 + spacing;
                holder.difFive.setVisibility(View.VISIBLE);
                // In the example the first cell is a 719 × 719 square, the second is 358 wide and
                // 719 tall, and the last three are 358 px squares.
                setViewSize(holder.fiveImageOne, largeImageSize, largeImageSize);
                setViewSize(holder.fiveImageTwo, imageSize, largeImageSize);
                setViewSize(holder.fiveImageThree, imageSize, imageSize);
                setViewSize(holder.fiveImageFour, imageSize, imageSize);
                setViewSize(holder.fiveImageFive, imageSize, imageSize);
                //循环成员
                for (int ii = 0; ii < imageList.size(); ii++) {
                    CompainWorkAttach bean = imageList.get(ii);
                    int index = ii + 1;
                    switch (index) {
                        case 1:
                            loadAttachImage(bean, holder.fiveImageOne, 5, index,holder.playFiveOne);
                            break;
                        case 2:
                            loadAttachImage(bean, holder.fiveImageTwo, 5, index,holder.playFiveTwo);
                            break;
                        case 3:
                            loadAttachImage(bean, holder.fiveImageThree, 5, index,holder.playFiveThree);
                            break;
                        case 4:
                            loadAttachImage(bean, holder.fiveImageFour, 5, index,holder.playFiveFour);
                            break;
                        case 5:
                            loadAttachImage(bean, holder.fiveImageFive, 5, index,holder.playFiveFive);
                            break;
                    }
                }
                break;
            case 6:
                //六图
                imageSize = (screenWidth - spacing * 2) / 3;
                largeImageSize = imageSize * 2 + spacing;
                holder.difSix.setVisibility(View.VISIBLE);
                // Three cells that are imageSize wide and largeImageSize tall, followed by three
                // imageSize squares.
                setViewSize(holder.sixImageOne, imageSize, largeImageSize);
                setViewSize(holder.sixImageTwo, imageSize, largeImageSize);
                setViewSize(holder.sixImageThree, imageSize, largeImageSize);
                setViewSize(holder.sixImageFour, imageSize, imageSize);
                setViewSize(holder.sixImageFive, imageSize, imageSize);
                setViewSize(holder.sixImageSix, imageSize, imageSize);
                //循环成员
                for (int ii = 0; ii < imageList.size(); ii++) {
                    CompainWorkAttach bean = imageList.get(ii);
                    int index = ii + 1;
                    switch (index) {
                        case 1:
                            loadAttachImage(bean, holder.sixImageOne, 6, index,holder.playSixOne);
                            break;
                        case 2:
                            loadAttachImage(bean, holder.sixImageTwo, 6, index,holder.playSixTwo);
                            break;
                        case 3:
                            loadAttachImage(bean, holder.sixImageThree, 6, index,holder.playSixThree);
                            break;
                        case 4:
                            loadAttachImage(bean, holder.sixImageFour, 6, index,holder.playSixFour);
                            break;
                        case 5:
                            loadAttachImage(bean, holder.sixImageFive, 6, index,holder.playSixFive);
                            break;
                        case 6:
                            loadAttachImage(bean, holder.sixImageSix, 6, index,holder.playSixSix);
                            break;
                    }
                }
                break;
            case 7:
                //七图
                imageSize = (screenWidth - spacing * 2) / 3;
                largeImageSize = imageSize * 2 + spacing;
                holder.difSeven.setVisibility(View.VISIBLE);
                // Two tall cells (imageSize × largeImageSize), followed by five imageSize squares.
                setViewSize(holder.sevenImageOne, imageSize, largeImageSize);
                setViewSize(holder.sevenImageTwo, imageSize, largeImageSize);
                setViewSize(holder.sevenImageThree, imageSize, imageSize);
                setViewSize(holder.sevenImageFour, imageSize, imageSize);
                setViewSize(holder.sevenImageFive, imageSize, imageSize);
                setViewSize(holder.sevenImageSix, imageSize, imageSize);
                setViewSize(holder.sevenImageSeven, imageSize, imageSize);
                //循环成员
                for (int ii = 0; ii < imageList.size(); ii++) {
                    CompainWorkAttach bean = imageList.get(ii);
                    int index = ii + 1;
                    switch (index) {
                        case 1:
                            loadAttachImage(bean, holder.sevenImageOne, 7, index,holder.playSevenOne);
                            break;
                        case 2:
                            loadAttachImage(bean, holder.sevenImageTwo, 7, index,holder.playSevenTwo);
                            break;
                        case 3:
                            loadAttachImage(bean, holder.sevenImageThree, 7, index,holder.playSevenThree);
                            break;
                        case 4:
                            loadAttachImage(bean, holder.sevenImageFour, 7, index,holder.playSevenFour);
                            break;
                        case 5:
                            loadAttachImage(bean, holder.sevenImageFive, 7, index,holder.playSevenFive);
                            break;
                        case 6:
                            loadAttachImage(bean, holder.sevenImageSix, 7, index,holder.playSevenSix);
                            break;
                        case 7:
                            loadAttachImage(bean, holder.sevenImageSeven, 7, index,holder.playSevenSeven);
                            break;
                    }
                }
                break;
            case 8:
                //八图
                imageSize = (screenWidth - spacing * 2) / 3;
                largeImageSize = imageSize * 2 + spacing;
                holder.difEight.setVisibility(View.VISIBLE);
                // One tall cell (imageSize × largeImageSize), followed by seven imageSize squares.
                setViewSize(holder.eightImageOne, imageSize, largeImageSize);
                setViewSize(holder.eightImageTwo, imageSize, imageSize);
                setViewSize(holder.eightImageThree, imageSize, imageSize);
                setViewSize(holder.eightImageFour, imageSize, imageSize);
                setViewSize(holder.eightImageFive, imageSize, imageSize);
                setViewSize(holder.eightImageSix, imageSize, imageSize);
                setViewSize(holder.eightImageSeven, imageSize, imageSize);
                setViewSize(holder.eightImageEight, imageSize, imageSize);
                //循环成员
                for (int ii = 0; ii < imageList.size(); ii++) {
                    CompainWorkAttach bean = imageList.get(ii);
                    int index = ii + 1;
                    switch (index) {
                        case 1:
                            loadAttachImage(bean, holder.eightImageOne, 8, index,holder.playEightOne);
                            break;
                        case 2:
                            loadAttachImage(bean, holder.eightImageTwo, 8, index,holder.playEightTwo);
                            break;
                        case 3:
                            loadAttachImage(bean, holder.eightImageThree, 8, index,holder.playEightThree);
                            break;
                        case 4:
                            loadAttachImage(bean, holder.eightImageFour, 8, index,holder.playEightFour);
                            break;
                        case 5:
                            loadAttachImage(bean, holder.eightImageFive, 8, index,holder.playEightFive);
                            break;
                        case 6:
                            loadAttachImage(bean, holder.eightImageSix, 8, index,holder.playEightSix);
                            break;
                        case 7:
                            loadAttachImage(bean, holder.eightImageSeven, 8, index,holder.playEightSeven);
                            break;
                        case 8:
                            loadAttachImage(bean, holder.eightImageEight, 8, index,holder.playEightEight);
                            break;
                    }
                }
                break;
            case 9:
                //九图
                imageSize = (screenWidth - spacing * 2) / 3;
                holder.difNine.setVisibility(View.VISIBLE);
                setViewSize(holder.nineImageOne, imageSize, imageSize);
                setViewSize(holder.nineImageTwo, imageSize, imageSize);
                setViewSize(holder.nineImageThree, imageSize, imageSize);
                setViewSize(holder.nineImageFour, imageSize, imageSize);
                setViewSize(holder.nineImageFive, imageSize, imageSize);
                setViewSize(holder.nineImageSix, imageSize, imageSize);
                setViewSize(holder.nineImageSeven, imageSize, imageSize);
                setViewSize(holder.nineImageEight, imageSize, imageSize);
                setViewSize(holder.nineImageNine, imageSize, imageSize);
                //循环成员
                for (int ii = 0; ii < imageList.size(); ii++) {
                    CompainWorkAttach bean = imageList.get(ii);
                    int index = ii + 1;
                    switch (index) {
                        case 1:
                            loadAttachImage(bean, holder.nineImageOne, 9, index,holder.playNineOne);
                            break;
                        case 2:
                            loadAttachImage(bean, holder.nineImageTwo, 9, index,holder.playNineTwo);
                            break;
                        case 3:
                            loadAttachImage(bean, holder.nineImageThree, 9, index,holder.playNineThree);
                            break;
                        case 4:
                            loadAttachImage(bean, holder.nineImageFour, 9, index,holder.playNineFour);
                            break;
                        case 5:
                            loadAttachImage(bean, holder.nineImageFive, 9, index,holder.playNineFive);
                            break;
                        case 6:
                            loadAttachImage(bean, holder.nineImageSix, 9, index,holder.playNineSix);
                            break;
                        case 7:
                            loadAttachImage(bean, holder.nineImageSeven, 9, index,holder.playNineSeven);
                            break;
                        case 8:
                            loadAttachImage(bean, holder.nineImageEight, 9, index,holder.playNineEight);
                            break;
                        case 9:
                            loadAttachImage(bean, holder.nineImageNine, 9, index,holder.playNineNine);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 读取屏幕宽度
     */
    public void readScreenWidth(Context context) {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWm.getDefaultDisplay();
        mWm.getDefaultDisplay().getMetrics(dm);

        // screenWidth comes from Display.getWidth: the default display's width in pixels at the
        // moment of the call. A later rotation does not change it unless this public method runs
        // again.
        screenWidth = mDisplay.getWidth();
        Log.i("DynamicAdapter", "手机宽度" + screenWidth);
    }

    /**
     * @param type        1 一图  2二图   3三图   4四图    5五图  6六图   7七图   8八图  9九图
     * @param position    下标，包括相同类型，如2张图2种，4张图4中
     */
    public String resolveImageUrl(String resourceUrl, int type, int position) {
        // Starts from the source URL, which is returned unchanged for a type outside 1–9 or for a
        // position a branch does not list. Each branch asks ImageUtils.buildImageViewUrl for a URL
        // sized to the cell. The two numbers passed are the same width and height pair that
        // bindAttachImages gave that cell, so the fields must come from sizing the same layout
        // just before.
        String realUrl = resourceUrl;
        switch (type) {
            case 1:
                //一图
                realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 0, imageSize, imageSize, false);
                break;
            case 2:
                //二图
                realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 0, imageSize, largeImageSize, false);
                break;
            case 3:
                //三图
                switch (position) {
                    case 1:
                        //大图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, largeImageSize, false);
                        break;
                    case 2:
                    case 3:
                        //小图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, imageSize, false);
                        break;
                }
                break;
            case 4:
                //四图
                realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, imageSize, false);
                break;
            case 5:
                //五图
                switch (position) {
                    case 1:
                        //大图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, largeImageSize, largeImageSize, false);
                        break;
                    case 2:
                        //小图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, largeImageSize, false);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        //小图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, imageSize, false);
                        break;
                }
                break;
            case 6:
                //六图
                switch (position) {
                    case 1:
                    case 2:
                    case 3:
                        //大图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, largeImageSize, false);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        //小图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, imageSize, false);
                        break;
                }
                break;
            case 7:
                //七图
                switch (position) {
                    case 1:
                    case 2:
                        //大图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, largeImageSize, false);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        //小图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, imageSize, false);
                        break;
                }
                break;
            case 8:
                //八图
                switch (position) {
                    case 1:
                        //大图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, largeImageSize, false);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        //小图
                        realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, imageSize, false);
                        break;
                }
                break;
            case 9:
                //九图
                realUrl = ImageUtils.buildImageViewUrl(resourceUrl, 1, imageSize, imageSize, false);
                break;
        }
        return realUrl;
    }

    /**
     * Changes the view's existing layout params in place, then sets them again so the view is laid
     * out anew. This assumes the view already has layout params, as a view inflated inside a
     * parent does.
     */
    private void setViewSize(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params;
        params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }


    /**
     * Gives each of the 45 grid cells its own listener carrying this adapter and the current work,
     * including cells in hidden grids. A view inside a GONE grid receives no taps, so only the
     * listeners of the visible grid can fire.
     */
    private void bindClickListeners(ViewHolder holder, CompainWork bean) {
        holder.oneImage.setOnClickListener(new WorkOneImageClickListener(this,bean));
        holder.twoImageOne.setOnClickListener(new WorkTwoImageOneClickListener(this,bean));
        holder.twoImageTwo.setOnClickListener(new WorkTwoImageTwoClickListener(this,bean));
        holder.threeImageOne.setOnClickListener(new WorkThreeImageOneClickListener(this,bean));
        holder.threeImageTwo.setOnClickListener(new WorkThreeImageTwoClickListener(this,bean));
        holder.threeImageThree.setOnClickListener(new WorkThreeImageThreeClickListener(this,bean));
        holder.fourImageOne.setOnClickListener(new WorkFourImageOneClickListener(this,bean));
        holder.fourImageTwo.setOnClickListener(new WorkFourImageTwoClickListener(this,bean));
        holder.fourImageThree.setOnClickListener(new WorkFourImageThreeClickListener(this,bean));
        holder.fourImageFour.setOnClickListener(new WorkFourImageFourClickListener(this,bean));
        holder.fiveImageOne.setOnClickListener(new WorkFiveImageOneClickListener(this,bean));
        holder.fiveImageTwo.setOnClickListener(new WorkFiveImageTwoClickListener(this,bean));
        holder.fiveImageThree.setOnClickListener(new WorkFiveImageThreeClickListener(this,bean));
        holder.fiveImageFour.setOnClickListener(new WorkFiveImageFourClickListener(this,bean));
        holder.fiveImageFive.setOnClickListener(new WorkFiveImageFiveClickListener(this,bean));
        holder.sixImageOne.setOnClickListener(new WorkSixImageOneClickListener(this,bean));
        holder.sixImageTwo.setOnClickListener(new WorkSixImageTwoClickListener(this,bean));
        holder.sixImageThree.setOnClickListener(new WorkSixImageThreeClickListener(this,bean));
        holder.sixImageFour.setOnClickListener(new WorkSixImageFourClickListener(this,bean));
        holder.sixImageFive.setOnClickListener(new WorkSixImageFiveClickListener(this,bean));
        holder.sixImageSix.setOnClickListener(new WorkSixImageSixClickListener(this,bean));
        holder.sevenImageOne.setOnClickListener(new WorkSevenImageOneClickListener(this,bean));
        holder.sevenImageTwo.setOnClickListener(new WorkSevenImageTwoClickListener(this,bean));
        holder.sevenImageThree.setOnClickListener(new WorkSevenImageThreeClickListener(this,bean));
        holder.sevenImageFour.setOnClickListener(new WorkSevenImageFourClickListener(this,bean));
        holder.sevenImageFive.setOnClickListener(new WorkSevenImageFiveClickListener(this,bean));
        holder.sevenImageSix.setOnClickListener(new WorkSevenImageSixClickListener(this,bean));
        holder.sevenImageSeven.setOnClickListener(new WorkSevenImageSevenClickListener(this,bean));
        holder.eightImageOne.setOnClickListener(new WorkEightImageOneClickListener(this,bean));
        holder.eightImageTwo.setOnClickListener(new WorkEightImageTwoClickListener(this,bean));
        holder.eightImageThree.setOnClickListener(new WorkEightImageThreeClickListener(this,bean));
        holder.eightImageFour.setOnClickListener(new WorkEightImageFourClickListener(this,bean));
        holder.eightImageFive.setOnClickListener(new WorkEightImageFiveClickListener(this,bean));
        holder.eightImageSix.setOnClickListener(new WorkEightImageSixClickListener(this,bean));
        holder.eightImageSeven.setOnClickListener(new WorkEightImageSevenClickListener(this,bean));
        holder.eightImageEight.setOnClickListener(new WorkEightImageEightClickListener(this,bean));
        holder.nineImageOne.setOnClickListener(new WorkNineImageOneClickListener(this,bean));
        holder.nineImageTwo.setOnClickListener(new WorkNineImageTwoClickListener(this,bean));
        holder.nineImageThree.setOnClickListener(new WorkNineImageThreeClickListener(this,bean));
        holder.nineImageFour.setOnClickListener(new WorkNineImageFourClickListener(this,bean));
        holder.nineImageFive.setOnClickListener(new WorkNineImageFiveClickListener(this,bean));
        holder.nineImageSix.setOnClickListener(new WorkNineImageSixClickListener(this,bean));
        holder.nineImageSeven.setOnClickListener(new WorkNineImageSevenClickListener(this,bean));
        holder.nineImageEight.setOnClickListener(new WorkNineImageEightClickListener(this,bean));
        holder.nineImageNine.setOnClickListener(new WorkNineImageNineClickListener(this,bean));
    }
    /**
     * 普通附件图片加载，图片，视频
     */
    private void loadAttachImage(CompainWorkAttach bean, ImageView imageView, int type, int position ,ImageView playView) {
        // The play overlay is hidden first because the cell may be recycled from a video; only the
        // video branch shows it again.
        playView.setVisibility(View.GONE);
        // Images load from the media URL. Videos, other types and an empty type load from the
        // thumb URL. Each URL is resized through resolveImageUrl using the cell's layout type and
        // its 1-based position.
        if (!StringUtil.isEmpty(bean.getFiletype()) && bean.getFiletype().equals("image")) {
            String realUrl = resolveImageUrl(bean.getMedia(), type, position);
            //加载图片
            ImageLoader.getInstance().displayImage(realUrl, imageView, imageOptions);
        } else if (!StringUtil.isEmpty(bean.getFiletype()) && bean.getFiletype().equals("video")) {
            playView.setVisibility(View.VISIBLE);
            String realUrl = resolveImageUrl(bean.getThumb(), type, position);
            //加载图片
            ImageLoader.getInstance().displayImage(realUrl, imageView, imageOptions);
        } else {
            //其他
            String realUrl = resolveImageUrl(bean.getThumb(), type, position);
            //加载图片
            ImageLoader.getInstance().displayImage(realUrl, imageView, imageOptions);
        }
    }

    /**
     * A null attachment does nothing. If AppUtil finds a local copy by media URL, extension and
     * title, a popup asks the user before opening it; otherwise the file is downloaded.
     */
    private void openAttach(View view , CompainWorkAttach attach) {
        if (attach != null) {
            if (AppUtil.checkDownloaded(activity, attach.getMedia(), attach.getExt(), attach.getTitle())) {
                confirmOpenFile(view,attach);
            } else {
                downloadAttach(attach);
            }
        }
    }

    /**
     * The checks run before any UI is shown. Without a network connection a toast is shown and
     * nothing starts. Without write permission, the permission is requested with request code 3
     * and this call ends without downloading.
     */
    void downloadAttach(CompainWorkAttach attach) {
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtil.show(activity, "网络连接失败，请检查您的网络设置");
            return;
        }
        if (!PermissionUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AppUtil.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            return;
        }
        // A new LoadingDialog is created for each download and kept in loadingDialog, so
        // hideLoading can dismiss it from the download callbacks.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.showLoadingWithMessage("下载中，请稍候");
        // Set before the download starts, so Back on the dialog goes to KeyDownListener, which
        // asks before leaving instead of closing the dialog.
        loadingDialog.dialog.setOnKeyListener(keyListener);
        // This adapter is passed as the DownloadListener. Its onFinished, onFinishedWithExt,
        // onFinishedWithTitle and onError methods each hide the loading dialog before posting
        // their follow-up work.
        ResourceDownloader.getInstance().downloadFileWithTitle(activity, attach.getMedia(), attach.getExt(), attach.getTitle(), this);
    }
    /**
     * Built once as a field initializer, so it exists before downloadAttach can attach it to a
     * dialog. It holds this adapter so it can call showDownloadCancelDialog.
     */
    DialogInterface.OnKeyListener keyListener = new KeyDownListener(this);
    /**
     * Builds a CommonDialog whose confirm action is a CloseClickListener holding this adapter. A
     * new dialog is built each time Back is released on the loading dialog.
     */
    final void showDownloadCancelDialog() {
        CommonDialog dialog = new CommonDialog.Builder(activity).setContent("正在下载文件，" + "确定退出?").setCouple(true)
                .setConfirmListener(new CloseClickListener(this)).create();
        dialog.show();
    }
    @Override
    public void onFinishedWithExt(String url, String ext) {
        // Hides the loading dialog, then posts SaveFileTask with the URL and extension to handler,
        // so the save step runs on handler's looper thread after this callback returns.
        hideLoading();
        handler.post(new SaveFileTask(this,url,ext));
    }
    /**
     * Created during construction with no Looper argument, so it is bound to the Looper of the
     * constructing thread. Every posted download follow-up runs there.
     */
    Handler handler = new Handler();
    /**
     * Null until the first download starts; each later download replaces it with a new dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * The null check lets the callbacks run even if no dialog was ever created.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onError(String url, int errorCode) {
        // On failure the dialog is hidden and DownloadFailedRunnable is posted; neither url nor
        // errorCode is passed on to it.
        hideLoading();
        handler.post(new DownloadFailedRunnable(this));

    }

    @Override
    public void onProgress(String resourceUrl, int currentLength, String title) {

    }

    /**
     * Opens the attachment at selectPosition, which must be a valid index whenever files is
     * non-empty. A null or empty list, or an empty file type, does nothing. Images open in
     * ViewImageActivity with every image in the list, videos open in SimpleVideoPlayer unless the
     * device is offline with a local copy, and anything else goes through openAttach.
     */
    public void onAttachClick(View view, List<CompainWorkAttach> files,int selectPosition) {
        if (files != null && files.size() > 0) {
            CompainWorkAttach attach = files.get(selectPosition);
            if (StringUtil.isEmpty(attach.getFiletype())) {
                return;
            } else if (attach.getFiletype().equals("image")) {
                //1.先找出所有的列表，记住一点，是所有的列表，而不是等于附件列表
                ArrayList<String> listimage = new ArrayList<>();
                int select_image = 0;
                // Only image entries go into the viewer list, so indices there differ from indices
                // in files when videos or other files are mixed in.
                for (int ii = 0; ii < files.size(); ii++) {
                    CompainWorkAttach imgBean = files.get(ii);
                    if ("image".equals(imgBean.getFiletype())) {
                        String original_url = imgBean.getMedia();
                        // A .heic source gets "?imageView2" appended, and the lookup below accepts
                        // either form of the URL. For example, b.heic is stored as
                        // b.heic?imageView2.
                        if (original_url.endsWith(".heic")) {
                            original_url += "?imageView2";
                        }
                        listimage.add(original_url);
                    }
                }
                //2.找出所有列表的位置
                if (listimage.size() > 0) {
                    // Maps the tapped attachment to its index in the image-only list. Example:
                    // files [a.jpg image, v.mp4 video, b.heic image] with b tapped gives listimage
                    // [a.jpg, b.heic?imageView2] and select_image 1. Later matches overwrite
                    // earlier ones, so with duplicate URLs the last copy is chosen; no match
                    // leaves the index at 0.
                    for (int ii = 0; ii < listimage.size(); ii++) {
                        String imgSource = listimage.get(ii);
                        if (imgSource.equals(attach.getMedia()) || imgSource.equals(attach.getMedia() + "?imageView2")) {
                            select_image = ii;
                        }
                    }
                }
                // The viewer gets the URL list under select_image, the start index under position,
                // and from set to notice.
                Intent intent = new Intent(activity, ViewImageActivity.class);
                intent.putStringArrayListExtra("select_image", listimage);
                intent.putExtra("position", select_image);
                intent.putExtra("from", "notice");
                activity.startActivity(intent);
            } else if (attach.getFiletype().equals("video")) {
                Bundle bundle = new Bundle();
                VideoBean videoBean = new VideoBean();
                videoBean.setMedia(attach.getMedia());
                bundle.putSerializable("videoBean", videoBean);
                bundle.putBoolean("class_video", false);
                // Online, the player streams the media URL. Offline with a downloaded copy,
                // AppUtil opens the local file and the player is skipped. Offline without a copy,
                // the player is still started with the remote URL.
                if (NetworkUtils.isConnected(activity)) {
                    bundle.putBoolean("localvideo", false);
                    bundle.putString("videopath", videoBean.getMedia());
                } else if (AppUtil.checkDownloaded(activity, attach.getMedia(), attach.getExt(), attach.getTitle())) {
                    AppUtil.openFileWithTitle(activity, attach.getMedia(), attach.getExt(), attach.getTitle());
                    return;
                }
                AppLog.logWarn("asenvideo \\ videopath : " + videoBean.getMedia());
                Intent intent = new Intent();
                intent.setClass(activity, SimpleVideoPlayer.class);
                // The player receives the VideoBean, holding only the media URL, through
                // EXTRA_VIDEO_BEAN.
                intent.putExtra(SimpleVideoPlayer.EXTRA_VIDEO_BEAN, videoBean);
                activity.startActivity(intent);
            } else {
                openAttach(view,attach);
            }
        }
    }

    /**
     * Builds share data for one work: a ShareLoveDeleteBean of type COMPAIN_WORK with the work's
     * tid as rid, plus its oid and ccid. The title is the campaign's, the description is a fixed
     * prefix plus the author's realname turned into plain text by Html.fromHtml, and the thumbnail
     * is the first image attachment's media URL when that is non-empty. The finished bean goes to
     * ShareLoveDelete.launch.
     */
    final void shareWork(CompainWork bean){
        ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
        sldBean.type = QXTTYPE.COMPAIN_WORK;
        sldBean.rid = bean.getTid();
        sldBean.oid = bean.getOid();
        sldBean.ccid = bean.getCcid();


        ShareMessageBean msgBean = new ShareMessageBean();
        // buildShareLink reads sldBean at this point, when only its type and ids are set and
        // shareMessageBean is not yet attached.
        msgBean.url = AppUtil.buildShareLink(sldBean);
        msgBean.title = campaign.getTitle();
        String content = "【示例应用】" + bean.getRealname() + "作品集";
        String text = Html.fromHtml(content).toString();
        msgBean.description  = text;
        // Reads the attaches field directly. With no attachments, or no image among them,
        // thumbPicUrl is left unset.
        List<CompainWorkAttach> attaches = bean.attaches;
        if(attaches!=null && attaches.size()>0){
            ArrayList<String> listImage = new ArrayList<>();
            for (int ii = 0; ii < bean.attaches.size(); ii++) {
                CompainWorkAttach climg_bean = bean.attaches.get(ii);
                if("image".equals(climg_bean.getFiletype())){
                    if (climg_bean.getMedia().equals(climg_bean.getMedia())) {
                    }
                    listImage.add(climg_bean.getMedia());
                }
            }
            if(listImage.size()>0){
                if (!TextUtils.isEmpty(listImage.get(0))) {
                    msgBean.thumbPicUrl = listImage.get(0);
                }
            }
        }
        sldBean.shareMessageBean = msgBean;
        ShareLoveDelete.launch(activity, sldBean);
    }

    /**
     * Views and comment totals are capped like the vote counts: 999 and above show "999+", so 1000
     * and 5000 look the same.
     */
    private void bindCounts(ViewHolder holder,CompainWork bean) {
        if(bean.getViews() >= 999){
            holder.views.setText("999+");
        }else{
            holder.views.setText(bean.getViews()+"");
        }
        if (bean.getComments_total() >= 999) {
            holder.commentTotal.setText("999+");
        } else {
            holder.commentTotal.setText(bean.getComments_total() + "");
        }
    }
    /**
     * Calls addCompaignView with the device uuid and the work's ids in the order oid, tid, ccid.
     * voteWork and recommendWork pass tid, ccid, oid instead, so keep each order as its API method
     * expects.
     */
    void praiseWork(CompainWork bean) {
        GdnxHttpApi.getInstance().addCompaignView(activity, AppUtil.getUuid(activity), bean.getOid(),bean.getTid(),bean.getCcid(), new NoopStatusHandler(this, activity));
    }
    void voteWork(CompainWork bean, int position,ViewHolder holder) {
        // toggleWorkVote gets a VoteResponseHandler holding this adapter, the activity, the row
        // position and its holder.
        GdnxHttpApi.getInstance().toggleWorkVote(activity, AppUtil.getUuid(activity), bean.getTid(), bean.getCcid(),bean.getOid(), new VoteResponseHandler(this, activity, true, true, position,holder));
    }
    /**
     * toggleWorkRecommend also receives the work's recommended value as read at call time, along
     * with the same position and holder pair passed to voteWork.
     */
    final void recommendWork(CompainWork bean, int position,ViewHolder holder){
        GdnxHttpApi.getInstance().toggleWorkRecommend(activity, AppUtil.getUuid(activity), bean.getTid(),bean.getCcid(),bean.getOid(),bean.getRecommended(), new WorkRecommendHandler(this, activity, true, true, position, holder));
    }

    @Override
    public void onFinished(String url) {
        // After the dialog is hidden, posts CacheCheckRunnable with the finished URL to handler.
        hideLoading();
        handler.post(new CacheCheckRunnable(this, url));
    }

    @Override
    public void onFinishedWithTitle(String url, String ext, String title) {
        // After the dialog is hidden, posts CheckAndOpenRunnable with the URL, extension and title
        // to handler.
        hideLoading();
        handler.post(new CheckAndOpenRunnable(this,url,ext,title));
    }

    /**
     * Opening is left to CompainWorkAttachCallback, run from the popup anchored at the tapped view.
     */
    private void confirmOpenFile(View view, CompainWorkAttach attach) {
        PopupHelper.getInstance()
                .showOpenDownloadDialog(activity, view, new CompainWorkAttachCallback(this, attach), "是否确定打开该文件?");
    }
    /**
     * Plain cache of one row's views, filled once in getView. For each count n from 1 to 9, the
     * grid part holds n image cells and n overlay icons in reading order, plus one container per
     * count that bindAttachImages shows or hides.
     */
    static class ViewHolder {
        ImageView avatar;
        ImageView spaceType;
        TextView name;
        TextView orgName;
        TextView time;
        TextView title;
        TextView startTime;
        TextView endTime;
        TextView address;
        //图片九宫格
        ImageView oneImage;
        ImageView playOne;
        ImageView twoImageOne;
        ImageView twoImageTwo;
        ImageView playTwoOne;
        ImageView playTwoTwo;
        ImageView threeImageOne;
        ImageView threeImageTwo;
        ImageView threeImageThree;
        ImageView playThreeOne;
        ImageView playThreeTwo;
        ImageView playThreeThree;
        ImageView fourImageOne;
        ImageView fourImageTwo;
        ImageView fourImageThree;
        ImageView fourImageFour;
        ImageView playFourOne;
        ImageView playFourTwo;
        ImageView playFourThree;
        ImageView playFourFour;
        ImageView fiveImageOne;
        ImageView fiveImageTwo;
        ImageView fiveImageThree;
        ImageView fiveImageFour;
        ImageView fiveImageFive;
        ImageView playFiveOne;
        ImageView playFiveTwo;
        ImageView playFiveThree;
        ImageView playFiveFour;
        ImageView playFiveFive;
        ImageView sixImageOne;
        ImageView sixImageTwo;
        ImageView sixImageThree;
        ImageView sixImageFour;
        ImageView sixImageFive;
        ImageView sixImageSix;
        ImageView playSixOne;
        ImageView playSixTwo;
        ImageView playSixThree;
        ImageView playSixFour;
        ImageView playSixFive;
        ImageView playSixSix;
        ImageView sevenImageOne;
        ImageView sevenImageTwo;
        ImageView sevenImageThree;
        ImageView sevenImageFour;
        ImageView sevenImageFive;
        ImageView sevenImageSix;
        ImageView sevenImageSeven;
        ImageView playSevenOne;
        ImageView playSevenTwo;
        ImageView playSevenThree;
        ImageView playSevenFour;
        ImageView playSevenFive;
        ImageView playSevenSix;
        ImageView playSevenSeven;
        ImageView eightImageOne;
        ImageView eightImageTwo;
        ImageView eightImageThree;
        ImageView eightImageFour;
        ImageView eightImageFive;
        ImageView eightImageSix;
        ImageView eightImageSeven;
        ImageView eightImageEight;
        ImageView playEightOne;
        ImageView playEightTwo;
        ImageView playEightThree;
        ImageView playEightFour;
        ImageView playEightFive;
        ImageView playEightSix;
        ImageView playEightSeven;
        ImageView playEightEight;
        ImageView nineImageOne;
        ImageView nineImageTwo;
        ImageView nineImageThree;
        ImageView nineImageFour;
        ImageView nineImageFive;
        ImageView nineImageSix;
        ImageView nineImageSeven;
        ImageView nineImageEight;
        ImageView nineImageNine;
        ImageView playNineOne;
        ImageView playNineTwo;
        ImageView playNineThree;
        ImageView playNineFour;
        ImageView playNineFive;
        ImageView playNineSix;
        ImageView playNineSeven;
        ImageView playNineEight;
        ImageView playNineNine;
        //分隔线
        View difView;
        /**
         * Containers of the nine grids, indexed by attachment count. At most one is visible after
         * bindAttachImages runs.
         */
        View difOne;
        View difTwo;
        View difThree;
        View difFour;
        View difFive;
        View difSix;
        View difSeven;
        View difEight;
        View difNine;

        ImageView videoSurface;
        RelativeLayout videoView;

        RelativeLayout blogLayout;
        ImageView blogIcon;
        TextView blogContent;
        /**
         * Click targets for the forward and praise listeners set on every bind in getView.
         */
        View forward;
        View praise;
        TextView praiseCount;

        /**
         * What these show depends on the user type, as chosen in getView: recommends or votes in
         * voteCount, with the matching label.
         */
        TextView voteCount;
        TextView voteLabel;

        TextView views;
        ImageView heart;

        TextView commentTotal;
    }
}
