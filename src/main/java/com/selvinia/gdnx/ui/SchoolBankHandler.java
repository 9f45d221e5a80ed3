/*
 * Handles the reply to a school bank lookup for the given school id. A reply with code 0 and a
 * non-empty bank_id is stored on the XwgcApplication instance and in shared preferences. The
 * school id and the first business entry's bankinout value are stored alongside it. If the
 * activity's xjfPending flag is set, the bank id then picks a bill list screen, or leads to a
 * requestBankCode call when AppUtil.hasType1User() is false. Any other reply, a network failure or
 * a timeout clears xjfPending.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.SchoolBusiness;
import com.selvinia.gdnx.bean.SchoolSupportBankListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.pay.bankopen.MyBillActivity;
import com.selvinia.gdnx.ui.pay.bjns_teacher.MyBillTeacherActivity;
import com.selvinia.gdnx.ui.pay.gdnx.GdnxBillListActivity;
import com.selvinia.gdnx.ui.pay.ms.MsBillListActivity;
import com.selvinia.gdnx.ui.pay.tjns.TjBillListActivity;
import com.selvinia.gdnx.ui.pay.xa.XaBillListActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

/**
 * 本地银行
 */
   class SchoolBankHandler extends QGHttpHandler<SchoolSupportBankListBean> {
        final ApplicationAllActivity activity;
        final String schoolId;
        SchoolBankHandler(ApplicationAllActivity theActivity, Context context, boolean isdialog, String schoolId) {
            super(context, isdialog);
            activity = theActivity;
            this.schoolId = schoolId;
        }

        @Override
        public void onGetDataSuccess(SchoolSupportBankListBean mSchoolSupportBankListBean) {
            // Both conditions must hold. A non-zero code, or a code of 0 with an empty bank_id,
            // falls to the else branch, which posts message 100017 and clears xjfPending.
            if (mSchoolSupportBankListBean.code == 0 && !StringUtil.isEmpty(mSchoolSupportBankListBean.bank_id)) {
                String bankid = mSchoolSupportBankListBean.bank_id;
                if (!StringUtil.isEmpty(bankid)) {
                    XwgcApplication.getInstance().bankId = bankid;
                    XwgcApplication.getInstance().schoolId = schoolId;
                    // Stored under the keys "bank_id" and "schoo_id", and code reading them back
                    // must use these exact strings.
                    SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("bank_id", bankid);
                    SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("schoo_id", schoolId);
                    List<SchoolBusiness> ss = mSchoolSupportBankListBean.list;
                    // Only the first list entry is read. A null or empty list leaves bank_in_out,
                    // bankInOut and userId as they were.
                    if (ss != null && ss.size() > 0) {
                        // The first entry's bankinout value goes to the bank_in_out preference and
                        // to both bankInOut and userId on the application object.
                        String userId = ss.get(0).bankinout;
                        SharePrefrenceUtil.getInstance(activity).putString("bank_in_out", userId);
                        XwgcApplication.getInstance().bankInOut = userId;
                        XwgcApplication.getInstance().userId = userId;
                    }

                    // The flag is cleared only when the bank id matches one of the five branches
                    // below. Any other id leaves it set and opens nothing.
                    if (activity.xjfPending) {
                        // 101 is the only id whose non-type-1 path opens a screen,
                        // MyBillTeacherActivity, instead of calling requestBankCode.
                        if (bankid.equals("101")) {
                            activity.xjfPending = false;
                            if (AppUtil.hasType1User()) {
                                activity.startActivity(new Intent(activity, MyBillActivity.class));
                            } else {
                                activity.startActivity(new Intent(activity, MyBillTeacherActivity.class));
                            }

                        } else if (bankid.equals("102")) {
                            // Ids 102, 106, 104 and 105 follow one pattern. With a type-1 user the
                            // matching bill list opens directly, otherwise requestBankCode is
                            // called with the id.
                            activity.xjfPending = false;
                            if (AppUtil.hasType1User()) {
                                activity.startActivity(new Intent(activity, TjBillListActivity.class));
                            } else {
                                activity.requestBankCode(bankid);
                            }
                        } else if (bankid.equals("106")) {
                            activity.xjfPending = false;
                            if (AppUtil.hasType1User()) {
                                activity.startActivity(new Intent(activity, GdnxBillListActivity.class));
                            } else {
                                activity.requestBankCode(bankid);
                            }

                        } else if (bankid.equals("104")) {
                            activity.xjfPending = false;
                            if (AppUtil.hasType1User()) {
                                activity.startActivity(new Intent(activity, MsBillListActivity.class));
                            } else {
                                activity.requestBankCode(bankid);
                            }

                        } else if (bankid.equals("105")) {
                            activity.xjfPending = false;
                            if (AppUtil.hasType1User()) {
                                activity.startActivity(new Intent(activity, XaBillListActivity.class));
                            } else {
                                activity.requestBankCode(bankid);
                            }
                        }
                    }
                }
            } else {
                activity.baseHandler.sendEmptyMessage(100017);
                activity.xjfPending = false;
            }
        }

        @Override
        public void onNetWorkFailure() {
            // Failure and timeout show a toast and clear xjfPending without touching any stored
            // bank data.
            ToastUtil.show(activity, activity.getResources().getString(R.string.str_network_failed));
            activity.xjfPending = false;
        }

        @Override
        public void onNetWorkTimeOut() {
            ToastUtil.show(activity, "网络连接超时，请重试");
            activity.xjfPending = false;
        }
    }
