/*
 * Describes what a link opens: a link type, two ints and a label, built from explicit values, from
 * a word item, or from a URI query.
 */
package com.evrivo.translation;

import android.net.Uri;

import com.evrivo.core.WordItem;

public final class LinkTarget {
    public final LinkType type;
    public final int dictionaryId;
    public final int path;
    public final String snippet;
    // The verb-table tab a link opens; 0 when it names none
    public int tabId;

    public LinkTarget(LinkType type1, int listId, int entryId, String label) {
        type = type1;
        this.dictionaryId = listId;
        this.path = entryId;
        this.snippet = label;
    }

    /**
     * dictionaryId comes from the item's offset and path from its variant.
     */
    public LinkTarget(WordItem item) {
        type = LinkType.ARTICLE;
        dictionaryId = item.getOffset();
        path = item.getVariant();
        snippet = item.getSnippet();
    }

    /**
     * A missing or malformed type, listId or entryId yields null: valueOf and parseInt then throw
     * NullPointerException or IllegalArgumentException (NumberFormatException included), both
     * caught. label may be absent.
     */
    public static LinkTarget fromUri(Uri uri) {
        String type = uri.getQueryParameter("type");
        String listId = uri.getQueryParameter("listId");
        String entryId = uri.getQueryParameter("entryId");
        String label = uri.getQueryParameter("label");
        try {
            return new LinkTarget(
                    LinkType.valueOf(type),
                    Integer.parseInt(listId),
                    Integer.parseInt(entryId),
                    label
            );
        } catch (IllegalArgumentException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public final String toString() {
        // Writes the keys fromUri reads, for example type=ARTICLE&listId=3&entryId=7&label=cat,
        // with the label inserted as is.
        return String.format("type=%s&listId=%d&entryId=%d&label=%s", new Object[]{
                type.toString(), Integer.valueOf(dictionaryId), Integer.valueOf(path), snippet
        });
    }
}
