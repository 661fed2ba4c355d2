package com.evrivo.core;

/**
 * The languages that dictionaries, word lists and the catalog name. Each has a two-letter code
 * (catalog, strings "lang_<code>"), a four-char code (engine) and the id packed from it.
 */
public enum Language {
    English("en", "engl", "English"),
    German("de", "deut", "German"),
    French("fr", "fren", "French"),
    Spanish("es", "span", "Spanish"),
    Italian("it", "ital", "Italian"),
    Portuguese("pt", "port", "Portuguese"),
    Dutch("nl", "dutc", "Dutch"),
    Russian("ru", "russ", "Russian"),
    Polish("pl", "poli", "Polish"),
    Czech("cs", "czec", "Czech"),
    Slovak("sk", "slov", "Slovak"),
    Latin("la", "lati", "Latin"),
    Croatian("hr", "croa", "Croatian"),
    Serbian("sr", "serb", "Serbian"),
    Bulgarian("bg", "bulg", "Bulgarian"),
    Ukrainian("uk", "ukra", "Ukrainian"),
    Greek("el", "gree", "Greek"),
    Turkish("tr", "turk", "Turkish"),
    Arabic("ar", "arab", "Arabic"),
    Hebrew("he", "hebr", "Hebrew"),
    Persian("fa", "pers", "Persian"),
    Hindi("hi", "hind", "Hindi"),
    Chinese("zh", "chin", "Chinese"),
    Japanese("ja", "japa", "Japanese"),
    Korean("ko", "kore", "Korean"),
    Thai("th", "thai", "Thai"),
    Vietnamese("vi", "viet", "Vietnamese"),
    Swedish("sv", "swed", "Swedish"),
    Danish("da", "dani", "Danish"),
    Norwegian("no", "norw", "Norwegian"),
    Finnish("fi", "finn", "Finnish"),
    Hungarian("hu", "hung", "Hungarian"),
    Romanian("ro", "roma", "Romanian");

    // The callers read the two-letter code under several names; all hold the same value.
    public final String code;
    public final String language;
    public final String languageCode;
    public final String key;
    public final String resName;
    public final String name;
    // PagePair keys are written with it and parsed back, so it is the code too.
    public final String displayName;
    public final String fourCharCode;
    private final String englishName;
    /** The four-char code packed big-endian; engine values are this byte-swapped. */
    public final int id;
    public final int numericCode;
    public final int languageId;
    public final int index;

    Language(String code, String fourCharCode, String englishName) {
        this.code = code;
        this.language = code;
        this.languageCode = code;
        this.key = code;
        this.resName = code;
        this.name = code;
        this.displayName = code;
        this.fourCharCode = fourCharCode;
        this.englishName = englishName;
        this.id = AppUtils.packFourCharCode(fourCharCode);
        this.numericCode = id;
        this.languageId = id;
        this.index = id;
    }

    public String getCode() {
        return code;
    }

    /** Matches the two-letter code, the four-char code or the English name, in any case; null if none. */
    private static Language find(String text) {
        if (text == null) return null;
        text = text.trim();
        for (Language each : values()) {
            if (each.code.equalsIgnoreCase(text) || each.fourCharCode.equalsIgnoreCase(text)
                    || each.englishName.equalsIgnoreCase(text)) {
                return each;
            }
        }
        return null;
    }

    public static Language fromId(int id) {
        for (Language each : values()) {
            if (each.id == id) return each;
        }
        return null;
    }

    public static Language fromCode(int id) {
        return fromId(id);
    }

    public static Language byCode(int id) {
        return fromId(id);
    }

    public static Language fromCode(String code) {
        return find(code);
    }

    public static Language fromId(String code) {
        return find(code);
    }

    public static Language forCode(String code) {
        return find(code);
    }

    public static Language fromLongCode(String code) {
        return find(code);
    }

    public static Language fromText(String text) {
        return find(text);
    }

    public static Language fromName(String name) {
        return find(name);
    }

    public static Language byName(String name) {
        return find(name);
    }

    public static Language forName(String name) {
        return find(name);
    }

    /** "de", "de_DE" and "de-DE" all give German. */
    public static Language fromLocale(String locale) {
        return locale == null ? null : find(locale.split("[_-]")[0]);
    }
}
