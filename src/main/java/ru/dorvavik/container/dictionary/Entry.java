/*
 * Describes one row of a game list by name, lock flag and global index, and turns it into JSON for
 * a language pair. toJson opens a fresh GameLoader for the pair, which tries both directions,
 * reads the row's hierarchy and blob by global index, and closes the loader again. Word rows put a
 * word and its translations in place of the name.
 */
package ru.dorvavik.container.dictionary;

import com.evrivo.core.EntryList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Entry {

	public final String getName() {
		return name;
	}

	public final JSONObject toJson(String langFrom, String langTo) {
		return buildJson(this, langFrom, langTo);
	}

	public final boolean isLocked() {
		return locked;
	}

	public final int getGlobalIndex() {
		return globalIndex;
	}

    /** Является ли объект datails-ом, в результате можно получить translates, transcription и hint */
	public boolean isWordEntry() {
		return false;
	}

    public Entry(String name, Boolean locked, int globalIndex, String transcription, String details) {
        this.name = name;
        this.locked = locked;
        this.globalIndex = globalIndex;
        this.transcription = transcription;
        this.details = details;
    }

    private Boolean locked;
	private String name;
    private String transcription;
    private String details;
    private int globalIndex;

    private static JSONObject buildJson(Entry entry, String langFrom, String langTo) {
        GameLoader news = GameLoader.load(langFrom, langTo);
        // чтоб хоть что-то вернуть
        JSONObject r = new JSONObject();

        // With no game for the pair in either direction, the empty object is returned.
        if (news != null) {

            // The global index must belong to the game that load picked, since the lookups go
            // through it.
            List hierarchy = news.getHierarchy(entry);

            try {
                r.put("globalindex", entry.globalIndex);
                r.put("ierarhy", new JSONArray(hierarchy));
                r.put("Blob", EntryList.encode(news.getBlob(entry)));
                // isWordEntry is what makes the WordEntry cast below valid; word rows get "word"
                // and "wordtranslates" keys instead of "name".
                if(!entry.isWordEntry()) {
                    r.put("name", entry.name);
                } else {
                    r.put("word", entry.name);
                    r.put("wordtranslates", new JSONArray(((WordEntry) entry).getTranslates()));
                }
            } catch (JSONException e) {
                // A JSONException leaves in the returned object whatever keys were put before it.
                e.printStackTrace();
            } finally {
                // Each call opens its own loader, so it is closed here even after an exception.
                news.close();
            }
        }

	    return r;
    }
}
