/*
 * Holds four String fields (code, tim, msg, hdlSeqNo) and is embedded in RefundBean as bank_re.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class RefundBankResBean implements Serializable {
    public String code;
    public String tim;
    public String msg;
    public String hdlSeqNo;
}
