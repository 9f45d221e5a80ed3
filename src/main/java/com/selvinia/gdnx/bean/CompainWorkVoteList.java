/*
 * Page of CompainWorkVote entries in workList plus a total, on top of StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.CompainWorkVote;

import java.util.List;

public class CompainWorkVoteList extends StatusBean {
	public int total;
	public List<CompainWorkVote> workList;
}
