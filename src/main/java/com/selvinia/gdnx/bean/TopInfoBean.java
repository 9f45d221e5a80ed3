/*
 * Describes one entry with id, parentid, type and level ints, a name, and a nested
 * TopInfoPropetityBean.
 */
package com.selvinia.gdnx.bean;

public class TopInfoBean {
    public int id;
    public String name;
    public int parentid;
    public String _id;
    public int type;
    public int level;
    public TopInfoPropetityBean propetity;
}
