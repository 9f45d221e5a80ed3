/*
 * Serializable receipt list for an announcement. It takes its status fields from StatusBean and
 * adds the confirmed count, the total and the receipt rows.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;

import java.io.Serializable;
import java.util.List;

public class AnnounceReceiptSubmitListBean extends StatusBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int receipt_num; //家长回执确认人数	int(11)
    public int total; //总数	int(11)
    public List<AnnounceReceiptSubmitBean> list;
}
