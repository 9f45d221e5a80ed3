/*
 * Gson type token capturing List<BillBankOrderBean> for parsing JSON into that typed list, holding
 * a bill detail activity.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.BillBankOrderBean;

import java.util.List;

class BillBankOrderListToken
    extends TypeToken<List<BillBankOrderBean>>
{

    BillBankOrderListToken(MsBillDetailActivity activity)
    {
        this.activity = activity;
    }

    final MsBillDetailActivity activity;
}
