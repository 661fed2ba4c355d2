/*
 * Names the known publishers; fromName upper-cases a name with spaces and hyphens turned into
 * underscores, and returns _DEFAULT when no constant matches.
 */
package com.evrivo.core;

import java.util.Locale;

public enum Publisher {
	_DEFAULT,
	CAMBRIDGE,
	DUDEN, 
	HARRAP, 
	PONS,  
	LANGENSCHEIDT, 
	BERLITZ,
	MONDADORI,
	WAHRIG,
	REDHOUSE,
	DROFA,
	KUZNETSOV,
	MYJMK;
	
	public static Publisher fromName(String name) {
        try {
            return Publisher.valueOf(name.replace(" ", "_").replace("-", "_").toUpperCase(Locale.ENGLISH));
        } catch (Exception e) {
            return _DEFAULT;
        }
    }
}
