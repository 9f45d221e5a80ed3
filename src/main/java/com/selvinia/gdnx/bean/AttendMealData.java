/*
 * Plain data holder with only a type code and an accid.
 */
package com.selvinia.gdnx.bean;

public class AttendMealData {

    public int type;
    public int accid;
}
