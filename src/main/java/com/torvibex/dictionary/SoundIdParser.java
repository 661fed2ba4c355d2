package com.torvibex.dictionary;

import android.util.Pair;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SoundIdParser implements Callable {
    final String text;
    final TranslationWebClient owner;

    SoundIdParser(TranslationWebClient translationwebclient, String s) {
        owner = translationwebclient;
        text = s;
    }

    /**
     * Returns (group, id) from the article's single sound link; null if there is none, more than
     * one, or parsing fails.
     */
    public final Pair parseSoundId() {
        Object obj;
        Matcher matcher;
        obj = (Void) null;
        Pair pair;
        try {
            matcher = Pattern.compile("sound:/(\\d+)\\?id=(\\d+)").matcher(text);
            // only a single sound link in the article is taken
            if (matcher.find()) {
                // The dictionary id and the sound id: "sound:/2?id=315" gives (2, 315); a number
                // too large for int throws and yields null.
                pair = new Pair(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
                if (!matcher.find())
                    return pair;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        pair = ((Pair) (obj));
        return pair;
    }

    @Override
    public final Object call() {
        return parseSoundId();
    }
}
