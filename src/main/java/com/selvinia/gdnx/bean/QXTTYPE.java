/*
 * Enumerates thirteen content kinds, and ShareLoveDeleteBean stores one of them in its type field.
 */
package com.selvinia.gdnx.bean;

/**
 * 家校通类型
 */
public enum QXTTYPE {
    SMS, ANNOUNCE, HOMEWORK, EXAM, HONOR, BLOG, COMPAIGN, PHOTO, VIDEO, FILE, COMPAIN_WORK, PX, PAN;
}
