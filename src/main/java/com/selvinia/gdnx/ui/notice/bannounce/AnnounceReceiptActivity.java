/*
 * Lets the user pick one of four receipt modes for an announcement and returns the choice as an
 * activity result: 0 no receipt, 1 notify, 2 poll and 3 collect. loadIntentState reads the
 * caller's previous "notify_type" and "poll" extras and checks the matching box; for a poll it
 * also rebuilds one input row per saved option. Clicking a row layout either selects that mode or,
 * if it is already active, sets notifyType to -1. updateReceiptViews then unchecks the other boxes
 * and shows or hides the poll section. The right-mark button gathers the poll titles from the
 * rows, serializes them with Gson and finishes with RESULT_OK.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PollBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AnnounceReceiptActivity extends BaseActivity implements
        View.OnClickListener {
    private RelativeLayout noReceiptLayout, notifyReceiptLayout,
            pollReceiptLayoutRe, collectReceiptLayoutRe;
    private CheckBox noReceiptCheck, notifyReceiptCheck, pollReceiptCheck,
            collectReceiptCheck;

    LinearLayout pollReceiptLayout, collectReceiptLayout, pollLayout;
    /**
     * Current receipt mode, 0 to 3. It is -1 after the active row is clicked again, so no mode is
     * chosen. Both updateReceiptViews and the result extra are driven by this value.
     */
    int notifyType = 0;
    private MaterialSpinner pollNumSpinner;
    /**
     * Poll JSON from the "poll" extra. While it is non-empty, choosing poll mode keeps the rows
     * restored from it instead of rebuilding them from the spinner count.
     */
    private String pollJson;

    /**
     * Backing list for the poll rows, indexed by row position. addPollItem grows it so each row
     * index has an entry and reads saved titles from it.
     */
    List<PollBean> polls;

    @Override
    protected View getCenterView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_announce_receipt, null);
        return view;
    }

    @Override
    protected void findViews() {
        pollNumSpinner = (MaterialSpinner) findViewById(R.id.poll_num);
        pollLayout = (LinearLayout) findViewById(R.id.layout_poll);

        pollReceiptLayout = (LinearLayout) findViewById(R.id.layout_poll_receipt);
        collectReceiptLayout = (LinearLayout) findViewById(R.id.layout_collect_receipt);
        noReceiptCheck = (CheckBox) findViewById(R.id.is_no_receipt);
        notifyReceiptCheck = (CheckBox) findViewById(R.id.is_notify_receipt);
        pollReceiptCheck = (CheckBox) findViewById(R.id.is_poll_receipt);
        collectReceiptCheck = (CheckBox) findViewById(R.id.is_collect_receipt);
        noReceiptLayout = (RelativeLayout) findViewById(R.id.layout_no_recipet);
        notifyReceiptLayout = (RelativeLayout) findViewById(R.id.layout_notify_receipt);
        pollReceiptLayoutRe = (RelativeLayout) findViewById(R.id.layout_poll_receipt_re);
        collectReceiptLayoutRe = (RelativeLayout) findViewById(R.id.layout_layout_collect_receipt_re);

    }

    @Override
    protected void setListener() {
        noReceiptLayout.setOnClickListener(this);
        notifyReceiptLayout.setOnClickListener(this);
        pollReceiptLayoutRe.setOnClickListener(this);
        collectReceiptLayoutRe.setOnClickListener(this);
        noReceiptCheck
                .setOnCheckedChangeListener(new ReceiptModeFirstListener(this));
        notifyReceiptCheck
                .setOnCheckedChangeListener(new ReceiptModeSecondListener(this));
        pollReceiptCheck
                .setOnCheckedChangeListener(new ReceiptModeThirdListener(this));
        collectReceiptCheck
                .setOnCheckedChangeListener(new ReceiptModeFourthListener(this));
        pollNumSpinner
                .setOnItemSelectedListener(new OptionCountSpinnerListener(this));
    }

    @Override
    protected void initData() {
        changeCenterContent("回执设置");
        changeRightMark("确定");
        // Entries come from the poll_num array. updateReceiptViews builds selected index + 2 rows,
        // so index 0 gives two options.
        pollNumSpinner.setItems(getResources().getStringArray(R.array.poll_num));
        loadIntentState();
    }

    /**
     * Builds one poll row: a letter label, such as the one for position 0, and an EditText whose
     * view id is the position itself. rightMarkClick relies on that id to find the editor inside
     * each row. A title saved at that index pre-fills the text; otherwise an empty PollBean is
     * appended so polls has an entry for the row. A watcher is attached with the same position and
     * editor.
     */
    final void addPollItem(int position) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setPadding(0, 10, 0, 10);
        TextView textView = new TextView(this);
        EditText editText = new EditText(this);
        editText.setTextSize(getResources().getDimension(R.dimen.SmallTextSize));
        editText.setBackgroundResource(R.drawable.shape_circle_dark);
        editText.setHint("请输入内容");
        editText.setId(position);
        if (polls == null) {
            polls = new ArrayList<PollBean>();
        }
        if (polls != null && polls.size() > 0) {
            if (position < polls.size()) {
                editText.setText(polls.get(position).getTitle());
            }
        }
        // Appends only when the list is too short for this index. With 2 saved entries, rows 0 and
        // 1 reuse them and row 2 appends a new one.
        if (polls.size() <= position) {
            PollBean pollBean = new PollBean();
            polls.add(pollBean);
        }
        // The watcher gets this row's index, which matches its slot in polls.
        editText.addTextChangedListener(new PollTitleWatcher(this, position, editText));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) (getResources().getDimension(R.dimen.poll_width)),
                (int) (getResources().getDimension(R.dimen.poll_height)));
        // Uses the same positionToLetter mapping that rightMarkClick applies to set each option.
        textView.setText(AppUtil.positionToLetter(position) + "、");
        linearLayout.addView(textView);
        linearLayout.addView(editText, layoutParams);
        pollLayout.addView(linearLayout);
    }

    /**
     * Builds the result: the mode goes under "notify_type" and, in poll mode, a JSON list of
     * PollBean titles with letter options goes under "poll". A blank row shows a toast and returns
     * without setting a result, so the user stays on this screen.
     */
    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        Intent intent = new Intent();
        // -1 means nothing is selected; fall back to no receipt
        if (notifyType == -1) {
            notifyType = 0;
        }
        intent.putExtra("notify_type", notifyType);
        if (notifyType == 2) {
            List<PollBean> poll = new ArrayList<>();
            for (int i = 0; i < pollLayout.getChildCount(); i++) {
                View itemView = pollLayout.getChildAt(i);
                // Row i's editor was given id i in addPollItem, so this finds it inside the row's
                // container.
                EditText editText = (EditText) itemView.findViewById(i);
                PollBean pollBean = new PollBean();
                String title = editText.getText().toString().trim();
                if (!StringUtil.isEmpty(title)) {
                    pollBean.setTitle(title);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请输入调查项目内容");
                    // Aborts the whole submit at the first empty title; the earlier rows already
                    // read are discarded.
                    return;
                }
                // The option letter comes from the row's display index, not from any value saved
                // in polls.
                pollBean.setOption(AppUtil.positionToLetter(i));
                poll.add(pollBean);
            }
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String polln = gson.toJson(poll);
            intent.putExtra("poll", polln);
        }
        hideSoftInput();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Syncs the views with notifyType after a click. It unchecks the boxes of the other modes and
     * shows the poll section only for mode 2. For -1, or any value outside 0 to 3, nothing
     * changes.
     */
    final void updateReceiptViews() {
        switch (notifyType) {
            case 0: {
                collectReceiptLayout.setVisibility(View.GONE);
                pollReceiptLayout.setVisibility(View.GONE);
                notifyReceiptCheck.setChecked(false);
                pollReceiptCheck.setChecked(false);
                collectReceiptCheck.setChecked(false);
            }
            break;
            case 1: {
                collectReceiptLayout.setVisibility(View.GONE);
                pollReceiptLayout.setVisibility(View.GONE);
                noReceiptCheck.setChecked(false);
                pollReceiptCheck.setChecked(false);
                collectReceiptCheck.setChecked(false);
            }
            break;
            case 2: {
                collectReceiptLayout.setVisibility(View.GONE);
                pollReceiptLayout.setVisibility(View.VISIBLE);
                noReceiptCheck.setChecked(false);
                notifyReceiptCheck.setChecked(false);
                collectReceiptCheck.setChecked(false);
                // Without incoming poll JSON, the rows are rebuilt from scratch using the spinner
                // index + 2, so index 1 gives three rows. With JSON, the rows added in
                // loadIntentState are kept.
                if (StringUtil.isEmpty(pollJson)) {
                    pollLayout.removeAllViews();
                    for (int i = 0; i < pollNumSpinner.getSelectedIndex() + 2; i++) {
                        addPollItem(i);
                    }
                }
            }
            break;
            case 3: {
                pollReceiptLayout.setVisibility(View.GONE);
                noReceiptCheck.setChecked(false);
                notifyReceiptCheck.setChecked(false);
                pollReceiptCheck.setChecked(false);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Restores the caller's previous choice, defaulting to mode 0 when the extra is absent. In
     * poll mode with JSON, the list is parsed using the type from ReceiptPollListType and one row
     * is added per entry. The spinner text is then set to the entry count.
     */
    private void loadIntentState() {
        notifyType = getIntent().getIntExtra("notify_type", 0);
        pollJson = getIntent().getStringExtra("poll");
        switch (notifyType) {
            case 0: {
                noReceiptCheck.setChecked(true);
            }
            break;
            case 1: {
                notifyReceiptCheck.setChecked(true);
            }
            break;
            case 2: {
                pollReceiptCheck.setChecked(true);
                if (!StringUtil.isEmpty(pollJson)) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    Type type = new ReceiptPollListType(this).getType();
                    @SuppressWarnings("unchecked")
                    List<PollBean> list = gson.fromJson(pollJson, type);
                    // Assigning before the loop matters, because addPollItem pre-fills each row
                    // from polls by index.
                    polls = list;
                    if (polls != null && polls.size() > 0) {
                        for (int i = 0, count = polls.size(); i < count; i++) {
                            addPollItem(i);
                        }
                    }
                    pollNumSpinner.setText("" + list.size());
                }
            }
            break;
            case 3: {
                collectReceiptCheck.setChecked(true);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private int selectionState = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_layout_collect_receipt_re:
                if (notifyType == 3) {
                    selectionState = 0;
                    collectReceiptCheck.setChecked(false);
                    notifyType = -1;
                } else {
                    selectionState = 1;
                    notifyType = 3;
                    collectReceiptCheck.setChecked(true);
                }
                updateReceiptViews();
                break;
            case R.id.layout_no_recipet:
                if (notifyType == 0) {
                    selectionState = 0;
                    noReceiptCheck.setChecked(false);
                    notifyType = -1;
                } else {
                    selectionState = 1;
                    notifyType = 0;
                    noReceiptCheck.setChecked(true);
                }
                updateReceiptViews();
                break;
            case R.id.layout_notify_receipt:
                if (notifyType == 1) {
                    selectionState = 0;
                    notifyReceiptCheck.setChecked(false);
                    notifyType = -1;
                } else {
                    selectionState = 1;
                    notifyType = 1;
                    notifyReceiptCheck.setChecked(true);
                }
                updateReceiptViews();
                break;
            case R.id.layout_poll_receipt_re:
                if (notifyType == 2) {
                    selectionState = 0;
                    pollReceiptCheck.setChecked(false);
                    notifyType = -1;
                } else {
                    selectionState = 1;
                    notifyType = 2;
                    pollReceiptCheck.setChecked(true);
                }
                updateReceiptViews();
                break;
            default:
                break;
        }

    }
        /**
         * Adapter over TextWatcher that ignores the before and on-change callbacks. It forwards
         * only afterTextChanged to afterChanged, together with the row position and editor
         * captured at construction.
         */
        abstract class PollTextWatcher implements TextWatcher {
        private int position = 0;
        private EditText editText;

        public PollTextWatcher(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            afterChanged(text, position, editText);
        }

        public abstract void afterChanged(Editable text, int position, EditText editText);
    }
}
