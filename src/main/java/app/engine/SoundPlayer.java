/*
 * Maps sound numbers to ToneGenerator tones and durations and plays them on demand. The generator
 * is created on first use, and the player gives up for good once creating or starting it fails.
 */
package app.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import app.chart.ProfileFlags;

/**
 * Game sounds as short tones, played only while flags.musicOn ("Sound effects") is set. A host
 * without audio stays silent.
 */
public final class SoundPlayer {
    // Tone and length in ms for sounds 0..6; 4 and 5 are never played.
    private static final int[] TONES = {
        ToneGenerator.TONE_PROP_BEEP, ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_PROMPT,
        ToneGenerator.TONE_DTMF_1, 0, 0, ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD
    };
    private static final int[] LENGTHS = {60, 60, 200, 40, 0, 0, 400};

    public final ProfileFlags flags;
    public ToneGenerator tone;
    public boolean failed;

    // The context is not needed for tones.
    public SoundPlayer(Context context, ProfileFlags flags) {
        this.flags = flags;
    }

    /**
     * n must be 0 to 6; other values throw here, before the try. For example, play(2) sounds
     * TONE_PROP_PROMPT for 200 ms.
     */
    public final synchronized void play(int n) {
        if (!flags.musicOn || failed || LENGTHS[n] == 0) {
            return;
        }
        try {
            if (tone == null) {
                // Created lazily at volume 80 on the music stream; the synchronized method keeps
                // two callers from making two generators.
                tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            tone.startTone(TONES[n], LENGTHS[n]);
        } catch (RuntimeException ex) {
            // Once set, every later call returns at once, so a host whose tone generator cannot
            // start is not retried.
            failed = true;
        }
    }
}
