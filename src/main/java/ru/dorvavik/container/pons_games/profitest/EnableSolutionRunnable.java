/*
 * Re-enables the fragment's solution button when run, ending the one-second lockout the check
 * button starts after a wrong answer.
 */
package ru.dorvavik.container.pons_games.profitest;

import ru.dorvavik.container.R;

final class EnableSolutionRunnable implements Runnable {

    final ProfitestFragment fragment;

    EnableSolutionRunnable(ProfitestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.findView(R.id.solution_button).setEnabled(true);	
    }

}
