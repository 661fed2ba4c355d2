/*
 * Demo-version dialog offering buy, restore-purchases and cancel buttons, each wired to its own
 * listener. Back cancels it; outside touches do not.
 */
package ru.dorvavik.container;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ActionBarActivity;

public final class DemoDialog extends Dialog {
	/**
	 * Returning false keeps the search key from starting a search while this dialog is open.
	 */
	public boolean onSearchRequested() {
		return false;
	}
	public DemoDialog(final ActionBarActivity activity) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		View layout = LayoutInflater.from(activity).inflate(R.layout.isdemo, null);
		layout.findViewById(R.id.buy_product).setOnClickListener(new BuyProductListener(this, activity));
		layout.findViewById(R.id.restore_products).setOnClickListener(new RestorePurchasesListener(this, activity));
		layout.findViewById(R.id.cancel).setOnClickListener(new CancelDemoListener(this));
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
