/*
 * Translates the dictionary article for one word item and hands its collected text, or null when
 * the word is not found, to a Transformer.
 */
package com.evrivo.translation;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.TranslationSession;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.TranslationCallback;

import ru.dorvavik.container.Transformer;

final class WordLookupTask implements Runnable {
    final Transformer transformer;
    final WordItem item;
    final TranslationHelper helper;

    WordLookupTask(TranslationHelper helper, WordItem item, Transformer transformer) {
        this.helper = helper;
        this.item = item;
        this.transformer = transformer;
    }

    public final void run() {
        Dictionary dictionary = TranslationHelper.findDictionary(this.item.getDictionaryId());
        int offset = TranslationHelper.findWordIndex(dictionary, this.item);
        // A negative index means the word was not found, so null is passed on instead of text.
        if (offset < 0) {
            transformer.transform(null);
        } else {
            assert dictionary != null;

            TranslationSession session = new TranslationSession(LaunchApplication.getInstance(), dictionary);
            WordItem instance = dictionary.getWordItemInternal(null, offset, false, false);
            // The fresh item is set up as an untagged, marked, highlighted entry outside
            // dictionary mode with rank -1 before it joins the session.
            instance.setTagged(false);
            instance.mark();
            instance.clearDictionaryMode();
            instance.setRank(-1);
            instance.highlighted = true;

            session.addWord(instance);
            // The session is the engine's listener only while translateWord runs; the listener is
            // cleared right after, before collectText is read.
            dictionary.getEngine().setListener(session);
            dictionary.translateWord(offset);
            dictionary.getEngine().setListener((TranslationCallback) null);

            transformer.transform(session.collectText());
        }
    }
}
