/*
 * Holds two String labels and eleven int settings. Every int defaults to 0 when unset, so a 0
 * cannot be told apart from a missing value.
 */
package com.selvinia.gdnx.bean;

/**
 * 学校详情返回的是关键描述
 */
public class TopInfoPropetityBean {
    public String small_name;
    public String category;
    public int source;
    public int schoolsystem;
    public int schooltype;
    public int smscount;
    public int regtime;
    public int tfcheck_switch;
    public int jfcheck_switch;
    public int qdtype;
    public int ispayschool;
    public int reg_source;
    public int mainid;



}
