package com.evrivo.core.adapter;

import android.text.TextUtils;

import com.evrivo.core.storage.ItemEntry;

import java.util.Comparator;

/**
 * Raw comparator; both arguments must be ItemEntry instances.
 */
final class LocaleComparator implements Comparator {
	final SortedWordAdapter owner;
	
	LocaleComparator(SortedWordAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object object1, Object object2) {
        ItemEntry item1 = (ItemEntry) object1;
        ItemEntry item2 = (ItemEntry) object2;
        // Transcriptions are compared only when both entries have one; otherwise the words are
        // compared.
        if(TextUtils.isEmpty(item1.getTranscription()) || TextUtils.isEmpty(item2.getTranscription())) {
	        return owner.dictionary.compareTexts(item1.getWord(), item2.getWord());
        } else {
            return owner.dictionary.compareTexts(item1.getTranscription(), item2.getTranscription());
        }
    }
}
