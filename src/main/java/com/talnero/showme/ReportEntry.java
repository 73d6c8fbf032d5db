package com.talnero.showme;

import org.json.JSONObject;

/**
 * 任务执行结果
 */
public class ReportEntry {
    /**
     * 任务ID
     */
	public String cmdId;
	/**
     * 状态
     */
	public String status;
	/**
     * 任务执行结果详情
     */
	public String detail;
	/**
     * 任务耗时
     */
	public long duration;
	
	public ReportEntry() {
	    
	}

	public ReportEntry(String cmdId, String status, String detail, long duration) {
		this.cmdId = cmdId;
		this.status = status;
		this.detail = detail;
		this.duration = duration;
	}

	/**
	 * Duration is taken at construction, in milliseconds since the task's start time. For example,
	 * a start of 1000 and a current time of 3500 give 2500.
	 */
	public ReportEntry(TaskInfo taskInfo, String status, String detail) {
		this.cmdId = taskInfo.getCmdId();
		this.status = status;
		this.detail = detail;
		duration = System.currentTimeMillis() - taskInfo.getStartTime();
	}
	
	/**
	 * Any failure while building the JSON returns an empty string instead of throwing.
	 */
	@Override
	public String toString() {
		String json = "";
		try {
			JSONObject ret = new JSONObject();
            ret.put("cmd_id", cmdId);
            ret.put("status", status);
            ret.put("detail", detail);
            ret.put("duration", duration);
            json = ret.toString();
		} catch (Exception e) {
		}
		return json;
	}
}
