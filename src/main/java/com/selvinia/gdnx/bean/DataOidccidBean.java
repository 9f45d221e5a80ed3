/*
 * Maps one oid to a list of ccids, held here as Integers rather than strings.
 */
package com.selvinia.gdnx.bean;

import java.util.List;

public class DataOidccidBean {
	public String oid;
	public List<Integer> ccids;
}
