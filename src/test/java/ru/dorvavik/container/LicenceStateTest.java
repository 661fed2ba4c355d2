package ru.dorvavik.container;

import com.torvibex.component.ivs.model.IvsActivatedSerial;
import com.torvibex.vending.BillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import ru.dorvavik.container.ivs.IvsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A licence that the store or the account takes back is gone at once and reported once.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceStateTest {

    @Test
    public void lapsedLicencesAreRemovedAndReportedOnce() {
        DictionaryProduct product = CatalogConfig.getInstance().getProduct("deen_sample");

        // A serial found in the account unlocks the product until its end date.
        HashMap serials = new HashMap();
        serials.put(product, IvsActivatedSerial.parse("{\"activatedCustomerSerialCodes\":[{\"id\":\"1\","
                + "\"endDate\":4102444800000,\"products\":[{\"id\":101}],\"platforms\":[{\"id\":3}]}]}").get(0));
        PremiumUtils.applyActivatedSerials(serials);
        assertTrue(PremiumUtils.isPremium(product));
        assertEquals(Long.valueOf(4102444800000L), PremiumUtils.getLicense(product).getAvailableUntil(product));

        // The next check finds no active serial: the product is taken away and waits to be told.
        LinkedList removed = new LinkedList();
        assertTrue(IvsManager.mergeSerials(Collections.emptyMap(), new LinkedList(), removed));
        assertEquals(Collections.singletonList(product), removed);
        assertFalse(PremiumUtils.isPremium(product));
        assertFalse(PremiumUtils.isHandled(product));
        assertEquals(Collections.singletonList(product), PremiumUtils.getPendingProducts());
        PremiumUtils.clearUnknown(product);
        assertTrue(PremiumUtils.isHandled(product));

        // A store purchase in any state but "0" (refunded, cancelled) does not unlock it.
        PremiumUtils.applyPurchaseInfo(product, new BillingHelper.PurchaseInfo("o1", "pkg", product.code, "0", "2", "", "t"));
        assertFalse(PremiumUtils.isBought(product));
        assertEquals(ProductType.DEMO_DICT, product.getType());
    }
}
