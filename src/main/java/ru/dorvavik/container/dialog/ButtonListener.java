/*
 * Callback that receives each button click together with its dialog and the type of the button
 * pressed.
 */
package ru.dorvavik.container.dialog;

public interface ButtonListener {

	public void onButtonClick(CommonDialog dialog, ButtonType whichButton);
	
}
