/*
 * Lets the user write a text message of up to 181 characters and send it to a list of contact ids
 * (ccids). The receivers come from the launching intent, from the result of SmsChooseGroup, or
 * from the saved group selections read in loadChooseStatus. Each load runs loadContacts on a new
 * thread; it finds the ccids with no stored name and tells the handler what to do with message
 * codes 1, 2 or 3. Batches of at most 50 ccids go out as 10005 messages. Names are read from
 * LitePal Contactinfo rows as "name,ccid" keys and shown either as a short summary or as deletable
 * tags. Sending opens a confirmation dialog, then goes through sendOrRetry and sendSms to
 * GdnxHttpApi.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.DataOidccidBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.widget.TagGroup;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

/**
 * Besides being the screen, the activity is its own tag listener, check-state listener and
 * GroupSubject observer, so tag deletions and group selection changes land directly on its fields.
 */
public class SmsEdit extends BaseActivity implements TagGroup.TagGroupListener,GroupDataObserver,TagGroup.OnCheckStateChangeListener {


    /**
     * Request code used by openChooseGroup when it starts SmsChooseGroup.
     */
    private static final int CODE_0 = 0;
    private static final int CODE_1 = 1;
    private static final int CODE_2 = 2;
    private static final int CODE_3 = 3;
    private static final int CODE_4 = 4;
    private static final int CODE_5 = 5;
    private static final int CODE_6 = 6;
    private static final int CODE_7 = 7;


    ScrollView scrollView;
    private RelativeLayout receiversLayout;
    TextView receiversNamesText;
    private ImageView addButton;
    private ImageView clearButton;
    TagGroup tagGroup;

    boolean tagChecked;

    EditText contentInput;

    private TextView numberText;
    private TextView countText;

    /**
     * Becomes true in onDestroy and is not reset anywhere in this class.
     */
    boolean destroyed = false;

    /**
     * Enforced twice, by the LengthFilter in findViews and by the clamp in InputLengthWatcher.
     * updateCountText prints "/181" literally, so a change here needs that text changed too.
     */
    private final int MAX_LENGTH = 181;
    private InputLengthWatcher inputWatcher;


    /**
     * Kept up to date by InputLengthWatcher.afterTextChanged. segmentCount comes from
     * countSegments and is 1 for empty text.
     */
    private int charCount = 0;
    private int segmentCount = 1;
    /**
     * Opened lazily as "sms_choose_status". Each key is a group id (gid) and each value is a JSON
     * array string of member ccids.
     */
    SharedPreferences chooseStatusPrefs;
    private String selfCcid = "";
    /**
     * sendSms dismisses the progress dialog and does nothing else while this is empty.
     */
    String senderCcid;
    /**
     * Read in initData. When it is empty, sendOrRetry fetches it again instead of sending.
     */
    private String uuid = "";
    /**
     * The current receivers. The list is replaced by the intent extra, by an activity result or by
     * loadChooseStatus, and onTagDelete removes entries from it in place.
     */
    List<String> sendCcids;
    private boolean fromResend = false;

    /**
     * Maps each display key "name,ccid" to its ccid. Because the key carries the ccid, two
     * contacts with the same name stay separate entries.
     */
    private HashMap<String,String> nameToCcid;
    /**
     * Display keys in the form "name,ccid", sorted by sortNames and handed to the TagGroup.
     * loadContacts sets it to null when the receiver list is empty.
     */
    private ArrayList<String> receiverNames;
    /**
     * Rebuilt on each loadContacts call. It holds the ccids that have no Contactinfo row or an
     * empty name, minus busyCcids, and sendContactBatches pages through it.
     */
    private ArrayList<String> pendingCcids;
    /**
     * Filled by collectCcids with typeA for members reported with status -1. It is cleared at the
     * start of each loadContacts call.
     */
    private List<String> noContactCcids;//无档案的联系人
    /**
     * Holds members strings that got status 100007 once. A second 100007 for the same string moves
     * its ccids into busyCcids.
     */
    private List<String> pendingRetry;//要重新提交服务器请求的
    /**
     * Grows through collectCcids with typeB. No step in loadContacts removes entries, so these
     * ccids stay skipped for later loads.
     */
    private List<String> busyCcids;//服务器返回异常的ccid
    private ContactNameComparator nameComparator;
    /**
     * Selects the target list in collectCcids: typeA adds to noContactCcids, typeB adds to
     * busyCcids.
     */
    private final int typeA = 1;
    private final int typeB = 2;
    // 联系人名称加载中，此时不切换收件人视图
    boolean loadingReceivers = true;
    /**
     * True while the TagGroup is shown in place of the summary text.
     */
    private boolean tagMode;

    /**
     * Set when the same members string hits status 100007 twice. After that, every switch into tag
     * mode shows a toast.
     */
    private boolean partialNameFetch = false;

    private String pendingContent;

    public static final String KEY_RESEND_CONTENT = "resend_content";
    public static final String KEY_RETRY_TIP = "retry_tip";
    public static final String KEY_SEND_CCIDS = "key_sms_sendccids";
    /**
     * Recreated on each loadChooseStatus call. filterMembers adds each member that is not the
     * user's own ccid, skipping duplicates.
     */
    private List<String> collectedCcids = null;
    private String selectedKeyText;

    /**
     * Created once and reused. Each new load posts it with a 100 ms delay.
     */
    Runnable loadingTask;
    public static final String KEY_BOOLEAN = "key_boolean";
    private static final String TAG = SmsEdit.class.getSimpleName();


    /**
     * Rebuilds both collections from scratch. For each non-empty ccid, the first matching
     * Contactinfo row with a non-empty name gives the key; for example, name "Li" and ccid "1002"
     * give "Li,1002". Ccids without a stored name are left out, so receiverNames can be shorter
     * than the ccid list. A repeated ccid yields the same key and is added once. Null or empty
     * input leaves both collections empty rather than null. The result is not sorted here.
     */
    private void loadContactNames(List<String> ccids){
        if(nameToCcid == null){
            nameToCcid = new HashMap<>();
        }
        if(receiverNames == null){
            receiverNames = new ArrayList<>();
        }
        nameToCcid.clear();
        receiverNames.clear();
        if(ccids != null && ccids.size() > 0){
            for(int i=0; i<ccids.size(); i++){
                String ccid = ccids.get(i);
                if(!TextUtils.isEmpty(ccid)){
                    List<Contactinfo> infos = LitePal.where("ccid = ?", ccid).find(Contactinfo.class);
                    if(infos != null && infos.size() > 0){
                        Contactinfo info = infos.get(0);
                        if(info != null && !TextUtils.isEmpty(info.getName())){
                            String key = info.getName()+","+ccid;
                            nameToCcid.put(key, ccid);
                            if(receiverNames == null || !receiverNames.contains(key)){
                                receiverNames.add(key);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 加载选择状态
     */
    final synchronized void loadChooseStatus() {
        // Rebuilds sendCcids as the union of all saved group members, excluding the user's own
        // ccid. Because this is synchronized, it cannot run alongside loadContacts on the same
        // activity. If nothing is saved, collectedCcids ends up empty but sendCcids and the names
        // keep their old values.
        collectedCcids = new ArrayList<>();
        if(chooseStatusPrefs == null){
            chooseStatusPrefs = getSharedPreferences("sms_choose_status",Context.MODE_PRIVATE);
        }
        Map<String,String> sfmap = (Map<String, String>) chooseStatusPrefs.getAll();
        if(sfmap != null && sfmap.size() > 0){
            Iterator iterator = sfmap.entrySet().iterator();

            while(iterator.hasNext()){
                Map.Entry<String,String> entry = (Map.Entry<String, String>) iterator.next();
                String mbs = entry.getValue();
                String key = entry.getKey();
                if(!TextUtils.isEmpty(key)){
                    List<Mygroup> groups = LitePal.where("gid = ?", key).find(Mygroup.class);
                    if(groups != null && groups.size() > 0){
                        Mygroup group = groups.get(0);
                        // For a class group (AppUtil.isClassGroup), members for which
                        // AppUtil.isType2Contact is true are dropped both from the stored value
                        // and from the collected receivers. For example, ["11","12"] with "12" of
                        // that type is stored back as ["11"].
                        String newMbs = filterMembers(mbs,AppUtil.isClassGroup(group));
                        // commit writes synchronously. filterMembers returns null for empty or
                        // unreadable input, and putString with a null value removes the key. A
                        // group whose members were all filtered out is stored as "".
                        chooseStatusPrefs.edit().putString(key, newMbs).commit();;
                    }else {
                        // Groups with no Mygroup row are not filtered, and their stored value is
                        // left unchanged. Their members are still added to collectedCcids.
                        String newMbs = filterMembers(mbs, false);
                    }
                }
            }
            // The new receiver list is loaded into names unsorted; only loadData also sorts.
            sendCcids = collectedCcids;
            loadContactNames(sendCcids);
        }
    }


    /**
     * Has a side effect on collectedCcids, so that list must already exist; loadChooseStatus
     * creates it first. Without filtering, the input string is returned unchanged. With filtering,
     * the result is the Gson JSON of the kept ccids, or "" if none are left. Empty input, an empty
     * array or a parse error gives null.
     */
    private String filterMembers(String members,boolean needFilterTeacherGroup) {
        if(TextUtils.isEmpty(members)){
            return null;
        }
        try {
            JSONArray arr = new JSONArray(members);
            List<String> list = null;
            if(needFilterTeacherGroup){
                list = new ArrayList<>();
            }
            if(arr != null && arr.length() > 0){
                for (int i=0; i<arr.length(); i++){
                    String ccid = arr.getString(i);
                    // The user's own ccid is compared for each element and never becomes a
                    // receiver.
                    if(!TextUtils.equals(ccid,AppUtil.getCcid(this))){
                        if(needFilterTeacherGroup){
                            //不是老师的话才进行添加。
                            if(!AppUtil.isType2Contact(ccid)){
                                list.add(ccid);
                            }else {
                                // Skipping here also keeps the ccid out of collectedCcids, not
                                // just out of the stored list.
                                continue;
                            }
                        }
                        if(!collectedCcids.contains(ccid)){
                            collectedCcids.add(ccid);
                        }
                    }
                }
                if(!needFilterTeacherGroup){
                    return members;
                }else {
                    if(list.size() > 0){
                        return new com.google.gson.Gson().toJson(list);
                    }else {
                        return "";
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs after a tag deletion. When the last name is gone, it clears the text and offers to
     * choose receivers again.
     */
    public void refreshReceiverNames() {
        if(receiverNames != null && receiverNames.size() > 0){
            AppLog.logWarnTagged(TAG,"names.size --> " + receiverNames.size());
            String info = buildReceiverSummary();
            receiversNamesText.setText(info);
        }else {
            receiversNamesText.setText("");
            showNoReceiverDialog();
        }
    }

    /**
     * Joins the first three names, with their ",ccid" suffix removed, using "、", then cuts the
     * trailing separator. For names A, B, C and D with 5 ccids, the result is "A、B、C等共5位联系人". The
     * count is taken from sendCcids, which can be larger than the number of names because ccids
     * without a stored name have no entry. With no names at all, only "共N位联系人" is returned.
     */
    public String buildReceiverSummary() {
        String info = "";
        if (receiverNames != null && receiverNames.size() > 0){
            StringBuilder sb = new StringBuilder();
            for ( int j = 0 ; j < receiverNames.size() ; j++ ) {
                if ( j > 2 ) {
                    break;
                }
                String s = stripGroupSuffix(receiverNames.get(j));
                sb.append(s + "、");
            }
            String str = sb.toString();
            str = str.substring( 0, str.length() - 1 );
            String suffix = "";
            if(receiverNames.size() > 3){
                suffix = "等共"+sendCcids.size()+"位联系人";
            }
            info = str + suffix;
        }else {
            info = "共"+sendCcids.size()+"位联系人";
        }
        return info;
    }

    /**
     * 移除后缀 ",ccid"
     * @param str
     * @return
     */
    private String stripGroupSuffix(String str) {
        // lastIndexOf cuts only at the final comma, so a name that contains commas keeps them:
        // "Wang,Jr,1002" becomes "Wang,Jr".
        if(!TextUtils.isEmpty(str) && str.contains(",")){
            int index = str.lastIndexOf(",");
            return str.substring(0,index);
        }
        return str;
    }

    private void showNoReceiverDialog() {
        // The two-button dialog is anchored on the content input, and ChooseCallback handles its
        // buttons.
        PopupHelper.getInstance().showLeftRightDialog(SmsEdit.this,contentInput,new ChooseCallback(this), "无收件人", "重新选人 ?");
    }

    /** Builds the sorted receiver names of sendCcids from the stored contacts. */
    final void loadData(){
        // Sorting follows directly so the summary and the tags show the comparator's order.
        loadContactNames(sendCcids);
        sortNames();
    }

    /**
     * The comparator is created on first use. Any exception during sorting is swallowed, and the
     * list keeps whatever order it had.
     */
    protected void sortNames(){
        try{
            if(receiverNames != null && receiverNames.size() > 0){
                if(nameComparator == null){
                    nameComparator = new ContactNameComparator();
                }
                Collections.sort(receiverNames,nameComparator);
            }
        }catch (Exception e){
        }
    }

    @Override
    protected View getCenterView() {
        // Inflated without a parent; BaseActivity places the returned view.
        return LayoutInflater.from(this).inflate(R.layout.activity_smsedit, null);
    }

    @Override
    protected void findViews() {
        scrollView = (ScrollView) findViewById(R.id.smsedit_scroll);
        receiversLayout = (RelativeLayout) findViewById(R.id.smsedit_receivers_rl);
        receiversNamesText = (TextView) findViewById(R.id.smsedit_receivers_names);
        addButton = (ImageView) findViewById(R.id.smsedit_add);
        tagGroup = (TagGroup) findViewById(R.id.tag_group);
        clearButton = (ImageView)findViewById(R.id.smsedit_x_icon);

        contentInput = (EditText) findViewById(R.id.smsedit_et);
        //数字
        numberText = (TextView) findViewById(R.id.smsedit_tvnumber);
        countText = (TextView)findViewById(R.id.smsedit_tvcount);

        // The filter stops typed or pasted text at MAX_LENGTH characters before InputLengthWatcher
        // counts it.
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_LENGTH)};
        contentInput.setFilters(filters);
        inputWatcher = new InputLengthWatcher();
        contentInput.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void setListener() {
        scrollView.setOnTouchListener(new SmsTouchListener(this));
        receiversLayout.setOnClickListener(new ScrollTopClickListener(this));
        addButton.setOnClickListener(new ActionClickListener(this));
        clearButton.setOnClickListener(new ClearInputClickListener(this));
    }


    /**
     * Leaving tag mode is always allowed, but entering it is refused while names are still
     * loading. The summary text becomes INVISIBLE rather than GONE, so the row keeps its height
     * under the tags.
     */
    public void toggleReceiverView(){
        if(tagMode){
            receiversNamesText.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            tagGroup.setVisibility(View.GONE);
            tagMode = false;
        }else {
            if(loadingReceivers){
                return;
            }
            receiversNamesText.setVisibility(View.INVISIBLE);
            addButton.setVisibility(View.VISIBLE);
            tagMode = true;
            showReceiverTags();
            if(partialNameFetch){
                Toast.makeText(this,"由于网络原因\n没有获取到全部名称\n但这并不影响您的发送短信操作",Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * 过滤掉不存在的人员
     * @param ccids
     * @return
     */
    private List<String> filterExcludedCcids(List<String> ccids) {
        // Returns a new list without the ccids in noContactCcids, or null for null or empty input.
        // noContactCcids must be non-null here; openChooseGroup checks that before calling.
        if(ccids != null && ccids.size() > 0){
            List<String> ll = new ArrayList<>();
            for(String ccid : ccids){
                if(noContactCcids.contains(ccid)){
                    continue;
                }
                ll.add(ccid);
            }
            return ll;
        }
        return null;
    }

    /**
     * When no name could be loaded but some ccids were reported with status -1, those ccids are
     * left out of the preselection passed to the chooser. Otherwise the live sendCcids list is
     * passed as is.
     */
    public void openChooseGroup() {
        List<String> paramCcids;
        if(receiverNames != null && receiverNames.size() == 0 && noContactCcids != null && noContactCcids.size() > 0){
            paramCcids = filterExcludedCcids(sendCcids);
        }else {
            paramCcids = sendCcids;
        }
        startActivityForResult(new Intent(this, SmsChooseGroup.class).putExtra(KEY_BOOLEAN,true)
                .putExtra("select_contact", (Serializable) paramCcids), CODE_0);
    }

    private void showReceiverTags() {
        // The listener is set again on each display, and the live receiverNames list is handed to
        // the TagGroup.
        if(receiverNames != null && receiverNames.size() > 0){
            tagGroup.setVisibility(View.VISIBLE);
            tagGroup.setOnTagChangeListener(this);
            tagGroup.setTags(receiverNames);
        }
    }


    @Override
    protected void initData() {
        selfCcid = AppUtil.getCcid(this);
        uuid = AppUtil.getUuid(this);

        GroupSubject.getInstance().addObserver(this);

        changeLeftContent("编辑短信");
        changeRightMarkButton("发送");
        updateCountText();

        readIntentExtras();
        updateClearButton();

        postLoadingTask();

        // A null members string with status 0 makes loadContacts skip its status switch and only
        // compute which names are still missing.
        startLoadContacts(sendCcids,false,null,0);
    }



    /**
     * Shows the loading animation 100 ms after a load starts, reusing one Runnable.
     */
    private void postLoadingTask() {
        if(loadingTask == null){
            loadingTask = new LoadingAnimationTask(this);
        }
        handler.postDelayed(loadingTask,100);
    }

    /**
     * The clear button is hidden with INVISIBLE, so the layout does not shift when text appears.
     */
    private void updateClearButton(){
        if(!TextUtils.isEmpty(contentInput.getText().toString())){
            clearButton.setVisibility(View.VISIBLE);
        }else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        GroupSubject.getInstance().removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            if(data != null){
                sendCcids = (List<String>) data.getSerializableExtra(KEY_SEND_CCIDS);
            }
        }
        AppLog.logWarnTagged(TAG,"onActivityResult ----ccids.size :"+ sendCcids.size());
        // Tag mode is left first so the summary is visible while the new names load.
        if(tagMode){
            toggleReceiverView();
        }
        loadingReceivers = true;
        postLoadingTask();
        startLoadContacts(sendCcids, true, null, 0);
        // A new selection replaces the earlier tag deletions, so the record of removed ccids
        // starts over.
        removedCcids.clear();
    }

    /**
     * Every call starts a new thread. loadContacts is synchronized, so overlapping loads run one
     * after another.
     */
    private void startLoadContacts(final List<String> ccidlist,final boolean isFromResult
            ,final String members,final int status){
        new Thread(new SmsEditTask(this,ccidlist,isFromResult,members,status)).start();
    }
    /**
     * The members argument is a JSON array string of ccids, and status says what happened to them.
     * Status -1 marks them as having no contact, 100007 marks a failed request, and 1 is a no-op.
     * Afterwards pendingCcids is rebuilt. If any ccid still needs a name, the handler gets 3 and
     * loading stays on. Otherwise loading ends and the handler gets 2 after an activity result or
     * 1 otherwise.
     */
    public synchronized void loadContacts(List<String> ccidlist,boolean isFromResult,String members,int status){
        // Clearing here means only the -1 members of this call are excluded from the list.
        if(noContactCcids != null) noContactCcids.clear();
        // A members string already in pendingRetry is dropped from it here, before the status
        // switch below runs, unless the status is 100007, which needs it for the busy check.
        if(status != 100007 && pendingRetry != null && pendingRetry.contains(members)){
            pendingRetry.indexOf(members);
            pendingRetry.remove(members);
        }
        if(ccidlist != null && ccidlist.size() > 0){
            if(members != null && members.length() > 0){
                // Example for status 100007 with members ["5"]: the first call stores the string
                // in pendingRetry. A second call with the same string adds "5" to busyCcids, and
                // "5" is then kept out of pendingCcids.
                switch (status){
                    case -1:
                        AppLog.logWarnTagged(TAG,"-1 ccids : "+members);
                        collectCcids(members,typeA);
                        break;
                    case 100007:
                        if(pendingRetry == null){
                            pendingRetry = new ArrayList<>();
                        }
                        if(pendingRetry.contains(members)){
                            collectCcids(members,typeB);
                            partialNameFetch = true;
                        }else {
                            pendingRetry.add(members);
                        }
                        break;
                    case 1:
                        break;
                }
            }
            if(pendingCcids == null){
                pendingCcids = new ArrayList<>();
            }
            if(noContactCcids == null){
                noContactCcids = new ArrayList<>();
            }
            pendingCcids.clear();
            if(noContactCcids.size() > 0){
                List<String> afterFilterCcids = new ArrayList<>();
                for(String ccid : ccidlist){
                    if(noContactCcids.contains(ccid)){
                        continue;
                    }
                    afterFilterCcids.add(ccid);
                }
                // Reassigning the parameter leaves sendCcids untouched; only the local check list
                // shrinks.
                ccidlist = afterFilterCcids;
            }
            for(String ccid : ccidlist){
                List<Contactinfo> infos = LitePal.where("ccid = ?",ccid).find(Contactinfo.class);
                if(infos != null && infos.size() > 0){
                    Contactinfo info = infos.get(0);
                    if(info != null && !TextUtils.isEmpty(info.getName())){
                    }else {
                        if(busyCcids != null && busyCcids.contains(ccid)){
                            //请求返回异常的跳过
                            continue;
                        }
                        pendingCcids.add(ccid);
                    }
                }else {
                    if(busyCcids != null && busyCcids.contains(ccid)){
                        //请求返回异常的跳过
                        continue;
                    }
                    pendingCcids.add(ccid);
                }
            }
            if(pendingCcids != null && pendingCcids.size() > 0){
                handler.sendEmptyMessage(3);
            }else {
                loadingReceivers = false;
                if(isFromResult){
                    handler.sendEmptyMessage(2);
                }else {
                    handler.sendEmptyMessage(1);
                }
            }
        }else {
            // An empty receiver list ends loading at once, and receiverNames becomes null, not
            // empty.
            loadingReceivers = false;
            receiverNames = null;
            if(isFromResult){
                handler.sendEmptyMessage(2);
            }else {
                handler.sendEmptyMessage(1);
            }
        }
    }


    /**
     * Parses members as a JSON array and appends each non-empty ccid to the list chosen by type.
     * Duplicates are appended again. A JSONException is printed and otherwise ignored.
     */
    public void collectCcids(String members,int type){
        try {
            JSONArray arr = new JSONArray(members);
            if(arr != null && arr.length() > 0){
                for(int i=0; i<arr.length(); i++){
                    String ccid = arr.getString(i);
                    if(!TextUtils.isEmpty(ccid)){
                        switch (type){
                            case typeA:
                                noContactCcids.add(ccid);
                                break;
                            case typeB:
                                if(busyCcids == null){
                                    busyCcids = new ArrayList<>();
                                }
                                busyCcids.add(ccid);
                                break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while offline or when no name is pending; this method does not change
     * loadingReceivers.
     */
    final void fetchContactsIfNeeded(){
        boolean isNet = NetworkUtils.isConnected(this);
        if(isNet){
            if(pendingCcids != null && pendingCcids.size() > 0){
                AppLog.logWarnTagged(TAG, "正在获取" +pendingCcids.size() + "位联系人");
                sendContactBatches();
            }
        }
    }

    /**
     * 获取联系人信息
     */
    protected void sendContactBatches() {
        // Splits pendingCcids into pages of 50, with the page count rounded up. For 120 ccids,
        // that gives 3 pages of 50, 50 and 20. For 100 ccids it gives 2 pages of 50, because a
        // zero remainder keeps the last count at 50. Each page is cut by
        // ChatMessageUtil.getMemberPage and sent to the handler as a 10005 message with its ccid
        // count. A list of 50 or fewer goes out as one message.
        JSONArray jsonArray = new JSONArray(pendingCcids);
        if(jsonArray != null && jsonArray.length() > 0){
            if(jsonArray.length() > 50){
                int size = jsonArray.length()/50;
                int remainder = jsonArray.length()%50;
                if(remainder > 0){
                    size = size + 1;
                }
                for(int i=0; i<size; i++){
                    String strMembers = ChatMessageUtil.getMemberPage(jsonArray.toString(),i,size);
                    Message msg = new Message();
                    ContactHolder holder = new ContactHolder();
                    if(i != size-1){
                        holder.contactNumber = 50;
                    }else {
                        if(remainder > 0){
                            holder.contactNumber = remainder;
                        }else {
                            holder.contactNumber = 50;
                        }
                    }
                    holder.strCcids = strMembers;
                    msg.obj = holder;
                    msg.what = 10005;
                    handler.sendMessage(msg);
                }
            }else {
                Message msg = new Message();
                ContactHolder holder = new ContactHolder();
                holder.strCcids = jsonArray.toString();
                holder.contactNumber = jsonArray.length();
                msg.obj = holder;
                msg.what = 10005;
                handler.sendMessage(msg);
            }
        }
    }


    private void readIntentExtras(){
        // The extra may be absent, in which case sendCcids becomes null.
        sendCcids = (List<String>) getIntent().getSerializableExtra(KEY_SEND_CCIDS);
        fromResend = getIntent().getBooleanExtra(KEY_BOOLEAN,false);

        // In resend mode the text is read-only and the receivers row ignores taps.
        if(fromResend){
            String content = getIntent().getStringExtra(KEY_RESEND_CONTENT);
            contentInput.setText(content);
            contentInput.setFocusable(false);
            contentInput.setEnabled(false);
            receiversLayout.setEnabled(false);
        }
    }


    private void updateCountText(){
        // Both labels are built only from the two counters set by InputLengthWatcher.
        numberText.setText(charCount + "/181");
        countText.setText("计" + segmentCount + "条短信");
    }


    /**
     * 计算短信条数
     * @param num
     */
    private int countSegments(int num){
        // Maps 0 to 60 characters to 1 message, 61 to 119 to 2, and anything longer to 3; 100
        // characters gives 2. With input capped at 181 characters, 3 is the highest result.
        int segments = 1;
        if(num <= 60){
            segments = 1;
        }else if(num <= 119){
            segments = 2;
        }else {
            segments = 3;
        }
        return segments;
    }

    /**
     * 点击发送按钮
     */
    @Override
    protected void rightMarkClick() {
        // Text is trimmed before the check, so whitespace-only content counts as empty. The
        // confirmation opens only when both text and receivers are present.
        super.rightMarkClick();
        ToastUtil.hideKeyboard(contentInput);
        String content = contentInput.getText().toString().trim();
        if(!TextUtils.isEmpty(content)){
            if(sendCcids != null && sendCcids.size() > 0){
                showSendConfirm(content);
            }else {
                Toast.makeText(this,"请选择收件人",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this,"请输入要发送的内容",Toast.LENGTH_SHORT).show();
        }
    }

    private void showSendConfirm(String content){
        // Builds four spans separated by blank lines: the labels are bold and the receiver summary
        // and content are colored. SmsEditCallbackAdapter handles the dialog buttons.
        String preName = "收件人 :";
        String name = buildReceiverSummary();
        String preContent = "内容 :";
        String contentstr = content;
        SpannableString span_preName= new SpannableString(preName);
        span_preName.setSpan(new StyleSpan(Typeface.BOLD),0,span_preName.length(), 0);

        SpannableString span_name= new SpannableString(name);
        span_name.setSpan(new ForegroundColorSpan(Color.parseColor("#4762A2")),0,span_name.length(),0);

        SpannableString span_preContent= new SpannableString(preContent);
        span_preContent.setSpan(new StyleSpan(Typeface.BOLD),0,span_preContent.length(), 0);
        SpannableString span_contentstr= new SpannableString(contentstr);
        span_contentstr.setSpan(new ForegroundColorSpan(Color.parseColor("#4762A2")),0,span_contentstr.length(),0);

        CharSequence cs = TextUtils.concat(span_preName, "\n", "\n", span_name, "\n", "\n", span_preContent, "\n", "\n", span_contentstr);
        PopupHelper.getInstance().showRichLeftRightDialog(this,contentInput,new SmsEditCallbackAdapter(this),"确认发送",cs,"发送");
    }


    final void sendOrRetry() {
        // With no uuid the user is asked to retry and the id is fetched again, so a second tap is
        // needed.
        if(TextUtils.isEmpty(uuid)){
            Toast.makeText(this,"请重试",Toast.LENGTH_SHORT).show();
            uuid = AppUtil.getUuid(this);
        }else {
            showProgressDialog();
            // The task is posted to the handler rather than run directly, so it starts only after
            // the current click handling returns.
            postChooseStatusLoad();
        }
    }

    private void postChooseStatusLoad(){
        handler.post(new LoadChooseStatusTask(this));
    }


    final void sendSms(String content){
        if(StringUtil.isEmpty(senderCcid)){
            dismissProgressDialog();
            return;
        }
        // Sends with the current uuid and senderCcid. SmsSendHandler gets the content back.
        GdnxHttpApi.getInstance().createBsmsByCcid(this,uuid,senderCcid,content,new SmsSendHandler(this,this,false,content));
    }


    /** json 转换List<Integer> */
    protected List<Integer> parseMemberIds(String members){
        // Turns a JSON array of numeric strings into Integers. Empty input or an empty array gives
        // null.
        if(!TextUtils.isEmpty(members)){
            try {
                JSONArray arr = new JSONArray(members);
                if(arr != null && arr.length() > 0){
                    List<Integer> ccids = new ArrayList<>();
                    for(int i=0; i<arr.length(); i++){
                        Integer ccid = Integer.parseInt(arr.getString(i));
                        ccids.add(ccid);
                    }
                    return ccids;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * With isDelete the ccids found in list are dropped; otherwise only ccids found in list are
     * kept. For members ["1","2","3"] and list ["2"], delete gives [1,3] and add gives [2]. Any
     * exception gives null.
     */
    protected List<Integer> parseMemberIdsFiltered(String members,boolean isDelete, List<String> list){
        if(!TextUtils.isEmpty(members)){
            try {
                JSONArray arr = new JSONArray(members);
                if(arr != null && arr.length() > 0){
                    List<Integer> ccids = new ArrayList<>();
                    for(int i=0; i<arr.length(); i++){
                        String ccid = arr.getString(i);
                        if(isDelete){
                            //删除的时候进行过滤
                            if(list != null && list.size() > 0 && list.contains(ccid)){
                                continue;
                            }
                        }else {
                            //添加的时候进行过滤
                            if(list == null || list.size() == 0 || !list.contains(ccid)){
                                continue;
                            }
                        }
                        ccids.add(Integer.parseInt(ccid));
                    }
                    return ccids;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    protected void showRetryDialog(String content,String tipContent) {
        // An empty tip falls back to a generic failure text, and RefreshCallback handles the retry
        // choice.
        String str = TextUtils.isEmpty(tipContent) ? "发送失败" : tipContent;
        PopupHelper.getInstance().showLeftRightDialog(SmsEdit.this,contentInput,new RefreshCallback(this),str, "再次发送 ?");
    }

    @Override
    protected void back() {
        ToastUtil.hideKeyboard(contentInput);
        ToastUtil.hideKeyboard(contentInput);
        startActivity(new Intent(this, MainActivity.class)
                .putExtra(KEY_BOOLEAN, true));
        finish();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens MainActivity the same way back does, and the event still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.hideKeyboard(contentInput);
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra(KEY_BOOLEAN, true));
            finish();
        }
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onTagClick(TagGroup tagGroup, String tag) {
        Toast.makeText(this,tag,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTagDelete(TagGroup tagGroup, String tag) {
        if(!TextUtils.isEmpty(tag)){
            if(nameToCcid != null && nameToCcid.size() > 0
                    && nameToCcid.containsKey(tag)){
                if(receiverNames != null && receiverNames.size() > 0
                        && receiverNames.contains(tag)){
                    String ccid = nameToCcid.get(tag);
                    if(sendCcids != null && sendCcids.size() >0){
                        if(sendCcids.contains(ccid)){
                            sendCcids.remove(ccid);
                            if(!removedCcids.contains(ccid)){
                                removedCcids.add(ccid);
                            }
                        }
                    }
                    nameToCcid.remove(tag);
                    receiverNames.remove(tag);
                    refreshReceiverNames();
                }
            }
        }
    }

    @Override
    public void onCheckStateChanged(boolean isChecked) {
        tagChecked = isChecked;
    }


    List<DataOidccidBean> oidCcids = new ArrayList<>();
    /**
     * Ccids deleted through tags since the last chooser result.
     */
    List<String> removedCcids = new ArrayList<>();



    @Override
    public void onGroupLoaded() {
        //do nothing
    }

    @Override
    public void onGroupCleared() {
        //do nothing
    }

    @Override
    public void onGroupStatusChanged(Mygroup group, String members, int via) {
        // 群组选择状态变化时，重新加载联系人
        startLoadContacts(sendCcids, false, members,via);
    }


    /**
     * Every handler.send and post call in this class goes to this instance.
     */
    WeakRefHandler handler = new SmsEditHandler(this,this,new StopFlagCallback(this));

    /**
     * Orders names by the spelling from StringUtil.converterToSpell, for example "zhang" before a
     * name spelled "#1". Two names whose spellings both start outside a to z compare as equal.
     */
    class ContactNameComparator implements Comparator<String> {
        String alphabet = "abcdefghijklmnopqrstuvwxyz";

        @Override
        public int compare(String s1, String s2) {

            try {
                String spell1 = StringUtil.converterToSpell(SmsEdit.this,s1);
                String spell2 = StringUtil.converterToSpell(SmsEdit.this,s2);
                // Compares by the spelling from StringUtil.converterToSpell. A name whose spelling
                // does not start with a to z is ordered after one that does. Any exception gives
                // 0.
                boolean b1 = alphabet.contains(spell1.substring(0,1).toLowerCase(Locale.ENGLISH));
                boolean b2 = alphabet.contains(spell2.substring(0,1).toLowerCase(Locale.ENGLISH));
                if(!b2){
                    return b1 ? -1 : 0;
                }
                if(!b1){
                    return 1;
                }
                return spell1.compareTo(spell2);
            }catch (Exception e){
                e.printStackTrace();
            }
            return 0;
        }
    }




    class InputLengthWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Recounts after every edit. The count is clamped at MAX_LENGTH, and empty text resets
            // to 0 characters and 1 message.
            if(s.length() > 0){
                charCount = s.length();
                if(charCount > MAX_LENGTH){
                    Editable editable = (Editable) s.subSequence(0,MAX_LENGTH);
                    charCount = MAX_LENGTH;
                }
                segmentCount = countSegments(charCount);
            }else {
                charCount = 0;
                segmentCount = 1;
            }
            // The counters are set first, so both labels and the clear button read the new values.
            updateCountText();
            updateClearButton();
        }
    }

}
