/*
 * Plays one sound at a time through a single shared instance: raw PCM goes to an AudioTrack, and a
 * sound file is first written by createDescriptor to one cache file, then played by a MediaPlayer.
 * Each play call releases the track or player left by the previous call. Each createDescriptor
 * call closes the previously opened file before overwriting it, so only the newest sound holds
 * resources.
 */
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
    /**
     * Kept open so the descriptor handed to the player stays valid; it is static because
     * createDescriptor is static.
     */
    private static RandomAccessFile soundFile;
    private MediaPlayer player;
    private AudioTrack lastTrack;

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
        // Every sound reuses this one file name, which is why the previous handle is closed before
        // the file is rewritten.
        File file = new File(context.getCacheDir(), "sound.tmp");
        synchronized (AudioPlayer.class) {
            if (soundFile != null) {
                soundFile.close();
                soundFile = null;
            }
        }
        FileOutputStream output = new FileOutputStream(file);
        try {
            output.write(data);
        } finally {
            output.close();
        }
        synchronized (AudioPlayer.class) {
            soundFile = new RandomAccessFile(file, "r");
            return soundFile.getFD();
        }
    }

    public synchronized void play(byte[] pcm, int frequency) {
        if (lastTrack != null) {
            lastTrack.release();
            lastTrack = null;
        }
        // In static mode the buffer size is the byte count of the data, and the data must be
        // written before play is called.
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
        lastTrack = track;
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
