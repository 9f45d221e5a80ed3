package com.selvinia.gdnx.bean;


/**
 * This class is not Serializable and carries only a status beside the ShareBean.
 */
public class SendShareBean {
    public int status;
    public ShareBean share;
}
