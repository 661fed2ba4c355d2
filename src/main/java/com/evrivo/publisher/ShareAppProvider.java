/*
 * Supplies one product's fixed answers to a publisher profile: a share-intent subject, a
 * morphology title, a search help string, and three flags that always return true. Headwords are
 * packed by ItemTable as text plus full text in one string, and normalizeText and getSecondaryName
 * read fields back out of strings in that encoding.
 */
package com.evrivo.publisher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.ItemTable;
import com.evrivo.listing.ItemSource;

import java.util.Locale;

import ru.dorvavik.container.R;

public final class ShareAppProvider extends PublisherProfile {

    @Override
    public final Intent buildSendToIntent(Context context, String address) {
        Intent intent = super.buildSendToIntent(context, address);
        // Only add a subject when the address carries no query part
        if (!address.contains("?")) {
            try {
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.about_title_wahrig, Html.fromHtml(LaunchApplication.getCurrentProduct().getNameTextWith(" ")), context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return intent;
    }

    @Override
    public final String getTranslateMorphTitle(Context context, ItemSource source) {
        // Uses the alternate title resource when the device's default language is German.
        return context.getString(Locale.getDefault().getLanguage().equals("de") ? R.string.shdd_translate_morph_title_lsch : R.string.shdd_translate_morph_title, context.getString(R.string.wahrig_morpho_title));
    }

    @Override
    public final String getHeadword(WordItem item) {
        return ItemTable.encodeFields(new String[]{item.getText(), item.getFullText()});
    }

    @Override
    public final String normalizeText(String text) {
        return ItemTable.decodeFirst(text);
    }

    @Override
    public final Boolean isTrialOnly() {
        return true;
    }

    @Override
    public final String getSecondaryName(String text) {
        return ItemTable.decodeField(text, 1);
    }

    @Override
    public final int getSearchHelpRes() {
        return R.string.search_full_text_help_wahrig;
    }

    @Override
    public final boolean isPromoted() {
        return true;
    }

    @Override
    public final Boolean isAudioOnly() {
        return true;
    }
}
