/*
 * Keeps one process-wide set of SMS ids in a lazily created singleton. Ids are added, removed and
 * checked for presence. clear drops both the set and the instance, so the next getInstance builds
 * a fresh, empty one.
 */
package com.selvinia.gdnx.bean;

import android.text.TextUtils;

import java.util.HashSet;

public class SMSNeedSaveData {

    private static SMSNeedSaveData data = new SMSNeedSaveData();
    private HashSet<String> set;

    private SMSNeedSaveData() {
        set = new HashSet<>();
    }

    public static SMSNeedSaveData getInstance() {
        if (data == null) {
            data = new SMSNeedSaveData();
        }
        return data;
    }

    public void putNotSuccessSid(String smsid) {
        if (TextUtils.isEmpty(smsid)) {
            // An empty or null id is stored under the fixed key "fivesms", so repeated empty ids
            // collapse into one entry.
            smsid = "fivesms";
        }
        set.add(smsid);
    }

    public HashSet<String> getSmsSuccessSidSet() {
        return set;
    }

    public void removeSmsid(String smsid) {
        if (set.contains(smsid)) {
            set.remove(smsid);
        }
    }

    public boolean checkNeedReceiveSmsid() {
        if (set != null && set.size() > 0) {
            return true;
        }
        return false;
    }

    public void clear() {
        set = null;
        data = null;
        System.gc();
    }

}
