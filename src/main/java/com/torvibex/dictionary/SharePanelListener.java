package com.torvibex.dictionary;

import com.sothree.slidinguppanel.g;

import ru.dorvavik.container.R;

/**
 * a() passes true and b() passes false to updateBackground.
 */
final class SharePanelListener extends g {
	final ShareActivity activity;
	
	SharePanelListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Uses the "down" background when expanded is true and the "up" one otherwise.
	 */
	private void updateBackground(boolean expanded) {
		activity.slidingLayout.findViewById(R.id.sliding_content)
				.setBackgroundResource(
						expanded
								? R.drawable.slidingup_bg_down
								: R.drawable.slidingup_bg_up);
	}
	
	@Override
	public final void a() {
		updateBackground(true);
	}

	@Override
	public final void b() {
		updateBackground(false);
	}
}
