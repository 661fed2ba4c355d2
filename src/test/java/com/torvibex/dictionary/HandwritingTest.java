/*
 * Robolectric test that opens the sample dictionary as a demo and picks the handwriting input
 * method from the input-method popup. The pen reader starts hidden. The method button opens the
 * popup, and its list is searched by item type, so the test does not depend on row order. Choosing
 * the PENREADER row makes the fragment show a DictionaryPenReaderView as the last child of the
 * list container.
 */
package com.torvibex.dictionary;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrivo.search.SearchMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.dorvavik.container.CatalogActivity;
import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.R;

/** With handwriting data bundled for German, the input-method menu opens the pen pad under the list. */
@RunWith(RobolectricTestRunner.class)
public class HandwritingTest {

    @Test
    public void penReaderMenuShowsThePad() {
        LaunchApplication.getInstance().saveSelection(CatalogConfig.getInstance().getProduct("deen_sample"), LicenseType.DEMO, null);
        WordsActivity activity = Robolectric.buildActivity(CatalogActivity.class, new Intent().putExtra("force", true)).setup().get();
        WordsFragmentDictionary fragment = (WordsFragmentDictionary) activity.wordsFragment;
        ShadowLooper.idleMainLooper();
        assertEquals(false, fragment.isPenReaderShown());

        // The method button opens the input-method popup whose content view holds the list of
        // methods.
        activity.findViewById(R.id.method).performClick();
        ListView methods = (ListView) fragment.inputController.getContentView().findViewById(R.id.list);
        int pen = -1;
        // The index of a row whose type is PENREADER is kept, and if several match the last one
        // wins.
        for (int i = 0; i < methods.getCount(); i++) {
            if (((TramItem) methods.getItemAtPosition(i)).type == SearchMode.PENREADER) {
                pen = i;
            }
        }
        methods.performItemClick(null, pen, pen);

        assertEquals(true, fragment.isPenReaderShown());
        ViewGroup listc = (ViewGroup) activity.findViewById(R.id.listc);
        // The pad is added after the list, so it is the last child of the list container.
        View pad = listc.getChildAt(listc.getChildCount() - 1);
        assertEquals(DictionaryPenReaderView.class, pad.getClass());
        assertEquals(View.VISIBLE, pad.getVisibility());
    }
}
