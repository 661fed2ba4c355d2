/*
 * Searches the clipboard text by handing it to ShareActivity as a plain-text SEND intent. Demo
 * builds get only a dialog whose yes action starts a purchase. An empty clipboard shows a
 * MessageBar, kept in popup, and sets PopupDismissRunnable as the activity's pending runnable.
 */
package com.evrivo.search.actions;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.ShareActivity;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.widget.MessageBar;

import ru.dorvavik.container.DialogUtils;
import ru.dorvavik.container.R;

/**
 * Handles clipboard buffered search routines.
 *
 */
public final class ClipboardSearch {
	/**
	 * Current hint bar. PopupClickListener dismisses it, and PopupDismissRunnable dismisses and
	 * clears it.
	 */
	MessageBar popup;
	ActionBarActivity activity;

	public ClipboardSearch(final ActionBarActivity activity) {
		this.activity = activity;
	}

	/** Starts the clipboard buffer search or showing hint */
	public final void pasteFromClipboard() {
		// Get buffer content and process
		if (LaunchApplication.isDemo()) {
			DialogUtils.showYesNoDialog(activity,
					activity.getString(R.string.buffer_buy_to_use),
					new BufferBuyRunnable(this));
			return;
		}
		String clipboardText = null;
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence c = clipboard.getText();
		if (c != null) {
			// Text that is only whitespace counts as empty, so clipboardText stays null and the
			// hint is shown.
			final String clip = c.toString().trim();
			if (clip.length() != 0)
				clipboardText = clip;
		}
		
		if (clipboardText != null) {
			activity.startActivity(new Intent(activity, ShareActivity.class)
					.setAction("android.intent.action.SEND")
					.putExtra(Intent.EXTRA_TEXT, clipboardText)
					.setType("text/plain"));
		} else {
			// Warning to the user
			if (PublisherProfile.getInstance().isBuyable()) {
				// When the product can be bought, the bar is made with 0 and given a dismiss
				// action in the brand colour. Otherwise it is made with 5000 and has no action.
				popup = MessageBar.make(activity.findViewById(android.R.id.content), 0);
				popup.setAction(new PopupClickListener(this)).setActionColor(PublisherProfile
						.getInstance().getBrandColor(activity.getResources())).show();

			} else {
				popup = MessageBar.make(activity.findViewById(android.R.id.content), 5000);
				popup.show();
			}
			activity.setPendingRunnable(new PopupDismissRunnable(this));
		}
	}
}
