/*
 * Declares the two modes, PREVIEW and TIPP.
 */
package com.torvibex.dictionary;

enum HideBlocksMode {
	PREVIEW, TIPP
}
