/*
 * Wraps one LessonGradeBean item with StatusBean's fields.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.LessonGradeBean;

public class LessonItemBean extends StatusBean {
	public LessonGradeBean item;
}
