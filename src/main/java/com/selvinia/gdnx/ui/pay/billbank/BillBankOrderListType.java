package com.selvinia.gdnx.ui.pay.billbank;

import com.selvinia.gdnx.bean.BillBankOrderBean;

import d.c.a.c.a_2;

import java.util.List;

/**
 * Adds nothing beyond the List<BillBankOrderBean> type argument and the activity reference.
 */
class BillBankOrderListType extends a_2<List<BillBankOrderBean>> {
		final HbBillDetailActivity owner;
        BillBankOrderListType(HbBillDetailActivity paramHbBillDetailActivity) {
			owner = paramHbBillDetailActivity;
		}
	}
