/*
 * Robolectric test of voice input for the sample dictionary opened as a demo. A fake recogniser
 * activity is registered with the package manager, together with a receiver that answers the
 * language-details request, so the app finds a recogniser that lists German. Choosing the first
 * input method starts recognition for a result in de-DE. The test then feeds back a recognised
 * word through receiveResult and checks it lands in the input field and selects the matching list
 * row.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.R;

/** The input-method menu of the word list starts the speech recogniser and searches what it heard. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    @Test
    public void voiceMenuStartsRecogniserAndResultIsSearched() {
        // A recogniser app on the device that also reports German as a supported language.
        Context app = RuntimeEnvironment.getApplication();
        // The filter carries CATEGORY_DEFAULT because implicit activity resolution matches only
        // filters that include it.
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName recogniser = new ComponentName("test.speech", "test.speech.Recognise");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recogniser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recogniser, filter);
        // ACTION_GET_LANGUAGE_DETAILS is sent as an ordered broadcast, and setResultExtras hands
        // the supported languages back to its sender.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle details = new Bundle();
                // German is listed so that the dictionary's source language is found supported and
                // used as the recognition language.
                details.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<String>(Arrays.asList("de-DE", "en-US")));
                setResultExtras(details);
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));

        LaunchApplication.getInstance().saveSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.DEMO, null);
        WordsActivity activity = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtra("force", true)).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.method).performClick();
        TramPopup popup = (TramPopup) ((WordsFragmentDictionary) activity.wordsFragment).inputController;
        ListView methods = (ListView) popup.getContentView().findViewById(R.id.list);
        methods.performItemClick(null, 0, 0); // voice comes first
        // Recognition is started for a result, which is why it is read from the for-result queue.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
        assertEquals("de-DE", started.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("Garten")));
        // Delivers the heard text to the activity as if the recogniser had returned RESULT_OK.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, heard);
        // 500 ms of looper time lets the delayed search for the entered word run.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Garten", ((EditText) activity.findViewById(R.id.input)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The selected row, not just the text field, shows the search ran on the heard word.
        assertEquals("Garten", ((com.evrivo.core.WordItem) list.getItemAtPosition(list.getSelectedItemPosition())).getText());
    }
}
