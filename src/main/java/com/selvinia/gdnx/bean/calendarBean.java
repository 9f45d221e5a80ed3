/*
 * Serializable holder of a single private classSimpleName string that has no accessors.
 */
package com.selvinia.gdnx.bean;

import java.io.Serializable;

public class calendarBean implements Serializable {
    private String classSimpleName;
}
