package ru.dorvavik.container.pons_games.memory;

import android.view.View;

/**
 * Listener of the clicks on the game field outside of the cards.
 * 
 */

final class CardClickListener implements View.OnClickListener {

	final MemoryFragment parent;
	
	CardClickListener(MemoryFragment parent) {
		this.parent = parent;
	}
	
	/**
	 * Closes both opened cards and starts the pending flip animations.
	 */
	@Override
	public final void onClick(View view) {
		// A tap on the empty field closes both open cards, the same as clicking any card in
		// TWO_OPENED state. No card is opened, so flipView1 is cleared.
		if (parent.state == GameState.TWO_OPENED) {
            ((CardTag) parent.firstOpenedView.getTag()).opened = false;
            ((CardTag) parent.secondOpenedView.getTag()).opened = false;
            parent.flipView2 = parent.firstOpenedView;
            parent.flipView3 = parent.secondOpenedView;
            parent.firstOpenedView = null;
            parent.secondOpenedView = null;
            parent.flipView1 = null;
            parent.state = GameState.NONE;
		}
		
		// Start the animations of the cards to flip
		if (parent.flipView1 != null) {
			parent.flipView1.startAnimation(parent.flipAnimation1);
		}
		if (parent.flipView2 != null) {
			parent.flipView2.startAnimation(parent.flipAnimation1);
		}
		if (parent.flipView3 != null) {
			parent.flipView3.startAnimation(parent.flipAnimation1);
		}
		// If no cards are flipping now, we should be out of busy mode
		if (parent.flipView1 == null && parent.flipView2 == null && parent.flipView3 == null) {
			parent.busy = false;
		}
		else {
			parent.busy = true;
		}
	}
}
