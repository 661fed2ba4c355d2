/*
 * Robolectric test of the test-mode dialog, reached by typing a code into the search field of the
 * sample dictionary opened as a demo. Typing the code opens a TestModeDialog and clears the field.
 * The test then runs a game-word command, whose broadcast makes a receiver write a JSON file named
 * after the product. It saves a development option into TEST_MODE_PREFS, reopens the dialog with
 * the code in capitals and resets the preferences.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.io.File;

import com.evrivo.core.AppUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.R;
import ru.dorvavik.container.TestModeDialog;

/** The hidden test mode: a code typed into the search field opens its dialog. */
@RunWith(RobolectricTestRunner.class)
public class TestModeTest {

    @Test
    public void codeOpensDialogWhoseCommandsRun() throws Exception {
        LaunchApplication.getInstance().saveSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.DEMO, null);
        WordsActivity activity = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtra("force", true)).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.input);
        input.setText("*#testmode#");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TestModeDialog);
        // The code is cleared from the input, so it does not trigger a word search.
        assertEquals("", input.getText().toString());

        // A game-word command goes out as a broadcast; the manifest's receiver writes the word file.
        dialog.findViewById(R.id.setoneword).performClick();
        ShadowLooper.idleMainLooper();
        File words = new File(activity.getFilesDir(), "game_deen_sample_words_to_send.json");
        // The file name holds the product code, and the array holds exactly one word.
        assertEquals(1, new JSONArray(AppUtils.readTextFile(words)).length());

        SharedPreferences prefs = activity.getSharedPreferences("TEST_MODE_PREFS", 0);
        dialog.findViewById(R.id.news_devel).performClick();
        dialog.findViewById(R.id.save).performClick();
        // Checking the option and pressing save writes it to the preferences and closes the
        // dialog.
        assertTrue(prefs.getBoolean("KEY_NEWS_DEVEL", false));
        assertFalse(dialog.isShowing());

        // The upper-case code opens the dialog again, so the code is recognised regardless of
        // case.
        input.setText("*#TESTMODE#");
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.reset).performClick();
        // Reset removes the key entirely rather than setting it to false.
        assertFalse(prefs.contains("KEY_NEWS_DEVEL"));
    }
}
