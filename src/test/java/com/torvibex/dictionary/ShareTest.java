/*
 * Robolectric tests of ShareActivity receiving ACTION_SEND plain text after the sample has been
 * marked bought. The shared words fragment holds one clickable span per word and tracks the
 * selected one. The first test checks the first word is selected and that clicking another span
 * moves the selection while the article panel stays visible. The second follows the launch button
 * from the loaded article back into CatalogActivity and checks the word arrives in the input
 * field.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.R;
import ru.dorvavik.container.PremiumUtils;

/** Text shared from another app is split into words, each looked up in the sample dictionary. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharedTextIsLookedUpWordByWord() {
        // The test's own call buys the sample; the store stand-in never does.
        PremiumUtils.markPurchased(CatalogConfig.getInstance().getProduct("deen_sample"));
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Haus und Garten")
                .setClass(RuntimeEnvironment.getApplication(), ShareActivity.class);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        // Draining the looper lets the lookups posted during setup finish before the selection is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen stays open because the shared text produced words to look up.
        assertFalse(activity.isFinishing());
        ShareWordsFragment words = activity.wordsFragment;
        assertEquals("Haus", words.selectedSpan.word.word);

        // The spans are in text order, so the last one belongs to Garten; onClick is handed no
        // view.
        WordClickSpan garten = (WordClickSpan) words.spans.getLast();
        garten.onClick(null);
        assertEquals("Garten", words.selectedSpan.word.word);
        // The spaces between the words keep the panel with the article shown.
        assertNotEquals(SlidingUpPanelLayout.PanelState.HIDDEN, activity.slidingLayout.getPanelState());
    }

    @Test
    public void launchButtonReopensTheAppAtTheWord() throws Exception {
        PremiumUtils.markPurchased(CatalogConfig.getInstance().getProduct("deen_sample"));
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Haus und Garten")
                .setClass(RuntimeEnvironment.getApplication(), ShareActivity.class);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        // Waits until the Haus article has loaded, since the launch button is checked only after
        // that.
        ArticleTest.loaded(activity, "Haus");
        assertTrue(ArticleTest.button(activity, R.id.launch).isShown());
        ArticleTest.button(activity, R.id.launch).performClick();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        // The share screen closes itself as it hands over to the launcher.
        assertTrue(activity.isFinishing());
        // The launcher opens the dictionary at the word
        WordsActivity words = Robolectric.buildActivity(CatalogActivity.class, launch).setup().get();
        assertEquals("Haus", ((EditText) words.findViewById(R.id.input)).getText().toString());
    }
}
