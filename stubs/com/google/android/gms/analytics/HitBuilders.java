// Stand-in for the Google Analytics hit builders: a hit is a plain map of its fields.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Real builders expand each product into fields like &pr1id; here it is one text under &pr1.
 */
public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder> {
        final Map<String, String> fields = new HashMap<String, String>();
        private int products;

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            fields.put("&pa", action.toString());
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            fields.put("&pr" + (++products), product.toString());
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setCampaignParamsFromUrl(String url) {
            // Real builders parse the URL's utm_ campaign parameters instead.
            fields.put("&cu_url", url);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            fields.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("&el", label);
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            fields.put("&t", "screenview");
        }
    }
}
