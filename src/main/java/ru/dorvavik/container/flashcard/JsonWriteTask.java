/*
 * Runnable queued on FlashCardStorage's writer thread; it serialises the JSON only when it runs,
 * then writes the text to the path.
 */
package ru.dorvavik.container.flashcard;

import com.evrivo.core.AppUtils;

import org.json.JSONObject;

final class JsonWriteTask implements Runnable {
    final JSONObject json;
    final String path;

    JsonWriteTask(JSONObject json, String path) {
        this.json = json;
        this.path = path;
    }

    @Override
    public final void run() {
        final String jsonStr = json.toString();
        AppUtils.writeTextFile(jsonStr, path);
    }
}
