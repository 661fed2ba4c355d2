package com.evrivo.wordlist;

import android.content.Context;

import com.evrivo.core.AppState;
import com.evrivo.core.Language;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The sound bases of the current product, one per language ("sound_1", "sound_2").
 */
public class WordListProvider {
    private final Context context;
    private final AppState appState;
    private final List<DictionaryMeta> sources = new ArrayList<DictionaryMeta>();

    public WordListProvider(Context context, AppState appState) {
        this.context = context;
        this.appState = appState;
    }

    /** A base that fails to open is left out, so its language plays no sounds. */
    public final void addSource(String language, String prcId, File file, long offset) {
        Language lang = Language.fromCode(language);
        try {
            sources.add(new DictionaryMeta(lang, file, offset, appState));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final DictionaryMeta getByIndex(int index) {
        return index >= 0 && index < sources.size() ? sources.get(index) : null;
    }

    /** The base of the language with this id, or null. */
    public final DictionaryMeta getByLanguage(int languageId) {
        for (DictionaryMeta source : sources) {
            if (source.getLanguageId() == languageId) return source;
        }
        return null;
    }

    public final void close() {
        for (DictionaryMeta source : sources) {
            source.close();
        }
        sources.clear();
    }
}
