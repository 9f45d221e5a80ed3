/*
 * Compares work comments by creat_at, read as seconds, scaled to milliseconds and truncated to the
 * minute; a later first comment gives -1, equal minutes give 0 and anything else gives 1, so
 * same-minute comments tie.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.util.DateUtil;

import java.util.Comparator;
import java.util.Date;

class CommentWorkTimeComparator implements Comparator<CommentWorkBean> {

    final CompainWorkDetailActivity activity;

    CommentWorkTimeComparator(CompainWorkDetailActivity activity) {
        this.activity = activity;
    }

    // newest comments first
    @Override
    public int compare(CommentWorkBean comment1, CommentWorkBean comment2) {
        // Casting before multiplying keeps seconds such as 2,000,000,000 from overflowing int when
        // turned into milliseconds.
        long creatTime1 = ((long) comment1.creat_at) * 1000;
        long creatTime2 = ((long) comment2.creat_at) * 1000;
        Date t1 = DateUtil.truncateToMinute(creatTime1);
        Date t2 = DateUtil.truncateToMinute(creatTime2);
        if (t1.after(t2)) {
            return -1;
        }
        if (t1.equals(t2)) {
            return 0;
        }
        return 1;
    }
}
