/*
 * Implements a local search screen. Each non-empty edit of the search box runs a background task
 * that queries the LitePal database for contacts, short messages, announcements, homework, chat
 * messages and groups, and returns a map of result lists keyed by category. On the UI thread,
 * showResults swaps those lists into the per-category fields and shows or hides each section. It
 * then feeds each list to its SearchAdapter, to the contact handler, or to a background runnable
 * when a list holds more than three entries. Text containing an ASCII or full-width question mark
 * is matched in memory after mapping '?' to '？'; all other text goes through escaped SQL LIKE
 * queries. Tapped results come back through openSearchResult, which opens a message list or a chat
 * screen carrying the current keyword.
 */
package com.selvinia.gdnx.ui.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.SearchAdapter;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.litepal.LitePal;

/**
 * 搜索界面.
 *
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Map keys shared by doInBackground, which puts one list per category under these keys, and
     * showResults, which reads them back. A category with no hits has no key in the map, so its
     * list field becomes null.
     */
    private final String smsKey = "searchsms";
    
    private final String contactKey = "searchcontact";
    
    private final String groupKey = "searchgroup";
    
    private final String recordKey = "searchrecord";

    private final String annKey = "searchann";
    
    private final String homKey = "searchhom";

    /**
     * Number of entries a section shows before its "more" row appears. A list of 4 or more entries
     * takes the longer path in showResults, while 3 or fewer go straight to the adapter.
     */
    private final int previewCount = 3;
    
    /**
     * Last non-empty trimmed search text. It is left unchanged when the box is emptied, and it is
     * read by the adapters, the no-result message and openSearchResult.
     */
    String keyword = "";
    
    /**
     * Empty map that initData passes to showResults; each SearchTask fills a map of its own.
     */
    private HashMap<String, ArrayList<SearchBean>> resultMap = new HashMap<String, ArrayList<SearchBean>>();
    
    /**
     * Message what codes for postToHandler; showResults posts TYPE_CONTACT together with the
     * contact list.
     */
    static final int TYPE_CONTACT = 1;
    
    static final int TYPE_GROUP_CHAT = 3;
    
    static final int TYPE_CHAT_RECORD = 4;

    static final int TYPE_SMS = 5;

    static final int TYPE_ANN = 6;
    
    static final int TYPE_HOM = 7;
    
    /**
     * Bundle keys under which postToHandler stores the search text and the result list.
     */
    static final String SEARCH_CONTENT_KEY = "search_content";
    
    static final String LIST_DATA_KEY = "list_data";
    
    LinearLayout smsLayout;

    MyListView contactListView;
    
    MyListView annListView;
    
    MyListView homListView;
    
    MyListView groupChatListView;
    
    MyListView chatRecordListView;
    
    MyListView smsListView;
    
    RelativeLayout moreChatRecordLayout;
    
    RelativeLayout moreAnnLayout;
    
    RelativeLayout moreHomLayout;
    
    RelativeLayout moreSmsLayout;
    
    DisplayImageOptions defaultIconOptions;
    
    TextWatcher searchWatcher;
    
    /**
     * Current result list per category. initData creates empty lists for the adapters, and
     * showResults replaces each field with the list from the latest result map, or with null when
     * that category had no entry.
     */
    ArrayList<SearchBean> contactResults;

    ArrayList<SearchBean> annResults;

    ArrayList<SearchBean> homResults;

    ArrayList<SearchBean> groupResults;
    
    ArrayList<SearchBean> chatRecordResults;

    ArrayList<SearchBean> smsResults;
    
    SearchAdapter contactAdapter;
    
    SearchAdapter annAdapter;
    
    SearchAdapter homAdapter;
    
    SearchAdapter groupAdapter;
    
    SearchAdapter chatRecordAdapter;

    SearchAdapter smsAdapter;
    
    ScrollView scrollView;

    // top
    ImageView backButton;

    ImageView clearButton;

    EditText searchEdit;

    // body
    TextView noResultText;

    RelativeLayout noResultLayout;

    LinearLayout hasResultLayout;

    LinearLayout contactLayout;

    LinearLayout annLayout;

    LinearLayout homLayout;

    LinearLayout groupChatLayout;

    LinearLayout chatRecordLayout;

    /**
     * Every postToHandler message goes to this handler, so contact results reach their list
     * through it rather than through a direct adapter update.
     */
    WeakRefHandler mHandler = new SearchResultHandler(this, this);
    
    /**
     * Wraps a result list and the search text in a Bundle and sends it to mHandler. The list is
     * stored as a Serializable, which ArrayList satisfies, and what tells the handler which
     * category the list belongs to.
     */
    final void postToHandler(int what, ArrayList<SearchBean> list,
            String searchContent) {
        // Message.obtain takes a message from the platform's pool instead of allocating a new one
        // for each post.
        Message msg = Message.obtain();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_CONTENT_KEY, searchContent);
        bundle.putSerializable(LIST_DATA_KEY, list);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
    
    /**
     * Inflated with a null parent, so no parent layout params are applied at inflation.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.message_search,null);
    }

    /**
     * Looks up every view that setListener, initData and the result methods use, so it must run
     * before any of them; a missing view would surface later as a null field.
     */
    @Override
    protected void findViews() {
        hideTitle();
        backButton = (ImageView) findViewById(R.id.search_back);
        clearButton = (ImageView) findViewById(R.id.search_title_x_icon);
        searchEdit = (EditText) findViewById(R.id.search_title_content_et);
        noResultText = (TextView) findViewById(R.id.search_norelatedcontent_tv);
        noResultLayout = (RelativeLayout) findViewById(R.id.search_norelatedcontent_rl);
        hasResultLayout = (LinearLayout) findViewById(R.id.search_hasrelatedcontent_ll);
        contactLayout = (LinearLayout) findViewById(R.id.search_contact_ll);
        smsLayout = (LinearLayout) findViewById(R.id.search_sms_ll);
        annLayout = (LinearLayout) findViewById(R.id.search_ann_ll);
        homLayout = (LinearLayout) findViewById(R.id.search_hom_ll);
        groupChatLayout = (LinearLayout) findViewById(R.id.search_groupchat_ll);
        chatRecordLayout = (LinearLayout) findViewById(R.id.search_chatrecord_ll);
        contactListView = (MyListView) findViewById(R.id.search_listview_contact);
        smsListView = (MyListView) findViewById(R.id.search_listview_sms);
        annListView = (MyListView) findViewById(R.id.search_listview_ann);
        homListView = (MyListView) findViewById(R.id.search_listview_hom);
        groupChatListView = (MyListView) findViewById(R.id.search_listview_groupchat);
        chatRecordListView = (MyListView) findViewById(R.id.search_listview_chatrecord);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        moreChatRecordLayout = (RelativeLayout) findViewById(R.id.search_searchmorechatrecord_rl);
        moreAnnLayout = (RelativeLayout) findViewById(R.id.more_ann);
        moreHomLayout = (RelativeLayout) findViewById(R.id.more_hom);
        moreSmsLayout = (RelativeLayout) findViewById(R.id.more_sms);
        // The box is made focusable before focus is requested, so the user can start typing
        // without tapping it first.
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
    }

    /**
     * Routes the back, clear and four "more" rows to onClick, installs the text watcher that
     * starts searches, and gives each result list its own item listener built with this activity.
     */
    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchWatcher = new SearchTextWatcher();
        searchEdit.addTextChangedListener(searchWatcher);
        moreChatRecordLayout.setOnClickListener(this);
        moreAnnLayout.setOnClickListener(this);
        moreHomLayout.setOnClickListener(this);
        moreSmsLayout.setOnClickListener(this);
        scrollView.setOnTouchListener(new SearchTouchListener(this));
        contactListView.setOnItemClickListener(new SearchResultClickListener(this));
        groupChatListView.setOnItemClickListener(new SearchChatItemClickListener(this));
        chatRecordListView.setOnItemClickListener(new SearchResultItemClickListener(this));
        smsListView.setOnItemClickListener(new SearchShortMessageClickListener(this));
        annListView.setOnItemClickListener(new SearchBannounceClickListener(this));
        homListView.setOnItemClickListener(new SearchHomeWorkClickListener(this));
    }

    /**
     * Creates the empty per-category lists and one adapter for each, all sharing the rounded
     * default-icon options. It then passes the empty resultMap to showResults; with keyword still
     * empty, that call shows the blank no-result layout without any text.
     */
    @Override
    protected void initData() {
        defaultIconOptions = ImageUtils
                .buildRoundedOptions(R.drawable.head_default_icon);
        contactResults = new ArrayList<SearchBean>();
        smsResults = new ArrayList<SearchBean>();
        annResults = new ArrayList<SearchBean>();
        homResults = new ArrayList<SearchBean>();
        groupResults = new ArrayList<SearchBean>();
        chatRecordResults = new ArrayList<SearchBean>();
        // Each adapter gets its list, the current keyword, its own integer code and the shared
        // icon options.
        contactAdapter = new SearchAdapter(this, contactResults, keyword,
                1, defaultIconOptions);
        smsAdapter = new SearchAdapter(this, smsResults, keyword,
                5, defaultIconOptions);
        annAdapter = new SearchAdapter(this, annResults, keyword,
                6, defaultIconOptions);
        homAdapter = new SearchAdapter(this, homResults, keyword,
                7, defaultIconOptions);
        groupAdapter = new SearchAdapter(this, groupResults, keyword,
                2, defaultIconOptions);
        chatRecordAdapter = new SearchAdapter(this, chatRecordResults, keyword,
                3, defaultIconOptions);
        contactListView.setAdapter(contactAdapter);
        smsListView.setAdapter(smsAdapter);
        annListView.setAdapter(annAdapter);
        homListView.setAdapter(homAdapter);
        groupChatListView.setAdapter(groupAdapter);
        chatRecordListView.setAdapter(chatRecordAdapter);
        showResults(resultMap);
    }

    /**
     * Applies one result map: clears the lists currently shown, takes the new lists from the map,
     * then reveals only the sections that have entries. With no entries at all, it shows the blank
     * state when keyword is empty and the highlighted no-result message otherwise. A null map only
     * clears the lists and leaves every view as it was.
     */
    private void showResults(HashMap<String, ArrayList<SearchBean>> results) {
        // The old lists are cleared before the fields are replaced. The null checks are needed
        // because a category missing from the previous map left its field null.
        if (contactResults != null) {
            contactResults.clear();
        }
        if (groupResults != null) {
            groupResults.clear();
        }
        if (chatRecordResults != null) {
            chatRecordResults.clear();
        }
        if ( annResults!= null) {
            annResults.clear();
        }
        if (homResults!= null) {
            homResults.clear();
        }
        if ( smsResults!= null) {
            smsResults.clear();
        }
        // doInBackground always returns a map, even after an exception, so this branch runs for
        // every finished search.
        if (results != null) {
            // Each field now refers to the list in this map, or to null when doInBackground put
            // nothing under that key.
            contactResults = results.get(contactKey);
            groupResults = results.get(groupKey);
            chatRecordResults = results.get(recordKey);
            smsResults = results.get(smsKey);
            annResults = results.get(annKey);
            homResults = results.get(homKey);
            // A category counts only when its list exists and is non-empty.
            boolean flagContact = contactResults != null && contactResults.size() > 0;
            boolean flagGroup = groupResults != null && groupResults.size() > 0;
            boolean flagRecord = chatRecordResults != null
                    && chatRecordResults.size() > 0;
            boolean flagSms = smsResults != null && smsResults.size() > 0;
            boolean flagAnn = annResults != null && annResults.size() > 0;
            boolean flagHom = homResults != null && homResults.size() > 0;
            if (flagRecord || flagGroup || flagContact || flagAnn || flagHom || flagSms) {
                // Every section is hidden first so that sections from the previous search do not
                // stay visible. Then each non-empty category turns its own section back on.
                hideAllSections();
                if (flagContact) {
                    contactLayout.setVisibility(View.VISIBLE);
                    contactListView.setVisibility(View.VISIBLE);
                    // Contact results are not handed to contactAdapter here; they travel through
                    // mHandler together with the keyword.
                    postToHandler(TYPE_CONTACT, contactResults, keyword);
                }
                if(flagSms){
                	smsLayout.setVisibility(View.VISIBLE);
                    smsListView.setVisibility(View.VISIBLE);
                    // Example: 5 SMS entries exceed previewCount of 3, so the "more" row is shown
                    // and SearchSmsTopRunnable is started on a new thread instead of updating the
                    // adapter. With 2 entries the row is hidden and the adapter receives the full
                    // list.
                    if(smsResults.size() > previewCount){
                        moreSmsLayout.setVisibility(View.VISIBLE);
                        new Thread(new SearchSmsTopRunnable(this)).start();
                    }else{
                        moreSmsLayout.setVisibility(View.GONE);
                        smsAdapter.updateData(smsResults, keyword);
                    }
                }
                if(flagAnn){
                    annLayout.setVisibility(View.VISIBLE);
                    annListView.setVisibility(View.VISIBLE);
                    // Same preview rule as the SMS section, with SearchAnnouncementTopRunnable on
                    // the longer path.
                    if(annResults.size() > previewCount){
                        moreAnnLayout.setVisibility(View.VISIBLE);
                        new Thread(new SearchAnnouncementTopRunnable(this)).start();
                    }else{
                        moreAnnLayout.setVisibility(View.GONE);
                        annAdapter.updateData(annResults, keyword);
                    }
                }
                if(flagHom){
                    homLayout.setVisibility(View.VISIBLE);
                    homListView.setVisibility(View.VISIBLE);
                    // Same preview rule for homework, with SearchHomeworkTopRunnable on the longer
                    // path.
                    if(homResults.size() > previewCount){
                        moreHomLayout.setVisibility(View.VISIBLE);
                        new Thread(new SearchHomeworkTopRunnable(this)).start();
                    }else{
                        moreHomLayout.setVisibility(View.GONE);
                        homAdapter.updateData(homResults, keyword);
                    }
                }
                // Group results have no preview limit and always go straight to the adapter.
                if (flagGroup) {
                    groupChatLayout.setVisibility(View.VISIBLE);
                    groupChatListView.setVisibility(View.VISIBLE);
                    groupAdapter.updateData(groupResults, keyword);
                }

                if (flagRecord) {
                    chatRecordLayout.setVisibility(View.VISIBLE);
                    chatRecordListView.setVisibility(View.VISIBLE);
                    // Same preview rule for chat records; showMoreChatRecords later puts the full
                    // list into the adapter.
                    if (chatRecordResults.size() > previewCount) {
                        moreChatRecordLayout.setVisibility(View.VISIBLE);
                        new Thread(new SearchChatRecordTopRunnable(this)).start();
                    } else {
                        moreChatRecordLayout.setVisibility(View.GONE);
                        chatRecordAdapter.updateData(chatRecordResults, keyword);
                    }
                }
            } else {
                // Reached both at start-up, when keyword is still empty, and when a search finds
                // nothing. Only the second case shows the message text.
                if (TextUtils.isEmpty(keyword)) {
                    noResultLayout.setVisibility(View.VISIBLE);
                    noResultText.setVisibility(View.INVISIBLE);
                    hasResultLayout.setVisibility(View.INVISIBLE);
                } else {
                    showNoResult();
                }

            }
        }

    }

    /**
     * Hides the blank layout and the result area, then shows a message saying no results related
     * to the keyword were found, with the keyword coloured.
     */
    private void showNoResult() {
        noResultLayout.setVisibility(View.INVISIBLE);
        noResultText.setVisibility(View.VISIBLE);
        String nodata = "没有找到 \"" + keyword + "\" 相关结果";
        // indexOf gives the first place the keyword occurs in the message. For keyword "ab", six
        // characters (four Chinese characters, a space and a quote) come before it, so the span
        // covers indexes 6 to 8.
        int index = nodata.indexOf(keyword);
        SpannableString ss = new SpannableString(nodata);
        ss.setSpan(
                new ForegroundColorSpan(Color.parseColor("#4762A2")), index,
                (index + keyword.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noResultText.setText(ss);
        hasResultLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the result area, hides both no-result views and hides all six section layouts.
     * showResults then reveals only the sections that have entries.
     */
    private void hideAllSections() {
        noResultLayout.setVisibility(View.INVISIBLE);
        noResultText.setVisibility(View.INVISIBLE);
        hasResultLayout.setVisibility(View.VISIBLE);
        contactLayout.setVisibility(View.GONE);
        smsLayout.setVisibility(View.GONE);
        annLayout.setVisibility(View.GONE);
        homLayout.setVisibility(View.GONE);
        groupChatLayout.setVisibility(View.GONE);
        chatRecordLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the clear button in step with the text and starts a search after each change.
     */
    class SearchTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button appears for any non-empty text, including whitespace only, while
            // the search itself uses the trimmed text.
            if(TextUtils.isEmpty(s.toString())){
                clearButton.setVisibility(View.INVISIBLE);
            }else{
                clearButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty. It shows the blank state and leaves keyword
            // and the result lists as they were.
            if(!TextUtils.isEmpty(s.toString().trim())){
                // keyword is updated before the task runs, so when results arrive they are
                // labelled with the text of the most recent edit.
                keyword = s.toString().trim();
                // A new task starts on every edit; each one returns a map of its own.
                new SearchTask().execute(new String[] {
                        s.toString().trim()
                });
            }else{
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setVisibility(View.INVISIBLE);
                hasResultLayout.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Counts announcements whose title or content contains searchText, after replacing every ASCII
     * '?' with the full-width '？' on both sides so either form matches either; a null content
     * counts as empty. Example: searchText "a?b" matches a title "xa？b".
     */
    private int countAnnMatches(List<BannounceBean> senderAnnlist,String searchText) {
        int numb = 0;
        for (int i = 0; i < senderAnnlist.size(); i++) {
            BannounceBean bean = senderAnnlist.get(i);
            String title = bean.getTitle();
            String content = bean.getContent();
            String normalizedKey = searchText.replace("?", "？");
            content = content == null ? "" : content.replace("?" , "？");
            if (title.replace("?" , "？").contains(normalizedKey)|| content.contains(normalizedKey)) {
                numb++;
            }
        }
        return numb;
    }

    /**
     * Same count as countAnnMatches, applied to homework title and content.
     */
    private int countHomMatches(List<HomeWorkBean> senderHomlist,String searchText) {
        int numb = 0;
        for (int i = 0; i < senderHomlist.size(); i++) {
            HomeWorkBean bean = senderHomlist.get(i);
            String title = bean.getTitle();
            String content = bean.getContent();
            String normalizedKey = searchText.replace("?", "？");
            content = content == null ? "" : content.replace("?" , "？");
            if (title.replace("?" , "？").contains(normalizedKey)|| content.contains(normalizedKey)) {
                numb++;
            }
        }
        return numb;
    }

    /**
     * Counts messages whose content alone contains searchText, with the same question-mark
     * mapping. The sender is not checked, because the caller uses this only when the sender name
     * itself does not contain the text.
     */
    private int countSmsMatches(List<SmsBean> senderSmslist,String searchText) {
        int numb = 0;
        for (int i = 0; i < senderSmslist.size(); i++) {
            SmsBean bean = senderSmslist.get(i);
            String content = bean.getContent();
            String normalizedKey = searchText.replace("?", "？");
            if (content.replace("?" , "？").contains(normalizedKey)) {
                numb++;
            }
        }
        return numb;
    }

    /**
     * Counts type 1 messages of one chat session whose content matches searchContent through LIKE
     * with '/' as escape character, so searchContent must already be escaped. The task passes
     * keyStr, which has been through escapeLikeKeyword. An empty or null result gives 0.
     */
    private int countChatMessages(int sid,String searchContent){
        List<MessageInfo> list = LitePal.where(
                "sid=? and content like ? escape'/' and type =1",
                String.valueOf(sid), "%" + searchContent + "%").find(
                MessageInfo.class);
        if(list!=null&&list.size()>0){
            return list.size();
        }
        return 0;
    }
    
    /**
     * In-memory counterpart used on the question-mark path: counts the entries in list that carry
     * the given sid. A null or empty list gives 0.
     */
    private int countMessagesBySid(ArrayList<MessageInfo> list,int sid){
        int numb = 0;
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                MessageInfo info = list.get(i);
                if(info.getSid() == sid){
                    numb ++;
                }
            }
        }
        return numb;
    }

    
    /**
     * Runs the whole database search in doInBackground, off the UI thread, and hands the finished
     * map to showResults in onPostExecute. params[0] is the trimmed text; keyStr is its escaped
     * form used in SQL patterns.
     */
    class SearchTask extends AsyncTask<String, String, HashMap<String, ArrayList<SearchBean>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected HashMap<String, ArrayList<SearchBean>> doInBackground(
                String... params) {
    
            // Each search fills its own map, so a later search cannot change a map that is still
            // being shown.
            HashMap<String, ArrayList<SearchBean>> resultMap = new HashMap<String, ArrayList<SearchBean>>();
            // Any exception ends the search early. The categories already put into resultMap are
            // still returned and shown.
            try {
                String searchCondition = "";

                String keyStr = params[0];
                // searchCondition stays empty only for empty text, which afterTextChanged never
                // sends. The condition declares '/' as the LIKE escape character to match the
                // output of escapeLikeKeyword.
                if(!TextUtils.isEmpty(keyStr)){
                    keyStr = AppUtil.escapeLikeKeyword(keyStr);
                    searchCondition = "name like ? escape'/'";
                }
                // keyStr is wrapped in % on both sides, so the text may occur anywhere in the
                // column.
                String likePattern = "%" + keyStr + "%";

                ArrayList<Contactinfo> clist = null;
                // Text with an ASCII or full-width question mark bypasses SQL. All contacts are
                // loaded and names are compared after mapping '?' to '？' on both sides, so "a?"
                // and "a？" find the same names.
                if(params[0].contains("?") || params[0].contains("？")){
                    List<Contactinfo> list = LitePal.findAll(Contactinfo.class);
                    if(list!=null && list.size()>0){
                        clist = new ArrayList<Contactinfo>();
                        for(int i=0;i<list.size();i++){
                            Contactinfo info = list.get(i);
                            String name = info.getName();
                            name = name.replace("?", "？");
                            String searchText = params[0].replace("?", "？");
                            if(name.contains(searchText)){
                                clist.add(info);
                            }
                        }
                    }
                }else{
                    clist = (ArrayList<Contactinfo>) LitePal
                            .where(searchCondition, likePattern)
                            .find(Contactinfo.class);
                }
                
                if (clist != null && clist.size() > 0) {
                    ArrayList<SearchBean> sclist = new ArrayList<SearchBean>();
                    // Contacts become type 1 entries, or type 6 when the contact's own type is 3,
                    // with the ccid as id and empty content.
                    for (Contactinfo contactinfo : clist) {
                        SearchBean bean = new SearchBean();
                        bean.setType(1);
                        if(contactinfo.getType() == 3){
                            bean.setType(6);
                        }
                        bean.setId(contactinfo.getCcid());
                        bean.setName(contactinfo.getName());
                        bean.setContent("");
                        sclist.add(bean);
                    }
                    resultMap.put(contactKey, sclist);
                }
                
                // Each later category replaces searchCondition with its own columns. The number of
                // likePattern arguments passed must equal the number of placeholders: two here,
                // for sender and content.
                if(!TextUtils.isEmpty(keyStr)){
                    searchCondition = "sender like ? escape'/' or content like ? escape'/'";
                }
                
                
                ArrayList<SmsBean> slist = new ArrayList<SmsBean>();
                // Same in-memory path as contacts, testing both sender and content of every stored
                // message.
                if(params[0].contains("?") || params[0].contains("？")){
                    List<SmsBean> all_sms = LitePal.findAll(SmsBean.class);
                    for(int i=0;i<all_sms.size();i++){
                        SmsBean smsBean = all_sms.get(i);
                        String searchText = params[0].replace("?", "？");
                        String content = smsBean.getContent();
                        content = content.replace("?", "？");
                        String sender = smsBean.getSender();
                        sender = sender.replace("?", "？");
                        if(sender.contains(searchText)
                                || content.contains(searchText)){
                            slist.add(smsBean);
                        }
                    }
                }else{
                    slist = (ArrayList<SmsBean>) LitePal.where(searchCondition, likePattern, likePattern).find(SmsBean.class);
                }

                // Collapses the matches to one entry per sender. For each sender seen for the
                // first time, all of that sender's messages are loaded. If the sender name
                // contains the text, every message counts; otherwise only those whose content
                // matches. Example: a sender with 5 messages, 2 of them matching, gives num 2 and
                // a kind 1 entry saying 2 related SMS records. num 1 gives a kind 0 entry with
                // that message's content and smsid, and num 0 adds nothing.
                if (slist != null && slist.size() > 0) {
                    ArrayList<SearchBean> srlist_sms = new ArrayList<SearchBean>();
                    HashSet<String> set_sms = new HashSet<String>();
                    for(SmsBean smsBean:slist){
                        SearchBean bean = new SearchBean();
                        String sender = smsBean.getSender();
                        // The set keeps only the first matching message of each sender, and that
                        // message supplies the content and ids of a single-match entry.
                        if(!set_sms.contains(sender)){
                            set_sms.add(sender);
                            int num = 0;
                            String searchText = params[0].replace("?", "？");
                            sender = sender.replace("?", "？");
                            List<SmsBean> senderSmslist = LitePal
                                    .where("sender=?", sender).find(
                                            SmsBean.class);
                            if (senderSmslist != null
                                    && senderSmslist.size() > 0) {
                                if(sender.contains(searchText)){
                                    num = senderSmslist.size();
                                }else{
                                    num = countSmsMatches(senderSmslist,params[0]);
                                }
                                if (num > 1) {
                                    bean.setKind(1);
                                    bean.setContent(num + "条相关短信记录");
                                    bean.setName(smsBean.getSender());
                                    bean.setId(smsBean.getCcid());
                                    bean.setType(10);
                                    srlist_sms.add(bean);
                                } else if (num == 1) {
                                    bean.setContent(smsBean.getContent());
                                    bean.setKind(0);
                                    bean.setChildId(smsBean.getSmsid());
                                    bean.setName(smsBean.getSender());
                                    bean.setId(smsBean.getCcid());
                                    bean.setType(10);
                                    srlist_sms.add(bean);
                                }
                            }
                        }
                    }
                    set_sms.clear();
                    resultMap.put(smsKey, srlist_sms);
                }
                
                // Announcements match on the sender's real name, title or content, with three LIKE
                // placeholders.
                if(!TextUtils.isEmpty(keyStr)){
                    searchCondition = "realname like ? escape'/' or title like ? escape'/' or content like ? escape'/'";
                }
                
                ArrayList<BannounceBean> alist = new ArrayList<BannounceBean>();
                if(params[0].contains("?") || params[0].contains("？")){
                    List<BannounceBean> list = LitePal.findAll(BannounceBean.class);
                    for(int i=0;i<list.size();i++){
                        BannounceBean annBean = list.get(i);
                        String searchText = params[0].replace("?", "？");
                        String title = annBean.getTitle();
                        title = title.replace("?", "？");
                        String content = annBean.getContent();
                        if(!TextUtils.isEmpty(content)){
                            content = content.replace("?", "？");
                        }else{
                            content="";
                        }
                        String sender = annBean.getRealname();
                        if(!TextUtils.isEmpty(sender)){
                            sender = sender.replace("?", "？");
                        }else{
                            sender="";
                        }
                        if(sender.contains(searchText)
                                || content.contains(searchText)
                                || title.contains(searchText)){
                            alist.add(annBean);
                        }
                    }
                }else{
                    alist = (ArrayList<BannounceBean>) LitePal.where(searchCondition, likePattern, likePattern, likePattern).find(BannounceBean.class);
                }

                // Same one-entry-per-sender scheme as short messages, keyed by real name and
                // giving type 8 entries. A single match shows the title when the title holds the
                // text and the content otherwise, with the announcement id as child id.
                if (alist != null && alist.size() > 0) {
                    ArrayList<SearchBean> srlist = new ArrayList<SearchBean>();
                    HashSet<String> set = new HashSet<String>();
                    for(BannounceBean annBean:alist){
                        SearchBean bean = new SearchBean();
                        String sender = annBean.getRealname();
                        String title = annBean.getTitle();
                        if(!set.contains(sender)){
                            set.add(sender);
                            int num = 0;
                            String searchText = params[0].replace("?", "？");
                            sender = sender.replace("?", "？");
                            List<BannounceBean> senderAnnlist = LitePal
                                    .where("realname=?", sender).find(
                                            BannounceBean.class);
                            if (senderAnnlist != null
                                    && senderAnnlist.size() > 0) {
                                if(sender.contains(searchText)){
                                    num = senderAnnlist.size();
                                }else{
                                    num = countAnnMatches(senderAnnlist,params[0]);
                                }
                                if (num > 1) {
                                    bean.setKind(1);
                                    bean.setContent(num + "条相关公告记录");
                                    bean.setName(annBean.getRealname());
                                    bean.setId(annBean.getCcid());
                                    bean.setType(8);
                                    srlist.add(bean);
                                } else if (num == 1) {
                                    title = title.replace("?", "？");
                                    if(title.contains(searchText)){
                                        bean.setContent(annBean.getTitle());
                                    }else{
                                        bean.setContent(annBean.getContent());
                                    }
                                    bean.setKind(0);
                                    bean.setChildId(annBean.getBannounce_id());
                                    bean.setName(annBean.getRealname());
                                    bean.setId(annBean.getCcid());
                                    bean.setType(8);
                                    srlist.add(bean);
                                }
                            }
                        }
                    }
                    set.clear();
                    resultMap.put(annKey, srlist);
                }
                
                
                // Homework searches the same three columns as announcements.
                if(!TextUtils.isEmpty(keyStr)){
                    searchCondition = "realname like ? escape'/' or title like ? escape'/' or content like ? escape'/'";
                }
                
                
                ArrayList<HomeWorkBean> hlist = new ArrayList<HomeWorkBean>();
                if(params[0].contains("?") || params[0].contains("？")){
                    List<HomeWorkBean> list = LitePal.findAll(HomeWorkBean.class);
                    for(int i=0;i<list.size();i++){
                        HomeWorkBean homBean = list.get(i);
                        String searchText = params[0].replace("?", "？");
                        String title = homBean.getTitle();
                        title = title.replace("?", "？");
                        String content = homBean.getContent();
                        if(!TextUtils.isEmpty(content)){
                            content = content.replace("?", "？");
                        }else{
                            content="";
                        }
                        String sender = homBean.getRealname();
                        if(!TextUtils.isEmpty(sender)){
                            sender = sender.replace("?", "？");
                        }else{
                            sender="";
                        }
                        if(sender.contains(searchText)
                                || content.contains(searchText)
                                || title.contains(searchText)){
                            hlist.add(homBean);
                        }
                    }
                }else{
                    hlist = (ArrayList<HomeWorkBean>) LitePal.where(searchCondition, likePattern, likePattern, likePattern).find(HomeWorkBean.class);
                }


                // Same per-sender grouping for homework, giving type 9 entries. A single match
                // uses hid as its child id.
                if (hlist != null && hlist.size() > 0) {
                    ArrayList<SearchBean> srlist = new ArrayList<SearchBean>();
                    HashSet<String> set = new HashSet<String>();
                    for(HomeWorkBean homBean:hlist){
                        SearchBean bean = new SearchBean();
                        String sender = homBean.getRealname();
                        String title = homBean.getTitle();
                        if(!set.contains(sender)){
                            set.add(sender);
                            int num = 0;
                            String searchText = params[0].replace("?", "？");
                            sender = sender.replace("?", "？");
                            List<HomeWorkBean> senderhomlist = LitePal
                                    .where("realname=?", sender).find(
                                            HomeWorkBean.class);
                            if (senderhomlist != null
                                    && senderhomlist.size() > 0) {
                                if(sender.contains(searchText)){
                                    num = senderhomlist.size();
                                }else{
                                    num = countHomMatches(senderhomlist,params[0]);
                                }
                                if (num > 1) {
                                    bean.setKind(1);
                                    bean.setContent(num + "条相关作业记录");
                                    bean.setName(homBean.getRealname());
                                    bean.setId(homBean.getCcid());
                                    bean.setType(9);
                                    srlist.add(bean);
                                } else if (num == 1) {
                                    title = title.replace("?", "？");
                                    if(title.contains(searchText)){
                                        bean.setContent(homBean.getTitle());
                                    }else{
                                        bean.setContent(homBean.getContent());
                                    }
                                    bean.setKind(0);
                                    bean.setChildId(homBean.getHid());
                                    bean.setName(homBean.getRealname());
                                    bean.setId(homBean.getCcid());
                                    bean.setType(9);
                                    srlist.add(bean);
                                }
                            }
                        }
                    }
                    set.clear();
                    resultMap.put(homKey, srlist);
                }

                // Chat search covers only rows whose type is 1.
                if(!TextUtils.isEmpty(keyStr)){
                    searchCondition = "content like ? escape'/' and type =1";
                }
                
                ArrayList<MessageInfo> list = new ArrayList<MessageInfo>();
                // On the question-mark path the normalised content is written back into each
                // loaded MessageInfo. No save call follows, and these objects are used only for
                // matching and for countMessagesBySid.
                if(params[0].contains("?") || params[0].contains("？")){
                    List<MessageInfo> all = LitePal
                            .where("type =1").find(MessageInfo.class);
                    for (int i = 0; i < all.size(); i++) {
                        MessageInfo info = all.get(i);
                        String content = info.getContent();
                        content = content.replace("?", "？");
                        info.setContent(content);
                        String searchText = params[0].replace("?", "？");
                        if (content.contains(searchText)) {
                            list.add(info);
                        }
                    }
                }else{
                    list = (ArrayList<MessageInfo>) LitePal.where(searchCondition, likePattern).find(MessageInfo.class);
                }
                // Groups the matches by chat session id, one entry per sid. The Chat row supplies
                // the entry id and title. The count comes from the in-memory list on the
                // question-mark path and from a fresh SQL count otherwise. Example: 3 matching
                // messages in one session give kind 1 and a text stating 3 records about the
                // search text; a single match gives kind 0.
                if (list != null && list.size() > 0) {
                    ArrayList<SearchBean> srlist = new ArrayList<SearchBean>();
                    HashSet<Integer> set = new HashSet<Integer>();
                    for (MessageInfo info : list) {
                        SearchBean bean = new SearchBean();
                        int sid = info.getSid();
                        if (!set.contains(sid)) {
                            set.add(sid);
                            Chat chat = LitePal.find(Chat.class, sid);
                            if (chat != null) {
                                // substring(1, length) drops the first character of the tag, so a
                                // tag "xABC" yields the id "ABC".
                                bean.setId(chat.getTag().substring(1,chat.getTag().length()));
                                bean.setName(chat.getTitle());
                                int num = 0;
                                if(params[0].contains("?") || params[0].contains("？")){
                                    num = countMessagesBySid(list,sid);
                                }else{
                                    num = countChatMessages(sid,keyStr);
                                }
                                if (num > 1) {
                                    bean.setKind(1);
                                } else {
                                    bean.setKind(0);
                                }
                                // The text names the raw search text params[0], not the escaped
                                // keyStr.
                                bean.setContent("有" + num + "条关于" + params[0] + "的记录");
                                // Chat types 1, 2 and 3 map to entry types 3, 4 and 5, and
                                // openSearchResult acts on 3 and 4 for kind 0 entries. Any other
                                // chat type leaves the entry type unset.
                                switch (chat.getType()) {
                                    case 1:
                                        bean.setType(3);
                                        break;
                                    case 2:
                                       bean.setType(4);
                                        break;
                                    case 3:
                                        bean.setType(5);
                                        break;
                                }
                            }
                            // The entry is added even when no Chat row exists for the sid; it then
                            // carries only SearchBean defaults.
                            srlist.add(bean);
                        }
                    }
                    set.clear();
                    resultMap.put(recordKey, srlist);
                }
                if(!TextUtils.isEmpty(keyStr)){
                    searchCondition = "name like ? escape'/'";
                }
                
                
                // When contacts matched, groups are chosen by membership instead of by name. A
                // group is listed if its members text contains the ccid of any matching contact
                // that is not of type 3. Its content lists those contacts' names after a leading
                // word meaning "contains". Example: with matching contacts A and B and only A's
                // ccid in the members, the content is "包含 A".
                if(clist !=null && clist.size() != 0){
                    List<Mygroup> glist = LitePal.findAll(Mygroup.class);
                    ArrayList<SearchBean> sglist = new ArrayList<SearchBean>();
                    HashSet<String> set = new HashSet<String>();
                    for(Mygroup groupInfo:glist){
                        String memblist = groupInfo.getMembers();
                        boolean pass = true;
                        StringBuilder sb = new StringBuilder();
                        SearchBean bean = new SearchBean();
                        // A gid already listed is skipped, so each group appears at most once.
                        if(set.contains(groupInfo.getGid())){
                            continue;
                        }
                        boolean select = false;
                        for(Contactinfo info:clist){
                            if(info.getType() == 3){
                                continue;
                            }
                            String ccid = info.getCcid();
                            // A plain substring test on the members text, not a comparison against
                            // separate ids.
                            if(memblist.contains(ccid)){
                                select = true;
                                if(pass){
                                    sb.append("包含 ");
                                    sb.append(info.getName());
                                    pass = false;
                                }else{
                                    sb.append("," + info.getName());
                                }
                            }
                        }
                        if(select){
                            bean.setId(groupInfo.getGid());
                            bean.setName(groupInfo.getName());
                            bean.setContent(sb.toString());
                            bean.setType(2);
                            sglist.add(bean);
                            set.add(groupInfo.getGid());
                        }
                    }
                    resultMap.put(groupKey, sglist);
                    set.clear();
                }else{
                    ArrayList<Mygroup> glist = null;
                    if(params[0].contains("?") || params[0].contains("？")){
                        List<Mygroup> allGroups = LitePal.findAll(Mygroup.class);
                        if(allGroups!=null && allGroups.size()>0){
                            glist = new ArrayList<Mygroup>();
                            for(int j=0;j<allGroups.size();j++){
                                Mygroup group = allGroups.get(j);
                                String name = group.getName();
                                name = name.replace("?", "？");
                                String searchText = params[0].replace("?", "？");
                                if(name.contains(searchText)){
                                    glist.add(group);
                                }
                            }
                        }
                    }else{
                        glist = (ArrayList<Mygroup>) LitePal
                                .where(searchCondition, likePattern)
                                .find(Mygroup.class);
                    }
                    if (glist != null && glist.size() > 0) {
                        ArrayList<SearchBean> sglist = new ArrayList<SearchBean>();
                        for (Mygroup groupInfo : glist) {
                            SearchBean bean = new SearchBean();
                            bean.setId(groupInfo.getGid());
                            bean.setName(groupInfo.getName());
                            bean.setContent("");
                            bean.setType(2);
                            sglist.add(bean);
                        }
                        resultMap.put(groupKey, sglist);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultMap;
        }

        /**
         * Runs on the UI thread, so showResults can update the views directly.
         */
        @Override
        protected void onPostExecute(HashMap<String, ArrayList<SearchBean>> result) {
            showResults(result);
        }
 
    }

    /**
     * The four "more" rows show the full list of their section. Back hides the keyboard before
     * finishing. Clear empties the box, which fires the watcher and brings back the blank state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_ann:
                showMoreAnn();
                break;
            case R.id.more_hom:
                showMoreHom();
                break;
            case R.id.more_sms:
                showMoreSms();
                break;
            case R.id.search_back:
                hideSoftInput();
                finish();
                break;
            case R.id.search_searchmorechatrecord_rl:
                showMoreChatRecords();
                break;
            case R.id.search_title_x_icon:
                searchEdit.setText("");
                break;
        }
    }
    
    /**
     * Used after the preview: the whole current list goes to the adapter and the "more" row is
     * hidden, so the row cannot be tapped twice.
     */
    private void showMoreChatRecords(){
        chatRecordAdapter
                .updateData(chatRecordResults, keyword);
        moreChatRecordLayout.setVisibility(View.GONE);
    }


    /**
     * Same full-list step for announcements.
     */
    private void showMoreAnn(){
        annAdapter.updateData(annResults, keyword);
        moreAnnLayout.setVisibility(View.GONE);
    }
    
    /**
     * Same full-list step for homework.
     */
    private void showMoreHom(){
        homAdapter.updateData(homResults, keyword);
        moreHomLayout.setVisibility(View.GONE);
    }

    /**
     * Same full-list step for short messages.
     */
    private void showMoreSms(){
        smsAdapter.updateData(smsResults, keyword);
        moreSmsLayout.setVisibility(View.GONE);
    }
    
    /**
     * Opens the screen for a tapped entry; a null entry is ignored. Kind 1, set when more than one
     * hit was counted, opens SearchMessageActivity with the entry and keyword. Kind 0 with type 3
     * opens a one-to-one chat and type 4 a group chat, both at position 0 with the keyword. Type 5
     * and every other kind do nothing.
     */
    void openSearchResult(SearchBean searchBean) {
        if (searchBean != null) {
            int kind = searchBean.getKind();
            Intent intent;
            switch (kind) {
                case 1:
                    intent = new Intent(this, SearchMessageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_searchbean", searchBean);
                    bundle.putString("key_searchcontent", keyword);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 0:
                    if(searchBean.getType() == 3){
                        // When no chat is found for the id, a fresh Chat that is not saved here is
                        // used instead. sid then carries that object's default id, while targetId
                        // still names the target.
                        Chat chat = ChatMessageUtil.findChat(searchBean.getId(), 1);
                        if(chat == null){
                            chat = new Chat();
                        }
                        intent = new Intent(this, ChatMessageActivity.class)
                                .putExtra("sid", chat.getId())
                                .putExtra("targetId", searchBean.getId())
                                .putExtra("key_searchcontent", keyword)
                                .putExtra("position", 0);
                        startActivity(intent);
                    }else if(searchBean.getType() == 5){
                        
                    }else if(searchBean.getType() == 4){
                        // Same lookup for group chats, with 2 as the chat type argument.
                        Chat chat = ChatMessageUtil.findChat(searchBean.getId(), 2);
                        if(chat == null){
                            chat = new Chat();
                        }
                        intent = new Intent(this, GroupChatMessageActivty.class)
                        .putExtra("sid", chat.getId())
                        .putExtra("targetId", searchBean.getId())
                        .putExtra("key_searchcontent", keyword)
                        .putExtra("position", 0);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
