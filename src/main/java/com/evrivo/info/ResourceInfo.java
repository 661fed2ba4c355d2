package com.evrivo.info;

/**
 * Text that describes a resource (a sound base, a dictionary) to the user.
 */
public class ResourceInfo {
    private final String text;

    public ResourceInfo(String text) {
        this.text = text;
    }

    // The bases carry their description in one language, whatever the locale asked for.
    public String getText(String localeCode) {
        return text;
    }
}
