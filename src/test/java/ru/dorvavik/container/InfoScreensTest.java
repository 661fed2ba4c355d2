/*
 * Checks the information and settings screens. It covers the appearance sliders, the About pages
 * with their versions and word count, and a catalogue About with no unfilled placeholders. It also
 * covers Help's content and the report and rate entries of the Info group. Screens are built
 * directly or from the intents that ActivityNavigator starts. Page content is read back as the
 * data of the last loadDataWithBaseURL call on the WebView's shadow.
 */
package ru.dorvavik.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrivo.core.CoreSettings;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings of the appearance, About, Help, and the report/rate entries of the drawer's Info group.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void appearanceSizesChangeThePreviewsAndTheArticleSize() {
        // The controller is kept so the screen can be paused later.
        ActivityController<SettingsAppearanceActivity> controller = Robolectric.buildActivity(SettingsAppearanceActivity.class).setup();
        SettingsAppearanceActivity activity = controller.get();
        WebView preview = (WebView) activity.findViewById(R.id.articlefontw);

        ((SeekBar) activity.findViewById(R.id.listtexts)).setProgress(8);
        ((SeekBar) activity.findViewById(R.id.articlefonts)).setProgress(100);
        // The test expects slider progress 8 to give a list text size of 20 and progress 100 to
        // give 150% in the article preview.
        assertEquals(20f, ((TextView) activity.findViewById(R.id.listtextv)).getTextSize(), 0.01f);
        assertTrue(shadowOf(preview).getLastLoadDataWithBaseURL().data.contains("font-size:150%"));

        controller.pause();
        // Read only after pause, where the test expects the screen to store both values in the
        // core settings.
        assertEquals(20, CoreSettings.getTextSize());
        assertEquals(150, CoreSettings.getFontSizePercent());
    }

    @Test
    public void aboutShowsTheAppAndEngineVersions() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String page = shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(AppHelper.getVersionName(activity)));
        assertTrue(page, page.contains(String.valueOf(com.evrivo.jni.engine.Native.getEngineVersion())));
        assertTrue(page, page.contains("support@dictionary.example"));

        // From the dictionary, About also describes the open dictionary.
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");
        PremiumUtils.markPurchased(product);
        // Selecting the bought product in the full mode makes the dictionary's About describe the
        // open dictionary.
        LaunchApplication.getInstance().setSelection(product, LicenseType.FULL, null, false);
        com.torvibex.dictionary.AboutActivity dictionaryAbout =
                Robolectric.buildActivity(com.torvibex.dictionary.AboutActivity.class).setup().get();
        int words = LaunchApplication.getInstance().getAppState().getCurrentDictionary().getWordCount();
        page = shadowOf((WebView) dictionaryAbout.findViewById(R.id.translate_web)).getLastLoadDataWithBaseURL().data;
        // The word count must appear after a colon and before a line break, as the page writes it.
        assertTrue(page, page.contains(": " + words + "<br/>"));
    }

    @Test
    public void catalogueAboutFromTheLauncherFillsEveryPlaceholder() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CatalogActivity.class);
        CatalogActivity launcher = Robolectric.buildActivity(CatalogActivity.class, launch).setup().get();
        Intent first = shadowOf(launcher).getNextStartedActivity();
        CatalogoActivity catalogue = Robolectric.buildActivity(CatalogoActivity.class, first).setup().get();
        // Asks the navigator for the software info screen from the catalogue; it answers by
        // starting an activity, picked up next.
        ActivityNavigator.navigate(null, catalogue, GameType.INFO_SOFTWARE, null);
        Intent about = shadowOf(catalogue).getNextStartedActivity();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        String page = shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Dictionaries") && page.contains("Dictionary authors"));
        // Any leftover "${" would mean a template placeholder was not filled in.
        assertFalse(page, page.contains("${"));
    }

    @Test
    public void helpOpensWithItsContent() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Searches the whole window rather than one id, so it does not matter where the help title
        // sits in the layout.
        assertTrue(hasText(activity.getWindow().getDecorView(), activity.getString(R.string.help_search_title)));
    }

    /**
     * Depth-first walk that returns true when any TextView's full text equals the given text; a
     * partial match does not count.
     */
    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void reportProblemMailsSupportAndRateOpensTheStore() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ActivityNavigator.navigate(null, activity, GameType.INFO_REPORT_PROBLEM, null);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // Reporting a problem builds a SENDTO intent whose data is a mailto address for support.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:support@dictionary.example"));

        ActivityNavigator.navigate(null, activity, GameType.INFO_RATE_APP, null);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating builds a VIEW intent whose data contains the app's package name.
        assertTrue(rate.getDataString(), rate.getDataString().contains(activity.getPackageName()));
    }
}
