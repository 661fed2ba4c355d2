/*
 * Handler on the thread that created AppState, which receives AppState's requests as messages.
 * Message 11 queues audio, 12 loads and records an item, 13 builds an item from dictId, word and
 * wordId in the current dictionary, and 14 builds one from dictId and position and opens it. Audio
 * itself runs on the loader thread.
 */
package com.evrivo.core;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler extends Handler
{
    final AppState controller;

    /**
     * When set, it is posted to this handler before the next audio task and then cleared.
     */
    private Runnable pendingRunnable;

    public MessageHandler(AppState controller)
    {
        this.controller = controller;
    }

    public final synchronized void queueAudio(byte[] data, int freq, int mode)
    {
        if (pendingRunnable != null)
        {
            post(pendingRunnable);
            pendingRunnable = null;
        }
        // The audio runs on the loader thread through AppState.postRunnable, not on this handler.
        controller.postRunnable(new AudioPlayTask(controller, data, freq, mode));
    }

    @Override
    public final void handleMessage(Message message)
    {
        boolean visible = true;
        switch (message.what)
        {
            case 11:
                queueAudio(message.getData().getByteArray("data"), message.getData().getInt("freq"),
                        2);
                break;

            case 12:
                WordItem item = (WordItem) message.obj;
                controller.loadItem(item);
                break;

            case 13:
            {
                Dictionary dictionary =
                        controller.getCurrentDictionary();
                int offset = message.getData().getInt("dictId");
                String word = message.getData().getString("word");
                // A missing wordId defaults to -1.
                int wordId = message.getData().getInt("wordId", -1);
                dictionary.selectList(offset);
                WordItem wordItem = dictionary.getWordItem(word, wordId, true);
                // Only the presence of the key marks a popup.
                boolean popup = message.getData().containsKey("popup");
                if (wordItem != null)
                {
                    // A popup item is marked ready, untagged and resolved, with rank -1 and no
                    // dictionary mode.
                    if (popup)
                    {
                        wordItem.partial = true;
                        wordItem.setReady(popup);
                        wordItem.setTagged(false);
                        wordItem.mark();
                        wordItem.clearDictionaryMode();
                        wordItem.resolve();
                        wordItem.setRank(-1);
                    }
                    else
                    {
                        // A non-popup item is tagged when its list is neither additional nor
                        // morphology, and a tagged item is made invisible.
                        wordItem.setTagged(!controller.getEngine().getAdditionalIndices().contains(wordItem.getOffset())
                                        && !controller.getEngine().getMorphologyIndices().contains(wordItem.getOffset()));
                        wordItem.setVisible(wordItem.getTagged() ? false : visible);
                        wordItem.setSnippet(message.getData().getString("label"));
                    }
                    // A count other than -1 goes to recordWord, which also opens the item;
                    // otherwise a non-popup request falls back to opening the dictionary at the
                    // text in the view, if there is one.
                    if (wordItem.getCount() != -1)
                    {
                        controller.recordWord(wordItem);
                    }
                    else if (!popup)
                    {
                        if (controller.getTranslationView() != null)
                        {
                            controller.getTranslationView().openDictionary(offset, word);
                        }
                    }
                }
                else if (!popup)
                {
                    if (controller.getTranslationView() != null)
                    {
                        controller.getTranslationView().openDictionary(offset, word);
                    }
                }
                break;
            }

            case 14:
                // Called only so that the engine is opened, if needed, before the static
                // createWordItem runs.
                controller.getEngineDictionary();
                WordItem itemp = Dictionary.createWordItem(message
                        .getData().getInt("dictId"), message
                        .getData().getInt("position"));
                if (itemp != null)
                {
                    controller.openWord(itemp);
                }
                break;

            default:
                super.handleMessage(message);
        }
    }
}
