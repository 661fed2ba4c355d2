/*
 * Picks random words from a dictionary list for games, favoring words with poor spelling results
 * or present in favorites and history. For most languages it opens its own word-base engine for
 * the current product; in the Chinese case it borrows the engine of the current dictionary
 * language, which close then leaves open. sample draws indices for each list on a weighted number
 * line built by collectWeights, maps them to words and ranks, and keeps only distinct words whose
 * every character the engine knows. List selections on the engine are returned to selectList(-1)
 * after each list.
 */
package ru.dorvavik.container.dictionary;

import android.content.Context;
import android.util.Pair;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryLoader;
import com.evrivo.core.Language;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.FavoritesTable;
import com.evrivo.core.storage.HistoryTable;
import com.evrivo.core.storage.SpellResultListener;
import com.evrivo.core.storage.SpellStatisticsTable;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;

import ru.dorvavik.container.DictStatus;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.ProductType;

/**
 * Загрузчик слов из словаря для использования в играх.
 */
public final class WordSampler {

	/** Случайные слова с учётом весов; create - сколько слов взять из каждого списка. */
    public ArrayList sample(Context context, ArrayList create) {
        // create holds one count per list; with a single count, no list is selected and the
        // engine's current list is used.
        ArrayList randomList;
        randomList = new ArrayList();
        for (int i = 0; i < create.size(); i++) {
            float max = 0;
            if (create.size() > 1) {
                engine.selectList(i);
            }
            int engineCount;
            // The Chinese dictionary counts words through its word list instead of the engine.
            if (Language.byName(dictionaryName) == Language.Chinese) {
                engineCount = getDictionary().getCurrentDictionary().getCurrentLanguage().getWordList().getCount();
            } else {
                engineCount = engine.getWordCount();
            }

            ArrayList addList = new ArrayList();
            ArrayList wordWeights = collectWeights(context, create.size() > 1 ? i : -1);
            for (int j = 0; j < wordWeights.size(); j++) {
                max += (Float) ((Pair)wordWeights.get(j)).second;
            }

            // Each unweighted index takes 1 on the line and each weighted one its weight: 100
            // words with weights 3.7 and 13.75 give 98 + 17.45 = 115.45.
            float total = engineCount - wordWeights.size() + max;
            // The loop runs until the count is met, so the list must hold at least that many
            // distinct eligible words.
            while (addList.size() < (Integer) create.get(i)) {
                double range = total * Math.random();
                int pickWord = pickWeighted(0, (float) range, wordWeights);
                String word;
                int rank;
                if(Language.byName(dictionaryName) != Language.Chinese) {
                    word = engine.getWord(pickWord, 0);
                    rank = engine.getCurrentRank();
                } else {
                    WordItem wi = getDictionary().getWordItemInternal(null, pickWord, false, true  );
                    word = wi.getText();
                    rank = wi.getRank();
                }

                // Null words, rank -1, pairs already chosen and words with a character the engine
                // cannot find are skipped; Pair equality compares both text and rank.
                if (word != null) {
                    String word1 = stripBullets(word);
                    if (!(rank == -1)) {
                        if (!addList.contains(new Pair(word1, rank))) {
                            boolean allKnown = allCharsKnown(engine, word1);
                            if (allKnown) {
                                addList.add(new Pair(word1, rank));
                            }
                        }
                    }
                }
            }

            // Return to selectList(-1) before the next list or the caller.
            engine.selectList(-1);
            randomList.addAll(addList);
        }

        return randomList;
	}

	/**
	 * Maps a point on the weighted line to a word index, assuming wordWeights is sorted by
	 * ascending index since the first remaining pair is taken as the next weighted word. Example
	 * with 10 words and (3, 2.5): 2.7 gives 2, 4.0 falls in [3, 5.5) and gives 3, and 6.0 recurses
	 * with start 4 and 4.5, finds no pair left and gives 4.
	 */
	private static int pickWeighted(int start, float val, ArrayList wordWeights) {
		ArrayList wordWeightsTemp = new ArrayList();

		int range = start;
		for (int i = 0; i < wordWeights.size(); i++) {
			// Keeps only pairs at or after start, so the pair just passed drops out once start
			// moves past it.
			if(!(range > (Integer) ((Pair)wordWeights.get(i)).first)) {
				wordWeightsTemp.add(wordWeights.get(i));
			}
		}

		if (wordWeightsTemp.size() == 0) {
			return (int) val;
		}
		if (val < (Integer) ((Pair)wordWeightsTemp.get(0)).first) {
			return (int) val;
		} else {
			if (val >= (Integer) ((Pair)wordWeightsTemp.get(0)).first && val < (Integer) ((Pair)wordWeightsTemp.get(0)).first + (Float) ((Pair)wordWeightsTemp.get(0)).second) {
				return (Integer) ((Pair)wordWeightsTemp.get(0)).first;
			} else {
				range = (Integer) ((Pair)wordWeightsTemp.get(0)).first+1;
				// The weighted word took its weight of the line and one index: 15.5 above gives 11
				val = val - (Float)((Pair) wordWeightsTemp.get(0)).second + 1;
			}
            return pickWeighted(range, val, wordWeightsTemp);
		}
	}

	/**
	 * isChinese decides where the engine comes from and, through offline, whether close may close
	 * it.
	 */
	public WordSampler(String dictionaryName, Context context, boolean isChinese) {
        this.dictionaryName = dictionaryName;
		engine = openEngine(context, isChinese);
        offline = isChinese;

	}

    private boolean offline;

    private JNIEngine openEngine(Context context, boolean isChinese) {
        JNIEngine ret = null;
        if(!isChinese) {
            try {
                String key = Language.byName(dictionaryName).key;
                DictionaryProduct product = LaunchApplication.getCurrentProduct();
                // Uses the product's word base for this language: the asset file when its status
                // is ASSETS, otherwise the downloaded file's path.
                ProductType type = ProductType.findByLanguage(product, key);
                JNIEngine e;
                if (type != null) {
                    String p;
                    DictStatus status = DownloadManager.getInstance().getStatus(product, type);
                    if (status == DictStatus.ASSETS) {
                        p = type.sdcFileName(product);
                    } else {
                        p = DownloadManager.getInstance().getFileInfo(product, type).path;
                    }
                    e = new JNIEngine();
                    boolean opened = DictionaryLoader.openWordBase(context, product, p, e, type);
                    e = opened ? e : null;
                } else {
                    e = null;
                }
                ret = e;
                // Any exception, including when no engine could be opened, leaves the result null.
                ret.setDirection(0);
                JNIEngine engine = ret;
                engine.setDictionaryManager(LaunchApplication.getInstance().getDictionaryManager());
            } catch (Exception e) {
                ret = null;
            }
        } else {
            // Borrowed from the current dictionary language; close skips it because offline is
            // true.
            ret = getDictionary().getCurrentDictionary().getCurrentLanguage().getEngine();
            ret.setDirection(0);
        }
        return ret;
    }

    public static String stripBullets(String s) {
		// replaceAll takes a regex, but both characters are literal there; ca•t becomes cat.
		s = s.replaceAll("\u2022", "");
		s = s.replaceAll("\u00b7","");
		return s;
	}

    /**
     * Collects weights for one list: a resultNumber of 0 or more selects that list first, -1 keeps
     * the current one. Results are read for indices curStart to curStart + count - 1, such as 200
     * to 249 for 50 words starting at 200.
     */
    private ArrayList collectWeights(Context context, int resultNumber) {
        ArrayList accumulator = new ArrayList();
        SpellStatisticsTable statistics = new SpellStatisticsTable(context, LaunchApplication.getCurrentProduct()).open();
        SpellResultListener listener;
        FavoritesTable wordCursor = (FavoritesTable) new FavoritesTable(context.getApplicationContext(), LaunchApplication.getCurrentProduct()).open();
        HistoryTable translationCursor = (HistoryTable) new HistoryTable(context.getApplicationContext(), LaunchApplication.getCurrentProduct()).open();
        Dictionary dict = getDictionary();
        if (resultNumber >= 0) {
            engine.selectList(resultNumber);
        }
        engine.getWord(0, 0);
        int curStart = engine.getStartIndex();
        int maxCount = engine.getWordCount();
        int curEnd = maxCount + curStart - 1;
        try {
            listener = new WeightCollector(this, wordCursor, dict, translationCursor, accumulator);
            statistics.forEachInRange(listener, curStart, curEnd);
        } finally {
            statistics.close();
            wordCursor.close();
            translationCursor.close();
        }
        return accumulator;
    }

    /**
     * Looks each character up as a one-letter word; a zero result from findWord rejects the word,
     * and an empty word passes.
     */
    private static boolean allCharsKnown(JNIEngine engine, String word) {
		char[] chars = word.toCharArray();
		for (char c : chars) {
			String s = Character.toString(c);
			int it = engine.findWord(s, "");
			if (it == 0) {
				return false;
			}
		}
		return true;
	}

    private Dictionary getDictionary() {
        // Finds the dictionary by its position in the repository list, looked up by name.
        return LaunchApplication.getInstance().getDictionaryManager().getRepository().getDictionaries().getDictionary(LaunchApplication.getInstance().getDictionaryManager().getRepository().getDictionaries().indexOf(dictionaryName));
    }

    public void close() {
		// The borrowed Chinese engine is left open for its dictionary.
		if(engine != null && !offline) engine.close();
	}

    public JNIEngine getEngine() {
        return engine;
    }

    private JNIEngine engine;
    private String dictionaryName;
}
