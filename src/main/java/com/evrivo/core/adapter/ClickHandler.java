/*
 * Forwards a click on a row's sound view to the listener along with that row's holder, printing
 * and swallowing any exception the listener throws.
 */
package com.evrivo.core.adapter;

import android.view.View;

import com.evrivo.core.ViewHolderListener;

final class ClickHandler implements View.OnClickListener {
	final ItemViewHolder holder;
	final ViewHolderListener listener;
	
	ClickHandler(ItemViewHolder holder, ViewHolderListener listener) {
		this.holder = holder;
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View v) {		
		try {
			listener.onItemAction(holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
