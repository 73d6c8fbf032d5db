/*
 * Holds two ordinal-to-case tables for switches. In the one for the imported EventType, only
 * SUS_QUERY_RESP maps to 1. In the one for ActionType, Update, Config, Command and All map to 1
 * through 4.
 */
package com.talnero.showme;

import com.lenovo.lps.sus.EventType;

public class EnumSwitchMap {

	static final int[] $SwitchMap$com$lenovo$lps$sus$EventType = new int[EventType.values().length];

	public static final int[] $SwitchMap$com$talnero$showme$ActionType;

	static {
		// A NoSuchFieldError from a missing constant is swallowed, leaving that entry at 0, which
		// no case matches.
		try {
			$SwitchMap$com$lenovo$lps$sus$EventType[EventType.SUS_QUERY_RESP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$com$talnero$showme$ActionType = new int[ActionType.values().length];
		try {
			$SwitchMap$com$talnero$showme$ActionType[ActionType.Update.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$talnero$showme$ActionType[ActionType.Config.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$talnero$showme$ActionType[ActionType.Command.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$talnero$showme$ActionType[ActionType.All.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
