package com.selvinia.gdnx.bean;

/**
 * ordinal() follows declaration order, so reordering the constants changes any stored ordinals.
 */
public enum Category {
	SMS, // 短信  school sms
	NOTICE, // 通知  school activity
	HOMEWORK, // 作业 school homework
	SCORE, // 成绩   school score
	HONOR, // 荣誉  school honor
}
