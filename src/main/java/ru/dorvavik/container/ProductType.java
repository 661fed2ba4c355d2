/*
 * Describes each downloadable component of a dictionary product and reads its data from the
 * product's JSON component stored under the constant's key. The keys do not follow the constant
 * names: GAME1 reads "game_2" and GAME2 reads "game_1". File names, sizes, URLs, versions and
 * languages all come from that component.
 */
package ru.dorvavik.container;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

public enum ProductType
{
    DICT("dict"),
    DEMO_DICT("demo_dict"),
    SOUND1("sound_1"),
    SOUND2("sound_2"),
    WORDFORM1("wordform_1"),
    WORDFORM2("wordform_2"),
    GAME1("game_2"),
    GAME2("game_1");

    private final String key;

    private ProductType( String key )
    {
        this.key = key;
    }

    /**
     * Tries GAME1 before GAME2 and returns the first whose component exists and whose target
     * language equals langCode, or null when neither matches.
     */
    public static ProductType findByLanguage(DictionaryProduct product, String langCode) {

        if ( matchesLanguage(product, GAME1, langCode) ) {
            return GAME1;
        }

        if ( (matchesLanguage(product, GAME2, langCode)) ) {
            return GAME2;
        }

        return null;
    }

    private static boolean matchesLanguage(DictionaryProduct product, ProductType type, String langCode) {
        // hasMeta is checked first, so the language is never read from a component the product
        // lacks.
        return type.hasMeta(product) && TextUtils.equals(langCode, type.language(product));
    }

    public final long missingBytes(DictionaryProduct product, DictionaryInfo info) {
        // File.length gives 0 for a missing file, so with nothing on disk the full size is
        // missing; a 100,000,000-byte component with 30,000,000 bytes present is missing
        // 70,000,000. A file longer than the size gives a negative result.
        return this.size(product) - new File(info.path, this.fileName(product)).length();
    }

    final String fileName(DictionaryProduct product) {
        String result;

        // Every constant except DEMO_DICT joins prc_id, an underscore, the version and ".sdc";
        // DEMO_DICT inserts "_demo", so prc_id 12 with version 4 gives 12_4.sdc or 12_4_demo.sdc.
        switch (this) {
            case DICT:
            case WORDFORM1:
            case WORDFORM2:
            case SOUND1:
            case SOUND2:
            case GAME1:
            case GAME2:
                JSONObject component = product.getComponent(key);
                result = component.optString( "prc_id" ) + "_" + component.optString( "version" ) + ".sdc";
                break;
            case DEMO_DICT:
                JSONObject demoComponent = product.getComponent(key);
                result = demoComponent.optString("prc_id") + "_" + demoComponent.optString("version") + "_demo.sdc";
                break;
            default:
                throw new IllegalArgumentException();
        }

        return result;
    }

    public final boolean isAnyOf( ProductType ... productTypes )
    {
        boolean isEquals = false;

        for ( ProductType type : productTypes ) {
            if ( this == type ) {
                isEquals = true;
                break;
            }
        }

        return isEquals;
    }

    final public String sdcFileName(DictionaryProduct product) {
        // Unlike fileName, this name carries no version.
        return this.prcId(product) + ".sdc";
    }

    public final String prcId(DictionaryProduct product) {
        // Unlike the other getters, a missing prc_id gives null rather than an empty string.
        return product.getComponent(key).optString("prc_id", null);
    }

    final String url( DictionaryProduct product )
    {
        return product.getComponent(key).optString("url");
    }

    public final long size(DictionaryProduct product) {
        // optLong yields 0 when "size" is absent.
        return product.getComponent(key).optLong("size");
    }

    final String version(DictionaryProduct product) {
        return product.getComponent(key).optString("version");
    }

    public final String language(DictionaryProduct product) {
        String lang = null;

        // Game and word-form components read "to_lang" and sounds read "lang"; DICT and DEMO_DICT
        // throw IllegalArgumentException.
        switch (this) {
            case GAME1:
            case WORDFORM1:
            case GAME2:
            case WORDFORM2:
                lang = product.getComponent(key).optString("to_lang");
                break;
            case SOUND1:
            case SOUND2:
                lang = product.getComponent(key).optString("lang");
                break;
            default:
                throw new IllegalArgumentException();
        }

        return lang;
    }

    public final boolean hasMeta(DictionaryProduct product) {
        return product.hasComponent(key);
    }

    final String variant() {
        String var;

        // A special offer makes every type "full"; otherwise DEMO_DICT gives "demo", DICT and the
        // word forms give "promo", and sounds and games get null.
        if (AppHelper.hasSpecialOffer()) {
            var = "full";
        } else {
            switch (this) {
                case DEMO_DICT:
                    var = "demo";
                    break;
                case DICT:
                case WORDFORM1:
                case WORDFORM2:
                    var = "promo";
                    break;
                default:
                    var = null;
                    break;
            }
        }

        return var;
    }
}
