package com.evrivo.core.remote;

import com.torvibex.dictionary.LicenseInfo;
import com.torvibex.dictionary.LicenseType;

import java.util.LinkedList;
import java.util.List;

import ru.dorvavik.container.CatalogConfig;
import ru.dorvavik.container.DictStatus;
import ru.dorvavik.container.DictionaryLauncher;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.PremiumUtils;

/**
 * The dictionaries that other apps' lookups may use: the shown products that are bought or in
 * demo and can open without a download.
 */
public final class ProductRegistry {
	private ProductRegistry() {
	}

	public static List<DictionaryProduct> getProducts() {
		final List<DictionaryProduct> products = new LinkedList<DictionaryProduct>();
		for (final DictionaryProduct product : CatalogConfig.getInstance().getVisibleProducts()) {
			if ((PremiumUtils.isPurchased(product) || product.isDemo())
					&& DictionaryLauncher.canOpenOffline(product)) {
				products.add(product);
			}
		}
		return products;
	}

	/** Full for a bought product, demo otherwise; the key is the downloaded base, if any. */
	public static LicenseInfo getLicenseInfo(final DictionaryProduct product) {
		final LicenseInfo info = new LicenseInfo();
		info.license = product;
		info.type = PremiumUtils.isPurchased(product) ? LicenseType.FULL : LicenseType.DEMO;
		final DownloadManager downloads = DownloadManager.getInstance();
		if (downloads.getStatus(product, product.getType()) == DictStatus.DOWNLOADED) {
			info.key = downloads.getFileInfo(product, product.getType()).path;
		}
		return info;
	}
}
