/*
 * Extends CodeBean with a single String field and nothing else.
 */
package com.selvinia.gdnx.bean;

public class TjBankCardBean extends CodeBean {
    public String cus_id;//绑卡签约  商户号
}
