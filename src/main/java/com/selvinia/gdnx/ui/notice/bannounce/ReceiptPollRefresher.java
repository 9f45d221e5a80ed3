/*
 * Rebuilds the poll results for BannouceNewReceiptFragment. Each answer in pollMap goes into
 * pollItemsYes when it has an option, otherwise into pollItemsNo; answers A to D also bump the
 * per-option counters. Then each contact in contactMap with no entry in pollMap is added to
 * pollItemsNo as a non-voter. allPollItems gathers both groups, and message 1005 announces the
 * result.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

/**
 * tipView is hidden inside run, so this must run on the main thread.
 */
class ReceiptPollRefresher implements Runnable {

    final BannouceNewReceiptFragment fragment;

    ReceiptPollRefresher(BannouceNewReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The lists are cleared first, so a repeated run rebuilds them instead of appending to
        // them.
        fragment.pollItemsYes.clear();
        fragment.pollItemsNo.clear();
        fragment.allPollItems.clear();
        if (fragment.contactMap != null && fragment.contactMap.size() > 0) {
            AppLog.logWarn("调查类公告之获取联系人,showPollViewData listMapContact: " + fragment.contactMap.size());
            fragment.tipView.setVisibility(View.GONE);
            Set<Entry<String, PollIDetailBean>> setPollMap = fragment.pollMap.entrySet();
            Iterator<Entry<String, PollIDetailBean>> iterPollMap = setPollMap.iterator();
            while (iterPollMap.hasNext()) {
                Entry<String, PollIDetailBean> entry = iterPollMap.next();
                PollIDetailBean pollIDetailBean = entry.getValue();
                String complainCode = pollIDetailBean.getOption();
                // For example, answers A, A and one with an empty option give two entries in
                // pollItemsYes, raise selectedCountA by 2, and put one entry in pollItemsNo. An
                // option outside A to D still counts as answered but raises no counter.
                if (!StringUtil.isEmpty(complainCode)) {
                    fragment.pollItemsYes.add(pollIDetailBean);
                    if (complainCode.equals("A")) {
                        fragment.selectedCountA++;
                    }
                    if (complainCode.equals("B")) {
                        fragment.selectedCountB++;
                    }
                    if (complainCode.equals("C")) {
                        fragment.selectedCountC++;
                    }
                    if (complainCode.equals("D")) {
                        fragment.selectedCountD++;
                    }
                } else {
                    fragment.pollItemsNo.add(pollIDetailBean);
                }
                fragment.allPollItems.add(pollIDetailBean);
            }
            Set<Entry<String, Contactinfo>> setMapContact = fragment.contactMap.entrySet();
            Iterator<Entry<String, Contactinfo>> iterMapContact = setMapContact.iterator();
            while (iterMapContact.hasNext()) {
                Entry<String, Contactinfo> entry = iterMapContact.next();
                Contactinfo contactinfo = entry.getValue();
                // Contacts already keyed by ccid in pollMap are skipped, so each voter appears
                // once. For example, contacts X, Y and Z with only X answered add Y and Z as
                // non-voters. With fixedClass set, only contacts of type 1 qualify.
                if (fragment.fixedClass) {
                    if (contactinfo != null && contactinfo.getType() == 1) {
                        if (!fragment.pollMap.containsKey(contactinfo.getCcid())) {
                            PollIDetailBean pollNoVoteBean = new PollIDetailBean(contactinfo.getCcid(), contactinfo.getName());
                            fragment.pollItemsNo.add(pollNoVoteBean);
                            fragment.allPollItems.add(pollNoVoteBean);
                        }
                    }
                } else {
                    if (contactinfo != null) {
                        if (!fragment.pollMap.containsKey(contactinfo.getCcid())) {
                            PollIDetailBean pollNoVoteBean = new PollIDetailBean(contactinfo.getCcid(), contactinfo.getName());
                            fragment.pollItemsNo.add(pollNoVoteBean);
                            fragment.allPollItems.add(pollNoVoteBean);
                        }
                    }
                }
            }
            fragment.handler.sendEmptyMessage(1005);
        } else {
            // Reaching here means no contacts were resolved, so even recorded answers are not
            // shown.
            Message.obtain(fragment.handler, 1002, "暂无数据").sendToTarget();
        }
    }
}
