/*
 * Delivers the finished HTML to the view on the handler's thread after handleAction has posted it.
 * If the translator's current item is ready, the card is shown as a search result for that item's
 * text; otherwise the view opens the card with the callback. The current item is read when the
 * task runs, not when it is posted.
 */
package com.evrivo.core;

import com.evrivo.translation.TranslationView;
import com.evrivo.translation.WordCallback;

final class ShowTranslationTask implements Runnable
{
    final AppState controller;

    TranslationView view;

    WordCallback translation;

    String text;

    ShowTranslationTask(
            AppState controller, TranslationView view, String card, WordCallback translation)
    {
        this.controller = controller;
        this.view = view;
        this.text = card;
        this.translation = translation;
    }

    @Override
    public final void run()
    {
        if (controller.translator.getCurrentItem().isReady())
        {
            view.showSearch(controller.translator.getCurrentItem().getText(), text);
        }
        else
        {
            view.openWithCallback(text, translation);
        }
    }
}
