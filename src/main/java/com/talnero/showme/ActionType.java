/*
 * Four action kinds whose toString gives each constant's own name; none of them reaches the
 * trailing empty string.
 */
package com.talnero.showme;

public enum ActionType {
	
	Update,
	
	Config,
	
	Command,
	
	All;
	
	@Override
	public String toString(){
		switch(this){
		case Update:{
			return "Update";
		}
		case Config:{
			return "Config";
		}
		case Command:{
			return "Command";
		}
		case All:{
			return "All";
		}
		}
		return "";
	}
}
