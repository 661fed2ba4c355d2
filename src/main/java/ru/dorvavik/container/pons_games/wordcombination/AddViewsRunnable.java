/*
 * Adds the fragment's views to the given FrameLayout: each word view followed by the paired view
 * at the same index, then any extra views. It then applies the sizes and the grid offset for the
 * current configuration, and only then makes the game layout visible.
 */
package ru.dorvavik.container.pons_games.wordcombination;

import android.view.View;
import android.widget.FrameLayout;

final class AddViewsRunnable implements Runnable {
    final WordcombinatorFragment fragment;
    final FrameLayout layout;

    AddViewsRunnable(WordcombinatorFragment wordcombinatorfragment, FrameLayout layout) {
        this.fragment = wordcombinatorfragment;
        this.layout = layout;
    }

    @Override
    public void run() {


        for (int i = 0; i < this.fragment.wordViews.size(); i++) {
            // pairedViews must have at least as many entries as wordViews, because it is read with
            // the same index.
            this.layout.addView((View) this.fragment.wordViews.get(i));
            this.layout.addView((View) this.fragment.pairedViews.get(i));
        }
        for (int i = 0; i < this.fragment.extraViews.size(); i++) {
            this.layout.addView((View) this.fragment.extraViews.get(i));
        }

        this.fragment.applySizes(this.fragment.getActivity().getResources().getConfiguration());
        this.fragment.computeGridOffset(this.fragment.getActivity().getResources().getConfiguration());

        fragment.getGameLayout().setVisibility(View.VISIBLE);

    }
}
