/*
 * Holds six String fields carried in a push message's extra section, including oid, sid and ccid.
 */
package com.selvinia.gdnx.bean;

public class UmengPushExtraBean {
    public String oid;
    public String sid;
    public String type;
    public String realname;
    public String orgname;
    public String ccid;
}
