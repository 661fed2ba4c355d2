/*
 * Holds the fields that analytics hits send. The constructor fills id, brand and name, and callers
 * set price, currency, transaction and coupon afterwards.
 */
package com.evrivo.analytics.tracking;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DictionaryProduct;

public final class ProductItem {
	
	public double price;
	public String name;
	public String productId;
	public String brand;
	public String currencyCode;
	public String transactionId;
	public String couponCode;
	
	public ProductItem(DictionaryProduct product) {
		productId = product.code;
		brand = CatalogConfig.getInstance().getBrand();
		name = product.getNameText();
	}
}
