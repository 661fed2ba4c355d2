/*
 * Runnable that taps the holder's buy button in code, so whatever click listener that button has
 * runs as if the user pressed it.
 */
package ru.dorvavik.container;

final class ClickRunnable implements Runnable {
    final BuyViewHolder holder;

    ClickRunnable(final BuyViewHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        holder.buyBlock.buyButton.performClick();
    }
}
