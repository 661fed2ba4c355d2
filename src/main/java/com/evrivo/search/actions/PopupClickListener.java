/*
 * Action of the clipboard hint bar. It dismisses the owner's popup but leaves the field set.
 */
package com.evrivo.search.actions;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {
	final ClipboardSearch owner;

	PopupClickListener(final ClipboardSearch owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		owner.popup.dismiss();
	}
}
