/*
 * Confirmation dialog for leaving the game. Yes dismisses it and finishes the activity, and no
 * only dismisses it. Back cancels it, but touching outside does not.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ExitGameDialog extends Dialog {
	public ExitGameDialog(final Activity activity) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		View layout = LayoutInflater.from(activity).inflate(R.layout.exit_from_spell_game, null);
		layout.findViewById(R.id.yes).setOnClickListener(new ExitYesListener(this, activity));
		layout.findViewById(R.id.no).setOnClickListener(new ExitNoListener(this));
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
