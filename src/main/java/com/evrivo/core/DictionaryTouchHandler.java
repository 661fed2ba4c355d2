/*
 * Contract for code that receives touch and release events for a dictionary.
 */
package com.evrivo.core;

import android.view.MotionEvent;

public interface DictionaryTouchHandler {	
	Dictionary getDictionary();
	void onTouch(MotionEvent event);
	void onRelease();
}
