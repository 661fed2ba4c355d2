/*
 * Plays Hangman on the sample dictionary, which each test first opens through WordGamesTest.open.
 * A game starts by clicking the first language cell on the start screen and building
 * HangManActivity from the intent that click records. Letters are appended to the game's edit
 * field one at a time, each followed by a second of main-looper time. The outcome is read from the
 * ResultDialog by searching its view tree for the win or lose string.
 */
package ru.dorvavik.container.evrivo_games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.R;
import ru.dorvavik.container.ResultDialog;
import ru.dorvavik.container.pons_games.WordGamesTest;

/**
 * Hangman: the language choice starts a word of that language; its letters win, nine wrong
 * letters hang the man.
 */
@RunWith(RobolectricTestRunner.class)
public class HangmanTest {

    @Before
    public void selectSample() {
        WordGamesTest.open(CatalogConfig.getInstance().getProduct("deen_sample"));
    }

    /**
     * Asserting "de" ties the test to the sample's first language.
     */
    private static Intent choose() {
        HangmanStartActivity choice = Robolectric.buildActivity(HangmanStartActivity.class).setup().get();
        // The first cell is the dictionary's first language
        ((ViewGroup) choice.findViewById(R.id.languages)).getChildAt(0).performClick();
        Intent game = shadowOf(choice).getNextStartedActivity();
        assertEquals("de", game.getStringExtra("LANGUAGE_KEY"));
        return game;
    }

    private static HangManActivity start() {
        return Robolectric.buildActivity(HangManActivity.class, choose()).setup().get();
    }

    /**
     * Appending keeps earlier letters in the field. The one-second idle lets posted and delayed
     * work from the letter run before the next letter is typed.
     */
    private static void type(HangManActivity game, char letter) {
        ((EditText) game.findViewById(R.id.testedit)).append(String.valueOf(letter));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * A depth-first search for a TextView whose whole text equals the given string; a substring
     * does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types each distinct letter once, until the result shows, and checks that it is a win. */
    private static void guessAndWin(HangManActivity game, String word) {
        // distinct() drops repeated letters, so "groß" is typed as g, r, o, ß. The loop stops as
        // soon as a result dialog appears, so no letters are typed after the end.
        for (int letter : word.chars().distinct().toArray()) {
            if (ShadowDialog.getLatestDialog() instanceof ResultDialog) {
                break;
            }
            type(game, (char) letter);
        }
        // If every letter was typed and no dialog appeared, this assertion is the one that fails.
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ResultDialog);
        assertTrue(shows(result.getWindow().getDecorView(), game.getString(R.string.hangman_win)));
    }

    @Test
    public void rightLettersWin() {
        HangManActivity game = start();
        // normalizedWord is the game's own word, so typing its distinct letters should win.
        guessAndWin(game, game.normalizedWord);
    }

    @Test
    public void aWordWithSharpSIsWonByTypingIt() {
        // A game on the sample's "groß", restored as Android restores a game: the saved state of
        // a drawn word, with groß stored in its place as the draw stores it
        Intent intent = choose();
        // A first activity fills the bundle through saveInstanceState. Its answer keys are then
        // overwritten, so the restored game plays "groß": "answer" holds the normalized form and
        // "answertoresult" the original.
        Bundle state = new Bundle();
        Robolectric.buildActivity(HangManActivity.class, intent).setup().saveInstanceState(state);
        state.putString("answer", GameUtils.normalize("gro\u00df"));
        state.putString("answertoresult", "gro\u00df");
        HangManActivity game = Robolectric.buildActivity(HangManActivity.class, intent).setup(state).get();
        // The typed letters are those of "groß" itself, including ß, so a win shows that typing ß
        // matches the normalized answer.
        guessAndWin(game, "gro\u00df");
    }

    @Test
    public void nineWrongLettersLose() {
        HangManActivity game = start();
        String word = game.normalizedWord.toUpperCase();
        int wrong = 0;
        // Letters run upward from 'A', skipping any that occur in the upper-cased word, until a
        // result dialog shows. 'wrong' then holds the number of misses it took to lose, which must
        // be exactly nine.
        for (char letter = 'A'; !(ShadowDialog.getLatestDialog() instanceof ResultDialog); letter++) {
            if (word.indexOf(letter) < 0) {
                type(game, letter);
                wrong++;
            }
        }
        assertEquals(9, wrong);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), game.getString(R.string.hangman_lose)));
    }
}
