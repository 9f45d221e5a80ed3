/*
 * Orders messages in ascending order by the Date that DateUtil.truncateToMinute returns for each
 * send time. Equal dates compare as 0.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.util.DateUtil;

import java.util.Comparator;
import java.util.Date;

class MessageTimeComparator implements Comparator<MessageInfo> {
    final ChatBaseActivity activity;

    MessageTimeComparator(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(MessageInfo lhs, MessageInfo rhs) {
        Date date = DateUtil.truncateToMinute(lhs.getSendtime());
        Date date1 = DateUtil.truncateToMinute(rhs.getSendtime());
        return date.compareTo(date1);
    }
}
