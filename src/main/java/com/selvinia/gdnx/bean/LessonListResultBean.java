/*
 * Page of LessonBean entries plus a total, on top of StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.LessonBean;

import java.util.List;

public class LessonListResultBean extends StatusBean {

	public int total;
	public List<LessonBean> list;
}
