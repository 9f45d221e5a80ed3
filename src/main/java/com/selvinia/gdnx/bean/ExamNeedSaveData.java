/*
 * Process-wide set of sid strings shared through a lazily recreated singleton. Callers add ids
 * with putNotSuccessSid, remove them with removeSid, and ask checkNeedReceiveSid whether any are
 * left. clear() drops both the set and the singleton, so the next getInstance call starts over
 * with an empty set.
 */
package com.selvinia.gdnx.bean;

import android.text.TextUtils;

import java.util.HashSet;

public class ExamNeedSaveData {
	private static ExamNeedSaveData data = new ExamNeedSaveData();
	private HashSet<String> set = new HashSet<String>();
	private ExamNeedSaveData(){}
	
	/**
	 * Rebuilds the instance after clear() has set data to null; the check is not synchronized.
	 */
	public static ExamNeedSaveData getInstance()
	{
		if(data == null)
			data = new ExamNeedSaveData();
		return data;
	}
	
	public void putNotSuccessSid(String sid)
	{
		// Null or empty ids are stored under one fixed placeholder key, so several such calls
		// leave just one entry.
		sid = TextUtils.isEmpty(sid) ? "tenhonor" : sid;
		set.add(sid);
	}
	
	/**
	 * Returns the live set itself, so changes made by the caller affect this holder.
	 */
	public HashSet<String> getSmsSuccessSidSet()
	{
		return set;
	}
	
	public void removeSid(String sid)
	{
		if(set.contains(sid))
			set.remove(sid);
	}
	
	public boolean checkNeedReceiveSid()
	{
		// The null check covers an instance whose set was dropped by clear().
		if(set != null && set.size() > 0)
			return true;
		return false;
	}
	
	public void clear()
	{
		// Any reference kept from before this call still points at the old object, whose set is
		// now null.
		set = null;
		data = null;
		System.gc();
	}
}
