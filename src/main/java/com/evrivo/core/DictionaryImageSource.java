/*
 * Serves a dictionary's word pictures as streams. Picture data is fetched by id and, when it is
 * XML or SVG, converted to PNG at the requested size.
 */
package com.evrivo.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

final class DictionaryImageSource implements ResourceSource {
    final Dictionary dictionary;

    DictionaryImageSource(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    // The name is "<picture id>[_<width>[_<height>]]"
    @Override
    public final InputStream openStream(String str) {
        try {
            String[] split = str.split("_");
            byte[] wordPicture = this.dictionary.getWordPictureData(Integer.parseInt(split[0]), 100);
            // Missing sizes default to 0, so "12_64" converts picture 12 at width 64, height 0.
            // Any other data is returned unchanged.
            byte[] imageBytes = AppUtils.isXmlOrSvg(wordPicture) ? this.dictionary.convertSvgToPng(wordPicture, split.length > 1 ? Integer.parseInt(split[1]) : 0, split.length > 2 ? Integer.parseInt(split[2]) : 0) : wordPicture;
            if (imageBytes != null) {
                return new ByteArrayInputStream(imageBytes);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Null when the id or a size is not a number, or no bytes come back.
        return null;
    }

    @Override
    public final String getName() {
        return "image/jpg";
    }

    /* synthetic */ DictionaryImageSource(Dictionary dictionary, byte b) {
        this(dictionary);
    }
}
