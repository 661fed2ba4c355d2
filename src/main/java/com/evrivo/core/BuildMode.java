/*
 * Resolves TEST or RELEASE once, at class load, from the "modification" metadata value upper-cased
 * before matching.
 */
package com.evrivo.core;

import com.torvibex.dictionary.LaunchApplication;

import java.util.Locale;

public enum BuildMode {		
	TEST,
	RELEASE;
	
	public final static BuildMode current = valueOf(AppUtils.getAppMetaData(LaunchApplication.getAppContext()).getString("modification").toUpperCase(Locale.ENGLISH));
}
