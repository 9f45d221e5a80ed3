/*
 * Holds a status plus url, bucket and token strings, without extending StatusBean.
 */
package com.selvinia.gdnx.bean;

public class TokenBean {
    public int status;
    public String url;
    public String bucket;

    public String token;
}
