/*
 * Restarts the host activity on click: its launching intent is read first, the activity is
 * finished, and the same intent is started again through the fragment.
 */
package ru.dorvavik.container.pons_games;

import android.content.Intent;
import android.view.View;

/**
 * Когда победитель нажимает на кнопку Ок, активити перезапускается
 */

final class RestartClickListener implements View.OnClickListener {
	final YouWinFragment fragment;

	RestartClickListener(YouWinFragment winf)
	{
		fragment = winf;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = fragment.getActivity().getIntent();
		fragment.getActivity().finish();
		fragment.startActivity(intent);
	}
}
