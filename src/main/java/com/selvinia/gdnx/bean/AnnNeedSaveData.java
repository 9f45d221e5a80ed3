/*
 * Keeps one process-wide set of announcement ids that still need handling. Callers add ids that
 * failed, remove ids once handled, and ask whether any are left. clear() drops both the set and
 * the singleton, so the next getInstance() builds a fresh, empty one.
 */
package com.selvinia.gdnx.bean;

import android.text.TextUtils;

import java.util.HashSet;

/**
 * Class: 手机短信通知需要处理的数据
 */
public class AnnNeedSaveData {

    private static AnnNeedSaveData data = new AnnNeedSaveData();

    private AnnNeedSaveData() {
        set = new HashSet<>();
    }

    /**
     * 得到单例对象
     */
    public static AnnNeedSaveData getInstance() {
        // data is null after clear(), so this check rebuilds an empty instance.
        if (null == data)
            data = new AnnNeedSaveData();
        return data;
    }

    /**
     * 接受到的短信id
     */
    private HashSet<String> set;

    /**
     * 保存未成功的id，空id记为tenannounce
     */
    public void putNotSuccessAid(String tid) {
        // Null or empty ids are all stored under one shared key, so any number of them counts as a
        // single entry.
        if (TextUtils.isEmpty(tid))
            tid = "tenannounce";
        set.add(tid);
    }

    public HashSet<String> getSmsSuccessAidSet() {
        return set;
    }

    /**
     * 删除相关的id
     */
    public void removeAid(String tid) {
        if (set.contains(tid))
            set.remove(tid);
    }

    /**
     * 判断是否需要接受id
     */
    public boolean checkNeedReceiveAid() {
        // The null check covers an instance whose set was dropped by clear().
        return (null != set && set.size() > 0);
    }

    /**
     * 清空数据
     */
    public void clear() {
        // An instance fetched before this call keeps a null set, so callers must fetch a new one
        // with getInstance() before adding or removing ids.
        set = null;
        data = null;
        System.gc();
    }
}
