/*
 * Page of CompaignSubmitBean entries with total and submit_num, on top of StatusBean.
 */
package com.selvinia.gdnx.bean;

import com.selvinia.gdnx.bean.sql.CompaignSubmitBean;

import java.io.Serializable;
import java.util.List;

public class CompaignSubmitRecBean extends StatusBean implements Serializable {
	/**
	 * Fixed version id; serializing succeeds only if the list object and each element are
	 * serializable too.
	 */
	private static final long serialVersionUID = 1L;
	public int total;
	public int submit_num;
	public List<CompaignSubmitBean> list;
}
