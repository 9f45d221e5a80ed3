/*
 * Title record keyed by ids, with creation and modification times kept as longs.
 */
package com.selvinia.gdnx.bean;

public class CompaignWorkTitle {
	public String _id;
	public String ccid;
	public String oid;
	public String sid; // 学生ccid
	public String topoid;
	public String title; // 课题名称
	public long modify_at;
	public long creat_at;
}
