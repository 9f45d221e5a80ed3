/*
 * Lets the user choose one option of an announcement's poll and submit it with an optional note,
 * or view an answer already given. start opens the screen for a result with request code 10006,
 * passing the announcement and an optional answer. When an answer is passed, its option is shown
 * checked among disabled buttons, its note is read-only and the submit mark is hidden. Otherwise
 * the right mark sends selectedOption and the trimmed note through GdnxHttpApi.createPoll to a
 * PollSubmitHandler.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PollBean;
import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

import com.google.gson.Gson;

public class AnnouncePollSubmitActivity extends BaseActivity {


    BannounceBean bannounce;
    private PollIDetailBean selectedPoll;
    private LinearLayout pollContainer;
    private EditText contentInput;
    private TextView tipsText;
    private RadioGroup optionGroup;
    /**
     * Option code of the chosen answer. It is preset from a passed answer and compared with each
     * option's getOption to decide which button starts checked.
     */
    String selectedOption;
    /**
     * The caller's onActivityResult receives request code 10006. Passing a null item opens the
     * screen in input mode.
     */
    public static void start(Activity context, BannounceBean bannounce, PollIDetailBean item) {
        Intent intent = new Intent(context, AnnouncePollSubmitActivity.class);
        intent.putExtra("bannounce", bannounce);
        intent.putExtra("poll", item);
        context.startActivityForResult(intent, 10006);
    }

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_announce_poll_submit, null);
	}

	@Override
	protected void findViews() {
        pollContainer = (LinearLayout) findViewById(R.id.layout_poll);
        contentInput = (EditText) findViewById(R.id.content);
        tipsText = (TextView) findViewById(R.id.tips);
	}

    @Override
    protected void setListener() {

    }

    @Override
	protected void initData() {
        changeLeftContent("选择调查选项");
        changeRightMark("提交");
        bannounce = (BannounceBean) getIntent().getSerializableExtra("bannounce");
        selectedPoll =
                (PollIDetailBean) getIntent().getSerializableExtra(
                        "poll");
        renderPollDetail();
	}

    private void renderPollDetail() {
        // A passed answer puts the screen in read-only mode. A non-empty note is shown disabled,
        // an empty one hides the input, and the submit mark is hidden.
        if (selectedPoll != null) {
            selectedOption = selectedPoll.getOption();
            if (!StringUtil.isEmpty(selectedPoll.content)) {
                contentInput.setText(selectedPoll.content);
                contentInput.setHint("");
                contentInput.setEnabled(false);
                contentInput.setFocusable(false);
                contentInput.setVisibility(View.VISIBLE);
            } else {
                contentInput.setVisibility(View.GONE);
            }
            hideRight();
            tipsText.setText("此次调查选项：");
        } else {
            contentInput.setHint("请输入调查备注");
         }
        pollContainer.removeAllViews();
        // A non-empty polls JSON string replaces bannounce.poll; otherwise the existing list is
        // used to build the buttons.
        if (!StringUtil.isEmpty(bannounce.getPolls())) {
            Gson serializer = new Gson();
            List<PollBean> list = serializer.fromJson(bannounce.getPolls(), new PollSubmitBeanListType(this).getType());
            bannounce.poll = list;
        }
         if (bannounce.poll != null && bannounce.poll.size() > 0) {
             // All buttons share one RadioGroup, so checking one unchecks the others.
             optionGroup  = new RadioGroup(this);
             pollContainer.addView(optionGroup);
             for (int i=0; i < bannounce.poll.size(); i++) {
                 addOptionButton(i);
             }
         }
    }

    private void addOptionButton(int position) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(null);
        // Each button id equals its option position, 0 to n-1, so a checked id can index
        // bannounce.poll.
        radioButton.setId(position);
        Drawable weihuidraw = getResources().getDrawable(R.drawable.check_box_x);
        // setCompoundDrawables draws using the drawable's own bounds, so the 50x50 px bounds must
        // be set first or nothing shows.
        weihuidraw.setBounds(0, 0, 50, 50);
        radioButton.setCompoundDrawables(weihuidraw, null, null, null);
        radioButton. setCompoundDrawablePadding(15);
        // Once an option is set, each button added is disabled so the answer cannot be changed.
        if (!StringUtil.isEmpty(selectedOption)) {
            radioButton.setEnabled(false);
        }
        if (bannounce.poll.get(position).getOption().equals(selectedOption)) {
            radioButton.setChecked(true);
        }
        radioButton.setText(AppUtil.positionToLetter(position) + "、" + bannounce.poll.get(position).getTitle());
        radioButton.setTextSize(getResources().getDimension(R.dimen.SmallTextSize));
        optionGroup.addView(radioButton);
        optionGroup.setOnCheckedChangeListener(new PollOptionCheckListener(this));
    }

    private void submitPollAnswer() {

        // With no option chosen, a toast asks for one and no request is made.
        if (StringUtil.isEmpty(selectedOption)) {
            ToastUtil.showToast(this.getApplicationContext(), "请选择调查选项");
            return;
        }
        // The submit mark is disabled before the request so a second tap cannot send the answer
        // again.
        right_mark.setEnabled(false);
        String strContent    = contentInput.getText().toString().trim();
        GdnxHttpApi.getInstance().createPoll(
                this,
                AppUtil.getUuid(getApplicationContext()),
                bannounce.getOid(),
                bannounce.getBannounce_id(),
                "announce",
                selectedOption,
                strContent,
                new PollSubmitHandler(this, this));
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // The keyboard is closed before the request is made.
        ToastUtil.hideKeyboard(contentInput);
        submitPollAnswer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftInput();
    }
}
