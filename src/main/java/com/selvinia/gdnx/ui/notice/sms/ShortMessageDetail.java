/*
 * Shows one stored SMS, found in the local LitePal database by the "key_smsid" intent extra, with
 * its content and its send time as relative text. initData drives the flow: loadSmsBean finds the
 * record or finishes the activity, showContent fills the text views, and checkIsSelfSender picks
 * one of two layouts. If the current user's ccid matches the message's ccid, the receivers section
 * shows a loading placeholder and a ReceiversLoader is posted on mHandler after a delay. Otherwise
 * only the sender name is shown. requestDetail and parseReceivers are package-visible, and
 * parseReceivers updates the shared receivedCount and hasUnsent fields as it parses.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SmsDetailReceiverBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SmsReceiverAdapter;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class ShortMessageDetail extends BaseActivity {

    TextView contentView;

    private TextView timeView;

    private TextView senderView;

    LinearLayout receiversLayout;

    TextView receiveRatioView;

    TextView loadingView;

    MyListView receiversListView;

    SmsReceiverAdapter receiversAdapter;

    SmsBean smsBean;

    private String smsId;

    List<SmsDetailReceiverBean> receivers;

    private boolean isSelfSender;

    /**
     * parseReceivers sets this to true when any receiver's status is not 2, and never resets it,
     * so once set it stays true across later parses.
     */
    boolean hasUnsent;

    private static final int MODE_SENDER = 0;

    private static final int MODE_RECEIVER = 1;

    int pendingCount = 0;

    /**
     * parseReceivers resets this to 0 and then counts the receivers whose status is 2.
     */
    int receivedCount = 0;

    int unusedCount = 0;

    /**
     * Created during field initialization, with this activity passed as both the owner and the
     * context.
     */
    WeakRefHandler mHandler = new ShortMessageDetailHandler(this, this);

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_shortmessagedetail, null);
    }

    @Override
    protected void findViews() {
        contentView = findViewById(R.id.smsdetail_content);
        timeView = findViewById(R.id.smsdetail_time);
        senderView = findViewById(R.id.smsdetail_sender);
        receiversLayout = findViewById(R.id.smsdetail_receivers_ll);
        receiveRatioView = findViewById(R.id.smsdetail_receive_ratioin);
        loadingView = findViewById(R.id.smsdetail_preshow_loading);
        receiversListView = findViewById(R.id.smsdetail_lv);
    }

    @Override
    protected void setListener() {
        contentView.setLongClickable(true);
        contentView.setOnLongClickListener(new CopyContentLongClickListener(this));
    }

    @Override
    protected void initData() {
        AppUtil.clearBadge(getApplicationContext(), 0);
        loadSmsBean();
        // finish() does not stop this method, so this check is what keeps view setup from running
        // on a null record after loadSmsBean fails.
        if (smsBean == null) {
            return;
        }
        changeLeftContent("短信详情");
        receiversAdapter = new SmsReceiverAdapter(this);
        receiversListView.setAdapter(receiversAdapter);
        showContent();
        checkIsSelfSender();
        if (isSelfSender) {
            receiversLayout.setVisibility(View.VISIBLE);
            senderView.setVisibility(View.GONE);
            String info = "送达情况";
            receiveRatioView.setText(info);
            // The receiver list stays hidden behind the loading text until the delayed loader
            // runs.
            loadingView.setVisibility(View.VISIBLE);
            receiversListView.setVisibility(View.GONE);
            scheduleDelayedLoad();
        } else {
            receiversLayout.setVisibility(View.GONE);
            senderView.setVisibility(View.VISIBLE);
            String senderName = smsBean.getSender();
            if (!TextUtils.isEmpty(senderName))
                senderView.setText(senderName);
        }
    }

    private void scheduleDelayedLoad() {
        // Runs the loader 300 ms later on the handler, not inline, so the first layout can appear
        // before the receiver data is fetched.
        mHandler.postDelayed(new ReceiversLoader(this), 300L);
    }

    final void requestDetail() {
        // TextUtils.isEmpty is also true for null, so a missing oid is stored as "" before it is
        // sent.
        if (TextUtils.isEmpty(smsBean.getOid()))
            smsBean.setOid("");
        // The request carries the device uuid, the oid and the smsId, and its response goes to a
        // SmsDetailHandler created with the flag false.
        GdnxHttpApi.getInstance().getBsmsInfo(this, AppUtil.getUuid(this), smsBean.getOid(), smsId, new SmsDetailHandler(this, this, false));
    }

    /**
     * Parses a JSON array of receiver objects. Each object must have the strings ccid, mobile,
     * name and type and an int status, or the exception drops the whole list and null is returned.
     * An empty array also returns null. Example: one entry with status 2 and one with status 1
     * give a list of 2, receivedCount 1 and hasUnsent true.
     */
    final List<SmsDetailReceiverBean> parseReceivers(String receivers) {
        receivedCount = 0;
        try {
            JSONArray arr = new JSONArray(receivers);
            if (arr.length() > 0) {
                List<SmsDetailReceiverBean> list = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    // Each element is read as a string and parsed again as an object, so elements
                    // stored as JSON text are handled as well as nested objects.
                    JSONObject ob = new JSONObject(arr.getString(i));
                    String ccid = ob.getString("ccid");
                    String mobile = ob.getString("mobile");
                    String name = ob.getString("name");
                    String type = ob.getString("type");
                    int status = ob.getInt("status");
                    if (status != 2)
                        hasUnsent = true;
                    else
                        receivedCount++;
                    SmsDetailReceiverBean receiver = new SmsDetailReceiverBean();
                    receiver.setCcid(ccid);
                    receiver.setMobile(mobile);
                    receiver.setName(name);
                    receiver.setStatus(status);
                    receiver.setType(type);
                    list.add(receiver);
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showContent() {
        if (StringUtil.isEmpty(smsBean.getContent()))
            return;
        String content = AppUtil.stripPrefix(smsBean.getContent());
        // sendtime is in seconds and is scaled to milliseconds for DateUtil. For example, 60
        // becomes 60000.
        long publishTime = smsBean.getSendtime() * 1000L;
        String time = DateUtil.formatRelativeTime(publishTime);
        if (!TextUtils.isEmpty(content))
            contentView.setText(content);
        if (!TextUtils.isEmpty(time))
            timeView.setText(time);
    }

    private void checkIsSelfSender() {
        isSelfSender = false;
        String selfCcid = AppUtil.getCcid(this);
        String senderCcid = smsBean.getCcid();
        // Both ccids must be non-empty, so two blank ccids do not count as the user being the
        // sender.
        if (!TextUtils.isEmpty(selfCcid) && !TextUtils.isEmpty(senderCcid) && selfCcid.equals(senderCcid))
            isSelfSender = true;
    }

    private void loadSmsBean() {
        smsId = getIntent().getStringExtra("key_smsid");
        if (TextUtils.isEmpty(smsId)) {
            finish();
            return;
        }
        // Only the first row matching the smsid is used, and the activity finishes when there is
        // none.
        List<SmsBean> list = LitePal.where("smsid=?", smsId).find(SmsBean.class);
        if (list != null && list.size() > 0) {
            smsBean = list.get(0);
            if (smsBean == null)
                finish();
        } else {
            finish();
        }
    }
}
