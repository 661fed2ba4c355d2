/*
 * Finds and opens the game asset whose first list runs between a given pair of languages. Files
 * under the "games" asset folder are scanned lazily: each opened file's language pair is cached in
 * gameByKey and the scan position in indexByGame, both static and shared by all instances, so
 * later lookups reopen a known file directly or resume where the last scan stopped. load wraps
 * this with one attempt in each direction and returns an open loader or null.
 */
package ru.dorvavik.container.dictionary;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Language;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.Map;
import java.util.TreeMap;

import ru.dorvavik.container.DictionaryProduct;

/**
 * Загрузчик игры.
 * Первый раз проходимся по файлам игр и запоминаем игры по их языкам.
 * Потом берём игру из этих данных.
 */
public final class GameLoader extends GameSession {

	public final String getCurrentGame() {
		return currentGame;
	}

	/** @param product Можно null. true - есть игра для языков продукта. */
	public static boolean canLoad(DictionaryProduct product) {
		if (product == null) {
			return false;
		}
		// Opening and closing at once answers the question and also fills the static cache for the
		// pair.
		GameLoader news = GameLoader.load(product.langFrom, product.langTo);
		if (news != null) {
			news.close();
			return true;
		}
		return false;
	}

	static private Map gameByKey = new TreeMap();
	static private Map indexByGame = new TreeMap();
	private String currentGame;

	@Override
	protected final JNIEngine createEngine(Language lang, Language lang2) {
		LaunchApplication launchApplication = LaunchApplication.getInstance();
		
		// Only the "games" folder is used, so the folder part of every key is the same.
		GameKey key = new GameKey("games", lang, lang2);
		JNIEngine engine = null;
		if (!gameByKey.containsKey(key)) {
			String[] games = AppUtils.listAssetsCached(launchApplication, "games");
			int count = games.length;
			int index = 0;
			// Resume after the last file examined instead of reopening files whose pairs are
			// already cached.
			if (indexByGame.containsKey("games")) {
				index = ((Integer)indexByGame.get("games")).intValue();
			}
			for (; index < count; index++) {
				currentGame = games[index];
				engine = openEngine(launchApplication, currentGame);
				if (engine != null) {
					// проверка языков.
					int from = AppUtils.byteSwap(engine.getListInfo(0).getSourceLanguage());
					int to = AppUtils.byteSwap(engine.getListInfo(0).getTargetLanguage());
					if (from != lang.id || to != lang2.id) {
						engine.close();
						engine = null;
					}
					// Every file that opens is cached under its own pair, matching or not, so a
					// later lookup for that pair skips the scan.
					gameByKey.put(new GameKey("games", from, to), currentGame);
				}
				if (engine != null) {
					break;
				}
			}
			// Example with 5 files: a match at index 2 stores 3, so the next scan starts at file
			// 3; no match ends the loop at 5, the increment gives 6 and 5 is stored, so later
			// scans for uncached pairs open nothing and return null.
			index++;
			indexByGame.put("games", index < count ? index : count);

		} else {
			// Cached pair: reopen the recorded file directly.
			currentGame = (String)gameByKey.get(key);
			engine = openEngine(launchApplication, currentGame);
		}

		return engine;
	}
	
	/** True when the open game's words run from the first language to the second. */
	public final boolean selectDirection(Language from, Language to) {
		// False when no engine is open; otherwise compares list 0's byte-swapped languages with
		// the two ids, which tells which of load's two attempts succeeded.
		return engine != null
				&& AppUtils.byteSwap(engine.getListInfo(0).getSourceLanguage()) == from.id
				&& AppUtils.byteSwap(engine.getListInfo(0).getTargetLanguage()) == to.id;
	}

	/** Открывает игру для пары языков в любом направлении, null - если подходящей нет. */
	public static GameLoader load(String langFrom, String langTo) {
		GameLoader ret = new GameLoader();
		boolean openOk = false;
		try {
			// load(a, b) tries a to b, then b to a; the second open runs only because a failed
			// open leaves engine null.
			openOk = ret.open(Language.byName(langFrom), Language.byName(langTo));
			if (!openOk) {
				openOk = ret.open(Language.byName(langTo), Language.byName(langFrom));
			}
		} catch (Exception ex) {
			// Any exception counts as a failed open.
			ex.printStackTrace();
		}
		if (!openOk) {
			// The failed loader is closed and dropped, so callers only test for null.
			ret.close();
			ret = null;
		}
		return ret;
	}
	
	private static JNIEngine openEngine(Context context, String gameKey) {
        JNIEngine engine = null;
        AssetFileDescriptor fd = null;
        try {
            // openFd only works for assets stored uncompressed; the engine then reads the file
            // from the APK at the asset's start offset.
            fd = context.getAssets().openFd("games" + "/" + gameKey);
            engine = new JNIEngine();
            engine.open(AppUtils.getApkPath(context), fd.getStartOffset());
        } catch (Exception e) {
            // Any failure, including openFd throwing, yields null; the descriptor is closed either
            // way.
            e.printStackTrace();
            engine = null;
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception ignored) {
                }
            }
        }

        return engine;
	}

}
