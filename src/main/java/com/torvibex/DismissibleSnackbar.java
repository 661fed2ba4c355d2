/*
 * Shows a MessageBar inside its own transparent activity. showSnackbar registers the callback and
 * launches the activity, and onCreate builds a full-screen frame whose tap dismisses the bar. When
 * the bar is dismissed, SnackbarCallback finishes the activity and reports the action.
 */
package com.torvibex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.evrivo.publisher.PublisherProfile;
import com.evrivo.widget.MessageBar;

import java.io.Serializable;

public class DismissibleSnackbar extends DismissibleActivityBase {
	/**
	 * Null once the bar is dismissed or its action is tapped; SnackbarClickListener checks it
	 * before dismissing.
	 */
	MessageBar snackbar;

	/**
	 * toastId must come from createToastId, or setToastCallback throws before anything is
	 * launched. launchToast then finishes any other open dismissible activities.
	 */
	public static void showSnackbar(Context context, int toastId, String message, String actionLabel, Serializable ctx, ToastCallback callback) {
		Intent intent = new Intent(context, DismissibleSnackbar.class);
		intent.putExtra("EXTRA_ACTION", actionLabel);
		setToastCallback(toastId, callback);
		launchToast(context, intent, toastId, message, ctx);
	}

	/**
	 * Replaces the base onClick, so an action tap neither finishes the activity nor calls the
	 * callback here.
	 */
	@Override public void onClick(View v) {
		snackbar = null;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unknown ids were already finished by the base onCreate.
		if (pendingToasts.containsKey(toastId)) {
			Intent intent = getIntent();
			View layout = new FrameLayout(this);
			layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			layout.setBackgroundResource(android.R.color.transparent);
			layout.setOnClickListener(new SnackbarClickListener(this));
			setContentView(layout);
			snackbar = MessageBar.make(layout, message, durationMillis).setCallback(new SnackbarCallback(this));
			if (intent.hasExtra("EXTRA_ACTION")) {
				snackbar.setActionColor(PublisherProfile.getInstance().getBrandColor(getResources()))
						.setAction(intent.getStringExtra("EXTRA_ACTION"), this);
			}
			// The bar is shown 100 ms later through the frame's queue rather than immediately.
			layout.postDelayed(new SnackbarDelayedShow(this), 100L);
		}
	}
}
