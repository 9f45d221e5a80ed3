/*
 * Same pattern as the exam holder, but for Hid strings and with its own placeholder key. There is
 * one shared set that callers fill, prune and query through the singleton, and clear() discards
 * the set and the instance together. A later getInstance builds a fresh, empty one.
 */
package com.selvinia.gdnx.bean;

import android.text.TextUtils;

import java.util.HashSet;

public class HomNeedSaveData {
	private static HomNeedSaveData data = new HomNeedSaveData();
	private HashSet<String> set = new HashSet<String>();
	private HomNeedSaveData(){}
	
	public static HomNeedSaveData getInstance()
	{
		if(data == null)
			data = new HomNeedSaveData();
		return data;
	}
	
	public void putNotSuccessHid(String Hid)
	{
		// Null or empty Hid values collapse onto the single placeholder entry.
		Hid = TextUtils.isEmpty(Hid) ? "tenhom" : Hid;
		set.add(Hid);
	}
	
	/**
	 * Hands out the backing set directly; it is not copied.
	 */
	public HashSet<String> getSmsSuccessHidSet()
	{
		return set;
	}
	
	public void removeHid(String Hid)
	{
		if(set.contains(Hid))
			set.remove(Hid);
	}
	
	public boolean checkNeedReceiveHid()
	{
		// False both when the set is empty and when clear() has nulled it.
		if(set != null && set.size() > 0)
			return true;
		return false;
	}
	
	public void clear()
	{
		// Callers holding the old instance see a null set after this.
		set = null;
		data = null;
		System.gc();
	}
}
