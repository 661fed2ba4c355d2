package com.evrivo.core.remote;

import com.evrivo.core.WordItem;

/**
 * What a lookup found: the word in the current list, or the product and list that hold it.
 */
final class LookupResult {
	String query;
	boolean found;
	WordItem wordItem;
	String productCode;
	int listIndex = -1;
}
