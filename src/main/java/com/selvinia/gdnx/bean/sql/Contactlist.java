/*
 * Plain, unpersisted holder of a ccid list, a num string and a status flag.
 */
package com.selvinia.gdnx.bean.sql;

import java.util.List;

public class Contactlist {


    public List<String> ccid;
    public String num;
    public int status;//0预览或指定人员，1避免同时发送
}
