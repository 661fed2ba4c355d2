/*
 * Opens the selected dictionary product's word base into a pool of five JNI engines and wraps them
 * in a DictionarySet that callers get from getSession. openDictionaries records whether morphology
 * is present, checks for morphology assets, then opens each engine through openWordBaseForMode,
 * which picks the demo or full block type and hands off to openWordBase. A base is read from an
 * asset inside the APK at its offset when one exists, otherwise from a file whose length must
 * match the block size. On success any previous set is released and replaced, and history and
 * favorites are synced against the new set.
 */
package com.evrivo.core;

import android.content.Context;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.storage.FavoritesTable;
import com.evrivo.core.storage.HistoryTable;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;

import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.ProductSettingKey;
import ru.dorvavik.container.ProductType;

/**
 * This class is used for initializing dictionary engine pool
 */
public final class DictionaryLoader
{
	private Context context;
	private DictionarySet dictionary;

	public DictionaryLoader(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns false when there is no asset and baseName is null, or the file is missing or its
	 * length differs from blockType.size(product); exceptions from the engine propagate to the
	 * caller.
	 */
	public static boolean openWordBase(Context context, DictionaryProduct product, String baseName, JNIEngine engine, ProductType blockType) throws Exception
	{
		if(AppUtils.hasAssetFile(context, product, blockType))
		{
			String apkPath = AppUtils.getApkPath(context);
			long offset = AppUtils.getAssetOffset(context, product, blockType);
			engine.open(apkPath, offset);
		}
		else
		{
			if(null == baseName) return false;
			File file = new File(baseName);
			if(!file.isFile() || (file.length() != blockType.size(product)))
			{
				new StringBuilder("|\tStartThread.openWordBase; file.isFile():").append(String.valueOf(file.isFile()))
						.append("; file.length():").append(file.length()).append("; type.getBaseSize(product):")
						.append(blockType.size(product)).append("; base:").append(baseName);
				return false;
			}
			engine.open(file.getAbsolutePath(), 0L);
		}

		return true;
	}

	public final static boolean openWordBaseForMode(Context context, DictionaryProduct mobiDict, boolean demo, String baseName, JNIEngine jni) throws Exception
	{
		ProductType blockType = demo ? ProductType.DEMO_DICT : ProductType.DICT;
		return openWordBase(context, mobiDict, baseName, jni, blockType);
	}

	/*
	 * Reads the product's stored list, query and search mode before its word list is shown
	 */
	public static void prepare(Context context, DictionaryProduct product)
	{
		CoreSettings.load(context);
	}

	public final static boolean hasMorpho(final DictionaryProduct product)
	{
		if (product.hasComponent("morpho_1") || product.hasComponent("morpho_2"))
		{
			return ProductSettingKey.isMorphologyVisible(product);
		}

		return false;
	}

	/*
	 * Looks for morphology assets and feeds 'CoreSettings'
	 */
	private boolean initMorphology()
	{
		if(CoreSettings.isMorphologyEnabled())
		{
			boolean found = false;
			String[] morphos = AppUtils.listAssetsCached(context, "morpho");
			mainloop:
			for(String m : morphos)
			{
				for(String m1 : morphos)
				{
					// Each entry also meets itself in the inner loop, so any non-empty asset list
					// sets found on the first comparison, while an empty list leaves it false.
					if(m.startsWith(m1))
					{
						found = true;
						break mainloop;
					}
				}
			}
			CoreSettings.setMorphologyFound(found);
			// The result is read back from CoreSettings only after found has been stored.
			return CoreSettings.isMorphologyReady();
		}

		return false;
	}

	public final DictionarySet getSession()
	{
		return dictionary;
	}

	/*
	 * Create and initialize JNI engine pool
	 * Feed Dictionary object with result
	 */
	public final int openDictionaries()
	{
		// With no dictionary selected yet (a fresh install) there is nothing to open.
		if (LaunchApplication.getProduct() == null) return LoadStatus.FAILURE;
		CoreSettings.setMorphologyPresent(hasMorpho(LaunchApplication.getProduct()));
		initMorphology();

		JNIEngine[] engines = {
				new JNIEngine(),
				new JNIEngine(),
				new JNIEngine(),
				new JNIEngine(),
				new JNIEngine()
		};
		DictionarySettings settings;
		try
		{
			for (int i = 0; i < engines.length; i++)
			{
				JNIEngine e = engines[i];
				// All five engines open the same product base, and a single failure ends the load
				// with FAILURE.
				if (!openWordBaseForMode(context, LaunchApplication.getProduct(), LaunchApplication.isDemo(), LaunchApplication.getBasePath(), e))
				{
					return LoadStatus.FAILURE;
				}
			}
			// initMorphology runs a second time here, after the engines are open; settings stay
			// null when morphology is not ready.
			settings = initMorphology() ? new DictionarySettings(context, LaunchApplication.getProduct()) : null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return LoadStatus.FAILURE;
		}
		if(null == dictionary) dictionary = new DictionarySet(context, engines[0], engines[1], engines[2], engines[3],engines[4], settings);
		else
		{
			// The old set's engines are released before the reference is overwritten.
			dictionary.releaseAll();
			dictionary = new DictionarySet(context, engines[0], engines[1], engines[2], engines[3],engines[4], settings);
		}
		// Syncing runs after the new set is stored, so both tables are matched against the
		// dictionary just opened.
		HistoryTable.syncFromDictionary(context, LaunchApplication.getProduct(), dictionary);
		FavoritesTable.syncFromDictionary(context, LaunchApplication.getProduct(), dictionary);
		return LoadStatus.SUCCESS;
	}
}
