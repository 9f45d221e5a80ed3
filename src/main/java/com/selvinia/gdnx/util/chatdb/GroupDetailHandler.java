/*
 * Handles the server reply to a group-detail request. On status 1 it stores the first returned
 * group locally, updating the row with the same gid or saving a new one, then syncs chat titles,
 * refreshes the group avatar and notifies the message, chat and group observers. Status -1 or -2
 * deletes the group from the chat list. Timeouts, network failures, status -200 and other statuses
 * do nothing.
 */
package com.selvinia.gdnx.util.chatdb;

import android.content.Context;

import com.selvinia.gdnx.bean.GroupDetailBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.ChatSubject;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.util.image.ImageUtils;

import java.util.List;

import org.json.JSONArray;

final class GroupDetailHandler extends QGHttpHandler<GroupDetailBean> {
	final String groupId;

	final  Context appContext;
	GroupDetailHandler(Context context, boolean isdialog, String groupId,Context appContext) {
		super(context, isdialog);
		this.groupId = groupId;
		this.appContext = appContext;
	}

	
	@Override
	public void onNetWorkTimeOut() {
		
	}

	@Override
	public void onGetDataSuccess(GroupDetailBean bean) {
		if (bean != null) {
			if (bean.status != -200) {
				switch (bean.status) {
				case 1:
					List<Mygroup> groups = bean.group;
					if (groups != null && groups.size() > 0) {
						final Mygroup mygroup = bean.group.get(0);
						// Members are stored as the JSON array text built from getCcid().
						JSONArray ccid = new JSONArray(mygroup.getCcid());
						mygroup.setMembers(ccid.toString());//更新群组成员
						// This lookup chooses update over insert, so a group already stored gets
						// no second row.
						final Mygroup cpGroup = ChatMessageUtil.findGroupByGid(mygroup.getGid());
						if(cpGroup != null){
							mygroup.updateAll("gid=?", mygroup.getGid());
						}else{
							mygroup.save();
						}
						// The groupId given at construction, not the gid in the reply, keys the
						// title sync and the avatar refresh.
						ChatMessageUtil.syncChatTitleWithGroup(groupId, mygroup);
						//刷新群组头像
						ImageUtils.refreshGroupAvatar(appContext, groupId);
						//通知群组消息变化
						MessageNotifier.getInstance().notifyGroupChanged(mygroup);
						ChatSubject.getInstance().notifyGroupChanged(mygroup);
						GroupSubject.getInstance().notifyGroupCleared();
					}
					break;
				// Both -1 and -2 take the delete path.
				case -1:
				case -2:
					ChatListSubject.getInstance().deleteGroup(groupId);
					break;

				default:
					break;
				}
			}
		}
	
	}


	@Override
	public void onNetWorkFailure() {
		
	}
	
}
