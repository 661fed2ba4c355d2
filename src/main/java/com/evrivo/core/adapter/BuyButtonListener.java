/*
 * Fills a purchase row with the product's icon, its name and a buy-more message, and starts the
 * purchase flow for that product when clicked.
 */
package com.evrivo.core.adapter;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;

import ru.dorvavik.container.R;

final class BuyButtonListener implements View.OnClickListener {
	final WordItemListAdapter owner;
	final Button button;
	final View view;

	BuyButtonListener(WordItemListAdapter owner, Button button, View view) {
		this.owner = owner;
		this.button = button;
		this.view = view;
		
		// Stores this listener as the button's tag, so later code holding only the button can get
		// back to it.
		button.setTag(this);
	    ((ImageView)view.findViewById(R.id.icon)).setImageResource(					
	    		LaunchApplication.getProduct().getIconResId(owner.activity.getResources(), owner.activity.getPackageName()));
	    ((TextView)view.findViewById(R.id.name)).setText(Html.fromHtml(LaunchApplication.getProduct().getName("<br/>")));
	    ((TextView)view.findViewById(R.id.message)).setTypeface(AppUtils.getDefaultTypeface(owner.activity));
	    ((TextView)view.findViewById(R.id.message)).setText(R.string.demo_fts_buy_more_results);	    
	}
	
	@Override
	public final void onClick(View v) {
		AppUtils.startBuy(owner.activity, LaunchApplication.getProduct());
	}
}
