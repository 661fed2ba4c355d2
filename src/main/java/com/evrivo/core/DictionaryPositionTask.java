/*
 * Runnable that selectWordPosition posts to the loader thread; it calls compareWordsAt while
 * holding the dictionary's lock. The constructor's third argument becomes the position, and flags
 * is always 0.
 */
package com.evrivo.core;

final class DictionaryPositionTask implements Runnable
{
    final AppState controller;

    final Dictionary dictionary;

    final byte[] data;

    final int position;

    final int flags;

    DictionaryPositionTask(AppState controller, final Dictionary dictionary, int flags)
    {
        this.controller = controller;
        this.dictionary = dictionary;
        this.data = null;
        this.position = flags;
        this.flags = 0;
    }

    @Override
    public final void run()
    {
        // Locks the dictionary object itself, so this step runs apart from any other code that
        // locks the same instance.
        synchronized (dictionary)
        {
            if (data != null)
            {
                dictionary.setSpeexBuffer(data, data.length);
            }
            dictionary.compareWordsAt(position, flags);
        }
    }

}
