/*
 * Shows one campaign work in detail and lets the user vote on or recommend it, share it, open its
 * attachments, and read, post, reply to and delete comments. initData takes the campaign and the
 * work from the launching Intent and measures the screen width. It then fills the header and
 * counts from the passed work, lays out a grid of one to nine attachment tiles, and starts
 * requests for the full detail and the comment page. Tile sizes live in the shared fields cellSize
 * and fullSize, which layoutImages sets before buildImageUrl reads them for each tile. Comment
 * input state is kept in commentMode and replyCommentId, which the comment list callbacks change
 * and Send reads. Attachments that are neither images nor videos go through a download path whose
 * pending URL, extension and title survive a storage permission request, and whose completion
 * callbacks post their follow-up work to handler.
 */
package com.selvinia.gdnx.ui.compaign;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.bean.CompainWorkAttach;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.EmojiBaseActivity;
import com.selvinia.gdnx.ui.action.WorkCommentCallback;
import com.selvinia.gdnx.ui.adapter.CommentListAdapter;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.CommonDialog;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 作品详情页面
 */
public class CompainWorkDetailActivity extends EmojiBaseActivity implements ResourceDownloader.DownloadListener,
        WorkCommentCallback, EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, View.OnClickListener {
    /**
     * viewMode values passed to loadAttachImage and buildImageUrl for the one- and two-tile grids.
     * The three- to nine-tile grids pass their tile count as a plain number, so in every case the
     * viewMode equals the number of attachments shown.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_compain_work_detail, null);
    }

    /** 作品头像 */
    ImageView headIcon;

    /** 作品空间类型 */
    ImageView spaceTypeIcon;

    /** 作品发布人 */
    TextView nameText;
    /** 组织名称 */
    TextView orgNameText;
    /** 发布时间 */
    TextView timeText;
    /** 标题 */
    TextView titleText;
    /** 投票开始时间 */
    TextView startTimeText;
    /** 投票结束时间 */
    TextView endTimeText;
    /** 作品发布地址 */
    TextView addressText;

    /** 视频封面 */
    ImageView videoSurface;
    /** 视频布局 */
    RelativeLayout videoView;

    /** 转发文章布局 */
    RelativeLayout blogLayout;
    /** 转发文章缩略图 */
    ImageView blogIcon;
    /** 转发文章内容 */
    TextView blogContent;

    /** 转发 */
    View homeForward;
    /** 赞 */
    View homePraiseView;
    /** 点赞数 */
    TextView praiseCount;
    /** 投票数 */
    TextView voteCount;
    /** 推荐/投票标题 */
    TextView strVote;
    /** 浏览数 */
    TextView views;
    /** 评论数 */
    TextView commentTotal;
    /** 点赞红心 */
    ImageView heartIcon;

    /** 图片布局 */
    View difView;

    /**
     * Container for the one-attachment layout. Each difX container below holds the tiles for
     * exactly that many attachments, and layoutImages hides all of them before showing at most
     * one.
     */
    View difOne;
    /** 图片 */
    ImageView ivOneOnly;
    /** 视频播放按钮 */
    ImageView playOne;

    /**
     * Two-tile container: both tiles are cellSize wide and fullSize tall, that is half the width
     * less one gap by the full screen width.
     */
    View difTwo;

    /** 图片 */
    ImageView ivTwoOne;

    /** 图片 */
    ImageView ivTwoTwo;

    /** 视频播放按钮 */
    ImageView playTwoOne;

    /** 视频播放按钮 */
    ImageView playTwoTwo;
    /**
     * Three-tile container: the first tile is cellSize wide and fullSize tall, and the other two
     * are cellSize squares.
     */
    View difThree;
    /** 图片 */
    ImageView ivThreeOne;

    /** 图片 */
    ImageView ivThreeTwo;

    /** 图片 */
    ImageView ivThreeThree;

    /** 视频播放按钮 */
    ImageView playThreeOne;

    /** 视频播放按钮 */
    ImageView playThreeTwo;

    /** 视频播放按钮 */
    ImageView playThreeThree;
    /**
     * Four-tile container: four cellSize squares, where cellSize is half of the screen width less
     * one gap.
     */
    View difFour;
    /** 图片 */
    ImageView ivFourOne;

    /** 图片 */
    ImageView ivFourTwo;

    /** 图片 */
    ImageView ivFourThree;

    /** 图片 */
    ImageView ivFourFour;

    /** 视频播放按钮 */
    ImageView playFourOne;

    /** 视频播放按钮 */
    ImageView playFourTwo;

    /** 视频播放按钮 */
    ImageView playFourThree;

    /** 视频播放按钮 */
    ImageView playFourFour;
    /**
     * Five-tile container on a three-column grid: tile one is a fullSize square, tile two is
     * cellSize wide and fullSize tall, and tiles three to five are cellSize squares.
     */
    View difFive;
    /** 图片 */
    ImageView ivFiveOne;

    /** 图片 */
    ImageView ivFiveTwo;

    /** 图片 */
    ImageView ivFiveThree;

    /** 图片 */
    ImageView ivFiveFour;

    /** 图片 */
    ImageView ivFiveFive;

    /** 视频播放按钮 */
    ImageView playFiveOne;

    /** 视频播放按钮 */
    ImageView playFiveTwo;

    /** 视频播放按钮 */
    ImageView playFiveThree;

    /** 视频播放按钮 */
    ImageView playFiveFour;

    /** 视频播放按钮 */
    ImageView playFiveFive;
    /**
     * Six-tile container: tiles one to three are cellSize wide and fullSize tall, and tiles four
     * to six are cellSize squares.
     */
    View difSix;
    /** 图片 */
    ImageView ivSixOne;

    /** 图片 */
    ImageView ivSixTwo;

    /** 图片 */
    ImageView ivSixThree;

    /** 图片 */
    ImageView ivSixFour;

    /** 图片 */
    ImageView ivSixFive;

    /** 图片 */
    ImageView ivSixSix;

    /** 视频播放按钮 */
    ImageView playSixOne;

    /** 视频播放按钮 */
    ImageView playSixTwo;

    /** 视频播放按钮 */
    ImageView playSixThree;

    /** 视频播放按钮 */
    ImageView playSixFour;

    /** 视频播放按钮 */
    ImageView playSixFive;

    /** 视频播放按钮 */
    ImageView playSixSix;
    /**
     * Seven-tile container: tiles one and two are cellSize wide and fullSize tall, and tiles three
     * to seven are cellSize squares.
     */
    View difSeven;
    /** 图片 */
    ImageView ivSevenOne;

    /** 图片 */
    ImageView ivSevenTwo;

    /** 图片 */
    ImageView ivSevenThree;

    /** 图片 */
    ImageView ivSevenFour;

    /** 图片 */
    ImageView ivSevenFive;

    /** 图片 */
    ImageView ivSevenSix;

    /** 图片 */
    ImageView ivSevenSeven;

    /** 视频播放按钮 */
    ImageView playSevenOne;

    /** 视频播放按钮 */
    ImageView playSevenTwo;

    /** 视频播放按钮 */
    ImageView playSevenThree;

    /** 视频播放按钮 */
    ImageView playSevenFour;

    /** 视频播放按钮 */
    ImageView playSevenFive;

    /** 视频播放按钮 */
    ImageView playSevenSix;

    /** 视频播放按钮 */
    ImageView playSevenSeven;

    /**
     * Eight-tile container: tile one is cellSize wide and fullSize tall, and tiles two to eight
     * are cellSize squares.
     */
    View difEight;
    /** 图片 */
    ImageView ivEightOne;

    /** 图片 */
    ImageView ivEightTwo;

    /** 图片 */
    ImageView ivEightThree;

    /** 图片 */
    ImageView ivEightFour;

    /** 图片 */
    ImageView ivEightFive;

    /** 图片 */
    ImageView ivEightSix;

    /** 图片 */
    ImageView ivEightSeven;

    /** 图片 */
    ImageView ivEightEight;

    /** 视频播放按钮 */
    ImageView playEightOne;

    /** 视频播放按钮 */
    ImageView playEightTwo;

    /** 视频播放按钮 */
    ImageView playEightThree;

    /** 视频播放按钮 */
    ImageView playEightFour;

    /** 视频播放按钮 */
    ImageView playEightFive;

    /** 视频播放按钮 */
    ImageView playEightSix;

    /** 视频播放按钮 */
    ImageView playEightSeven;

    /** 视频播放按钮 */
    ImageView playEightEight;

    /**
     * Nine-tile container: nine cellSize squares on the three-column grid.
     */
    View difNine;
    /** 图片 */
    ImageView ivNineOne;

    /** 图片 */
    ImageView ivNineTwo;

    /** 图片 */
    ImageView ivNineThree;

    /** 图片 */
    ImageView ivNineFour;

    /** 图片 */
    ImageView ivNineFive;

    /** 图片 */
    ImageView ivNineSix;

    /** 图片 */
    ImageView ivNineSeven;

    /** 图片 */
    ImageView ivNineEight;

    /** 图片 */
    ImageView ivNineNine;

    /** 视频播放按钮 */
    ImageView playNineOne;

    /** 视频播放按钮 */
    ImageView playNineTwo;

    /** 视频播放按钮 */
    ImageView playNineThree;

    /** 视频播放按钮 */
    ImageView playNineFour;

    /** 视频播放按钮 */
    ImageView playNineFive;

    /** 视频播放按钮 */
    ImageView playNineSix;

    /** 视频播放按钮 */
    ImageView playNineSeven;

    /** 视频播放按钮 */
    ImageView playNineEight;

    /** 视频播放按钮 */
    ImageView playNineNine;

    /** 评论人数 */
    TextView commentsTotal;

    /** 评论布局 */
    LinearLayout layoutComment;
    /** 评论显示列表 */
    MyListView commentListView;
    /** 评论适配器 */
    CommentListAdapter commentAdapter;
    /** 页面布局主入口 */
    ScrollView scrollView;

    /** 评论按钮 */
    private Button sendButton;
    /** 表情按钮 */
    private ImageView emojiButton;

    /** 封面图片加载选项 */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(com.selvinia.gdnx.R.drawable.album_loading)
            .showImageForEmptyUri(com.selvinia.gdnx.R.drawable.album_loading).showImageOnFail(com.selvinia.gdnx.R.drawable.album_loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    /** 活动信息 */
    CompaignBean compaignBean;
    /** 作品数据信息 */
    CompainWork compainWork;

    /** 评论触发类型，0：直接评论，1：回复评论 */
    private int commentMode = 0;
    /** 评论ID，回复评论ID */
    private String replyCommentId = "";

    /** 屏幕宽度 */
    private int screenWidth;

    /** 间隔 */
    private int gridGap;
    /** 小图宽度 */
    private int cellSize;
    /** 大图宽度 */
    private int fullSize;

    /**
     * 记录文件下载
     */
    private String pendingMediaUrl;
    /**
     * Together with pendingMediaUrl, these hold the extension and title of the attachment whose
     * download was last requested. downloadAttachment sets all three before the permission check,
     * so that onRequestPermissionsResult can restart that same download once access is granted.
     */
    private String pendingExt;
    private String pendingTitle;

    /**
     * A new dialog is created by each download that passes the permission check. It stays null
     * until the first such download, which is why hideLoading tests it before dismissing.
     */
    private com.selvinia.gdnx.util.popubwindow.LoadingDialog loadingDialog;

    /**
     * Queue for the follow-up tasks posted by the download callbacks and for the delayed reply
     * focus task; it is built with this activity.
     */
    WeakRefHandler handler = new WeakRefHandler(this);
    private int pageIndexInitial = 1;

    @Override
    protected void findViews() {
        headIcon = (ImageView) findViewById(R.id.riv_icon);
        spaceTypeIcon = (ImageView) findViewById(R.id.space_type);
        nameText = (TextView) findViewById(R.id.tv_name);
        orgNameText = (TextView) findViewById(R.id.orgname);
        timeText = (TextView) findViewById(R.id.tv_time);
        titleText = (TextView) findViewById(R.id.tv_title);
        startTimeText = (TextView) findViewById(R.id.start_time);
        endTimeText = (TextView) findViewById(R.id.end_time);
        addressText = (TextView) findViewById(R.id.tv_address);

        videoSurface = (ImageView) findViewById(R.id.video_surfaceview);
        videoView = (RelativeLayout) findViewById(R.id.video_view);

        blogLayout = (RelativeLayout) findViewById(R.id.layout_blog);
        blogIcon = (ImageView) findViewById(R.id.blog_icon);
        blogContent = (TextView) findViewById(R.id.blog_content);

        homeForward = findViewById(R.id.home_forward);
        homePraiseView = findViewById(R.id.home_praise);
        praiseCount = (TextView) findViewById(R.id.praiseCount);
        voteCount = (TextView) findViewById(R.id.vote_count);
        strVote = (TextView) findViewById(R.id.str_vote);
        views = (TextView) findViewById(R.id.views);
        commentTotal = (TextView) findViewById(R.id.comment_total);
        heartIcon = (ImageView) findViewById(R.id.heart);

        difView = findViewById(R.id.dif_view);

        difOne = findViewById(R.id.dif_one);
        ivOneOnly = (ImageView) findViewById(R.id.iv_one_only);
        playOne = (ImageView) findViewById(R.id.play_one);

        difTwo = findViewById(R.id.dif_two);
        ivTwoOne = (ImageView) findViewById(R.id.iv_two_one);
        ivTwoTwo = (ImageView) findViewById(R.id.iv_two_two);
        playTwoOne = (ImageView) findViewById(R.id.play_two_one);
        playTwoTwo = (ImageView) findViewById(R.id.play_two_two);

        difThree = findViewById(R.id.dif_three);
        ivThreeOne = (ImageView) findViewById(R.id.iv_three_one);
        ivThreeTwo = (ImageView) findViewById(R.id.iv_three_two);
        ivThreeThree = (ImageView) findViewById(R.id.iv_three_three);
        playThreeOne = (ImageView) findViewById(R.id.play_three_one);
        playThreeTwo = (ImageView) findViewById(R.id.play_three_two);
        playThreeThree = (ImageView) findViewById(R.id.play_three_three);

        difFour = findViewById(R.id.dif_four);
        ivFourOne = (ImageView) findViewById(R.id.iv_four_one);
        ivFourTwo = (ImageView) findViewById(R.id.iv_four_two);
        ivFourThree = (ImageView) findViewById(R.id.iv_four_three);
        ivFourFour = (ImageView) findViewById(R.id.iv_four_four);
        playFourOne = (ImageView) findViewById(R.id.play_four_one);
        playFourTwo = (ImageView) findViewById(R.id.play_four_two);
        playFourThree = (ImageView) findViewById(R.id.play_four_three);
        playFourFour = (ImageView) findViewById(R.id.play_four_four);

        difFive = findViewById(R.id.dif_five);
        ivFiveOne = (ImageView) findViewById(R.id.iv_five_one);
        ivFiveTwo = (ImageView) findViewById(R.id.iv_five_two);
        ivFiveThree = (ImageView) findViewById(R.id.iv_five_three);
        ivFiveFour = (ImageView) findViewById(R.id.iv_five_four);
        ivFiveFive = (ImageView) findViewById(R.id.iv_five_five);
        playFiveOne = (ImageView) findViewById(R.id.play_five_one);
        playFiveTwo = (ImageView) findViewById(R.id.play_five_two);
        playFiveThree = (ImageView) findViewById(R.id.play_five_three);
        playFiveFour = (ImageView) findViewById(R.id.play_five_four);
        playFiveFive = (ImageView) findViewById(R.id.play_five_five);

        difSix = findViewById(R.id.dif_six);
        ivSixOne = (ImageView) findViewById(R.id.iv_six_one);
        ivSixTwo = (ImageView) findViewById(R.id.iv_six_two);
        ivSixThree = (ImageView) findViewById(R.id.iv_six_three);
        ivSixFour = (ImageView) findViewById(R.id.iv_six_four);
        ivSixFive = (ImageView) findViewById(R.id.iv_six_five);
        ivSixSix = (ImageView) findViewById(R.id.iv_six_six);
        playSixOne = (ImageView) findViewById(R.id.play_six_one);
        playSixTwo = (ImageView) findViewById(R.id.play_six_two);
        playSixThree = (ImageView) findViewById(R.id.play_six_three);
        playSixFour = (ImageView) findViewById(R.id.play_six_four);
        playSixFive = (ImageView) findViewById(R.id.play_six_five);
        playSixSix = (ImageView) findViewById(R.id.play_six_six);

        difSeven = findViewById(R.id.dif_seven);
        ivSevenOne = (ImageView) findViewById(R.id.iv_seven_one);
        ivSevenTwo = (ImageView) findViewById(R.id.iv_seven_two);
        ivSevenThree = (ImageView) findViewById(R.id.iv_seven_three);
        ivSevenFour = (ImageView) findViewById(R.id.iv_seven_four);
        ivSevenFive = (ImageView) findViewById(R.id.iv_seven_five);
        ivSevenSix = (ImageView) findViewById(R.id.iv_seven_six);
        ivSevenSeven = (ImageView) findViewById(R.id.iv_seven_seven);
        playSevenOne = (ImageView) findViewById(R.id.play_seven_one);
        playSevenTwo = (ImageView) findViewById(R.id.play_seven_two);
        playSevenThree = (ImageView) findViewById(R.id.play_seven_three);
        playSevenFour = (ImageView) findViewById(R.id.play_seven_four);
        playSevenFive = (ImageView) findViewById(R.id.play_seven_five);
        playSevenSix = (ImageView) findViewById(R.id.play_seven_six);
        playSevenSeven = (ImageView) findViewById(R.id.play_seven_seven);

        difEight = findViewById(R.id.dif_eight);
        ivEightOne = (ImageView) findViewById(R.id.iv_eight_one);
        ivEightTwo = (ImageView) findViewById(R.id.iv_eight_two);
        ivEightThree = (ImageView) findViewById(R.id.iv_eight_three);
        ivEightFour = (ImageView) findViewById(R.id.iv_eight_four);
        ivEightFive = (ImageView) findViewById(R.id.iv_eight_five);
        ivEightSix = (ImageView) findViewById(R.id.iv_eight_six);
        ivEightSeven = (ImageView) findViewById(R.id.iv_eight_seven);
        ivEightEight = (ImageView) findViewById(R.id.iv_eight_eight);
        playEightOne = (ImageView) findViewById(R.id.play_eight_one);
        playEightTwo = (ImageView) findViewById(R.id.play_eight_two);
        playEightThree = (ImageView) findViewById(R.id.play_eight_three);
        playEightFour = (ImageView) findViewById(R.id.play_eight_four);
        playEightFive = (ImageView) findViewById(R.id.play_eight_five);
        playEightSix = (ImageView) findViewById(R.id.play_eight_six);
        playEightSeven = (ImageView) findViewById(R.id.play_eight_seven);
        playEightEight = (ImageView) findViewById(R.id.play_eight_eight);

        difNine = findViewById(R.id.dif_nine);
        ivNineOne = (ImageView) findViewById(R.id.iv_nine_one);
        ivNineTwo = (ImageView) findViewById(R.id.iv_nine_two);
        ivNineThree = (ImageView) findViewById(R.id.iv_nine_three);
        ivNineFour = (ImageView) findViewById(R.id.iv_nine_four);
        ivNineFive = (ImageView) findViewById(R.id.iv_nine_five);
        ivNineSix = (ImageView) findViewById(R.id.iv_nine_six);
        ivNineSeven = (ImageView) findViewById(R.id.iv_nine_seven);
        ivNineEight = (ImageView) findViewById(R.id.iv_nine_eight);
        ivNineNine = (ImageView) findViewById(R.id.iv_nine_nine);
        playNineOne = (ImageView) findViewById(R.id.play_nine_one);
        playNineTwo = (ImageView) findViewById(R.id.play_nine_two);
        playNineThree = (ImageView) findViewById(R.id.play_nine_three);
        playNineFour = (ImageView) findViewById(R.id.play_nine_four);
        playNineFive = (ImageView) findViewById(R.id.play_nine_five);
        playNineSix = (ImageView) findViewById(R.id.play_nine_six);
        playNineSeven = (ImageView) findViewById(R.id.play_nine_seven);
        playNineEight = (ImageView) findViewById(R.id.play_nine_eight);
        playNineNine = (ImageView) findViewById(R.id.play_nine_nine);

        commentsTotal = (TextView) findViewById(R.id.comments_total);
        layoutComment = (LinearLayout) findViewById(R.id.layout_comment);
        commentListView = (MyListView) findViewById(R.id.listview_comment);
        sendButton = (Button) findViewById(R.id.send);
        emojiButton = (ImageView) findViewById(R.id.ivEmoj);
        // inputEditText, emojiPanel and inputContainer are not declared in this class, so they are
        // fields inherited from EmojiBaseActivity, filled here from this page's layout.
        inputEditText = (EmojiconEditText) findViewById(R.id.etComment);
        emojiPanel = (LinearLayout) findViewById(R.id.LL_emotion);
        inputContainer = (LinearLayout) findViewById(R.id.layout_content);
    }

    /**
     * Relies on findViews having run, since every view wired here is read from the fields set
     * there. The forward and praise views get their own listener objects built with this activity.
     * Send, the emoji button and the input box share onClick, which tells them apart by view ID.
     */
    @Override
    protected void setListener() {
        setImageClickListeners();
        homeForward.setOnClickListener(new AttachDeleteClickListener(this));
        homePraiseView.setOnClickListener(new WorkToggleClickListener(this));

        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The title area shows a fixed label for this page.
        changeLeftContent("详情");
        compaignBean = (CompaignBean) getIntent().getSerializableExtra("key_compaignbean");
        compainWork = (CompainWork) getIntent().getSerializableExtra("compain_work");

        // If either extra is missing the page closes at once, before any view is bound or request
        // made. Every later step can therefore read compaignBean and compainWork.
        if (compaignBean == null || compainWork == null) {
            finish();
            return;
        }

        // Must run before bindDetail, because layoutImages derives every tile size from
        // screenWidth. Without this call screenWidth would still be 0, and the tiles would be
        // sized from a width of zero.
        initScreenWidth(this);// 初始化 屏幕宽度
        // The adapter receives the work's oid as text and this activity as its fourth argument.
        // The activity implements WorkCommentCallback, whose methods onWorkCommentClick and
        // onWorkCommentReply appear further down.
        commentAdapter = new CommentListAdapter(this, "task", String.valueOf(compainWork.getOid()), this);
        commentListView.setAdapter(commentAdapter);

        // The copy passed in the Intent is bound first, so the page has content at once.
        // loadDetail and loadComments then ask the server, and their handlers are built with this
        // activity.
        bindDetail();
        loadDetail();
        loadComments();
    }

    /** 根据附件图片数量不同布局显示。 */
    private void layoutImages(int size, List<CompainWorkAttach> attachList) {

        // Every grid is hidden first, so only the one chosen below is visible. For a size of 0 or
        // above 9 the default branch leaves them all hidden, which is also how the null list from
        // bindDetail is handled without ever being read.
        difOne.setVisibility(View.GONE);
        difTwo.setVisibility(View.GONE);
        difThree.setVisibility(View.GONE);
        difFour.setVisibility(View.GONE);
        difFive.setVisibility(View.GONE);
        difSix.setVisibility(View.GONE);
        difSeven.setVisibility(View.GONE);
        difEight.setVisibility(View.GONE);
        difNine.setVisibility(View.GONE);

        switch (size) {
        case 1: {
            // A single attachment fills a square as wide as the screen. fullSize keeps whatever
            // value it already had, because mode 1 only reads cellSize.
            cellSize = screenWidth;
            difOne.setVisibility(View.VISIBLE);
            setViewSize(ivOneOnly, cellSize, cellSize);
            CompainWorkAttach attach = attachList.get(0);
            loadAttachImage(attach, ivOneOnly, MODE_ONE, 1, playOne);

            break;
        }
        case 2: {
            int width = screenWidth;
            // Two columns share the width less one gap. With screenWidth 1080 and gridGap 6,
            // cellSize is (1080 - 6) / 2 = 537 and fullSize is 1080, so each tile is 537 wide and
            // 1080 tall. The integer division drops any odd pixel.
            cellSize = (width - gridGap) / 2;
            fullSize = width;
            difTwo.setVisibility(View.VISIBLE);
            setViewSize(ivTwoOne, cellSize, fullSize);
            setViewSize(ivTwoTwo, cellSize, fullSize);

            // List index i maps to the 1-based position i + 1, which picks both the tile and the
            // size rule in buildImageUrl. When called from bindDetail the list has exactly size
            // entries, so each tile of the grid gets one attachment.
            for (int i = 0; i < attachList.size(); i++) {
                CompainWorkAttach attach = attachList.get(i);
                int position = i + 1;
                switch (position) {
                case 1:
                    loadAttachImage(attach, ivTwoOne, MODE_TWO, position, playTwoOne);
                    break;
                case 2:
                    loadAttachImage(attach, ivTwoTwo, MODE_TWO, position, playTwoTwo);
                    break;
                }
            }
            break;
        }
        case 3: {
            int width = screenWidth;
            // The first tile keeps the full height and sits beside two smaller cells that are
            // cellSize by cellSize.
            cellSize = (width - gridGap) / 2;// 小图尺寸
            fullSize = width;// 大图尺寸
            difThree.setVisibility(View.VISIBLE);
            setViewSize(ivThreeOne, cellSize, fullSize);
            setViewSize(ivThreeTwo, cellSize, cellSize);
            setViewSize(ivThreeThree, cellSize, cellSize);

            for (int i = 0; i < attachList.size(); i++) {
                CompainWorkAttach attach = attachList.get(i);
                int position = i + 1;
                switch (position) {
                case 1:
                    loadAttachImage(attach, ivThreeOne, 3, position, playThreeOne);
                    break;
                case 2:
                    loadAttachImage(attach, ivThreeTwo, 3, position, playThreeTwo);
                    break;
                case 3:
                    loadAttachImage(attach, ivThreeThree, 3, position, playThreeThree);
                    break;
                }
            }
            break;
        }
        case 4: {
            int width = screenWidth;
            // fullSize is not recomputed for four tiles, because buildImageUrl only reads cellSize
            // for viewMode 4.
            cellSize = (width - gridGap) / 2;// 两张图的尺寸
            difFour.setVisibility(View.VISIBLE);
            setViewSize(ivFourOne, cellSize, cellSize);
            setViewSize(ivFourTwo, cellSize, cellSize);
            setViewSize(ivFourThree, cellSize, cellSize);
            setViewSize(ivFourFour, cellSize, cellSize);

            for (int i = 0; i < attachList.size(); i++) {
                CompainWorkAttach attach = attachList.get(i);
                int position = i + 1;
                switch (position) {
                case 1:
                    loadAttachImage(attach, ivFourOne, 4, position, playFourOne);
                    break;
                case 2:
                    loadAttachImage(attach, ivFourTwo, 4, position, playFourTwo);
                    break;
                case 3:
                    loadAttachImage(attach, ivFourThree, 4, position, playFourThree);
                    break;
                case 4:
                    loadAttachImage(attach, ivFourFour, 4, position, playFourFour);
                    break;
                }
            }
            break;
        }
        case 5: {
            int width = screenWidth;
            // Three columns with two gaps. With screenWidth 1080 and gridGap 6, cellSize is (1080
            // - 12) / 3 = 356 and fullSize is 356 * 2 + 6 = 718, the span of two cells plus the
            // gap between them.
            cellSize = (width - gridGap * 2) / 3;
            fullSize = cellSize * 2 + gridGap;// 大图尺寸
            difFive.setVisibility(View.VISIBLE);
            // The first tile spans two columns and two rows (718 by 718 in the example above). The
            // second is one column wide but two rows tall, and the rest are single cells.
            setViewSize(ivFiveOne, fullSize, fullSize);
            setViewSize(ivFiveTwo, cellSize, fullSize);
            setViewSize(ivFiveThree, cellSize, cellSize);
            setViewSize(ivFiveFour, cellSize, cellSize);
            setViewSize(ivFiveFive, cellSize, cellSize);

            for (int i = 0; i < attachList.size(); i++) {
                CompainWorkAttach attach = attachList.get(i);
                int position = i + 1;
                switch (position) {
                case 1:
                    loadAttachImage(attach, ivFiveOne, 5, position, playFiveOne);
                    break;
                case 2:
                    loadAttachImage(attach, ivFiveTwo, 5, position, playFiveTwo);
                    break;
                case 3:
                    loadAttachImage(attach, ivFiveThree, 5, position, playFiveThree);
                    break;
                case 4:
                    loadAttachImage(attach, ivFiveFour, 5, position, playFiveFour);
                    break;
                case 5:
                    loadAttachImage(attach, ivFiveFive, 5, position, playFiveFive);
                    break;
                }
            }
            break;
        }
        case 6: {
            int width = screenWidth;
            cellSize = (width - gridGap * 2) / 3;
            fullSize = cellSize * 2 + gridGap;
            difSix.setVisibility(View.VISIBLE);
            // For six attachments the first three tiles are one column wide and two rows tall (356
            // by 718 in the example), and the last three are single 356 squares.
            setViewSize(ivSixOne, cellSize, fullSize);
            setViewSize(ivSixTwo, cellSize, fullSize);
            setViewSize(ivSixThree, cellSize, fullSize);

            setViewSize(ivSixFour, cellSize, cellSize);
            setViewSize(ivSixFive, cellSize, cellSize);
            setViewSize(ivSixSix, cellSize, cellSize);

            for (int i = 0; i < attachList.size(); i++) {
                CompainWorkAttach attach = attachList.get(i);
                int position = i + 1;
                switch (position) {
                case 1:
                    loadAttachImage(attach, ivSixOne, 6, position, playSixOne);
                    break;
                case 2:
                    loadAttachImage(attach, ivSixTwo, 6, position, playSixTwo);
                    break;
                case 3:
                    loadAttachImage(attach, ivSixThree, 6, position, playSixThree);
                    break;
                case 4:
                    loadAttachImage(attach, ivSixFour, 6, position, playSixFour);
                    break;
                case 5:
                    loadAttachImage(attach, ivSixFive, 6, position, playSixFive);
                    break;
                case 6:
                    loadAttachImage(attach, ivSixSix, 6, position, playSixSix);
                    break;
                }
            }
            break;
        }
        case 7: {
            int width = screenWidth;
            cellSize = (width - gridGap * 2) / 3;
            fullSize = cellSize * 2 + gridGap;
            difSeven.setVisibility(View.VISIBLE);
            // For seven attachments only the first two tiles are tall, and the remaining five are
            // single cells.
            setViewSize(ivSevenOne, cellSize, fullSize);
            setViewSize(ivSevenTwo, cellSize, fullSize);

            setViewSize(ivSevenThree, cellSize, cellSize);
            setViewSize(ivSevenFour, cellSize, cellSize);
            setViewSize(ivSevenFive, cellSize, cellSize);
            setViewSize(ivSevenSix, cellSize, cellSize);
            setViewSize(ivSevenSeven, cellSize, cellSize);

            for (int i = 0; i < attachList.size(); i++) {
                CompainWorkAttach attach = attachList.get(i);
                int position = i + 1;
                switch (position) {
                case 1:
                    loadAttachImage(attach, ivSevenOne, 7, position, playSevenOne);
                    break;
                case 2:
                    loadAttachImage(attach, ivSevenTwo, 7, position, playSevenTwo);
                    break;
                case 3:
                    loadAttachImage(attach, ivSevenThree, 7, position, playSevenThree);
                    break;
                case 4:
                    loadAttachImage(attach, ivSevenFour, 7, position, playSevenFour);
                    break;
                case 5:
                    loadAttachImage(attach, ivSevenFive, 7, position, playSevenFive);
                    break;
                case 6:
                    loadAttachImage(attach, ivSevenSix, 7, position, playSevenSix);
                    break;
                case 7:
                    loadAttachImage(attach, ivSevenSeven, 7, position, playSevenSeven);
                    break;
                }
            }
            break;
        }
        case 8: {
            int width = screenWidth;
            cellSize = (width - gridGap * 2) / 3;
            fullSize = cellSize * 2 + gridGap;
            difEight.setVisibility(View.VISIBLE);
            // For eight attachments only the first tile is tall, and the other seven are single
            // cells.
            setViewSize(ivEightOne, cellSize, fullSize);

            setViewSize(ivEightTwo, cellSize, cellSize);
            setViewSize(ivEightThree, cellSize, cellSize);
            setViewSize(ivEightFour, cellSize, cellSize);
            setViewSize(ivEightFive, cellSize, cellSize);
            setViewSize(ivEightSix, cellSize, cellSize);
            setViewSize(ivEightSeven, cellSize, cellSize);
            setViewSize(ivEightEight, cellSize, cellSize);

            for (int i = 0; i < attachList.size(); i++) {
                CompainWorkAttach attach = attachList.get(i);
                int position = i + 1;
                switch (position) {
                case 1:
                    loadAttachImage(attach, ivEightOne, 8, position, playEightOne);
                    break;
                case 2:
                    loadAttachImage(attach, ivEightTwo, 8, position, playEightTwo);
                    break;
                case 3:
                    loadAttachImage(attach, ivEightThree, 8, position, playEightThree);
                    break;
                case 4:
                    loadAttachImage(attach, ivEightFour, 8, position, playEightFour);
                    break;
                case 5:
                    loadAttachImage(attach, ivEightFive, 8, position, playEightFive);
                    break;
                case 6:
                    loadAttachImage(attach, ivEightSix, 8, position, playEightSix);
                    break;
                case 7:
                    loadAttachImage(attach, ivEightSeven, 8, position, playEightSeven);
                    break;
                case 8:
                    loadAttachImage(attach, ivEightEight, 8, position, playEightEight);
                    break;
                }
            }
            break;
        }
        case 9: {
            int width = screenWidth;

            // fullSize is left unchanged here as well, because viewMode 9 builds every URL from
            // cellSize alone.
            cellSize = (width - gridGap * 2) / 3;
            difNine.setVisibility(View.VISIBLE);
            setViewSize(ivNineOne, cellSize, cellSize);
            setViewSize(ivNineTwo, cellSize, cellSize);
            setViewSize(ivNineThree, cellSize, cellSize);
            setViewSize(ivNineFour, cellSize, cellSize);
            setViewSize(ivNineFive, cellSize, cellSize);
            setViewSize(ivNineSix, cellSize, cellSize);
            setViewSize(ivNineSeven, cellSize, cellSize);
            setViewSize(ivNineEight, cellSize, cellSize);
            setViewSize(ivNineNine, cellSize, cellSize);

            for (int i = 0; i < attachList.size(); i++) {
                CompainWorkAttach attach = attachList.get(i);
                int position = i + 1;
                switch (position) {
                case 1:
                    loadAttachImage(attach, ivNineOne, 9, position, playNineOne);
                    break;
                case 2:
                    loadAttachImage(attach, ivNineTwo, 9, position, playNineTwo);
                    break;
                case 3:
                    loadAttachImage(attach, ivNineThree, 9, position, playNineThree);
                    break;
                case 4:
                    loadAttachImage(attach, ivNineFour, 9, position, playNineFour);
                    break;
                case 5:
                    loadAttachImage(attach, ivNineFive, 9, position, playNineFive);
                    break;
                case 6:
                    loadAttachImage(attach, ivNineSix, 9, position, playNineSix);
                    break;
                case 7:
                    loadAttachImage(attach, ivNineSeven, 9, position, playNineSeven);
                    break;
                case 8:
                    loadAttachImage(attach, ivNineEight, 9, position, playNineEight);
                    break;
                case 9:
                    loadAttachImage(attach, ivNineNine, 9, position, playNineNine);
                    break;
                }
            }
            break;
        }
        default:
            break;
        }

    }

    /** 加载附件图片 */
    private void loadAttachImage(CompainWorkAttach attach, ImageView view, int viewMode, int position, ImageView video_play) {
        // The play overlay is hidden first and shown again only for videos. Without this, an
        // overlay left from an earlier binding of the same tile could stay on an image.
        video_play.setVisibility(View.GONE);
        // Images load their own media URL, resized through buildImageUrl. Videos, other types and
        // an empty type load the thumb URL instead. The type test is an exact, case-sensitive
        // match on image or video.
        if (!StringUtil.isEmpty(attach.getFiletype()) && attach.getFiletype().equals("image")) {// 图片
            String url = buildImageUrl(attach.getMedia(), viewMode, position);
            ImageLoader.getInstance().displayImage(url, view, imageOptions);

        } else if (!StringUtil.isEmpty(attach.getFiletype()) && attach.getFiletype().equals("video")) {
            // Videos show the play overlay on top of their thumbnail.
            video_play.setVisibility(View.VISIBLE);
            String url = buildImageUrl(attach.getThumb(), viewMode, position);
            ImageLoader.getInstance().displayImage(url, view, imageOptions);
        } else {
            // Unknown or missing type: the thumbnail is shown without a play overlay.
            String url = buildImageUrl(attach.getThumb(), viewMode, position);
            ImageLoader.getInstance().displayImage(url, view, imageOptions);

        }

    }

    /**
     * 根据格式模式位置拼接图片
     * 
     * @param url
     *            基础地址
     * @param viewMode
     *            格式模式，即附件张数 (1 单张、2 两张 … 9 九张)
     * @param position
     *            当前图片排序 ，1开始
     * */
    public String buildImageUrl(String url, int viewMode, int position) {
        // Starts from the raw URL, so any mode or position without a case below is returned
        // unchanged.
        String imageUrl = url;
        switch (viewMode) {
        case MODE_ONE:
            // Modes 1 and 2 pass 0 as the second argument to ImageUtils.buildImageViewUrl, and
            // modes 3 to 9 pass 1. The width and height passed match the size layoutImages gave
            // the tile at that position, so the requested image fits its tile.
            imageUrl = ImageUtils.buildImageViewUrl(url, 0, cellSize, cellSize, false);
            break;
        case MODE_TWO:
            // Both tiles of the two-tile grid ask for cellSize by fullSize.
            imageUrl = ImageUtils.buildImageViewUrl(url, 0, cellSize, fullSize, false);
            break;
        case 3:
            // Position 1 is the tall tile, and positions 2 and 3 are the square cells.
            if (position == 1) {
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, fullSize, false);
            } else if (position == 2 || position == 3) {
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, cellSize, false);
            }
            break;
        case 4:
            // All four tiles ask for cellSize squares.
            imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, cellSize, false);
            break;
        case 5:
            // Example: mode 5, position 1 asks for fullSize by fullSize (718 by 718 with the
            // numbers used in layoutImages), position 2 asks for cellSize by fullSize, and
            // positions 3 to 5 ask for cellSize squares.
            if (position == 1) {
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, fullSize, fullSize, false);
            } else if (position == 2) {
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, fullSize, false);
            } else if (position == 3 || position == 4 || position == 5) {
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, cellSize, false);
            }
            break;
        case 6:
            // Positions 1 to 3 are the tall tiles and 4 to 6 the square ones, matching the
            // six-tile layout.
            switch (position) {
            case 1:
            case 2:
            case 3:
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, fullSize, false);
                break;
            case 4:
            case 5:
            case 6:
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, cellSize, false);
                break;
            }
            break;
        case 7:
            // Positions 1 and 2 are tall and 3 to 7 square, matching the seven-tile layout.
            switch (position) {
            case 1:
            case 2:
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, fullSize, false);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, cellSize, false);
                break;
            }
            break;
        case 8:
            // Only position 1 is tall; 2 to 8 are square.
            switch (position) {
            case 1:
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, fullSize, false);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, cellSize, false);
                break;
            }
            break;
        case 9:
            // All nine tiles ask for cellSize squares.
            imageUrl = ImageUtils.buildImageViewUrl(url, 1, cellSize, cellSize, false);
            break;
        }
        return imageUrl;
    }

    private void setViewSize(ImageView view, int width, int height) {
        // The view's existing layout params are changed in place and set back, so the view is
        // measured again at the new size. The view must already have layout params, or the first
        // assignment fails with a null pointer.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        p.width = width;
        p.height = height;
        view.setLayoutParams(p);
    }

    /**
     * 加载明细
     */
    private void loadDetail() {
        if (compainWork != null) {
            // Asks the server for this work's detail by its tid and ccid together with the
            // campaign's oid. The reply goes to CompainWorkDetailHandler, which is given this
            // activity in both of its arguments.
            GdnxHttpApi.getInstance().getWorkDetail(CompainWorkDetailActivity.this, AppUtil.getUuid(getApplicationContext()), compainWork.getTid(),
                    compainWork.getCcid(), compaignBean.getOid(), new CompainWorkDetailHandler(this, this));

        }
    }

    /** 绑定数据 */
    final void bindDetail() {
        // 显示头像
        ImageLoader.getInstance().displayImage(ImageUtils.getContactThumbUrl(compainWork.getCcid(), 128), headIcon,
                new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head_default_icon).showImageForEmptyUri(R.drawable.head_default_icon).showImageOnFail(R.drawable.head_default_icon)
                        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer((10))).build());
        nameText.setText(compainWork.getRealname());
        timeText.setText(compainWork.getCreated_at());// 发表时间
        orgNameText.setText(compainWork.getOrgName());// 组织名称
        titleText.setText(compainWork.getTitle());
        // The vote start and end times come from the campaign, not the work, as ready-made text.
        startTimeText.setText(compaignBean.getHome_vote_start_time_txt());// 活动开始时间
        endTimeText.setText(compaignBean.getHome_vote_end_time_txt());// 结束时间

        // Views and the comment total are capped the same way as the counts below.
        bindCounts();// 评论数等数值

        // The user type decides which counter is called what. When isType2User is false, the label
        // reads 推荐, voteCount shows recommends, praiseCount shows votes and the heart follows
        // voted. Otherwise the two counts swap, the label reads 投票 and the heart follows
        // recommended. Any count of 999 or more shows as 999+, so 1500 shows as 999+ while 998
        // shows as 998.
        if (!AppUtil.isType2User(this)) {
            strVote.setText("推荐:");// 推荐
            if (compainWork.getRecommends() >= 999) {// 红心
                voteCount.setText("999+");
            } else {
                voteCount.setText(compainWork.getRecommends() + "");
            }
            if (compainWork.getVotes() >= 999) {// 点赞
                praiseCount.setText("999+");
            } else {
                praiseCount.setText(compainWork.getVotes() + "");
            }
            // Only a value of exactly 1 shows the filled icon; any other value shows the empty
            // one.
            if (compainWork.getVoted() == 1) {
                heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.voted));
            } else {
                heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.vote));
            }

        } else {

            strVote.setText("投票:");// 投票
            if (compainWork.getVotes() >= 999) {// 红心
                voteCount.setText("999+");
            } else {
                voteCount.setText(compainWork.getVotes() + "");
            }
            if (compainWork.getRecommends() >= 999) {// 点赞
                praiseCount.setText("999+");
            } else {
                praiseCount.setText(compainWork.getRecommends() + "");
            }

            // Only a recommended value of exactly 1 shows the recommended icon.
            if (compainWork.getRecommended() == 1) {
                heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.task_recommend));
            } else {
                heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.task_norecommend));
            }
        }

        // The video and forwarded-article blocks stay hidden on this page; only the attachment
        // grid container is made visible.
        videoSurface.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        blogLayout.setVisibility(View.GONE);

        difView.setVisibility(View.VISIBLE);
        // A null attachment list is passed on as size 0, which leaves every grid hidden.
        List<CompainWorkAttach> attachList = compainWork.getAttaches();
        if (attachList != null) {
            layoutImages(attachList.size(), attachList);
        } else {
            layoutImages(0, null);

        }

    }

    /** 设置手机屏幕宽度 */
    public void initScreenWidth(Context context) {
        // Fills a DisplayMetrics from the default display; the width used below is read separately
        // from that display.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // Width of the default display in pixels, stored once when initData runs and used for all
        // later tile sizing.
        screenWidth = mDisplay.getWidth();
        Log.i("DynamicAdapter", "手机宽度" + screenWidth);

    }

    /** 註冊图片点击事件拦截 */
    private void setImageClickListeners() {
        // Every tile of every grid gets its own listener object built with this activity, whether
        // or not its grid ends up visible. Tiles in hidden grids are GONE and so receive no taps.
        ivOneOnly.setOnClickListener(new WorkAttachesClick0(this));
        ivTwoOne.setOnClickListener(new Grid2AttachClick0(this));
        ivTwoTwo.setOnClickListener(new Grid2AttachClick1(this));
        ivThreeOne.setOnClickListener(new Grid3AttachClick0(this));
        ivThreeTwo.setOnClickListener(new Grid3AttachClick1(this));
        ivThreeThree.setOnClickListener(new Grid3AttachClick2(this));
        ivFourOne.setOnClickListener(new Grid4AttachClick0(this));
        ivFourTwo.setOnClickListener(new Grid4AttachClick1(this));
        ivFourThree.setOnClickListener(new Grid4AttachClick2(this));
        ivFourFour.setOnClickListener(new Grid4AttachClick3(this));
        ivFiveOne.setOnClickListener(new Grid5AttachClick0(this));
        ivFiveTwo.setOnClickListener(new Grid5AttachClick1(this));
        ivFiveThree.setOnClickListener(new Grid5AttachClick2(this));
        ivFiveFour.setOnClickListener(new Grid5AttachClick3(this));
        ivFiveFive.setOnClickListener(new Grid5AttachClick4(this));
        ivSixOne.setOnClickListener(new Grid6AttachClick0(this));
        ivSixTwo.setOnClickListener(new Grid6AttachClick1(this));
        ivSixThree.setOnClickListener(new Grid6AttachClick2(this));
        ivSixFour.setOnClickListener(new Grid6AttachClick3(this));
        ivSixFive.setOnClickListener(new Grid6AttachClick4(this));
        ivSixSix.setOnClickListener(new Grid6AttachClick5(this));
        ivSevenOne.setOnClickListener(new Grid7AttachClick0(this));
        ivSevenTwo.setOnClickListener(new Grid7AttachClick1(this));
        ivSevenThree.setOnClickListener(new Grid7AttachClick2(this));
        ivSevenFour.setOnClickListener(new Grid7AttachClick3(this));
        ivSevenFive.setOnClickListener(new Grid7AttachClick4(this));
        ivSevenSix.setOnClickListener(new Grid7AttachClick5(this));
        ivSevenSeven.setOnClickListener(new Grid7AttachClick6(this));
        ivEightOne.setOnClickListener(new Grid8AttachClick0(this));
        ivEightTwo.setOnClickListener(new Grid8AttachClick1(this));
        ivEightThree.setOnClickListener(new Grid8AttachClick2(this));
        ivEightFour.setOnClickListener(new CompainWorkAttachClick3(this));
        ivEightFive.setOnClickListener(new CompainWorkAttachClick4(this));
        ivEightSix.setOnClickListener(new CompainWorkAttachClick5(this));
        ivEightSeven.setOnClickListener(new CompainWorkAttachClick6(this));
        ivEightEight.setOnClickListener(new WorkAttachesClick7(this));
        ivNineOne.setOnClickListener(new CompainWorkAttachClick0(this));
        ivNineTwo.setOnClickListener(new CompainWorkAttachClick1(this));
        ivNineThree.setOnClickListener(new CompainWorkAttachClick2(this));
        ivNineFour.setOnClickListener(new Grid9AttachClick3(this));
        ivNineFive.setOnClickListener(new Grid9AttachClick4(this));
        ivNineSix.setOnClickListener(new Grid9AttachClick5(this));
        ivNineSeven.setOnClickListener(new Grid9AttachClick6(this));
        ivNineEight.setOnClickListener(new WorkAttachesClick7(this));
        ivNineNine.setOnClickListener(new WorkAttachesClick8(this));
    }

    /** 打开附件 */
    public void openAttachment(List<CompainWorkAttach> list, int pos) {

        // Does nothing for a null or empty list. pos must be a valid index into list, because
        // list.get throws for an index outside it.
        if (list != null && list.size() > 0) {
            CompainWorkAttach attach = list.get(pos);
            // An attachment with an empty file type is ignored.
            if (!StringUtil.isEmpty(attach.getFiletype())) {
                if (attach.getFiletype().equals("image")) {// 图片
                    // The viewer gets only the image attachments, so the index has to be
                    // recomputed among them. With attachments [video, image A, image B] and pos 2,
                    // the list is [A, B] and position becomes 1.
                    ArrayList<String> listImage = new ArrayList<String>();
                    int position = 0;
                    for (int i = 0; i < list.size(); i++) {
                        CompainWorkAttach attachImage = list.get(i);
                        if ("image".equals(attachImage.getFiletype())) {
                            String url = attachImage.getMedia();
                            // Media ending in .heic gets ?imageView2 appended before going to the
                            // viewer. The search below therefore matches either the plain media
                            // URL or the URL with that suffix.
                            if (url.endsWith(".heic")) {
                                url += "?imageView2";

                            }

                            listImage.add(url);
                        }

                    }
                    // 在图片列表中找到当前图片的位置
                    if (listImage.size() > 0) {
                        for (int i = 0; i < listImage.size(); i++) {
                            String selectImage = listImage.get(i);
                            // If the same URL appears twice, the last match wins, because the loop
                            // keeps scanning after a hit.
                            if (attach.getMedia().equals(selectImage)
                                    || (attach.getMedia() + "?imageView2").equals(selectImage)) {
                                position = i;
                            }
                        }

                    }

                    // The viewer receives the filtered URL list, the index within it and a from
                    // value of notice.
                    Intent intent = new Intent(this, ViewImageActivity.class);
                    intent.putStringArrayListExtra("select_image", listImage);
                    intent.putExtra("position", position);
                    intent.putExtra("from", "notice");
                    startActivity(intent);

                } else if (attach.getFiletype().equals("video")) {// 视频
                    Bundle bundle = new Bundle();
                    VideoBean vedioBean = new VideoBean();
                    vedioBean.setMedia(attach.getMedia());
                    bundle.putSerializable("videoBean", vedioBean);
                    bundle.putBoolean("class_video", false);
                    // When offline and a copy of this media is already saved under the same
                    // extension and title, the local file is opened and the method returns.
                    // Offline without a local copy, it falls through to the player like the online
                    // case.
                    if (NetworkUtils.isConnected(this)) {
                        bundle.putBoolean("localvideo", false);
                        bundle.putString("videopath", vedioBean.getMedia());
                    } else {
                        if (AppUtil.checkDownloaded(this, attach.getMedia(), attach.getExt(), attach.getTitle())) {
                            AppUtil.openFileWithTitle(this, attach.getMedia(), attach.getExt(), attach.getTitle());
                            return;
                        }
                    }

                    // Logs the media URL handed to the player.
                    AppLog.logWarn("asenvideo \\ videopath : " + vedioBean.getMedia());
                    Intent intent = new Intent();
                    intent.setClass(this, SimpleVideoPlayer.class);
                    // The player receives the VideoBean carrying the remote media URL.
                    intent.putExtra(SimpleVideoPlayer.EXTRA_VIDEO_BEAN, vedioBean);
                    startActivity(intent);
                } else {// 其他文件格式
                    // Any other file type goes through the open-or-download flow.
                    handleAttachment(attach);
                }
            }

        }
    }

    /** 分享作品页面 */
    void shareWork(CompainWork bean) {
        // The share target is described by the type COMPAIN_WORK, the work's tid as rid, and its
        // oid and ccid. AppUtil.buildShareUrl turns these into the shared link.
        ShareLoveDeleteBean loveDeleteBean = new ShareLoveDeleteBean();
        loveDeleteBean.type = QXTTYPE.COMPAIN_WORK;
        loveDeleteBean.rid = bean.getTid();
        loveDeleteBean.oid = bean.getOid();
        loveDeleteBean.ccid = bean.getCcid();

        ShareMessageBean messageBean = new ShareMessageBean();
        messageBean.url = AppUtil.buildShareUrl(loveDeleteBean);

        // The share title is the campaign's title, not the work's.
        messageBean.title = compaignBean.getTitle();

        String content = "【青禾】" + bean.getRealname() + "作品集";
        // Html.fromHtml followed by toString strips any markup and decodes entities, leaving plain
        // text for the description.
        messageBean.description = Html.fromHtml(content).toString();

        // 获取到第一张图片的URL
        List<CompainWorkAttach> attaches = bean.attaches;
        // The thumbnail is the media URL of the first image attachment, and it is set only if that
        // URL is not empty. Only the first entry of the collected list is read.
        if (attaches != null && attaches.size() > 0) {
            ArrayList<String> listImage = new ArrayList<String>();
            for (int i = 0; i < bean.attaches.size(); i++) {
                CompainWorkAttach attach = bean.attaches.get(i);
                if ("image".equals(attach.getFiletype())) {
                    if (attach.getMedia().equals(attach.getMedia())) {
                    }

                    listImage.add(attach.getMedia());
                }
            }
            if (listImage.size() > 0 && !TextUtils.isEmpty(listImage.get(0))) {
                messageBean.thumbPicUrl = listImage.get(0);
            }

        }

        // The message must be attached before launch, because ShareLoveDelete.launch receives the
        // whole bean in one call.
        loveDeleteBean.shareMessageBean = messageBean;

        ShareLoveDelete.launch(this, loveDeleteBean);

    }

    /** 处理附件详情 */
    private void handleAttachment(CompainWorkAttach bean) {
        // A null attachment is ignored. A file already saved locally under this media, extension
        // and title is offered through a confirm popup; otherwise it is downloaded.
        if (bean != null) {
            if (AppUtil.checkDownloaded(this, bean.getMedia(), bean.getExt(), bean.getTitle())) {// 判断在本地存不存在
                confirmOpenFile(bean);
            } else {// 下载附件
                downloadAttachment(bean);
            }
        }
    }

    /** 附件下载 */
    void downloadAttachment(CompainWorkAttach attachBean) {
        // Without a network nothing is saved or requested; only a toast is shown.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.show(this, "网络连接失败，请检查您的网络设置");
            return;
        }
        // The pending values are stored before the permission check. If permission is missing this
        // method returns, and onRequestPermissionsResult restarts the download from these fields.
        pendingMediaUrl = attachBean.getMedia();
        pendingExt = attachBean.getExt();
        pendingTitle = attachBean.getTitle();

        // Request code 3 ties this request to the matching branch in onRequestPermissionsResult.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 请求权限
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            return;
        }
        // A new loading dialog is made for each download. keyListener is attached to it, so key
        // presses on the dialog go to WorkDetailBackKeyListener.
        loadingDialog = new com.selvinia.gdnx.util.popubwindow.LoadingDialog(this);
        loadingDialog.showLoadingWithMessage("下载中，请稍候");
        loadingDialog.dialog.setOnKeyListener(keyListener);
        // This activity is the DownloadListener, so completion and failure come back through the
        // listener methods further down.
        ResourceDownloader.getInstance().downloadFileWithTitle(this, attachBean.getMedia(), attachBean.getExt(), attachBean.getTitle(),
                this);
    }

    /** 退出dialog默认取消 */
    final void showExitDialog() {

        // Confirm dialog with a fixed download-in-progress message; confirmation goes to
        // WorkDetailCloseListener, built with this activity.
        CommonDialog dialog = new CommonDialog.Builder(this).setContent("正在下载文件，确定退出?").setCouple(true)
                .setConfirmListener(new WorkDetailCloseListener(this)).create();
        dialog.show();
    }

    /**
     * Built once when the activity object is constructed, and reused by every loading dialog.
     */
    DialogInterface.OnKeyListener keyListener = new WorkDetailBackKeyListener(
            this);

    @Override
    public void onFinished(String path) {
        // The dialog is closed first. Opening the file at the given path is then posted to handler
        // as WorkDetailCheckAndOpenTask, instead of running inside the downloader's callback.
        hideLoading();
        handler.post(new WorkDetailCheckAndOpenTask(this, path));

    }

    private void hideLoading() {
        // loadingDialog is null until a download has passed the permission check in
        // downloadAttachment.
        if (loadingDialog != null) {
            loadingDialog.dismiss();

        }
    }

    @Override
    public void onError(String url, int errCode) {
        // Closes the dialog and posts WorkDetailDownloadFailedTask; url and errCode are not passed
        // on.
        hideLoading();

        handler.post(new WorkDetailDownloadFailedTask(this));
    }

    @Override
    public void onProgress(String url, int percent, String speed) {
    }

    // // ====================================写入====================================
    /** 赞 */
    final void praise() {
        // The heart icon is disabled before the request is sent. WorkVoteHandler is built with
        // this activity twice, plus the flags false and true.
        heartIcon.setEnabled(false);
        // The vote toggle sends the work's tid, ccid and oid. Unlike recommend, no current state
        // is passed.
        GdnxHttpApi.getInstance().toggleWorkVote(this, AppUtil.getUuid(getApplicationContext()), compainWork.getTid(), compainWork.getCcid(),
                compainWork.getOid(), new WorkVoteHandler(this, this, false, true));
    }

    /** 推荐 */
    final void recommend() {
        heartIcon.setEnabled(false);
        // recommend also sends the current recommended value, so the request depends on
        // compainWork holding up-to-date state.
        GdnxHttpApi.getInstance().toggleWorkRecommend(this, AppUtil.getUuid(getApplicationContext()), compainWork.getTid(), compainWork.getCcid(),
                compainWork.getOid(), compainWork.getRecommended(), new WorkRecommendHandler(this, this, false, true));
    }

    @Override
    public void onWorkCommentClick(CommentWorkBean bean, int type) {
        // 评论:0，回复:1
        switch (type) {
        // Type 0 means the comment itself was tapped: the input goes back to commenting on the
        // work.
        case 0: {// 点击的是评论
            // 将评论重置，进行下一次评论
            resetCommentTarget();
            break;
        }
        case 1: {// 点击的是回复
            if (bean != null) {// 只负责弹出输入框
                // Enters reply mode: Send now calls replyComment with this comment's _id until
                // resetCommentTarget runs. A null bean changes nothing, and types other than 0 and
                // 1 are ignored.
                this.commentMode = 1;
                this.replyCommentId = bean._id;
                inputEditText.setFocusable(true);// 弹出键盘
                inputEditText.requestFocus();
                // The hint names the person being replied to.
                inputEditText.setHint("回复" + bean.realname);
                // Focus handling is repeated after 50 ms through ReplyInputFocusTask, posted to
                // handler.
                handler.postDelayed(new ReplyInputFocusTask(this), 50);
            }
            break;
        }
        }
    }

    @Override
    public void onWorkCommentReply(String id, int type) {
        // 评论:0，回复:1
        switch (type) {
        // Type 0 deletes the comment with the given id, and type 1 deletes the reply with that id.
        // Any other type does nothing.
        case 0: {// 点击的是评论
            // 删除评论
            deleteComment(id);

            break;
        }
        case 1: {// 点击的是回复
            // 删除回复
            deleteReply(id);
            break;
        }
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into the comment input.
        EmojiconsFragment.input(inputEditText, emojicon);

    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Removes the character before the cursor in the comment input, as the emoji panel's
        // backspace.
        EmojiconsFragment.backspace(inputEditText);

    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        // The send button, the emoji toggle and the input box are the only views given this
        // listener in setListener, so the switch covers all of them.
        switch (v.getId()) {
        case R.id.send:
            // 发评论
            submitComment();
            break;
        case R.id.ivEmoj:
            toggleEmojiPanel();
            break;
        case R.id.etComment:
            // Tapping the input hides the emoji panel.
            emojiPanel.setVisibility(View.GONE);
            break;

        }

    }

    /** 提交评论 */
    private void submitComment() {
        // Empty text, as StringUtil.isEmpty decides, sends nothing and shows a toast. Otherwise
        // commentMode picks a new comment (0) or a reply to replyCommentId (1), and any other mode
        // sends nothing. The text is sent exactly as typed.
        String strCommentContent = inputEditText.getText().toString();
        if (!StringUtil.isEmpty(strCommentContent)) {
            switch (commentMode) {
            case 0: {// 发评论

                postComment(strCommentContent);
                break;
            }
            case 1: {// 发回复

                replyComment(strCommentContent);
                break;
            }
            }
        } else {
            ToastUtil.show(getApplicationContext(), "请输入内容");
        }

    }

    /** 发表评论 */
    private void postComment(String content) {

        if (compainWork != null) {

            // The comment is keyed by the work's ccid, its oid as text and its tid.
            // WorkCommentPostHandler is built with this activity twice and the flag true.
            GdnxHttpApi.getInstance().addComment(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), compainWork.getCcid(),
                    String.valueOf(compainWork.getOid()), compainWork.getTid(), content,
                    new WorkCommentPostHandler(this, this, true));
        }
    }

    /** 回复 */
    public void replyComment(String content) {
        // Sends the reply to replyCommentId under this work's tid. compainWork is read without a
        // null check, so this method must only run after initData has passed its own check.
        GdnxHttpApi.getInstance().addReply(this, AppUtil.getUuid(getApplicationContext()), compainWork.getTid(), this.replyCommentId, content,
                new WorkCommentSendHandler(this, this));

    }

    /** 重置评论目标 */
    final void resetCommentTarget() {
        // Mode 0 makes Send post a new comment. replyCommentId is set to the work's tid, so it no
        // longer points at the comment last replied to.
        commentMode = 0;
        replyCommentId = compainWork.getTid();
        inputEditText.setHint("评论");
    }

    /** 加载评论列表 */
    final void loadComments() {
        if (compainWork != null) {

            // Requests the comment page for this work by ccid, oid as text and tid.
            // WorkCommentsLoadHandler is built with this activity and the application context.
            GdnxHttpApi.getInstance().getCommentsPage(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), compainWork.getCcid(),
                    String.valueOf(compainWork.getOid()), compainWork.getTid(), new WorkCommentsLoadHandler(this, getApplicationContext()));
        }

    }

    /** 删除评论 */
    private void deleteComment(String id) {// id是评论的id
        // The delete is skipped when the work is missing or the comment id is empty.
        // WorkCommentDeleteHandler also receives the id that was deleted.
        if (compainWork != null && !StringUtil.isEmpty(id)) {
            GdnxHttpApi.getInstance().deleteComment(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), compainWork.getTid(), id,
                    new WorkCommentDeleteHandler(this, getApplicationContext(), id));

        }
    }

    /** 回复删除 */
    private void deleteReply(final String id) {// id是回复的id
        // The same guard applies to replies. WorkCommentCountDeleteHandler is built with this
        // activity and the application context, without the id.
        if (compainWork != null && !StringUtil.isEmpty(id)) {

            GdnxHttpApi.getInstance().deleteReply(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), compainWork.getTid(), id,
                    new WorkCommentCountDeleteHandler(this, getApplicationContext()));

        }
    }

    // 评论列表排序
    public List<CommentWorkBean> sortComments(List<CommentWorkBean> list) {
        // Sorts the given list in place with CommentWorkTimeComparator and returns that same list.
        // If sorting throws, for example on a null list, the exception is dropped and the list
        // comes back as it was.
        try {
            Collections.sort(list, new CommentWorkTimeComparator(this));
        } catch (Exception e) {
        }
        return list;
    }

    /** 绑定统计数据 */
    final void bindCounts() {
        // 浏览数
        if (compainWork.getViews() >= 999) {
            // Shown for counts of 999 or more: 1200 views display as 999+, while 998 displays as
            // 998.
            views.setText("999+");
        } else {
            views.setText(compainWork.getViews() + "");
        }
        // 评论数
        if (compainWork.getComments_total() >= 999) {
            // The comment total uses the same cap of 999.
            commentTotal.setText("999+");
        } else {
            commentTotal.setText(compainWork.getComments_total() + "");
        }

    }

    @Override
    public void onFinishedWithExt(String path, String ext) {
        // Same pattern as onFinished, but WorkFileCheckAndSaveRunnable also receives the
        // extension.
        hideLoading();

        handler.post(new WorkFileCheckAndSaveRunnable(this, path, ext));

    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 is the storage permission asked for by downloadAttachment. When it is
        // granted, the saved pending URL, extension and title restart that download; nothing
        // restarts if no URL was saved.
        if (requestCode == 3) {
            try {
                if (AppUtil.isGrantedResult(grantResults)) {
                    if (!StringUtil.isEmpty(pendingMediaUrl)) {
                        ResourceDownloader.getInstance().downloadFileWithTitle(this, pendingMediaUrl, pendingExt, pendingTitle, this);
                    }
                } else {
                    // A denial sends message 100020 to the base class's handler.
                    baseHandler.obtainMessage(100020).sendToTarget();
                }
            } catch (Exception e) {
                // Any exception in this branch is printed and otherwise dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinishedWithTitle(String path, String ext, String title) {
        // Closes the dialog, then posts WorkFileSaveRunnable with the path, extension and title.
        hideLoading();
        handler.post(new WorkFileSaveRunnable(this, path, ext, title));
    }

    private void confirmOpenFile(CompainWorkAttach attach) {
        // The confirm popup is anchored on layout_center, a field of the base activity.
        // WorkAttachActionCallback holds the attachment that the answer refers to.
        PopupHelper
                .getInstance()
                .showOpenDownloadDialog(this, layout_center,
                        new WorkAttachActionCallback(this, attach),
                        "是否确定打开该文件?");
    }
}
