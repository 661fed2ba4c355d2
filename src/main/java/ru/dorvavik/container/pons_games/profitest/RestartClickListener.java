/*
 * Handles the restart button. It caps the answer field at 20 characters, starts a new game through
 * the activity's new-game action view, then shows the keyboard and focuses the field.
 */
package ru.dorvavik.container.pons_games.profitest;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ru.dorvavik.container.R;

final class RestartClickListener implements View.OnClickListener {

    final ProfitestFragment fragment;

    RestartClickListener(ProfitestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(20);

        fragment.answerField.setFilters(filters);

        // The filter is set before this click, so it applies to the field as it stands when the
        // new game starts.
        fragment.getActivity().findViewById(R.id.action_new_game).performClick();

        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
        fragment.answerField.requestFocus();
    }
    
}
