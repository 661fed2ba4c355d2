package com.evrivo.translation;

import android.net.Uri;

import com.evrivo.core.WordItem;

public final class ArticleLink {
    public final LinkType type;
    public final int listId;
    public final int entryId;
    public final String label;

    public ArticleLink(LinkType type1, int listId, int entryId, String label) {
        type = type1;
        this.listId = listId;
        this.entryId = entryId;
        this.label = label;
    }

    public ArticleLink(WordItem item) {
        type = LinkType.ARTICLE;
        listId = item.getOffset();
        entryId = item.getVariant();
        label = item.getSnippet();
    }

    /**
     * Missing or malformed parameters yield null. valueOf(null) throws NullPointerException, and
     * parseInt throws NumberFormatException, which is an IllegalArgumentException.
     */
    public static ArticleLink parse(Uri uri) {
        String type = uri.getQueryParameter("type");
        String listId = uri.getQueryParameter("listId");
        String entryId = uri.getQueryParameter("entryId");
        String label = uri.getQueryParameter("label");
        try {
            return new ArticleLink(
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

    /**
     * Uses the parameter names parse() reads, for example
     * "type=ARTICLE&listId=3&entryId=0&label=cat"; the label is not encoded.
     */
    public final String toString() {
        return String.format("type=%s&listId=%d&entryId=%d&label=%s", new Object[]{
                type.toString(), Integer.valueOf(listId), Integer.valueOf(entryId), label
        });
    }
}
