/*
 * Searches the current user's announcements (type 8), homework (type 9) or short messages (type
 * 10) in the local LitePal database on a background thread. doInBackground picks one of three
 * query paths from the keyword and turns each matched row into a SearchBean. It stores the list
 * and a count summary in the activity's fields. onPostExecute then passes those fields to the
 * adapter and result view on the UI thread. Other searchType values leave the fields untouched.
 */
package com.selvinia.gdnx.ui.chat;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.SearchBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

class SearchDetailTask extends AsyncTask<Void, Void, Void> {

	final SearchDetailActivity activity;

	SearchDetailTask(SearchDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Holds the LIKE-escaped keyword. The raw activity.keyword is still used for the
		// question-mark test, the name test and the summary.
		String keyword = null;
		switch (activity.searchType) {
		case 8:
			keyword = activity.keyword;
			if (!TextUtils.isEmpty(keyword)) {
				keyword = AppUtil.escapeLikeKeyword(keyword);
				// Set only for a non-empty keyword. An empty keyword never reaches the LIKE
				// branch, because every name contains the empty string, so the query below returns
				// all of the user's rows.
				activity.whereClause = "( title like ? escape '/'"
						+ " or content like ? escape '/' ) and realname = ?";
			}
			ArrayList<BannounceBean> annlist = new ArrayList<BannounceBean>();
			// A keyword with an ASCII or full-width question mark skips SQL matching. All of the
			// user's rows are loaded newest first and filtered here with contains, after each '?'
			// is turned into '？' on both sides. So "exam?" matches a title holding "exam?" or
			// "exam？".
			if (activity.keyword.contains("?")
					|| activity.keyword.contains("？")) {
				List<BannounceBean> all = LitePal.where("realname =?",
						activity.currentUser.getName())
						.order("creat_at desc").find(BannounceBean.class);
				for (int i = 0; i < all.size(); i++) {
					BannounceBean annBean = all.get(i);
					String s = activity.keyword.replace("?", "？");
					String title = annBean.getTitle();
					title = title.replace("?", "？");
					String content = annBean.getContent();
					if (!TextUtils.isEmpty(content)) {
						content = content.replace("?", "？");
					} else {
						content = "";
					}
					String sender = annBean.getRealname();
					if (!TextUtils.isEmpty(sender)) {
						sender = sender.replace("?", "？");
					} else {
						sender = "";
					}
					if (sender.contains(s) || content.contains(s)
							|| title.contains(s)) {
						annlist.add(annBean);
					}
				}
			} else if (activity.currentUser.getName().contains(
					activity.keyword)) {
				// Every row is already limited to realname equal to the user's name. When that
				// name contains the keyword, each row matches on sender, so all rows are returned,
				// newest first.
				annlist = (ArrayList<BannounceBean>) LitePal
						.where("realname =?", activity.currentUser.getName())
						.order("creat_at desc").find(BannounceBean.class);
			} else {
				// General case: title or content LIKE the wrapped, escaped keyword, limited to the
				// user's rows. This path applies no ordering.
				String pattern = "%" + keyword + "%";
				annlist = (ArrayList<BannounceBean>) LitePal.where(
						activity.whereClause, pattern, pattern,
						activity.currentUser.getName())
						.find(BannounceBean.class);
			}

			// With no match, searchResults and resultSummary keep their earlier values, which
			// onPostExecute shows again.
			if (annlist != null && annlist.size() > 0) {
				activity.searchResults = new ArrayList<SearchBean>();
				for (BannounceBean aBean : annlist) {
					SearchBean searchBean = new SearchBean();
					String sender = aBean.getRealname();
					String title = aBean.getTitle();
					String content = aBean.getContent();
					// childId carries the id that SearchDetailItemClickListener looks up by
					// bannounce_id; id carries ccid.
					String nid = aBean.getBannounce_id();
					String ccid = aBean.getCcid();
					searchBean.setChildId(nid);
					searchBean.setId(ccid);
					searchBean.setName(sender);
					searchBean.setType(8);
					// The snippet is the title when it holds the raw keyword. Otherwise it is the
					// content, or the title again if the content is empty.
					if (title.contains(activity.keyword)) {
						searchBean.setContent(title);
					} else {
						searchBean.setContent(content);
						if (TextUtils.isEmpty(content)) {
							searchBean.setContent(title);
						}
					}
					activity.searchResults.add(searchBean);
				}
				// Gives text such as 共3条与"exam"相关的公告, meaning three related announcements in
				// total.
				activity.resultSummary = "共" + activity.searchResults.size()
						+ "条与\"" + activity.keyword + "\"相关的公告";
			}
			break;
		// Homework repeats the announcement steps on HomeWorkBean, with hid as the child id and
		// type 9.
		case 9:
			keyword = activity.keyword;
			if (!TextUtils.isEmpty(keyword)) {
				keyword = AppUtil.escapeLikeKeyword(keyword);
				activity.whereClause = "( title like ? escape '/'"
						+ " or content like ? escape '/' ) and realname = ?";
			}
			ArrayList<HomeWorkBean> homlist = new ArrayList<HomeWorkBean>();
			if (activity.keyword.contains("?")
					|| activity.keyword.contains("？")) {
				List<HomeWorkBean> all = LitePal.where("realname =?",
						activity.currentUser.getName()).order("creat_at desc")
						.find(HomeWorkBean.class);
				for (int i = 0; i < all.size(); i++) {
					HomeWorkBean homBean = all.get(i);
					String s = activity.keyword.replace("?", "？");
					String title = homBean.getTitle();
					title = title.replace("?", "？");
					String content = homBean.getContent();
					if (!TextUtils.isEmpty(content)) {
						content = content.replace("?", "？");
					} else {
						content = "";
					}
					String sender = homBean.getRealname();
					if (!TextUtils.isEmpty(sender)) {
						sender = sender.replace("?", "？");
					} else {
						sender = "";
					}
					if (sender.contains(s) || content.contains(s)
							|| title.contains(s)) {
						homlist.add(homBean);
					}
				}
			} else if (activity.currentUser.getName().contains(
					activity.keyword)) {
				homlist = (ArrayList<HomeWorkBean>) LitePal.where("realname =?",
						activity.currentUser.getName()).order("creat_at desc")
						.find(HomeWorkBean.class);
			} else {
				String pattern = "%" + keyword + "%";
				homlist = (ArrayList<HomeWorkBean>) LitePal.where(
						activity.whereClause, pattern, pattern,
						activity.currentUser.getName())
						.find(HomeWorkBean.class);
			}

			if (homlist != null && homlist.size() > 0) {
				activity.searchResults = new ArrayList<SearchBean>();
				for (HomeWorkBean hBean : homlist) {
					SearchBean searchBean = new SearchBean();
					String sender = hBean.getRealname();
					String title = hBean.getTitle();
					String content = hBean.getContent();
					String nid = hBean.getHid();
					String ccid = hBean.getCcid();
					searchBean.setChildId(nid);
					searchBean.setId(ccid);
					searchBean.setName(sender);
					searchBean.setType(9);
					if (title.contains(activity.keyword)) {
						searchBean.setContent(title);
					} else {
						searchBean.setContent(content);
						if (TextUtils.isEmpty(content)) {
							searchBean.setContent(title);
						}
					}
					activity.searchResults.add(searchBean);
				}
				activity.resultSummary = "共" + activity.searchResults.size()
						+ "条与\"" + activity.keyword + "\"相关的作业";
			}
			break;
		// Short messages are scoped by the sender column and matched in SQL on content only, so
		// the LIKE clause takes one pattern argument.
		case 10:
			keyword = activity.keyword;
			if (!TextUtils.isEmpty(keyword)) {
				keyword = AppUtil.escapeLikeKeyword(keyword);
				activity.whereClause = "(content like ? escape '/'"
						+ " ) and sender = ?";
			}
			ArrayList<SmsBean> slist = new ArrayList<SmsBean>();
			if (activity.keyword.contains("?")
					|| activity.keyword.contains("？")) {
				List<SmsBean> all_sms = LitePal.where("sender =?",
						activity.currentUser.getName()).order("sendtime desc")
						.find(SmsBean.class);
				for (int i = 0; i < all_sms.size(); i++) {
					SmsBean smsBean = all_sms.get(i);
					String s = activity.keyword.replace("?", "？");
					String content = smsBean.getContent();
					content = content.replace("?", "？");
					String sender = smsBean.getSender();
					sender = sender.replace("?", "？");
					if (sender.contains(s) || content.contains(s)) {
						slist.add(smsBean);
					}
				}

			} else if (activity.currentUser.getName().contains(
					activity.keyword)) {
				slist = (ArrayList<SmsBean>) LitePal
						.where("sender =?", activity.currentUser.getName())
						.order("sendtime desc").find(SmsBean.class);
			} else {

				slist = (ArrayList<SmsBean>) LitePal.where(
						activity.whereClause, "%" + keyword + "%",
						activity.currentUser.getName())
						.find(SmsBean.class);
			}
			// The whole message text becomes the snippet, and smsid becomes the child id passed on
			// as key_smsid.
			if (slist != null && slist.size() > 0) {
				activity.searchResults = new ArrayList<SearchBean>();
				for (SmsBean smsBean : slist) {
					SearchBean bean = new SearchBean();
					String sender = smsBean.getSender();
					String content = smsBean.getContent();
					String smsid = smsBean.getSmsid();
					String ccid = smsBean.getCcid();
					bean.setChildId(smsid);
					bean.setId(ccid);
					bean.setName(sender);
					bean.setType(10);
					bean.setContent(content);
					activity.searchResults.add(bean);
				}
				activity.resultSummary = "共" + activity.searchResults.size()
						+ "条与\"" + activity.keyword + "\"相关的短信";
			}
			break;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread after doInBackground and reads the fields it wrote, including
		// values left from an earlier search.
		activity.adapter.updateData(activity.searchResults, activity.keyword);
		activity.resultView.setText(activity.resultSummary);
	}

}
