/*
 * Holds the outer status fields of a gateway response as public strings, with no behaviour. The
 * class comment shows a sample of the keys and values it mirrors.
 */
package com.selvinia.gdnx.bean;

public class UniformMsResOriginBean {


    /**
     * gateSeq : 20082200001183
     * transCode : 003
     * merchantSeq : BHgate201908221644200229
     * gateReturnCode : 0000
     * gateReturnMessage : 成功
     * gateReturnType : 01
     * gateTransDate : 20190822
     * gateTransTime : 164421
     * subjectKeyId : 1
     * reserveJson :
     * reserve1 :
     * reserve2 :
     * reserve3 :
     */

    public String gateSeq;
    public String transCode;
    public String merchantSeq;
    /**
     * A string, so a return code with leading zeros, such as the sample "0000" that comes with a
     * success message, is compared exactly as sent.
     */
    public String gateReturnCode;
    public String gateReturnMessage;
    public String gateReturnType;
    /**
     * The date and time arrive as two digit strings, eight and six characters long in the sample,
     * and are not parsed here.
     */
    public String gateTransDate;
    public String gateTransTime;
    public String subjectKeyId;
    public String reserveJson;
    public String reserve1;
    public String reserve2;
    public String reserve3;
}
