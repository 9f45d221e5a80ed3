/*
 * Combines push metadata strings with a UmengPushBodyBean body and a UmengPushExtraBean extra.
 */
package com.selvinia.gdnx.bean;

public class UmengPushContentBean {
    public String random_min;
    public String msg_id;
    public String display_type;
    public UmengPushBodyBean body;
    public UmengPushExtraBean extra;
}
