/*
 * Plays audio for MessageHandler.queueAudio on the loader thread. Mode 2 plays the bytes as
 * samples at the given frequency, mode 4 turns them into a file descriptor and plays that, and any
 * other mode does nothing.
 */
package com.evrivo.core;

import java.io.FileDescriptor;

public class AudioPlayTask implements Runnable
{
    final AppState controller;

    int frequency;

    byte[] data;

    int mode;

    public AudioPlayTask(AppState controller, byte[] data, int freq, int mode)
    {
        this.controller = controller;
        this.data = data;
        frequency = freq;
        this.mode = mode;
    }

    @Override
    public void run()
    {
        // Locks on the class so that two tasks never drive the shared player at once.
        synchronized (AudioPlayTask.class)
        {
            try
            {
                final AudioPlayer config =
                        AudioPlayer.getInstance(controller.context
                                .getApplicationContext());
                switch (mode)
                {
                    case 2:
                        config.play(data, frequency);
                    break;

                    case 4:
                        final FileDescriptor desc =
                                AudioPlayer.createDescriptor(controller.context.getApplicationContext(),
                                        data);
                        config.play(controller.context.getApplicationContext(), desc);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
