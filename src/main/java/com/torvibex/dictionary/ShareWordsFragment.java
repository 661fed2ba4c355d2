/*
 * Shows the shared text with each word that resolved to a valid item as a clickable span.
 * setMatches stores the matches and text; the spans are built on the first onResume, or straight
 * away if that has already happened. The first clickable span is selected, and its word is sent to
 * ShareActivity.showWord; when no word resolved, ShareActivity.checkDictionaryState is called
 * instead.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;

import java.util.LinkedList;

import ru.dorvavik.container.R;

public class ShareWordsFragment extends Fragment {
	/**
	 * WordResult entries in query order; buildSpans depends on this order to find each word in the
	 * text.
	 */
	private LinkedList matches;
	private String text;
	private TextView textView;
	/**
	 * Holds only the clickable spans; words without a valid item get no span.
	 */
	LinkedList spans;
	SpannableStringBuilder spannable;
	WordClickSpan selectedSpan;
	private ShareActivity activity;
	private boolean initialized;
	private ScrollView scrollView;
	/**
	 * Appended to every text; buildSpans shrinks its last character.
	 */
	private static String separator = "\n ";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.share_words, null);
		
		this.scrollView = (ScrollView) view.findViewById(R.id.scroll);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.scrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.textView = (TextView) view.findViewById(R.id.text);
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		this.activity = (ShareActivity) activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Spans are built only on the first resume; later changes arrive through setMatches.
		if (!initialized ) {	
			this.textView.setMovementMethod(LinkMovementMethod.getInstance());
			
			this.buildSpans();
			initialized = true;
		}
	}
	
	private void buildSpans() {
		this.selectedSpan = null;
		
		int position = 0;
		this.spannable = new SpannableStringBuilder(this.text);
		this.spans = new LinkedList();
		WordClickSpan selection = null;
		for (final WordResult match : (LinkedList<WordResult>) this.matches) {
			// Each search starts after the previous word, so repeated words map to successive
			// occurrences: in "cat cat\n " the first is found at 0 and the second, searched from
			// 3, at 4.
			final int index = this.text.indexOf(match.word, position);
			
			WordClickSpan span = null;
			if (AppUtils.isValidItem(match.item)) {
				span = new WordClickSpan(this, 
						match, 
						index, 
						index + match.word.length());
				this.spannable.setSpan(span, 
						index, 
						index + match.word.length(), 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.spans.add(span);
			}
			
			// The position advances even for words without a span, so later searches skip them.
			position = index + match.word.length();
			if ((selection == null) && (span != null)) selection = span;
		}
		
		// Shrink the trailing separator
		this.spannable.setSpan(new RelativeSizeSpan(0.01F), this.text.length() - 1, this.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.scrollView.scrollTo(0, 0);
		// With no clickable word the plain text is shown and the activity clears the translation
		// pane; otherwise the first span is selected.
		if (selection == null) {
			this.textView.setText(this.spannable);	
			this.activity.checkDictionaryState();
		} else {
			this.selectSpan(selection);
		}
	}
	
	void selectSpan(WordClickSpan span) {
		// The text is set again after the highlight changes so the view redraws the spans.
		if (this.selectedSpan != null) this.selectedSpan.setHighlighted(false);
		this.selectedSpan = span;
		this.selectedSpan.setHighlighted(true);
		
		this.textView.setText(this.spannable);
		
		this.activity.showWord(this.selectedSpan.word);
	}

	/**
	 * Clears the selection when the shown word differs from the selected span's item in count or
	 * sort index.
	 */
	final void deselectIfChanged(WordItem word) {
		if ((this.selectedSpan != null) && 
				(word.getCount() != this.selectedSpan.word.item.getCount() 
				|| word.getSortIndex() != this.selectedSpan.word.item.getSortIndex())) {
			this.selectedSpan.setHighlighted(false);
			this.selectedSpan = null;
			this.textView.setText(this.spannable);
		}
	}	

	final void setMatches(LinkedList matches, String text) {
		this.matches = matches;
		// If spans are already built they are rebuilt now; otherwise onResume builds them.
		this.text = text + separator;
		
		if (this.initialized) this.buildSpans();
	}
}
