/*
 * Orders reply beans newest first by creation time, compared to the minute. creat_at is multiplied
 * by 1000 to give milliseconds before it is truncated.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.CommentWorkChildBean;
import com.selvinia.gdnx.util.DateUtil;

import java.util.Comparator;
import java.util.Date;

class CommentDateComparator implements Comparator<CommentWorkChildBean> {
	final  CommentListAdapter adapter;
	CommentDateComparator(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public int compare(CommentWorkChildBean lhs, CommentWorkChildBean rhs) {
		long create1 = lhs.creat_at*1000L;
		long create2 = rhs.creat_at*1000L;
		
		Date date1=DateUtil.truncateToMinute(create1);
		Date date2=DateUtil.truncateToMinute(create2);
		
		// Comparing date2 to date1 reverses the natural order. Two replies in the same minute
		// compare equal, and the stable Collections.sort keeps their existing order.
		return date2.compareTo(date1);
	}
}
