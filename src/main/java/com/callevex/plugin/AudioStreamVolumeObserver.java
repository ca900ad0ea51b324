/*
 * start registers a ContentObserver on all system settings, running on the main thread, and
 * reports only changes of the music stream volume, true when it rose. stop unregisters the
 * observer. The listener is the context passed to the constructor, cast when start runs.
 */
package com.callevex.plugin;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Watches the music stream volume and tells the listener (the context it was made with) whether it went up.
 */
public class AudioStreamVolumeObserver {
    public interface OnAudioStreamVolumeChangedListener {
        void onAudioStreamVolumeChanged(boolean status);
    }

    private final Context context;
    private final AudioManager audioManager;
    private ContentObserver observer;

    public AudioStreamVolumeObserver(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(Context context) {
        // Calling start twice unregisters the earlier observer first.
        stop();
        // A constructor context that does not implement the listener interface throws
        // ClassCastException here.
        final OnAudioStreamVolumeChangedListener listener = (OnAudioStreamVolumeChangedListener) this.context;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            // The baseline is taken when start runs. Going from 5 to 7 reports true, and a later
            // change that leaves 7 reports nothing.
            private int lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            @Override
            public void onChange(boolean selfChange) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume != lastVolume) {
                    listener.onAudioStreamVolumeChanged(volume > lastVolume);
                    lastVolume = volume;
                }
            }
        };
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
