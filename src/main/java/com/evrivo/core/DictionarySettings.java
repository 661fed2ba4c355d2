/*
 * Opens a product's morphology bases on the first call to getOptions and pairs them, so each
 * language's engine can reach the other's. Each base is an asset inside the installed package, and
 * its offset in the package file is passed to FormLookup together with the package path. After
 * opening, getOptions returns the first language's engine, the second's when the first is missing,
 * or null when neither opens.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.evrivo.wrappers.morphology.FormLookup;

import org.json.JSONObject;

import ru.dorvavik.container.DictionaryProduct;

/**
 * Opens the product's morphology bases ("morpho_1", "morpho_2" components, packed in assets
 * under morpho/<prc_id>.sdm) on first use and pairs the two languages.
 */
public final class DictionarySettings {
    private final Context context;
    private final DictionaryProduct product;
    private LookupEngine first;
    private boolean opened;

    public DictionarySettings(Context context, DictionaryProduct product) {
        this.context = context;
        this.product = product;
    }

    public final void open() {
        if (opened) return;
        // Set before opening, so a part that failed is not retried on later calls.
        opened = true;
        LookupEngine second = openPart("morpho_2");
        first = openPart("morpho_1");
        if (first == null) {
            first = second;
        } else if (second != null) {
            first.setPaired(second);
            second.setPaired(first);
        }
    }

    private LookupEngine openPart(String component) {
        JSONObject part = product.hasComponent(component) ? product.getComponent(component) : null;
        if (part == null) return null;
        String asset = "morpho/" + part.optString("prc_id") + ".sdm";
        try {
            // Packed like the dictionary base: read from the package file at the asset's offset.
            AssetFileDescriptor fd = context.getAssets().openFd(asset);
            // openFd works only for an asset stored uncompressed; the descriptor is closed once
            // its offset is read, since FormLookup gets the package path and that offset instead.
            long offset = fd.getStartOffset();
            fd.close();
            return new LookupEngine(new FormLookup(AppUtils.getApkPath(context), offset));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final LookupEngine getOptions() {
        open();
        return first;
    }

    public final LookupEngine getMorphology() {
        return getOptions();
    }

    public final void close() {
        if (first != null) {
            first.getMorphology().close();
            if (first.getPaired() != null) first.getPaired().getMorphology().close();
        }
    }
}
