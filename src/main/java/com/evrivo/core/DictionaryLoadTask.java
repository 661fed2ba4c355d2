/*
 * Runnable that openWord submits to the search executor to translate the word at the chosen
 * position; if the translation throws, the view's busy flag is cleared.
 */
package com.evrivo.core;

final class DictionaryLoadTask implements Runnable
{
    final AppState controller;

    Dictionary dictionary;

    int position;

    DictionaryLoadTask(AppState controller, Dictionary dictionary, int position)
    {
        this.controller = controller;
        this.dictionary = dictionary;
        this.position = position;
    }

    @Override
    public final void run()
    {
        try
        {
            dictionary.translateWord(position);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            controller.getTranslationView().setBusy(false);
        }
    }

}
