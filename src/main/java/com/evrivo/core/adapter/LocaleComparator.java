/*
 * Orders history entries for the sorted adapter by passing each entry's chosen text to the owning
 * adapter's dictionary comparison.
 */
package com.evrivo.core.adapter;

import android.text.TextUtils;

import com.evrivo.core.storage.ItemEntry;

import java.util.Comparator;

final class LocaleComparator implements Comparator {
	final SortedWordAdapter owner;
	
	LocaleComparator(SortedWordAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object object1, Object object2) {
        // Casts both arguments to ItemEntry, so the sorted list must hold only entries.
        ItemEntry item1 = (ItemEntry) object1;
        ItemEntry item2 = (ItemEntry) object2;
        // Each entry is compared by its transcription, or by its word when it has none.
        String text1 = TextUtils.isEmpty(item1.getTranscription()) ? item1.getWord() : item1.getTranscription();
        String text2 = TextUtils.isEmpty(item2.getTranscription()) ? item2.getWord() : item2.getTranscription();
        return owner.dictionary.compareTexts(text1, text2);
    }
}
