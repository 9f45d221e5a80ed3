/*
 * Serializable share record whose fixed serialVersionUID stops Java from deriving one that would
 * change whenever the fields change.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String _id;
    public int sid;
    public String name;
    public String title;
    public String content;
    public int ccid;
    public long sendtime;
}
