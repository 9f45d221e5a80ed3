/*
 * An Activity that shows one timetable cell's details (subject, teacher, room, time) in a content
 * box that grows out of the tapped cell's screen rectangle and shrinks back into it on exit.
 * Callers start it through activityStart, which packs the cell info, screen position, size and
 * colour into the Intent. onCreate reads these back, fills the views, and then waits for the first
 * pre-draw pass to measure the box. The pre-draw listener stores offsets and scale factors in
 * mLeft, mTop, mScaleX and mScaleY, and the enter and exit animations both use them. A back press
 * or a tap on the outer layout runs the exit animation, whose end action finishes the Activity
 * with no system transition.
 */
package com.selvinia.gdnx.ui.zbpk;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.string.StringUtil;

public class PkKebiaoDetailDialog extends Activity {
    /**
     * Intent extra keys: activityStart writes them and getIntentData reads them, so both sides
     * must use these same constants.
     */
    private static final String KEY_CONTENT_INFO = "key_cell_contentinfo";
    private static final String KEY_LOCATION_X = "key_cell_locationx";
    private static final String KEY_LOCATION_Y = "key_cell_loacionty";
    private static final String KEY_ITEM_WIDTH = "key_cell_width";
    private static final String KEY_ITEM_HEIGHT = "key_cell_height";
    private static final String KEY_ITEM_BGCOLOR = "key_cell_bg_color";

    /**
     * Milliseconds for every enter and exit animation, for both the box transform and the outer
     * fade.
     */
    int duration = 500;
    int locationX;
    int locationY;
    int itemWidth;
    int itemHeight;
    int bgColor;
    /**
     * Pixel offset from the box's laid-out screen position to the source cell. It is set in
     * pre-draw and reused by the exit animation to move the box back.
     */
    int mLeft;
    int mTop;
    /**
     * Ratio of cell size to box size, so the box starts at, and returns to, the cell's exact size.
     */
    float mScaleX;
    float mScaleY;
    View parentView;

    LinearLayout tv;
    TextView subject;
    TextView teacher;
    TextView address;
    TextView time;
    ContentInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_kebiao_detail_dialog);
        getIntentData();
        // getIntentData has already called finish() when there is no info; returning here skips
        // view setup that would dereference the null info.
        if (info == null) {
            return;
        }
        initView();
        // Must run after initView, because the listener is registered on tv.
        initPreDrawConfig();
    }

    private void initView() {
        parentView = findViewById(R.id.pkdialogparentview);
        tv = findViewById(R.id.content);
        subject = findViewById(R.id.subject);
        teacher = findViewById(R.id.teacher);
        address = findViewById(R.id.address);
        time = findViewById(R.id.time);
        info.getDescription();
        // Names longer than four characters get text size 40, in sp, the unit
        // TextView.setTextSize(float) uses.
        if (info.getSubjectName().length() > 4) {
            subject.setTextSize(40f);
        }
        subject.setText(info.getSubjectName());
        // The teacher and room lines are set only when their values are non-empty; otherwise they
        // keep the layout's text.
        if (!StringUtil.isEmpty(info.getTeacherName())) {
            teacher.setText("教师：" + info.getTeacherName());
        }
        if (!StringUtil.isEmpty(info.getRoomName())) {
            address.setText("教室：" + info.getRoomName());
        }
        // Joins getLieDesc and getHangDesc with no separator.
        time.setText(info.getLieDesc() + info.getHangDesc());
        setBackGround();
    }

    /**
     * locationX and locationY must be the cell's screen coordinates, because pre-draw subtracts
     * getLocationOnScreen from them. width and height are the cell's pixel size.
     */
    public static void activityStart(Activity mActivity, ContentInfo info, int locationX, int locationY, int width, int height,
                                     int bgColor) {
        Intent mIntent = new Intent();
        mIntent.setClass(mActivity, PkKebiaoDetailDialog.class);
        mIntent.putExtra(KEY_CONTENT_INFO, info);
        mIntent.putExtra(KEY_LOCATION_X, locationX);
        mIntent.putExtra(KEY_LOCATION_Y, locationY);
        mIntent.putExtra(KEY_ITEM_WIDTH, width);
        mIntent.putExtra(KEY_ITEM_HEIGHT, height);
        mIntent.putExtra(KEY_ITEM_BGCOLOR, bgColor);
        mActivity.startActivity(mIntent);
        // Disables the system open animation, so the only entrance is this Activity's own
        // scale-and-fade.
        mActivity.overridePendingTransition(0, 0);
    }

    private void getIntentData() {
        info = (ContentInfo) getIntent().getSerializableExtra(KEY_CONTENT_INFO);
        if (info == null) {
            finish();
            return;
        }
        // Missing extras default to 0. A zero width or height gives a scale of 0, so the box would
        // start collapsed to nothing.
        locationX = getIntent().getIntExtra(KEY_LOCATION_X, 0);
        locationY = getIntent().getIntExtra(KEY_LOCATION_Y, 0);
        itemWidth = getIntent().getIntExtra(KEY_ITEM_WIDTH, 0);
        itemHeight = getIntent().getIntExtra(KEY_ITEM_HEIGHT, 0);
        bgColor = getIntent().getIntExtra(KEY_ITEM_BGCOLOR, 0);
        AppLog.logWarn("locationX :" + locationX + " | locationY :" + locationY);
        AppLog.logWarn("itemWidth :" + itemWidth + " | itemHeight :" + itemHeight);
    }

    /**
     * 获取 到tv的界面属性后 进行 动画的加载等操作
     */
    private void initPreDrawConfig() {
        tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the setup runs only once; otherwise every later pre-draw would
                // restart the enter animation.
                tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Get location
                int[] location = new int[2];
                tv.getLocationOnScreen(location);
                // Get translate delta
                mLeft = locationX - location[0];
                mTop = locationY - location[1];
                // Get target scale of animation
                mScaleX = itemWidth * 1f / tv.getWidth();
                mScaleY = itemHeight * 1f / tv.getHeight();
                activityEnterAnim();
                setParentViewListner();
                // Returning true lets this frame draw, already in the cell-sized starting
                // transform.
                return true;
            }
        });
    }

    /**
     * 动画进入动画的执行
     */
    private void activityEnterAnim() {
        // A top-left pivot keeps the scaled box's corner on the translated point, so that corner
        // lands on the cell's top-left corner; with a centre pivot the shrunken box would sit
        // offset from the cell.
        tv.setPivotX(0f);
        tv.setPivotY(0f);
        tv.setScaleX(mScaleX);
        tv.setScaleY(mScaleY);
        tv.setTranslationX(mLeft);
        tv.setTranslationY(mTop);
        // The box animates back to its identity transform while the outer layout fades in at the
        // same time.
        tv.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(duration).setInterpolator(new DecelerateInterpolator()).start();
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(parentView, "alpha", 0f, 1f);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.setDuration(duration);
        mAnimator.start();
    }

    /**
     * 点击back 以及 普通view消失的 动画效果（全部都是通过back处理）
     */
    private void activityExitAnim() {
        tv.setPivotX(0f);
        tv.setPivotY(0f);
        // Plays the enter animation in reverse; the end action runs once the box is back at the
        // cell's size and position.
        tv.animate().scaleX(mScaleX).scaleY(mScaleY).translationX(mLeft).translationY(mTop).withEndAction(runnable).setDuration(duration).setInterpolator(new DecelerateInterpolator()).start();
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(parentView, "alpha", 1f, 0f);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.setDuration(duration);
        mAnimator.start();
    }

    /**
     * 最外层布局被点击触发 动画view消失的动画响应
     */
    private void setParentViewListner() {
        // Set only after pre-draw, so the offsets and scales a tap relies on already exist.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // overridePendingTransition right after finish suppresses the system close animation
            // that would otherwise follow the custom one.
            finish();
            overridePendingTransition(0, 0);
        }
    };

    @Override
    public void onBackPressed() {
        activityExitAnim();
    }

    private void setBackGround() {
        //创建drawable
        int strokeWidth = 5; // 边框宽度
        int roundRadius = 15; // 圆角半径
        int strokeColor = bgColor;//边框颜色
        int fillColor = bgColor;//内部填充颜色
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        tv.setBackground(gd);
    }
}
