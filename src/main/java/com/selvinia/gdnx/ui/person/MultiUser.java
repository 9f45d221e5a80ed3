/*
 * Shows the accounts linked to this device and lets the user switch to one of them by logging in
 * again with the stored mobile number and password under the chosen ccid. initData shows the
 * adapter right away, then asks the server for the list. Item clicks go to
 * MultiUserItemClickListener. switchContact checks the network and credentials, shows a waiting
 * popup and posts a LoginMessageRunnable to the handler. loginWithCredentials ends the local
 * session before sending the login, and saveLoginData stores the user that comes back. Once a
 * switch starts, returnToMain is set, so leaving the screen restarts MainActivity and notifies
 * SwitchUserSubject instead of just closing.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.observer.SwitchUserSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.UserInfoCache;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.litepal.LitePal;

public class MultiUser extends BaseActivity implements DialogTextCallback {
    private final String TAG = MultiUser.class.getSimpleName();
    ContactAdapter adapter;
    ListView userList;
    String mainCcid;
    /**
     * Contact to retry after the permission request with code 3 is granted.
     */
    Contactinfo contactToSwitch;
    String selectedCcid;
    /**
     * List the adapter shows; it may be null, which the adapter treats as zero rows.
     */
    List<Contactinfo> contacts;
    /**
     * Ccid of the active account, read in initData; switchContact ignores taps on this ccid.
     */
    String currentCcid;
    Contactinfo lastSwitchedContact;
    boolean loading = false;
    /**
     * Set to true as soon as a switch is sent, even before its result arrives; back() and
     * onBackPressed branch on it.
     */
    boolean returnToMain = false;
    /**
     * Filled by loadCredentials and read right after it in switchContact and doSwitchUser.
     */
    String mobile;
    String passwd;
    /**
     * postLoginRequest posts onto this handler; postSaveUser uses whichever handler it is given.
     */
    WeakRefHandler handler = new MultiUserHandler(this, this);

    /**
     * Two-button dialog anchored on the list, showing "操作失败" with a "重试" button; clicks go to
     * MultiUserDialogCallback.
     */
    final void showOperationError() {
        PopupHelper.getInstance().showLeftRightDialogOk(MultiUser.this, userList,
                new MultiUserDialogCallback(this), "", "操作失败", "重试");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            List<Contactinfo> contacts = this.contacts;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.multiuser, null);
    }

    @Override
    protected void findViews() {
        userList = (ListView) findViewById(R.id.multiuser_lv);
    }

    @Override
    protected void setListener() {
        userList.setOnItemClickListener(new MultiUserItemClickListener(this));
    }


    /**
     * Synchronized, so two taps cannot interleave. The list is disabled to block more taps while a
     * switch runs, and each early return enables it again. Example: tapping the row whose ccid
     * equals currentCcid returns at once with nothing sent, and so does any tap while currentCcid
     * is empty. On success the list stays disabled here.
     */
    final synchronized void switchContact(Contactinfo contact) {
        if (NetworkUtils.isConnected(this)) {
            userList.setEnabled(false);
            if (contact == null || (TextUtils.isEmpty(currentCcid)) || currentCcid.equals(contact.getCcid())) {
                userList.setEnabled(true);
                return;
            }
            // Must run before the emptiness check below, which reads the mobile and passwd fields
            // it fills.
            loadCredentials();

            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(passwd)) {
                userList.setEnabled(true);
                ToastUtil.showToast(getApplicationContext(), "手机号或密码不能为空");
                return;
            }
            selectedCcid = contact.getCcid();
            // The device uuid is stored as mainCcid, which requestUserInfo later sends with its
            // logout request.
            mainCcid = AppUtil.getUuid(getApplicationContext());
            returnToMain = true;
            doSwitchUser(selectedCcid);
        } else {
            userList.setEnabled(true);
            ToastUtil.showToast(this, getResources().getString(R.string.str_network_failed));
        }
    }


    /**
     * Prefers the first Clientuser row stored by LitePal when it has both a mobile number and a
     * password; otherwise takes AppUtil.getCurrentUser(). Only the first row is ever looked at.
     */
    public void loadCredentials() {
        List<Clientuser> llist = LitePal.findAll(Clientuser.class);
        Clientuser currentUser = null;
        if (llist != null && llist.size() > 0) {
            currentUser = llist.get(0);
        }
        if (currentUser == null || StringUtil.isEmpty(currentUser.getMobile()) || StringUtil.isEmpty(currentUser.getPasswd())) {
            currentUser = AppUtil.getCurrentUser();

        }
        mobile = currentUser.getMobile();
        passwd = currentUser.getPasswd();
    }

    protected void doSwitchUser(String ccid) {
        // The waiting popup is shown before the login is posted, so it is already visible while
        // the request runs.
        PopupHelper.getInstance().showWaitingProgress(userList, this);
        postLoginRequest(mobile, passwd, ccid);
    }

    private synchronized void postLoginRequest(String mobile, String passwd, String ccid) {
        // The credentials and ccid are passed as arguments, so the posted task keeps the values
        // held at this call.
        handler.post(new LoginMessageRunnable(this, mobile, passwd, ccid));
    }

    /**
     * Turns the push and logic arrays into JSON array strings and the usertype list into JSON via
     * ChatMessageUtil, storing each through its setter. Example: push {"a","b"} becomes ["a","b"].
     * Each step is skipped when its source is null or empty, so the stored value is then left
     * unchanged.
     */
    final void getPushsAndLogics(Clientuser user) {
        if (user.push != null && user.push.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String str : user.push) {
                jsonArray.put(str);
            }
            user.setPushs(jsonArray.toString());
        }

        if (user.logic != null && user.logic.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String str : user.logic) {
                jsonArray.put(str);
            }
            user.setLogics(jsonArray.toString());
        }
        if (user.usertype != null && user.usertype.size() > 0) {
            user.setUsertypes(ChatMessageUtil.userTypesToJson(user.usertype));
        }
    }

    @Override
    protected void initData() {
        changeLeftContent("切换用户");
        adapter = new ContactAdapter(this);
        currentCcid = AppUtil.getCcid(this);
        // Bound before the fetch so the list view has an adapter at once; contacts may still be
        // null here.
        adapter.setData(contacts, currentCcid);
        userList.setAdapter(adapter);
        fetchContactList();
    }

    private void fetchContactList() {
        // Keyed by the device uuid; the response goes to MultiUserHttpHandler.
        GdnxHttpApi.getInstance().getMultiUser(this, AppUtil.getUuid(this),
                new MultiUserHttpHandler(this, this, true));
    }





    public void requestUserInfo() {
        // Sends a logout request for mainCcid; the result goes to MultiUserStatusHandler.
        GdnxHttpApi.getInstance().doLogout(this, mainCcid, new MultiUserStatusHandler(this, this, false));

    }

    public void loadUsersAsync() {
        new BackgroundInitTask(this).execute();
    }




    public void loginWithCredentials(String mobile, String password, String ccid) {
        // The local session is cleared before the new login is sent; LoginHandler also gets the
        // device token and credentials for later use.
        AppUtil.logout(getApplicationContext());
        String deviceToken = ToastUtil.getDeviceToken(this);
        GdnxHttpApi.getInstance().login(getApplicationContext(), mobile, password, deviceToken, ccid,
                new LoginHandler(this, this, false, deviceToken, mobile, password));
    }



    /**
     * Caches the user, then compares it with the first stored Clientuser. If the ccid differs, the
     * old account's data is cleared and the user is saved as new. If the ccid is the same, the row
     * is updated. If no row exists, the user is saved. Preferences are then refreshed: types for
     * the current ccid, isLogin, user_info JSON and phone. Any exception is printed and swallowed,
     * so a failure partway leaves only the earlier steps applied.
     */
    @Override
    protected void saveLoginData(Clientuser data, String passwd) {
        try {
            UserInfoCache.getInstance().saveUser(this, data);
            List<Clientuser> llist = LitePal.findAll(Clientuser.class);
            if (llist != null && llist.size() > 0) {
                Clientuser db_user = llist.get(0);
                if (db_user != null && !db_user.getCcid().equals(data.getCcid())) {
                    AppUtil.clearUserData(getApplicationContext());
                    data.setPasswd(passwd);
                    saveUserData(data, passwd);
                } else {
                    updateUserData(data, passwd);
                }
            } else {
                data.setPasswd(passwd);
                saveUserData(data, passwd);
            }
            SharePrefrenceUtil.getInstance(getApplicationContext()).reloadTypes(AppUtil.getCcid(MultiUser.this));
            SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("isLogin", true);
            SharePrefrenceUtil.getInstance(getApplicationContext()).putString("user_info", new com.google.gson.Gson().toJson(data));
            SharePrefrenceUtil.getInstance(getApplicationContext()).putString("phone", data.getMobile());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void saveUserData(Clientuser data, String passwd) {
        try {
            data.save();
            data.setPasswd(passwd);
            SharePrefrenceUtil.getInstance(getApplicationContext()).putString("user_info", new com.google.gson.Gson().toJson(data));
            AppUtil.startWorker(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void back() {
        // After a switch, leaving goes through MainActivity and tells the SwitchUserSubject
        // observers about the new user.
        if (this.returnToMain) {
            goToMainActivity();
            SwitchUserSubject.getInstance().notifySwitchUser();
        } else {
            super.back();
        }
    }

    @Override
    public void onBackPressed() {
        if (returnToMain) {
            goToMainActivity();
            SwitchUserSubject.getInstance().notifySwitchUser();
        } else {
            // Without a switch, any open popup is dismissed before finishing, rather than calling
            // super.onBackPressed().
            PopupHelper.getInstance().dismissPopup();
            finish();
        }
    }


    private void goToMainActivity() {
        // CLEAR_TOP finishes any activities above an existing MainActivity in the stack; this
        // screen is finished as well.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
        MultiUser.this.finish();
    }



    @Override
    public void onDialogConfirm() {
        // Confirming a dialog requests the contact list again.
        fetchContactList();
    }

    @Override
    public void onDialogText(String text) {

    }



    @Override
    public void onDismissDialog() {
        // Dismissing a dialog closes the whole screen.
        finish();
    }

    /**
     * Keeps its own references to the list and the current ccid, given through setData, and marks
     * the row whose ccid matches the current one.
     */
    class ContactAdapter extends BaseAdapter {
        private Context context;
        private List<Contactinfo> contacts;
        private String currentCcid;
        DisplayImageOptions displayOptions;

        public ContactAdapter(Context context) {
            this.context = context;
            displayOptions = ImageUtils.buildRoundedOptions(R.drawable.head_default_icon);
        }

        public void setData(List<Contactinfo> contacts, String currentCcid) {
            this.contacts = contacts;
            this.currentCcid = currentCcid;
        }

        @Override
        public int getCount() {
            return contacts == null ? 0 : contacts.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list; otherwise the index is not checked.
            return contacts != null && contacts.size() > 0 ? contacts.get(position) : null;
        }

        @Override
        public long getItemId(int position) {

            // Every row reports id 0.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only when a row is first inflated.
            Contactinfo contact = contacts.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_multiuser, null);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.item_multiuser_icon_iv);
                holder.genderView = (ImageView) convertView.findViewById(R.id.item_multiuser_gender_iv);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_multiuser_name_tv);
                holder.ccView = (TextView) convertView.findViewById(R.id.item_multiuser_cc_tv);
                holder.currentView = (TextView) convertView.findViewById(R.id.item_multiuser_current_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Thumbnail URL for the ccid at size 128; an empty URL falls back to the default head
            // icon. The URL is then stored as the image view's tag.
            String url = ImageUtils.getContactThumbUrl(contact.getCcid(), 128);
            if (!StringUtil.isEmpty(url)) {
                ImageUtils.displayImage(context, url, holder.avatarView, displayOptions);
            } else {
                holder.avatarView.setImageResource(R.drawable.head_default_icon);
            }
            holder.avatarView.setTag(url);
            // 1 shows the male icon, 2 the female icon and 0 hides the icon; any other value
            // leaves a recycled row's icon as it was.
            switch (contact.getGender()) {
                case 1:
                    holder.genderView.setVisibility(View.VISIBLE);
                    holder.genderView.setImageResource(R.drawable.men_01);
                    break;
                case 2:
                    holder.genderView.setVisibility(View.VISIBLE);
                    holder.genderView.setImageResource(R.drawable.female);
                    break;
                case 0:
                    holder.genderView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            // If the current ccid is empty, it is read from AppUtil once and kept for the rows
            // that follow.
            if (TextUtils.isEmpty(currentCcid)) {
                currentCcid = AppUtil.getCcid(context);
            }
            if (!TextUtils.isEmpty(currentCcid) && currentCcid.equals(contact.getCcid())) {
                holder.currentView.setVisibility(View.VISIBLE);
            } else {
                holder.currentView.setVisibility(View.INVISIBLE);
            }
            String ccNumStr = "CC号:" + contact.getCcid();
            holder.ccView.setText(ccNumStr);
            holder.nameView.setText(contact.getName());
            return convertView;
        }

        private class ViewHolder {
            TextView ccView;
            TextView nameView;
            TextView currentView;
            ImageView avatarView;
            ImageView genderView;
        }

    }


    protected synchronized void postSaveUser(Clientuser user, String passwd, Handler handler) {


        // Posts a LoginSaveRunnable on the handler passed in, not on the activity's own handler.
        handler.post(new LoginSaveRunnable(this, user, passwd, handler));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant, the list is disabled, the pending contact is recorded as lastSwitchedContact
        // and the switch is retried. On denial, message 100020 goes to baseHandler. Exceptions are
        // printed and swallowed.
        if (requestCode == 3) {
            try {
                if (AppUtil.isGrantedResult(grantResults)) {
                    userList.setEnabled(false);
                    lastSwitchedContact = contactToSwitch;
                    switchContact(contactToSwitch);
                } else {
                    baseHandler.obtainMessage(100020).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
