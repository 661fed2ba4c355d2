/*
 * Caches the views of one list row so adapters can rebind it without repeated lookups; the
 * no-argument constructor leaves every view null. The row constructor finds the views, applies the
 * default typeface and may preset the publisher logo. applyTextSize scales the text views, and
 * bindSoundClick wires the sound view to a ClickHandler.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivo.publisher.PublisherProfile;
import com.evrivo.core.AppUtils;
import com.evrivo.core.CoreSettings;
import com.evrivo.core.PagePair;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.WordItem;

import ru.dorvavik.container.R;

public final class ItemViewHolder {
	TextView pathView;
	public TextView textView;
	TextView text1View;

	public TextView text2View;
	public TextView text3View;
	TextView[] textViews;
	
	public View soundView;
	public ProgressBar soundProgress;
	ImageView iconLeft;
    ImageView iconRight;
    LinearLayout parentLayout;

    public boolean isSoundPlaying = false;
	public PagePair wordPair;
	public int wordId;
	public int wordType;

	public ItemViewHolder() {
    }
    
    public ItemViewHolder(Context context, View rowView) {
		pathView = (TextView)rowView.findViewById(R.id.path);
		textView = (TextView)rowView.findViewById(R.id.text);
		text1View = (TextView)rowView.findViewById(R.id.text1);
		text2View = (TextView)rowView.findViewById(R.id.text2);
		text3View = (TextView)rowView.findViewById(R.id.text3);
		
		// The array keeps the order path, main, text1, text2, text3; views that a layout lacks are
		// null and are skipped.
		textViews = new TextView[] {pathView, textView, text1View, text2View, text3View};
		
		for (TextView tv: textViews) {
			if (tv != null) {
				tv.setTypeface(AppUtils.getDefaultTypeface(context));
			}
		}
		
		soundView = rowView.findViewById(R.id.sound);
		soundProgress = (ProgressBar)rowView.findViewById(R.id.sound_progress);
		
		iconLeft = (ImageView)rowView.findViewById(R.id.icon_left);
		if (AppUtils.isFeatureEnabled()) {
			if (iconLeft != null) {
				iconLeft.setImageDrawable(context.getResources().getDrawable(PublisherProfile.getInstance().getLogoRes()));
			}
		}
		iconRight = (ImageView)rowView.findViewById(R.id.icon_right);
		parentLayout = (LinearLayout)rowView.findViewById(R.id.parent);
	}

	public final void applyTextSize() {
		for (TextView tv: textViews) {
			if (tv != null) {
				// The main text gets the configured size, the path 6 less and the others 3 less.
				// For example, size 18 gives the path 12 and text1–text3 15.
				tv.setTextSize(tv == textView ? CoreSettings.getTextSize() : 
					CoreSettings.getTextSize() - (tv == pathView ? 6 : 3));
			}
		}
	}
	
	public final void bindSoundClick(ViewHolderListener listener, WordItem item) {
		// Rows with wordId -1 get no click handler, and isSoundPlaying keeps its previous value.
		if (-1 != wordId) {
			isSoundPlaying = item.isBookmarked();
			soundView.setFocusable(false);
			soundView.setOnClickListener(new ClickHandler(this, listener));
		}
	}
}
