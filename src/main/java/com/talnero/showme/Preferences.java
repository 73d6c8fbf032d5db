/*
 * Wraps one named SharedPreferences file ("Settings" by default) and stores every value as a
 * string, so booleans, ints and longs are written as text and parsed back on read. Each call looks
 * the file up again from the context. Int and long reads return the caller's default when the key
 * is absent or its text does not parse.
 */
package com.talnero.showme;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	
	private final Context context;
	private final String name;
	
    public Preferences(Context context, String name) {
    	this.context = context;
    	this.name = name;
    }

	public Preferences(Context context) {
		this.context = context;
		this.name = "Settings";
	}
    
	public boolean putString(String key, String value) {
		boolean result = false;
		
		SharedPreferences shared = context.getSharedPreferences(name, 0);
		if (shared == null) {
			Logger.error("Settings", name + "'s SharedPreferences is null!");
		} else {
			String oldValue = shared.getString(key, "");
			
			// Skips the write and reports success when the key already holds an equal value.
			// contains is checked so that a missing key is not matched to an empty value through
			// the "" default.
			if (shared.contains(key) && oldValue.equals(value)) {
				result = true;
			} else {
				SharedPreferences.Editor editor = shared.edit();
				editor.putString(key, value);
				// commit writes synchronously and returns whether the value was stored.
				result = editor.commit();
			}
		}
		
		return result;
	}
	
	public String getString(String key) {
		return getString(key, "");
	}
	
	public String getString(String key, String defaultValue) {
        SharedPreferences shared = context.getSharedPreferences(name, 0);

        if (shared == null) {
			Logger.error("Settings", name + "'s SharedPreferences is null!");
		} else {
			return shared.getString(key, defaultValue);
		}

        return defaultValue;
	}
	
	public boolean getBoolean(String key, boolean defaultValue) {
		String strValue = getString(key, null);
		if (strValue != null) {
			try {
				// Boolean.valueOf does not throw, so any stored text other than "true" in any case
				// gives false, not the default.
				return Boolean.valueOf(strValue);
			} catch (Exception e) {
			}
		}
		
		return defaultValue;
	}

	public boolean putBoolean(String key, boolean value) {
		return putString(key, Boolean.toString(value));
	}
	
	public int getInt(String key, int defaultValue) {
		String strValue = getString(key, null);
		if (strValue != null) {
			try {
				return Integer.valueOf(strValue);
			} catch (Exception e) {
			}
		}
		
		return defaultValue;
	}

	public boolean putInt(String key, int value) {
		return putString(key, Integer.toString(value));
	}

	public long getLong(String key, long defaultValue) {
		// Unlike getInt, an absent key reads as "", which fails to parse and so returns the
		// default.
		String strValue = getString(key);
		try {
			return Long.parseLong(strValue);
		} catch(NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean putLong(String key, long value) {
		return putString(key, Long.toString(value));
	}

	public boolean contains(String key) {
		SharedPreferences shared = context.getSharedPreferences(name, 0);

        if (shared != null) {
			return shared.contains(key);
		}

		return false;
	}
	
}
