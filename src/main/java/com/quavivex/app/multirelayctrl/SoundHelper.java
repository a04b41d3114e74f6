/*
 * Plays short prompt sounds through one shared SoundPool that allows at most two simultaneous
 * streams. A lazily created singleton holds a map from sound type to the pool's sound id. Call
 * initSounds once before playSound. A type that was never loaded plays nothing. Call release when
 * the sounds are no longer needed.
 */
package com.quavivex.app.multirelayctrl;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 播放声音
 */
public final class SoundHelper
{
    private static final Logger logger = Logger.getLogger(SoundHelper.class);
    private final HashMap<SoundType, Integer> sounds = new HashMap<>();
    private final SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 5);

    private SoundHelper()
    {
    }

    public static SoundHelper get()
    {
        // The holder class is initialised on first access, which creates exactly one instance
        // without explicit locking.
        return SoundHelper.Instance.instance;
    }

    public void initSounds(Context context)
    {
        logger.debug("init sounds resource.");
        // SoundPool loads asynchronously, so a sound played right after this call may not be
        // ready.
        sounds.put(SoundType.NO_SERVICE, soundPool.load(context, R.raw.no_service, 1));
        sounds.put(SoundType.UNBIND_CARD, soundPool.load(context, R.raw.unbind_card, 1));
    }

    public void playSound(SoundType type)
    {
        logger.debug("play sound type = " + type);
        Integer soundType = sounds.get(type);
        // A null id means initSounds was not called or the type has no clip, and the call stays
        // silent.
        if (soundType != null)
        {
            // Plays once at full left and right volume, priority 10, with no loop and normal rate.
            soundPool.play(soundType, 1, 1, 10, 0, 1);
        }
    }

    public void release()
    {
        // The singleton keeps this released pool, and no method here builds a new one.
        soundPool.release();
    }

    public enum SoundType
    {
        NO_SERVICE,     //无服务
        UNBIND_CARD     //卡未绑定
    }

    private static class Instance
    {
        static SoundHelper instance = new SoundHelper();
    }
}
