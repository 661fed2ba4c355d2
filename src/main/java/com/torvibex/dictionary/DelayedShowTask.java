package com.torvibex.dictionary;

import android.view.View;

/**
 * Task that make the HBS dialog body visible right when the
 * JavaScript is done.  
 */
final class DelayedShowTask extends JsBridgeBase {
	final SettingsHideBlocksPreviewFragment fragment;
	
	DelayedShowTask(SettingsHideBlocksPreviewFragment fragment) {
		this.fragment = fragment;
		
		// hidden until the script reports it is done
		fragment.webView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Undoes the INVISIBLE set in the constructor. Until then the web view keeps its layout space
	 * but draws nothing.
	 */
	@Override
	protected final void onReady() {
		fragment.webView.setVisibility(View.VISIBLE);
	}
}
