/*
 * Base result type extended by many beans here, with int status and errno plus id, msg, errmsg,
 * message and url strings.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

/**
 * 结果集
 */
public class StatusBean implements Serializable {

    public int status;

    public String id;

    public String msg;

    public int errno;

    public String errmsg;

    public String message;

    public String url;

}
