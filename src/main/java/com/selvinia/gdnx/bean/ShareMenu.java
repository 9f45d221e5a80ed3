/*
 * Describes one menu entry with name, icon, desc and url strings and an int enble value.
 */
package com.selvinia.gdnx.bean;

public class ShareMenu {
    public String name;
    public String icon;
    public String desc;
    public String url;
    public int enble;
}
