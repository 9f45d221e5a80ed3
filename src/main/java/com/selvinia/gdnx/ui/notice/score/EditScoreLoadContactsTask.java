/*
 * Loads a group's contacts on a background thread. It walks the group's member ccids, gathers
 * known friends for the returned list, adds stored contacts to activity.members and records the
 * remaining ccids in activity.memberCcids. It then requests contact batches if online and not
 * already fetching, or sends code 10006 if offline. onPostExecute stores the friend list on the
 * activity and sends code 10000 so the handler refreshes.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.os.AsyncTask;

import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class EditScoreLoadContactsTask extends
        AsyncTask<Void, Void, List<Contactinfo>> {
    final EditScoreActivity activity;

    EditScoreLoadContactsTask(EditScoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected List<Contactinfo> doInBackground(Void... params) {
            // Returned even when parsing fails, so a bad members string gives an empty or partial
            // friend list rather than null.
            List<Contactinfo> contacts = new ArrayList<Contactinfo>();
            try {
                // Ccids already added to contacts, so each friend appears once.
                List<String> had = new ArrayList<String>();
                String members = activity.group.getMembers();
                JSONArray ja = new JSONArray(members);
                if (ja.length() > 0) {
                    // memberCcids is replaced only when the group has members; an empty array
                    // leaves the previous value in place.
                    activity.memberCcids = new JSONArray();
                    String myCcid = AppUtil.getCcid(activity.getApplicationContext());
                    for (int i = 0; i < ja.length(); i++) {
                        String ccid = ja.getString(i);
                        boolean isAdded = false;
                        if (!StringUtil.isEmpty(myCcid)) {
                            // The current user's own ccid marks the activity dirty but is still
                            // looked up like any other member.
                            if (myCcid.equals(ccid)) {
                                activity.dirty = true;
                            }
                        }
                        if (!isAdded) {
                            Contactinfo friend = ChatMessageUtil
                                    .findFriendByCcid(ccid);
                            Contactinfo contact = ChatMessageUtil
                                    .findContactByCcid(ccid);
                            if (friend != null && !had.contains(friend.getCcid())) {
                                contacts.add(friend);
                                had.add(friend.getCcid());
                            }
                            // A ccid goes into memberCcids when no stored contact matches it or
                            // that contact is already in members; e.g. ccids [a, b] where only a
                            // is stored gives members [a] and memberCcids [b].
                            if (contact != null && !activity.members.contains(contact)) {
                                activity.members.add(contact);
                            } else {
                                activity.memberCcids.put(
                                        activity.memberCcids.length(), ccid);
                            }
                        }
                    }
                    if(NetworkUtils.isConnected(activity.getApplicationContext())){
                        if (!activity.fetching) {
                            activity.requestContactBatches();
                        }
                    }else{
                        activity.handler.sendEmptyMessage(10006);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return contacts;
        }

    /**
     * Runs on the main thread after doInBackground, so contacts is set before message 10000 asks
     * the handler to refresh.
     */
    @Override
    protected void onPostExecute(final List<Contactinfo> friends) {
        activity.contacts = friends;
        activity.handler.sendEmptyMessage(10000);
    }
}
