/*
 * Serializable role entry with an int role and roledetail, organisation ids and names, a String
 * ccid, and display name fields.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class RoleInfo implements Serializable {
    public int role;
    public String realname;
    public int oid;
    public String orgname;
    public String ccid;
    public String faceimg;
    public int topoid;
    public String topname;
    public int roledetail;
}
