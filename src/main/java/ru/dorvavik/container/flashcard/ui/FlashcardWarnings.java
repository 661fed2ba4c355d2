/*
 * Shows a warning dialog with only OK buttons for two cases, a quiz that cannot start and a
 * missing product base, both built through showWarning.
 */
package ru.dorvavik.container.flashcard.ui;

import android.text.Html;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.ButtonType;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.dialog.DialogArgs;

/**
 * Shows warnings
 */
public final class FlashcardWarnings {
    public static void showStartError(ActionBarActivity activity) {
        showWarning(activity, PublisherProfile.getInstance().getEmptyFlashcardsText(activity));
    }
    
    private static void showWarning(ActionBarActivity activity, CharSequence message) {
        DialogArgs args = new DialogArgs();
        // The title is set only when a current product exists; its title HTML, joined with a
        // space, is rendered by Html.fromHtml and then flattened to plain text.
        if (null != LaunchApplication.getCurrentProduct()) {
            args.setTitle(Html.fromHtml(LaunchApplication.getCurrentProduct().getTitleHtml(" ")).toString());
        }
        // The buttons come from ButtonType.okButtons, and the dialog is shown under a fixed tag.
        args.setMessage(message)
                .setIgnoreActivityHandleClicks()
                .setButtons(ButtonType.okButtons());
        CommonDialog.create(activity, args)
                .showWithTitle("flashcard-cant-start-warning");
    }

    public static void showMissingBaseWarning(ActionBarActivity activity) {
        showWarning(activity,
                activity.getResources().getString(R.string.flashcard_product_base_does_not_exist));
    }
}
