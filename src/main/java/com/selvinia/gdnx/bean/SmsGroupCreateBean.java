/*
 * Serializable group-creation result holding a status plus gid, gname and gicon strings, with a
 * fixed serialVersionUID.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class SmsGroupCreateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int status;

    public String gid;

    public String gname;

    public String gicon;

}
