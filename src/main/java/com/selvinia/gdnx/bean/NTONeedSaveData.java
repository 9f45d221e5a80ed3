/*
 * A single shared instance keeps a set of nid strings that still await a receipt. Callers add with
 * putNotSuccessNid and drop with removeNid, and checkNeedReceiveNid is true while any remain.
 * clear nulls both the set and the instance, and the next getInstance builds a fresh one with an
 * empty set.
 */
package com.selvinia.gdnx.bean;

import java.util.HashSet;

public class NTONeedSaveData{

	/**
	 * Created when the class loads; getInstance builds a new one only after clear has nulled it.
	 */
	private static NTONeedSaveData data = new NTONeedSaveData();

	private HashSet<String> set = new HashSet<>();

	private NTONeedSaveData(){}

	/**
	 * 获取实例，返回此实例化所有实例
	 * 
	 * @return
	 */
	public static NTONeedSaveData getInstance(){
		if(data == null){
			data = new NTONeedSaveData();
		}
		return data;
	}

	/**
	 * 放入需要接受数据的nid
	 * 
	 * @param notId
	 */
	public void putNotSuccessNid(String notId){
		// HashSet keeps one copy, so adding "n1" twice leaves one entry and a single removeNid
		// clears it.
		set.add(notId);
	}

	/**
	 * 获取未成功需要接受回执的nid HashSet
	 * 
	 * @return
	 */
	public HashSet<String> getNotSuccessNidSet(){
		// Returns the live set, not a copy, so changes made through it change this state.
		return set;
	}

	/**
	 * 移除nid
	 * 
	 * @param nid
	 *            要移除的nid
	 */
	public void removeNid(String nid){
		if(set.contains(nid)){
			set.remove(nid);
		}
	}

	/**
	 * 检查是否需要接收回执
	 * 
	 * @return false-不需要接收 ture-需要接收
	 */
	public boolean checkNeedReceiveNid(){
		if(set != null && set.size() > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 回收资源
	 */
	public void clear(){
		set = null;
		data = null;
		System.gc();
	}
}
