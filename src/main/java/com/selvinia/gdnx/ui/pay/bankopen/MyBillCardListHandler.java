/*
 * Handles the bank card list response for MyBillActivity and switches that screen between its
 * account view and its open-account view. A zero code with a non-empty list replaces the locally
 * stored card results with each card that has an account number. If at least one card is saved,
 * the handler shows the account layout and has the activity query the balance. Any other response
 * shows the open-account state and sets the application's bankCustomerId to empty. Each of the
 * three callbacks here re-enables the activity's openButton first, so the button becomes usable
 * again whatever the outcome.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BankCardListDataResultBean;
import com.selvinia.gdnx.bean.BankCardListResultBean;
import com.selvinia.gdnx.bean.BankCardProperty;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.List;

class MyBillCardListHandler  extends QGHttpHandler<BankCardListResultBean> {

    final MyBillActivity activity;

    MyBillCardListHandler( MyBillActivity activity, Context context ) {
        super( context );
        this.activity = activity;
    }

    /**
     * 请求成功
     */
    @Override
    public void onGetDataSuccess( BankCardListResultBean data ) {
        activity.openButton.setEnabled( true );

        if( data.code == 0 ) {
            BankCardListDataResultBean dataBean = data.data;
            if( dataBean != null ) {
                List<BankCardResultBean> beans = dataBean.list;
                if( beans != null && beans.size() > 0 ) {
                    boolean success = false;
                    // The stored results are cleared before the loop checks any card, so a list
                    // holding no card with an account number leaves the table empty. For example,
                    // a list of [null, card with empty account number, card with account number]
                    // saves only the third card and sets success.
                    DatabaseUtil.deleteAllBankCardResults();
                    for( BankCardResultBean bean : data.data.list ) {
                        if( bean != null ) {
                            BankCardProperty property = bean.property;
                            if( property != null && !StringUtil.isEmpty( property.getAcNo() ) ) {
                                success = true;
                                // The property object and the two list fields are serialized to
                                // JSON strings and stored in their string counterparts, and _id is
                                // copied to bc_id, before the bean is written to the database.
                                bean.setPropertys( new com.google.gson.Gson().toJson( bean.property ) );
                                bean.setWeech_noss( new com.google.gson.Gson().toJson( bean.getWeech_nos() ) );
                                bean.setWeewdh_noss( new com.google.gson.Gson().toJson( bean.getWeewdh_nos() ) );
                                bean.setBc_id( bean._id );
                                DatabaseUtil.saveOrUpdateBankCardResult( bean );
                                // With several valid cards, bankCustomerId and "cus_id" end up holding
                                // the id of the last card saved.
                                XwgcApplication.getInstance().bankCustomerId = bean._id;
                                SharePrefrenceUtil.getInstance( activity.getApplicationContext() ).putString("cus_id",bean.get_id());
                            }
                        }
                    }
                    // success becomes true as soon as one card passes the account-number check,
                    // and the balance query runs only in that case.
                    if( success ) {
                        activity.accountNoLayout.setVisibility( View.GONE );
                        activity.accountLayout.setVisibility( View.VISIBLE );
                        activity.queryBankBalance();
                        activity.changeRightImage(R.drawable.detail_more );
                    } else {
                        activity.accountNoLayout.setVisibility( View.VISIBLE );
                        activity.accountLayout.setVisibility( View.GONE);
                        activity.rechargeLayout.setVisibility(View.GONE);
                        // Resource id 0 clears the right image before the view is made invisible.
                        activity.right.setImageResource(0);
                        activity.right.setVisibility(View.INVISIBLE);
                        activity.changeRightMark("使用说明");
                        activity.openButton.setVisibility( View.VISIBLE );
                        XwgcApplication.getInstance().bankCustomerId = "";
                    }
                    // Returning here keeps the fallback block below from overwriting the views
                    // just set.
                    return;
                }
            }
        }

        // Reached for a nonzero code, null data or an empty list. The views match the
        // no-valid-card branch, and bankCustomerId is reset to empty.
        activity.accountNoLayout.setVisibility( View.VISIBLE );
        activity.accountLayout.setVisibility( View.GONE );
        activity.right.setVisibility(View.INVISIBLE);
        activity.right.setImageResource(0);
        activity.changeRightMark("使用说明");
        activity.openButton.setVisibility( View.VISIBLE );
        activity.rechargeLayout.setVisibility(View.GONE);
        XwgcApplication.getInstance().bankCustomerId = "";

    }



    /**
     * 网络请求失败
     */
    @Override
    public void onNetWorkFailure() {
        // Both failure callbacks re-enable openButton and show a toast, and the layouts keep
        // whatever state they already had.
        activity.openButton.setEnabled( true );
        ToastUtil.show( activity.getApplicationContext(), activity.getResources().getString(
                R.string.str_network_failed));
    }

    /**
     * 请求超时
     */
    @Override
    public void onNetWorkTimeOut() {
        activity.openButton.setEnabled( true );
        ToastUtil.show( activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
