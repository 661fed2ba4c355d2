/*
 * Handles a tap in the game list. It reads the direction tab saved under prefKey, loads the chosen
 * words and groups, and collects the words through the activity. With too few words it shows
 * EmptySetDialog. Otherwise it shuffles the words, keeps the first `needed`, and fills parallel
 * arrays and lists in which index i always describes the same word. Finally it starts GameActivity
 * with the fragment class at the tapped position.
 */
package ru.dorvavik.container.pons_games.game_settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.Language;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

import ru.dorvavik.container.EmptySetDialog;
import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.dictionary.GameLoader;
import ru.dorvavik.container.dictionary.WordEntry;
import ru.dorvavik.container.pons_games.GameActivity;

/**
 * Starts the tapped game with a sample of the chosen vocabulary: six words, twelve on large
 * screens. With fewer chosen words the empty-set dialog leads to the vocabulary groups.
 */
final class GameClickListener implements AdapterView.OnItemClickListener {
    final SettingsGamesActivity activity;

    GameClickListener(SettingsGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tab is stored as a string and defaults to "0".
        int tab = Integer.parseInt(activity.getPreferences(Context.MODE_PRIVATE).getString(activity.prefKey, "0"));
        android.util.Pair<JSONArray, JSONArray> trees = HierarchyUtils.loadTrees(
                LaunchApplication.getInstance().dictionaryId, activity.sourceLang, activity.targetLang);
        // Copied so that shuffling and cutting never touch the collection the activity returned.
        List words = new ArrayList(activity.collectVisibleGames(trees.first, trees.second));
        int needed = LayoutUtils.isLargeScreen() ? 12 : 6;
        // With four chosen words on a phone, 4 is less than 6, so the dialog opens with a count of
        // 4 and no game starts.
        if (words.size() < needed) {
            new EmptySetDialog(activity, activity.sourceLang, activity.targetLang,
                    !SettingsGamesActivity.fullVersion, words.size(), tab).show();
            return;
        }
        Random random = new Random();
        Collections.shuffle(words, random);
        // The shuffled list is cut down to exactly `needed` words, which the arrays below rely on.
        words = words.subList(0, needed);

        // true: the question is the game's own first-language word
        boolean forward = true;
        GameLoader game = GameLoader.load(activity.sourceLang, activity.targetLang);
        if (game != null) {
            // Without a loaded game the direction stays forward.
            forward = game.selectDirection(Language.fromCode(activity.sourceLang), Language.fromCode(activity.targetLang));
            game.close();
        }
        String[] questions = new String[needed];
        String[] answers = new String[needed];
        ArrayList ways = new ArrayList();
        ArrayList prefixes = new ArrayList();
        ArrayList translates = new ArrayList();
        for (int i = 0; i < needed; i++) {
            WordEntry word = (WordEntry) words.get(i);
            // Tab 2 draws a direction for each word; other tabs use the loader's direction for all
            // of them.
            boolean way = tab == 2 ? random.nextBoolean() : forward;
            ArrayList all = new ArrayList();
            // Hint first, then the word's other translations.
            all.add(word.getHint());
            all.addAll(word.getTranslates());
            // When way is true, the name is asked and the hint is expected; otherwise the roles
            // swap.
            questions[i] = way ? word.getName() : word.getHint();
            answers[i] = way ? word.getHint() : word.getName();
            ways.add(way);
            prefixes.add(word.getTranscription());
            translates.add(all);
        }
        // The game's title is the text of the tapped list item.
        activity.startActivity(new Intent(activity, GameActivity.class)
                .putExtra("gameClass", activity.gameFragments[position].getName())
                .putExtra("gameTitle", (String) parent.getItemAtPosition(position))
                .putExtra("changedLangFrom", activity.sourceLang)
                .putExtra("changedLangTo", activity.targetLang)
                .putExtra("questions", questions)
                .putExtra("answers", answers)
                .putExtra("waytranslations", ways)
                .putExtra("prefixes", prefixes)
                .putExtra("translates", translates));
    }
}
