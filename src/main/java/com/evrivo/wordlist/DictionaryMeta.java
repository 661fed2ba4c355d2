package com.evrivo.wordlist;

import com.evrivo.core.AppState;
import com.evrivo.core.Language;
import com.evrivo.core.WordItem;
import com.evrivo.info.ResourceInfo;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;
import java.io.IOException;

/**
 * One sound base: an engine whose word list holds the dictionary's words at their indexes there. A
 * word with a sound has its index as sound (card) index, the others -1.
 */
public class DictionaryMeta {
    private final Language language;
    private final JNIEngine engine = new JNIEngine();

    DictionaryMeta(Language language, File file, long offset, AppState appState) throws IOException {
        this.language = language;
        engine.open(file.getAbsolutePath(), offset);
        engine.setAppState(appState);
    }

    public final int getLanguageId() {
        return language.id;
    }

    public final JNIEngine getEngine() {
        return engine;
    }

    /** The base itself describes its source, its language and its word list. */
    public final DictionaryMeta getSource() {
        return this;
    }

    public final DictionaryMeta getDescriptor() {
        return this;
    }

    public final DictionaryMeta getCurrentLanguage() {
        return this;
    }

    public final DictionaryMeta getWordList() {
        return this;
    }

    // What About tells of this base: its name and language.
    public final ResourceInfo getAbout() {
        synchronized (engine) {
            return new ResourceInfo(engine.getWordBase() + " (" + language.displayName + ")");
        }
    }

    public final int getCount() {
        synchronized (engine) {
            return engine.getWordCount();
        }
    }

    /** The sound index of the text, or -1 when the base has no sound for it. */
    public final int findWord(WordItem item, String text) {
        synchronized (engine) {
            return text == null || engine.getWord(engine.getWordIndex(text), 0) == null ? -1
                    : engine.getCurrentRank();
        }
    }

    public final int findCardIndex(WordItem item, String text) {
        return findWord(item, text);
    }

    public final void play(int index) {
        playSound(index);
    }

    public final void playSound(int index) {
        if (index < 0) return;
        synchronized (engine) {
            engine.playSound(index, 0);
        }
    }

    final void close() {
        synchronized (engine) {
            engine.close();
        }
    }
}
