/*
 * Reads and writes the JSON files that hold a product's flash card boxes, one file per product and
 * store scope under the app's flashcards directory. Loading is synchronous and yields an empty
 * object when the file is missing or does not parse. Saving is queued on a single background
 * thread.
 */
package ru.dorvavik.container.flashcard;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import ru.dorvavik.container.DictionaryProduct;

@SuppressWarnings("WeakerAccess")
public final class FlashCardStorage {

    /**
     * One worker thread runs writes in submission order, so a later save of the same file lands
     * after an earlier one.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static JSONObject loadJson(DictionaryProduct product, int stotreScope) {
        String filePath = getFilePath(product, stotreScope);

        File file = new File(filePath);
        JSONObject json;
        if (!file.exists()) {
            json = new JSONObject();
        } else {
            String jsonStr = AppUtils.readTextFile(file);
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                json = new JSONObject();
            }
        }
        return json;
    }

    public static void saveJson(JSONObject json, DictionaryProduct product, int storeScope) {
        String filePath = getFilePath(product, storeScope);
        // Returns before the file is written, so a loadJson right after may still read the older
        // contents.
        executor.execute(new JsonWriteTask(json, filePath));
    }

    private static String getFilePath(DictionaryProduct product, int storeScope) {
        File appDir = LaunchApplication.getInstance().getFilesDir();
        File cardsDir = new File(appDir, "flashcards");
        if (!cardsDir.isDirectory()) {
            cardsDir.mkdir();
        }

        // Product code 5 gives cards_product_5.json, and in UNAVAILABLE scope
        // unavailable_cards_product_5.json.
        String filename = "cards_product_" + product.code + ".json";

        if (StoreScope.UNAVAILABLE == storeScope) {
            filename = "unavailable_" + filename;
        }

        File file = new File(cardsDir, filename);
        return file.getAbsolutePath();
    }
}
