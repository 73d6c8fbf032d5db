/*
 * Service events, each tied to an int code. fromCode looks the event up in a SparseArray that is
 * filled once when the enum is initialised, and returns null for codes that are not mapped.
 */
package com.talnero.showme;

import android.util.SparseArray;

public enum ServiceEvent{
	
	ServiceDestory(0),
	
	ConnChange(1),
	
	SysMsgRcv(2);

	private static SparseArray codeMap = null;
	
	public static ServiceEvent fromCode(int code){
		return (ServiceEvent)codeMap.get(code);
	}
	
	static{
		// This static block runs after all constants are created, so values() is complete here.
		codeMap = new SparseArray();
		for(ServiceEvent event : ServiceEvent.values()){
			codeMap.put(event.getCode(), event);
		}
	}
	
	private int code;
	
	ServiceEvent(int code){
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
}
