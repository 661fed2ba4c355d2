/*
 * Identifies which store this build targets by reading the "appstore" metadata value at class
 * load, upper-casing it and matching a constant; isAnyOf tests membership.
 */
package com.evrivo.core;

import com.torvibex.dictionary.LaunchApplication;

import java.util.Locale;

public enum AppStore {		
	GOOGLE("Google Play"),
	SAMSUNG("Samsung Apps");
	
	public final String label;
	
	AppStore(String label) {
		this.label = label;
	}
	
	public final static AppStore current = valueOf(AppUtils.getAppMetaData(LaunchApplication.getAppContext()).getString("appstore").toUpperCase(Locale.ENGLISH));
	
	public static boolean isAnyOf(AppStore ... stores) {
		for (AppStore store : stores) {
			if (store == current) {
				return true;
			}
		}
		return false;
	}
}
