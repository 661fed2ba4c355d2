/*
 * Forwards a click on a dialog button to a ButtonListener, passing the owning dialog and the
 * ButtonType that setupButton stored in the clicked view's tag.
 */
package ru.dorvavik.container.dialog;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

	ButtonClickListener(CommonDialog dialog, ButtonListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override 
	public final void onClick(View v) {
		// The cast needs the view's tag to be a ButtonType; the dialog stays open unless the
		// listener dismisses it.
		listener.onButtonClick(dialog, (ButtonType)v.getTag());
	}

	final CommonDialog dialog;
	final ButtonListener listener;
	
}
