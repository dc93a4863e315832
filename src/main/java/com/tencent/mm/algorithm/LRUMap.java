/*
 * Generic LRUMap shell whose nested class and two interfaces declare no members.
 */
package com.tencent.mm.algorithm;

public class LRUMap<K, O>{
	public class TimeVal<OO>
	{
	}
	
	public interface PreRemoveCallback<K, O> 
	{
	}
	
	public interface OnClearListener<K, O>
	{
	}
}
