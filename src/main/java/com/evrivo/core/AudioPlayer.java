package com.evrivo.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Plays word sounds: raw 16-bit mono PCM at a given rate, or a sound file (WAV, MP3…) handed
 * over as a file descriptor.
 */
public final class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer player;

    private AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** Writes the sound to the cache directory and opens it; the player reads it from there. */
    public static FileDescriptor createDescriptor(Context context, byte[] data) throws IOException {
        File file = new File(context.getCacheDir(), "sound.tmp");
        FileOutputStream output = new FileOutputStream(file);
        try {
            output.write(data);
        } finally {
            output.close();
        }
        return new RandomAccessFile(file, "r").getFD();
    }

    public void play(byte[] pcm, int frequency) {
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
        track.write(pcm, 0, pcm.length);
        track.play();
    }

    public synchronized void play(Context context, FileDescriptor descriptor) throws IOException {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setDataSource(descriptor);
        player.prepare();
        player.start();
    }
}
