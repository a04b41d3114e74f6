/*
 * Keeps one shared SoundPool holding a pass sound and a warning sound for playback from anywhere.
 * play and warning do nothing until initSounds has set the ids.
 */
package com.quavivex.common.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quavivex.common.R;

public final class SoundHelper {

    private SoundHelper() {
    }

    private static SoundPool soundPool;
    private static Integer soundId, warningId;

    public static void initSounds(Context context) {
        if (soundPool == null) {
            // The pool allows at most 2 streams at once. It is created once and reused on later
            // init calls.
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 5);
        }

        // SoundPool loads asynchronously, so playing immediately after init may be silent. Each
        // call reloads both sounds.
        soundId = soundPool.load(context, R.raw.pass, 1);
        warningId = soundPool.load(context, R.raw.warning, 1);
    }

    public static void play() {
        if (soundId != null) {
            // Full volume on both channels, priority 10, no loop and normal rate.
            soundPool.play(soundId, 1, 1, 10, 0, 1f);
        }
    }

    public static void warning() {
        if (warningId != null) {
            soundPool.play(warningId, 1, 1, 10, 0, 1f);
        }
    }

}
