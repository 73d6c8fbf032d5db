package com.talnero.showme;

/**
 * Where a device id came from; the value is its prefix in "<type>.<id>", the code goes into the
 * usage-event header.
 */
public enum IdType {
	UNKNOWN("u", 0), MAC("m", 1), ANDROID("a", 2), UUID("g", 3);

	private final String value;
	private final int code;

	IdType(String value, int code) {
		this.value = value;
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public int getCode() {
		return code;
	}
}
