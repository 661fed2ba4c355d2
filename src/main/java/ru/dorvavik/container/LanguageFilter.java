/*
 * Keeps the user's pair of language filters for the catalog and filters product lists by them. The
 * full language list is collected from supported catalog products, with "_all_languages" in front
 * when two or more languages exist. The chosen pair is read from and written to the catalog
 * preferences. Option lists for each side come either from the full list or from the current
 * products. filterByLanguages narrows a list and, when nothing matches the pair, falls back to
 * sections headed by placeholders. Reads go through ensureLoaded, so clearLanguages makes the next
 * read rebuild the list and reselect the stored pair.
 */
package ru.dorvavik.container;

import android.content.res.Resources;
import android.util.Pair;

import com.evrivo.publisher.PublisherProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

final class LanguageFilter
{
    /**
     * Pseudo language meaning no restriction on that side.
     */
    private static final String ALL_LANGUAGES = "_all_languages";

    private static LanguageFilter instance;

    private String firstLanguage;
    private LinkedList languages;
    private String secondLanguage;

    private LanguageFilter()
    {
        languages = new LinkedList();
        loadLanguages();
    }

    /**
     * Each pair holds the language code and its localized name; LanguagePairComparator puts the
     * all-languages entry first and sorts the rest by name.
     */
    private static ArrayList buildLanguagePairs(Resources res, LinkedList languages)
    {
        final ArrayList pairs = new ArrayList(languages.size());
        for (Iterator iterator = languages.iterator(); iterator.hasNext(); ) {
            final String language = (String) iterator.next();
            String localizedLanguage = res.getString(ALL_LANGUAGES.equals(language) ?
                    R.string.lang_all : AppHelper.getLangStringId(res, language));
            pairs.add(new Pair(language, localizedLanguage));
        }
        Collections.sort(pairs, new LanguagePairComparator());
        return pairs;
    }

    static LanguageFilter getInstance()
    {
        if (instance == null) {
            instance = new LanguageFilter();
        }
        return instance;
    }

    private void loadLanguages()
    {
        Iterator iterator = CatalogConfig.getInstance().products.iterator();
        while (iterator.hasNext()) {
            DictionaryProduct product = (DictionaryProduct) iterator.next();
            if (CatalogConfig.isSupported(product)) {
                if (!languages.contains(product.langFrom)) {
                    languages.add(product.langFrom);
                }
                if (!languages.contains(product.langTo)) {
                    languages.add(product.langTo);
                }
            }
        }
        if (languages.size() > 1) {
            languages.addFirst("_all_languages");
        }
        // Keys "flf" and "flt" hold the first and second choice; when nothing is stored, the
        // second defaults to the publisher profile's optional note.
        String first = CatalogConfig.getInstance().prefs.getString("flf", null);
        String second = CatalogConfig.getInstance().prefs.getString("flt",
                PublisherProfile.getInstance().getOptionalNote());
        // A stored choice that is missing or no longer listed falls back to the first entry, which
        // is "_all_languages" whenever there are two or more languages.
        if (first == null || !languages.contains(first)) {
            first = (String) languages.getFirst();
        }
        if (second == null || !languages.contains(second)) {
            second = (String) languages.getFirst();
        }
        firstLanguage = first;
        secondLanguage = second;
    }

    private void ensureLoaded()
    {
        if (languages.isEmpty()) {
            loadLanguages();
        }
    }

    final ArrayList getFirstLanguageOptions(Resources res, ArrayList products,
                                            CatalogFilterType catalogFilter)
    {
        ensureLoaded();
        // With ALL selected and all languages chosen, the full catalog list is offered. Otherwise
        // the options come from the languages of the given products, so a filtered view only
        // offers languages it contains.
        if (catalogFilter == CatalogFilterType.ALL && ALL_LANGUAGES.equals(firstLanguage)) {
            return buildLanguagePairs(res, languages);
        }
        LinkedList languages = new LinkedList();
        Iterator iterator = products.iterator();
        while (iterator.hasNext()) {
            DictionaryProduct product = (DictionaryProduct) iterator.next();
            if (!languages.contains(product.langFrom)) {
                languages.add(product.langFrom);
            }
            if (!languages.contains(product.langTo)) {
                languages.add(product.langTo);
            }
        }
        if (languages.size() > 1) {
            languages.addFirst("_all_languages");
        }
        return buildLanguagePairs(res, languages);
    }

    final void clearLanguages()
    {
        languages.clear();
    }

    /**
     * Saved with commit, so the preference is written synchronously; the language list is not
     * reloaded.
     */
    final void setFirstLanguage(String language)
    {
        firstLanguage = language;
        CatalogConfig.getInstance().prefs.edit().putString("flf", firstLanguage).commit();
    }

    final boolean shouldShowFilter(ArrayList products)
    {
        ensureLoaded();
        // The filter is shown only when the catalog has at least two languages and the list has
        // more than ten products.
        return languages.size() > 1 && products.size() > 10;
    }

    final String getFirstLanguage()
    {
        ensureLoaded();
        return firstLanguage;
    }

    final ArrayList getSecondLanguageOptions(Resources res, ArrayList catalog,
                                             CatalogFilterType catalogFilter)
    {
        ensureLoaded();
        if (catalogFilter == CatalogFilterType.ALL && ALL_LANGUAGES.equals(secondLanguage)) {
            return buildLanguagePairs(res, languages);
        }
        LinkedList languageFilter = new LinkedList();
        Iterator iterator = catalog.iterator();
        while (iterator.hasNext()) {
            DictionaryProduct product = (DictionaryProduct) iterator.next();
            if (!languageFilter.contains(product.langFrom)) {
                languageFilter.add(product.langFrom);
            }
            if (!languageFilter.contains(product.langTo)) {
                languageFilter.add(product.langTo);
            }
        }
        if (languageFilter.size() > 1) {
            languageFilter.addFirst("_all_languages");
        }
        return buildLanguagePairs(res, languageFilter);
    }

    /**
     * Returns the list unchanged when both sides are "_all_languages". With one side set, it keeps
     * products that have that language on either side. With both set, it keeps products
     * translating between them in either direction. Example: first "en" and second "de" keep en→de
     * and de→en products.
     */
    final ArrayList filterByLanguages(ArrayList products)
    {
        ensureLoaded();
        if (!ALL_LANGUAGES.equals(firstLanguage) || !ALL_LANGUAGES.equals(secondLanguage)) {
            ArrayList filteredProducts = new ArrayList(products.size());
            if (ALL_LANGUAGES.equals(firstLanguage) || ALL_LANGUAGES.equals(secondLanguage)) {
                String commonLanguage;
                if (ALL_LANGUAGES.equals(firstLanguage)) {
                    commonLanguage = secondLanguage;
                } else {
                    commonLanguage = firstLanguage;
                }
                Iterator iterator = products.iterator();
                while (iterator.hasNext()) {
                    DictionaryProduct product = (DictionaryProduct) iterator.next();
                    if (commonLanguage.equals(product.langFrom) ||
                            commonLanguage.equals(product.langTo)) {
                        filteredProducts.add(product);
                    }
                }
            } else {
                Iterator iterator = products.iterator();
                while (iterator.hasNext()) {
                    DictionaryProduct product = (DictionaryProduct) iterator.next();
                    if (firstLanguage.equals(product.langFrom) &&
                            secondLanguage.equals(product.langTo) ||
                            firstLanguage.equals(product.langTo) &&
                                    secondLanguage.equals(product.langFrom)) {
                        filteredProducts.add(product);
                    }
                }
            }

            if (!filteredProducts.isEmpty()) {
                return filteredProducts;
            }
            // When nothing matches, the result becomes a not-found marker, then a header for the
            // first language with every product using it, and, when the second language differs, a
            // header for the second language with its products. Example: first "en", second "fr"
            // and no en–fr product give [not found, en header, en products…, fr header, fr
            // products…].
            filteredProducts.add(new PlaceholderProduct("lang_not_found", null, null));
            filteredProducts.add(new PlaceholderProduct("lang_results", firstLanguage, null));
            Iterator iterator = products.iterator();
            while (iterator.hasNext()) {
                DictionaryProduct product = (DictionaryProduct) iterator.next();
                if (firstLanguage.equals(product.langFrom) || firstLanguage.equals(product.langTo)) {
                    filteredProducts.add(product);
                }
            }
            if (secondLanguage.equals(firstLanguage)) {
                return filteredProducts;
            }
            filteredProducts.add(new PlaceholderProduct("lang_results", null, secondLanguage));
            iterator = products.iterator();
            while (iterator.hasNext()) {
                DictionaryProduct product = (DictionaryProduct) iterator.next();
                if (secondLanguage.equals(product.langFrom) ||
                        secondLanguage.equals(product.langTo)) {
                    filteredProducts.add(product);
                }
            }
            return filteredProducts;
        }
        return products;
    }

    final void setSecondLanguage(String language)
    {
        secondLanguage = language;
        CatalogConfig.getInstance().prefs.edit().putString("flt", secondLanguage).commit();
    }

    final String getSecondLanguage()
    {
        ensureLoaded();
        return secondLanguage;
    }
}
