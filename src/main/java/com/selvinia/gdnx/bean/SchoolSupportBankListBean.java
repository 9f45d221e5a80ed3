/*
 * Extends CodeBean with a bank_id and a list of SchoolBusiness entries.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

/**
 * Description:校园收银台  获取支持银行接口
 */
public class SchoolSupportBankListBean extends CodeBean {
    public String bank_id;
    public List<SchoolBusiness> list;
}
