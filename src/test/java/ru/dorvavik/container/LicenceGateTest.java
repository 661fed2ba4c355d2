package ru.dorvavik.container;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.LicenseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The licence gates: a trial that is over closes the screens, a full mode needs the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceGateTest {

    @Test
    public void selectionBeyondItsLicenceIsStopped() {
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");
        LaunchApplication app = LaunchApplication.getInstance();

        // Opened as a trial, but the catalog gives no trial period and nothing is bought.
        app.setSelection(product, LicenseType.PROMO, null, false);
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        assertTrue(AppHelper.finishIfExpired(screen));
        assertTrue(screen.isFinishing());
        assertTrue(AppHelper.isDictionaryRestricted());

        // Full mode without a purchase is restricted, though not an expired trial.
        app.setSelection(product, LicenseType.FULL, null, false);
        assertFalse(AppHelper.finishIfExpired(Robolectric.buildActivity(Activity.class).create().get()));
        assertTrue(AppHelper.isDictionaryRestricted());

        // The test's own purchase is what lets the full mode pass.
        PremiumUtils.markPurchased(product);
        assertFalse(AppHelper.isDictionaryRestricted());
    }
}
