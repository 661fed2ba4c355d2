/*
 * Holds the buy, launch and demo buttons inside a BuyViewHolder. The constructor hides the block
 * and each button, and showView reveals a button together with this block and the parent's root.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.Button;

final class BuyButtonsHolder {
    final BuyViewHolder parent;
    final View root;
    final Button buyButton;
    final Button launchButton;
    final Button demoButton;

    BuyButtonsHolder(final BuyViewHolder parent, final View root) {
        this.parent = parent;
        this.root = root;
        root.setVisibility(View.GONE);
        this.buyButton = (Button) root.findViewById(R.id.buy);
        this.buyButton.setVisibility(View.GONE);
        this.launchButton = (Button) root.findViewById(R.id.app);
        this.launchButton.setVisibility(View.GONE);
        this.demoButton = (Button) root.findViewById(R.id.demo);
        this.demoButton.setVisibility(View.GONE);
    }

    /**
     * The parent call makes the button and the parent's root visible, then this block's root is
     * shown, so one call reveals both enclosing containers.
     */
    final void showView(final View button) {
        parent.showView(button);
        this.root.setVisibility(View.VISIBLE);
    }
}
