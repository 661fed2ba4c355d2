/*
 * Swaps the background drawable of the sliding content as the sliding-up panel settles. The view
 * is looked up by id in activity.slidingLayout on each call. Other slide callbacks are inherited
 * unchanged from SimplePanelSlideListener.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.dorvavik.container.R;

/**
 * Expanding passes true and collapsing passes false to updateBackground.
 */
final class SharePanelListener extends SlidingUpPanelLayout.SimplePanelSlideListener {
	final ShareActivity activity;
	
	SharePanelListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	private void updateBackground(boolean expanded) {
		activity.slidingLayout.findViewById(R.id.sliding_content)
				.setBackgroundResource(
						expanded
								? R.drawable.slidingup_bg_down
								: R.drawable.slidingup_bg_up);
	}
	
	@Override
	public final void onPanelExpanded(View panel) {
		updateBackground(true);
	}

	@Override
	public final void onPanelCollapsed(View panel) {
		updateBackground(false);
	}
}
