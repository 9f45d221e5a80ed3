/*
 * Shows the details of the one contact passed in the intent under "contact": avatar, name, CC
 * number, mobile, a gender icon and an expandable school and class list built from the contact's
 * JSON intros. The BaseActivity hooks run as overridden here: getCenterView supplies the layout,
 * findViews binds views, setListener wires clicks, and initData reads the contact, fills the views
 * through showContactDetail and reports the contact as recent. The activity registers itself with
 * the chat list, target and group subjects. Target and group changes post message 10004 to
 * mHandler rather than touching views directly. The right mark button opens a chat with the
 * contact.
 */
package com.selvinia.gdnx.ui.contact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.ClassExpandAdapter;
import com.selvinia.gdnx.ui.adapter.ContactShareAdapter;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.observer.TargetDataObserver;
import com.selvinia.gdnx.ui.observer.TargetSubject;
import com.selvinia.gdnx.ui.chat.ChatMessageActivity;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人详细信息界面
 */
public class ContactDetailMessageActivity extends BaseActivity implements
        TargetDataObserver,
        GroupDataObserver
{
    /**
     * 联系人
     */
    Contactinfo          contactInfo;

    /**
     * 头像
     */
    ImageView              headImage;

    /**
     * 名字
     */
    TextView               nameText;

    /**
     * CC号
     */
    TextView               ccNumberText;

    /**
     * 手机
     */
    TextView               phoneText;

    /**
     * 背景Layout
     */
    LinearLayout           backgroundLayout;

    /**
     * 分享列表
     */
    ListView               shareListView;
    /**
     * Created only when still null in findViews, so an existing adapter is reused if findViews
     * runs again.
     */
    ContactShareAdapter shareAdapter;

    /**
     * 头像显示参数
     */
    DisplayImageOptions imageOptions;

	/**
	 * 班级
	 */
    ExpandableListView classListView;

	/**
	 * Replaced with a fresh adapter each time showContactDetail finds non-empty intros.
	 */
	ClassExpandAdapter classAdapter;

    /**
     * 刷新联系人详细信息
     */
    WeakRefHandler      mHandler = new ContactDetailHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The group subject is joined later, in initData; onDestroy removes all three
        // registrations.
        ChatListSubject.getInstance().addObserver(this);
		TargetSubject.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each subject is a singleton from getInstance, so the observers are removed here to stop
        // it notifying this destroyed activity.
        ChatListSubject.getInstance().removeObserver(this);
		TargetSubject.getInstance().removeObserver(this);
        GroupSubject.getInstance().removeObserver(this);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        // Inflated with a null root, so the XML root's layout params are not resolved against a
        // parent; the lint warning is suppressed for this.
        return LayoutInflater.from(this).inflate(R.layout.contact_detail, null);
    }

    @Override
    protected void findViews() {
        shareListView = (ListView) findViewById(R.id.listview_share);
        if (shareAdapter == null) {
            shareAdapter = new ContactShareAdapter(getApplicationContext());
        }
        shareListView.setAdapter(shareAdapter);

        headImage = (ImageView) findViewById(R.id.headImage);
        nameText = (TextView) findViewById(R.id.tvName);
        ccNumberText = (TextView) findViewById(R.id.tvCCNumber);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        backgroundLayout = (LinearLayout) findViewById(R.id.layout_backgroud);

		classListView = (ExpandableListView)findViewById(R.id.listview_class);
		// A null indicator removes the default expand and collapse arrow from each school row.
		classListView.setGroupIndicator(null);

        // The phone row is visible only when AppUtil.isType2User is true for this app context;
        // otherwise it is GONE and takes no space.
        if (AppUtil.isType2User(getApplicationContext())) {
            findViewById(R.id.layout_phone).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_phone).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
		classListView.setOnGroupClickListener(new ContactDetailGroupClickListener(this));
		headImage.setOnClickListener(new ContactAvatarClickListener(this));
		phoneText.setOnClickListener(new PhoneDialClickListener(this));
		findViewById(R.id.layout_space).setOnClickListener(new SpaceProfileClickListener(this));
    }

    @Override
    protected void initData() {
        GroupSubject.getInstance().addObserver(this);

        // The contact may be absent from the intent; the steps that follow here and in
        // showContactDetail check for null before using it.
        contactInfo = (Contactinfo) this.getIntent().getSerializableExtra("contact");
        changeLeftContent(getString(R.string.str_detail_message));

        if (contactInfo != null) {
            ImageUtils.refreshContactAvatar(getApplicationContext(), contactInfo.getCcid());
            // The send-message button is added only for a non-empty CC id that differs from the
            // signed-in account's own id, so no chat can be started with oneself.
            if (!StringUtil.isEmpty(contactInfo.getCcid()) &&
                            !contactInfo.getCcid().equals(
                            AppUtil.getCcid(getApplicationContext()))) {
                changeRightMarkButton(getString(R.string.str_send_message));
            }
        }
       
        showContactDetail();

        // 添加至最近联系人
        addToRecentContacts();
    }

    /**
     * 添加至最近联系人
     */
    private void addToRecentContacts() {
        // Sends the contact's CC id, formatted by ChatMessageUtil.formatCcid, with the argument 1
        // and a null last argument; nothing is sent without a contact.
        if (contactInfo != null) {
            AppUtil.sendMembers(getApplicationContext(), 1,
                            ChatMessageUtil.formatCcid(contactInfo.getCcid()), null);
        }
    }

    /**
     * 显示联系人详细内容
     */
    final void showContactDetail() {
        if (contactInfo != null) {
            // The default head icon is passed here for the rounded avatar options, which are also
            // kept in imageOptions.
            imageOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
            // Requests the thumbnail URL for this CC id at size 128.
            String avatar = ImageUtils.getContactThumbUrl(contactInfo.getCcid(), 128);
            ImageUtils.displayImage(getApplicationContext(), avatar, headImage,imageOptions);

            // Contacts of type 2 get their name drawn in green; any other type keeps the layout's
            // color.
            if (contactInfo.getType() == 2) {
                nameText.setTextColor(getResources().getColor(R.color.green));
            }

            nameText.setText(contactInfo.getName());
            ccNumberText.setText("CC号：" + contactInfo.getCcid());

            // An empty mobile number leaves the phone text as the layout set it.
            if (!StringUtil.isEmpty(contactInfo.getMobile())) {
                phoneText.setText(contactInfo.getMobile());
            }

            int Gender = contactInfo.getGender();
            // Gender 1 shows men_01 and gender 2 shows men_02 to the right of the name; any other
            // value sets no icon.
            switch (Gender) {
            case 2:
                Drawable draw = getResources().getDrawable(R.drawable.men_02);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or it would have no size.
                draw.setBounds(0, 0,
                                draw.getMinimumWidth(),
                                draw.getMinimumHeight());
                nameText.setCompoundDrawables(null, null, draw, null);
                nameText.setCompoundDrawablePadding(10);
                break;
            case 1:
                Drawable draw01 = getResources().getDrawable(R.drawable.men_01);
                draw01.setBounds(0, 0,
                                draw01.getMinimumWidth(),
                                draw01.getMinimumHeight());
                nameText.setCompoundDrawables(null, null, draw01, null);
                nameText.setCompoundDrawablePadding(10);
                break;
            default:
                break;
            }

            try{

                // Intros is a JSON array of objects, each with "name" and "child", where child is
                // an array or a string holding one. Example:
                // [{"name":"A","child":["c1","c2"]},{"name":"B","child":[]}] gives schools [A, B]
                // and the map {A: [c1, c2]}.
                if (!StringUtil.isEmpty(contactInfo.getIntros())) {
                    classAdapter = new ClassExpandAdapter(getApplicationContext());
                    JSONArray data = new JSONArray(contactInfo.getIntros());

                    List<String> listSchollName = new ArrayList<String>();
                    HashMap<String, List<String>> listClassName = new HashMap<>();

                    for(int i = 0; i < data.length(); i++) {
                        // A non-object element fails this cast, and the catch below then skips the
                        // rest of the parsing.
                        JSONObject jsonObject = (JSONObject) data.get(i);
                        String name = jsonObject.getString("name");
                        listSchollName.add(name);

                        JSONArray arrayChild = new JSONArray(jsonObject.getString("child"));

                        // A school with no classes gets no map entry but still appears in the
                        // school list.
                        if (arrayChild.length() > 0) {
                            List<String> child = new ArrayList<>();
                            for (int j = 0; j < arrayChild.length(); j++) {
                                child.add(arrayChild.get(j).toString());
                            }
                            listClassName.put(name, child);
                        }
                    }

                    classAdapter.setData(listSchollName, listClassName);
                    classListView.setAdapter(classAdapter);

                    // The list's height is set from the number of schools, that is, the number of
                    // groups in the expandable list.
                    ToastUtil.setListViewHeight(classListView,listSchollName.size());
                }

            }catch(Exception ex){
                // Any parse or cast error is only logged; classListView then keeps whatever
                // adapter it had before.
                ex.printStackTrace();
            }



        }
    }

    /**
     * 发送Chat消息
     */
    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        try {
            if (contactInfo != null) {
                // Type 1 is used for single contacts; MyGroupActvity looks up group chats with
                // type 2. When there is no stored chat, a new Chat supplies the "sid" extra.
                Chat chat = ChatMessageUtil.findChat(
                                contactInfo.getCcid(), 1);
                if (chat == null) {
                    chat = new Chat();
                }
                Intent intent = new Intent(this, ChatMessageActivity.class)
                                .putExtra("sid", chat.getId())
                                .putExtra("targetId", contactInfo.getCcid());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTargetChanged(String targetId) {
        // Only changes for this contact's own CC id trigger a refresh; empty ids or a missing
        // contact are ignored.
        if (!StringUtil.isEmpty(targetId)
                        && contactInfo != null
                        && targetId.equals(contactInfo.getCcid())) {
            Message msg = new Message();
            msg.what = 10004;
            msg.obj = this.contactInfo;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onGroupLoaded() {
    }

    @Override
    public void onGroupCleared() {
    }

    /**
     * Every group status change posts a refresh, whatever the group, gid or status.
     */
    @Override
    public void onGroupStatusChanged(Mygroup group, String gid, int status) {
        // 刷新显示
        mHandler.sendEmptyMessage(10004);
    }

    /**
     * 拨打电话
     */
    final void dialPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * 个人空间
     */
    public void openSpaceProfile() {

        try{
            Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("space://user:8888/userinfo?ccid=" + contactInfo.getCcid()));
            startActivity(intent);
        }catch(Exception err){
            ToastUtil.showToast(getApplicationContext(),"请安装最新版晨星个人空间App");
        }



    }
}
