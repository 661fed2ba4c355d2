/*
 * Scans article HTML for empty anchors whose link:/N?id=M target names a dictionary id N listed in
 * the engine's morphology indices, and returns (N, M) for the first such anchor. It returns null
 * if the list is empty, nothing matches, or parsing throws.
 */
package com.torvibex.dictionary;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LinkPairParser implements Callable {
    final String text;
    final TranslationWebClient owner;

    LinkPairParser(TranslationWebClient translationwebclient, String s) {
        owner = translationwebclient;
        text = s;
    }

    public final Pair parseLinkPair() {
        Object obj;
        boolean flag;
        Object obj1;
        boolean flag1;
        obj1 = (Void) null;
        obj = obj1;
        // An empty index list skips the regex entirely, and the result stays null.
        flag = owner.fragment.appState.getEngine().getMorphologyIndices().isEmpty();
        flag1 = !flag;
        if (flag1) try {
            List list = owner.fragment.appState.getEngine().getMorphologyIndices();
            // Group 1 is the dictionary id and group 2 the entry id. For example,
            // "window.location='link:/3?id=42&x=1'" yields (3, 42) if 3 is in the list.
            Matcher matcher = Pattern.compile("<a\\sshdd-onclick=\\\"window\\.location=\\'link:\\/(\\d+)\\?id=(\\d+)\\S+\\'\\\"><\\/a>").matcher(text);
            int id;
            // first link whose dictionary id is in the list
            do {
                if (!matcher.find())
                    return (Pair) obj;
                id = Integer.parseInt(matcher.group(1));
            } while (!list.contains(id));
            obj = new Pair(id, Integer.parseInt(matcher.group(2)));
        } catch (Exception exception2) {
            // A number too large for int throws here before obj is set, so the result is null.
            exception2.printStackTrace();
        }
        return (Pair) obj;
    }

    @Override
    public final Object call() {
        return parseLinkPair();
    }
}
