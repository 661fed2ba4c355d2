/*
 * Holds the purchase and download area of a product page: a nested buy-button block, a pause
 * button, an optional state text, two status texts and a progress bar. The constructor hides the
 * root and each child, and showView reveals one view with the root.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

final class BuyViewHolder {
    final View root;
    final BuyButtonsHolder buyBlock;
    final Button pauseButton;
    final TextView stateText;
    final TextView statusLeft;
    final TextView statusRight;
    final ProgressBar progressBar;

    BuyViewHolder(final View root) {
        this.root = root;
        root.setVisibility(View.GONE);
        // The buy block gets this holder as its parent so that its showView can also reveal this
        // root.
        this.buyBlock = new BuyButtonsHolder(this, root.findViewById(R.id.buy_container));
        this.pauseButton = (Button) root.findViewById(R.id.pause);
        this.pauseButton.setVisibility(View.GONE);
        this.stateText = (TextView) root.findViewById(R.id.state);
        // The state view may be absent from the layout, and findViewById then returns null, so it
        // alone is checked; every other view here is dereferenced at once and must exist.
        if (this.stateText != null) this.stateText.setVisibility(View.GONE);
        this.statusLeft = (TextView) root.findViewById(R.id.status_left);
        this.statusLeft.setVisibility(View.GONE);
        this.statusRight = (TextView) root.findViewById(R.id.status_right);
        this.statusRight.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * The given view and the root become visible; the nested buy block's root is not touched here.
     */
    final void showView(final View button) {
        button.setVisibility(View.VISIBLE);
        this.root.setVisibility(View.VISIBLE);
    }
}
