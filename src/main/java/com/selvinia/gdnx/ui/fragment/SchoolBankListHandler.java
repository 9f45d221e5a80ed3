/*
 * Handles the school's supported-bank reply for an IndexFragment: it caches the bank and school
 * and, if the fragment has a school load pending, routes to a bill screen. A reply with code 0 and
 * a non-empty bank_id is stored on the XwgcApplication singleton and in shared preferences. The
 * schoolId given to the constructor and the first business entry's bankinout are stored with it.
 * Routing then depends on bank_id and AppUtil.hasType1User(). Without a type-1 user, banks 102,
 * 104, 105 and 106 go back to fragment.requestBankInfo; with one, each bank opens its own bill
 * list.
 */
package com.selvinia.gdnx.ui.fragment;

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
 * 类描述：学校银行信息请求Handler
 *
 * @see IndexFragment
 */
class SchoolBankListHandler extends QGHttpHandler<SchoolSupportBankListBean> {
    final IndexFragment fragment;
    final String schoolId;

    SchoolBankListHandler(IndexFragment fragment,
                          Context context,
                          boolean isdialog,
                          String schoolId) {
        super(context, isdialog);
        this.fragment = fragment;
        this.schoolId = schoolId;
    }

    @Override
    public void onGetDataSuccess(SchoolSupportBankListBean result) {
        // A non-zero code or a missing bank_id posts 100017 and ends the pending load; nothing is
        // cached, so earlier stored bank values stay.
        if (result.code != 0 || StringUtil.isEmpty(result.bank_id))
        {
            fragment.handler.sendEmptyMessage(100017);
            fragment.pendingSchoolLoad = false;
            return;
        }
        String bank_id_result = result.bank_id;
        if (!StringUtil.isEmpty(bank_id_result)) {
            XwgcApplication.getInstance().bankId = bank_id_result;
            // The school id comes from the constructor argument, not the reply, so the handler
            // must be built with the school that was queried.
            XwgcApplication.getInstance().schoolId = schoolId;
            SharePrefrenceUtil.getInstance(fragment.getContext()).putString("bank_id", bank_id_result);
            //学校id
            SharePrefrenceUtil.getInstance(fragment.getContext()).putString("schoo_id", schoolId);

            List<SchoolBusiness> list_result = result.list;
            // Only entry 0 is read; a null or empty list keeps the previously stored bank_in_out
            // and userId values.
            if (list_result != null && list_result.size() > 0) {
                //只取第一个进出账方式记录
                String bs_inout_type = list_result.get(0).bankinout;
                SharePrefrenceUtil.getInstance(fragment.getContext()).putString("bank_in_out", bs_inout_type);
                XwgcApplication.getInstance().userId = bs_inout_type;
            }
            // Caching happens on every good reply, but navigation only when pendingSchoolLoad is
            // set. Each listed id clears the flag before acting, so a later reply does not
            // navigate again. An id outside 101, 102, 104, 105 and 106 leaves the flag set and
            // opens nothing.
            if (fragment.pendingSchoolLoad) {
                if (bank_id_result.equals("101")) {
                    fragment.pendingSchoolLoad = false;
                    // For 101 no follow-up request is made: without a type-1 user
                    // MyBillTeacherActivity opens, otherwise MyBillActivity.
                    if (!AppUtil.hasType1User ()) {
                        fragment.startActivity(new Intent(fragment.getActivity(),
                                MyBillTeacherActivity.class));
                    }
                    else{
                        fragment.startActivity(new Intent(fragment.getActivity(),
                                MyBillActivity.class));
                    }

                }else if (bank_id_result.equals("102")) {

                    fragment.pendingSchoolLoad = false;
                    if (!AppUtil.hasType1User ()){
                        fragment.requestBankInfo(bank_id_result);
                    }else{
                        fragment.startActivity(new Intent(fragment.getActivity(),
                            TjBillListActivity.class));
                    }

                } else if (bank_id_result.equals("106")) {

                    fragment.pendingSchoolLoad = false;
                    if (!AppUtil.hasType1User ()){
                        fragment.requestBankInfo(bank_id_result);

                    }else{
                        fragment.startActivity(new Intent(fragment.getActivity(),
                            GdnxBillListActivity.class));
                    }

                } else if (bank_id_result.equals("104")) {

                    fragment.pendingSchoolLoad = false;
                    if (!AppUtil.hasType1User ()){
                        fragment.requestBankInfo(bank_id_result);

                    }else{


                        fragment.startActivity(new Intent(fragment.getActivity(),
                            MsBillListActivity.class));
                    }

                } else if (bank_id_result.equals("105")) {

                    fragment.pendingSchoolLoad = false;
                    if (!AppUtil.hasType1User ()){
                        fragment.requestBankInfo(bank_id_result);
                    }else{
                        fragment.startActivity(new Intent(fragment.getActivity(),
                                XaBillListActivity.class));
                    }
                }
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        // The flag is cleared before the toast, so it is reset even if reading the string resource
        // throws, for instance once the fragment is detached.
        fragment.pendingSchoolLoad = false;
        try {
            ToastUtil.show(fragment.getContext(),
                    fragment.getResources().getString(R.string.str_network_failed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        try {
            // The flag is reset as the first statement inside the try, so an exception from the
            // toast cannot skip it.
            fragment.pendingSchoolLoad = false;
            ToastUtil.show(fragment.getContext(), "网络连接超时，请重试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
