package com.talnero.showme;

/**
 * A row of the cloud commands' "handlers" table: which class handles a command type, and the
 * plugin it comes from (null for the app's own).
 */
public class HandlerInfo {
	public String cmdType;
	public String clsName;
	public String pluginPath;
}
