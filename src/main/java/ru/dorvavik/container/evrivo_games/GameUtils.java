package ru.dorvavik.container.evrivo_games;

import android.graphics.Bitmap;

import java.text.Normalizer;

/**
 * Letter folding and the blurred backdrop of the hangman result.
 */
final class GameUtils {

    private GameUtils() {
    }

    /**
     * Drops accents and folds ß to s, letter for letter, so a typed "a" finds the "ä" of a word
     * and a typed "s" or "ß" its "ß".
     */
    static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('\u00df', 's');
    }

    /** Box blur: each pixel becomes the mean of its 5x5 neighbourhood. */
    static Bitmap blur(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] result = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= height) continue;
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= width) continue;
                        int p = pixels[yy * width + xx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        count++;
                    }
                }
                result[y * width + x] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(result, 0, width, 0, 0, width, height);
        return blurred;
    }
}
