/*
 * Profile tab that shows the current user's name, gender icon, CC number and avatar, and opens the
 * profile, bill, settings, collect and space screens. refreshUserInfo reads the ccid and contact
 * through AppUtil and runs from initData, on switch-user events, and when a userinfo broadcast
 * carries a contact. initListeners adds observers to the chat-list, target, switch-user and group
 * subjects and registers two receivers, one for the whole profile and one for a new avatar file.
 * onDestroy unregisters the receivers and removes those observers. refreshUserInfo and
 * initListeners use the views set in findViews, so findViews must run before them.
 */
package com.selvinia.gdnx.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.ui.BaseFragment;
import com.selvinia.gdnx.ui.observer.GroupDataObserver;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.ui.observer.SwitchUserObserver;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.ui.observer.TargetDataObserver;
import com.selvinia.gdnx.ui.observer.TargetSubject;
import com.selvinia.gdnx.ui.pay.bankopen.MyBillActivity;
import com.selvinia.gdnx.ui.person.MyCollectActivity;
import com.selvinia.gdnx.ui.person.PersonInfo;
import com.selvinia.gdnx.ui.person.Set;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

public class PersonFragment extends BaseFragment implements View.OnClickListener, TargetDataObserver, SwitchUserObserver, GroupDataObserver {
    XwgcApplication app;
    ImageView userIcon, genderIcon;
    TextView usernameText, ccidText;
    RelativeLayout userInfoLayout, shareLayout, walletLayout, setLayout, billLayout, collectLayout;

    UserInfoReceiver userInfoReceiver;

    private AvatarChangeReceiver avatarReceiver;
    /**
     * ccid is rewritten on each refreshUserInfo and used for the CC number text and the avatar
     * URL.
     */
    String ccid;

    /**
     * Rounded display options with the default head icon. They are shared by the avatar loads in
     * refreshUserInfo, onTargetChanged and AvatarChangeReceiver.
     */
    DisplayImageOptions avatarOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);

    int counter = 0;

    public PersonFragment() {
    }

    public static PersonFragment newInstance() {
        PersonFragment fragment = new PersonFragment();
        return fragment;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.person, null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshUserInfo();
    }


    private boolean isLoggedIn = false;

    private void refreshUserInfo() {
        // The flag comes from AppUtil.isPanIndexed. When it is true the collect row is hidden, and
        // otherwise it is shown.
        isLoggedIn = AppUtil.isPanIndexed(getContext());
        // Returns before touching any view when the fragment has no activity, so late broadcasts
        // or observer callbacks leave the screen alone.
        if (getActivity() == null)
            return;
        if (isLoggedIn) {
            collectLayout.setVisibility(View.GONE);
        } else {
            collectLayout.setVisibility(View.VISIBLE);
        }


        ccid = AppUtil.getCcid(getActivity().getApplicationContext());
        Contactinfo info;
        String username = "";
        int gender = 0;
        info = AppUtil.getContactInfo(getActivity().getApplicationContext(), ccid);
        if (info != null) {
            username = info.getName();
            gender = info.getGender();

        } else {
            // If the first lookup gives null, the same lookup is tried once more. If both give
            // null, the name stays empty and gender stays 0.
            info = AppUtil.getContactInfo(getActivity().getApplicationContext(), ccid);
            if (info != null) {
                username = info.getName();
                gender = info.getGender();
            }
        }

        // Gender 0 makes the icon INVISIBLE, which keeps its space. 1 shows the male icon and 2
        // the female icon. Any other value leaves the icon as it was.
        switch (gender) {
            case 0:
                genderIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(R.drawable.men_01);
                break;
            case 2:
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(R.drawable.female);
                break;
            default:
                break;
        }

        usernameText.setText(username);
        // With an empty ccid, neither the CC number text nor the avatar is updated, so they keep
        // their earlier values.
        if (!TextUtils.isEmpty(ccid)) {
            ccidText.setText("CC号:" + ccid);
            // Asks for a 128-pixel thumbnail of the user's contact image.
            String url = ImageUtils.getContactThumbUrl(ccid, 128);
            ImageUtils.displayImage(getActivity(), url, userIcon, avatarOptions);
        }
    }

    @Override
    public void initListeners() {
        ChatListSubject.getInstance().addObserver(this);
        TargetSubject.getInstance().addObserver(this);
        SwitchUserSubject.getInstance().addObserver(this);
        GroupSubject.getInstance().addObserver(this);
        registerUserInfoReceiver();
        registerAvatarReceiver();
        userInfoLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        billLayout.setOnClickListener(this);
        // The collect and space rows are looked up by id here because findViews does not keep the
        // space row. The startconnect and sendmessage buttons get their own listener classes.
        rootView.findViewById(R.id.person_collect_rl).setOnClickListener(this);
        rootView.findViewById(R.id.layout_space).setOnClickListener(this);
        rootView.findViewById(R.id.startconnect).setOnClickListener(new LiveChatLoginClickListener(this));
        rootView.findViewById(R.id.sendmessage).setOnClickListener(new LiveChatTestMessageClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_space:
                openSpaceApp();
                break;
            case R.id.person_userinfo_rl:
                Intent intent = new Intent(getActivity(), PersonInfo.class);
                this.startActivity(intent);
                break;
            case R.id.person_bill_rl:
                startActivity(new Intent(getActivity(), MyBillActivity.class));
                break;
            case R.id.person_set_rl:
                Intent intent2 = new Intent(getActivity(), Set.class);
                this.startActivity(intent2);
                break;
            case R.id.person_collect_rl:
                Intent intent3 = new Intent(getActivity(), MyCollectActivity.class);
                this.startActivity(intent3);
                break;
            default:
                break;

        }

    }

    @Override
    public void findViews() {
        userIcon = (ImageView) rootView.findViewById(R.id.person_userinfo_icon);
        genderIcon = (ImageView) rootView.findViewById(R.id.person_userinfo_gender);
        usernameText = (TextView) rootView.findViewById(R.id.person_userinfo_username);
        ccidText = (TextView) rootView.findViewById(R.id.person_userinfo_ccid);
        userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.person_userinfo_rl);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.person_share_rl);
        walletLayout = (RelativeLayout) rootView.findViewById(R.id.person_wallet_rl);
        setLayout = (RelativeLayout) rootView.findViewById(R.id.person_set_rl);
        billLayout = (RelativeLayout) rootView.findViewById(R.id.person_bill_rl);
        collectLayout = (RelativeLayout) rootView.findViewById(R.id.person_collect_rl);
    }

    private void registerUserInfoReceiver() {
        userInfoReceiver = new UserInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("xwgcc.userinfo.getsuccess");
        registerAppReceiver(userInfoReceiver, filter);
    }

    private void registerAvatarReceiver() {
        avatarReceiver = new AvatarChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // The avatar receiver only matches broadcasts with this exact action string.
        filter.addAction("10000");
        registerAppReceiver(avatarReceiver, filter);
    }

    private void registerAppReceiver(BroadcastReceiver r, IntentFilter filter) {
        // From API 33 both receivers are registered as not exported. Older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(r, filter);
        }
    }

    class AvatarChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String imgurl = intent.getStringExtra("imgurl");
            ImageLoader imageLoader = ImageLoader.getInstance();
            String imageFileUri = "file://" + imgurl;
            imageLoader.displayImage(imageFileUri, userIcon, avatarOptions);
        }
    }

    class UserInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("xwgcc.userinfo.getsuccess")) {
                    // The extra only acts as a trigger. refreshUserInfo reloads everything through
                    // AppUtil, and a missing or null userinfo extra changes nothing.
                    Contactinfo info = (Contactinfo) intent.getSerializableExtra("userinfo");
                    if (info != null) {
                        refreshUserInfo();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If either unregister call throws, for example because initListeners never registered
            // the receivers, the exception is swallowed and the remaining calls are skipped.
            getActivity().unregisterReceiver(userInfoReceiver);
            getActivity().unregisterReceiver(avatarReceiver);
            ChatListSubject.getInstance().removeObserver(this);
            TargetSubject.getInstance().removeObserver(this);
            SwitchUserSubject.getInstance().removeObserver(this);
            GroupSubject.getInstance().removeObserver(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTargetChanged(String targetId) {
        // Only a change to the user's own ccid reloads the avatar. An empty or different target id
        // is ignored.
        if (!StringUtil.isEmpty(targetId) && targetId.equals(AppUtil.getCcid(getActivity()))) {
            String url = ImageUtils.getContactThumbUrl(AppUtil.getCcid(getActivity()), 128);
            ImageUtils.displayImage(getActivity(), url, userIcon, avatarOptions);
        }
    }

    @Override
    public void onSwitchUser() {
        refreshUserInfo();
    }

    public void openSpaceApp() {
        try {
            // Opens the user's page through an implicit intent with the space scheme. When no
            // installed app handles it, startActivity throws and the toast asks the user to
            // install the space app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("space://user:8888/userinfo?ccid=" + AppUtil.getCcid(getContext())));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(getContext(), "请安装最新版示例个人空间App");
        }
    }

    @Override
    public void onGroupLoaded() {

    }

    @Override
    public void onGroupCleared() {
        StringUtil.isEmpty(XwgcApplication.getInstance().bankId);
    }

    @Override
    public void onGroupStatusChanged(Mygroup group, String ccids, int status) {

    }

    boolean resumed = false;

    @Override
    public void onResume() {
        super.onResume();
        resumed = false;
    }


}
