package ru.dorvavik.container.pons_games.game_settings;

import android.util.Pair;

import com.evrivo.core.AppUtils;
import com.torvibex.dictionary.LaunchApplication;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ru.dorvavik.container.dictionary.Entry;
import ru.dorvavik.container.dictionary.GameLoader;

/**
 * Paths of the game vocabulary tree and the files that keep the chosen vocabulary.
 */
public final class HierarchyUtils {

    private HierarchyUtils() {
    }

    /**
     * Key of a path: every index followed by a dot, so [2, 5] gives "2.5." and a key is a prefix
     * of the keys of everything below it.
     */
    public static String buildKey(List path) {
        StringBuilder key = new StringBuilder();
        for (Object index : path) {
            key.append(index).append('.');
        }
        return key.toString();
    }

    public static String buildKey(JSONArray path) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < path.length(); i++) {
            key.append(path.opt(i)).append('.');
        }
        return key.toString();
    }

    /** Files of the words sent to the game with this symbol and of those it gave back. */
    public static Pair<String, String> getJsonPaths(String symbol) {
        File dir = LaunchApplication.getAppContext().getFilesDir();
        return new Pair<String, String>(new File(dir, "game_" + symbol + "_words_to_send.json").getPath(),
                new File(dir, "game_" + symbol + "_words_received.json").getPath());
    }

    /** Files of the chosen words (first) and the chosen groups (second) of a dictionary. */
    public static Pair<String, String> loadCacheKeys(String dictionaryName) {
        File dir = LaunchApplication.getAppContext().getFilesDir();
        return new Pair<String, String>(new File(dir, "games_" + dictionaryName + "_words.json").getPath(),
                new File(dir, "games_" + dictionaryName + "_groups.json").getPath());
    }

    /**
     * Reads the chosen words and groups. Before anything was chosen, the unlocked top-level
     * groups of the game for the two languages are taken.
     */
    public static Pair<JSONArray, JSONArray> loadTrees(String dictionaryName, String from, String to) {
        Pair<String, String> paths = loadCacheKeys(dictionaryName);
        File first = new File(paths.first);
        File second = new File(paths.second);
        if (first.exists() || second.exists()) {
            return new Pair<JSONArray, JSONArray>(readArray(first), readArray(second));
        }
        JSONArray groups = new JSONArray();
        GameLoader game = GameLoader.load(from, to);
        if (game != null) {
            List entries = game.buildEntries(new java.util.ArrayList());
            game.close();
            if (entries != null) {
                for (Object entry : entries) {
                    if (!((Entry) entry).isLocked()) {
                        groups.put(((Entry) entry).toJson(from, to));
                    }
                }
            }
        }
        return new Pair<JSONArray, JSONArray>(new JSONArray(), groups);
    }

    private static JSONArray readArray(File file) {
        String text = file.exists() ? AppUtils.readTextFile(file) : "";
        try {
            return new JSONArray(text.length() > 0 ? text : "[]");
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }
}
