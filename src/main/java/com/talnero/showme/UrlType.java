/*
 * Lists the link payload kinds, each with the lowercase text used as the JSON "type" value.
 * fromValue maps text back through a table built from toString, ignores case, and returns null for
 * unknown text.
 */
package com.talnero.showme;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum UrlType {
	
	APPSTORE("appstore"),
	URL("url"),
	URLS("urls"),
	URLS_CFG("urls_cfg");
	
    private static final Map LOOKUP = new HashMap();

    static {
        for (UrlType e : values()) {
            LOOKUP.put(e.toString(), e);
        }
    }
	
    private String value;
    UrlType(String value) {
        this.value = value;
    }
    
    @SuppressLint("DefaultLocale")
	public static UrlType fromValue(String value) {
        return (UrlType) LOOKUP.get(value.toLowerCase());
    }

    public String toString() {
        return value;
    }
}
