/*
 * Dialog offering to download the part of the current product for a translation direction. It
 * finds the ProductType for that direction, then wires the download button to GoToDownloadListener
 * and OK to a listener that only dismisses. Back cancels it; outside touches do not.
 */
package ru.dorvavik.container;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

public final class MissSoundDialog extends Dialog {
	/**
	 * Returning false keeps the search key from starting a search while this dialog is open.
	 */
	public boolean onSearchRequested() {
		return false;
	}
	public MissSoundDialog(final ActionBarActivity activity, String direction) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		View layout = LayoutInflater.from(activity).inflate(R.layout.miss_sound, null);
		final DictionaryProduct product = LaunchApplication.getCurrentProduct();
		final ProductType productType = ProductType.findByLanguage(product, direction);
		layout.findViewById(R.id.go_to_download).setOnClickListener(new GoToDownloadListener(this, productType, activity, product));
		layout.findViewById(R.id.ok).setOnClickListener(new OkListener(this));
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
