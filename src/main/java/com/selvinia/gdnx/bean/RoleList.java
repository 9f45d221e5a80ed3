/*
 * Holds a status, a total count and the RoleInfo list, and total is not derived from the list
 * size.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class RoleList {
    public int status;
    public int total;
    public List<RoleInfo> list;
}
