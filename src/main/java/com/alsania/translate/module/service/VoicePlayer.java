/*
 * Keeps one app-wide instance that owns at most one MediaPlayer. play releases any previous
 * player, makes a new one, points it at the voice URL for the text, prepares it in the background
 * and starts it once it is prepared. The player's buffering, completion and error callbacks come
 * back to this object, which passes them on to the single listener, if one is set.
 */
package com.alsania.translate.module.service;

import android.content.Context;
import android.media.MediaPlayer;

import com.daodaosong.translate.english.R;

import java.net.URLEncoder;

/**
 * Plays text aloud, streamed from the voice service (the voice_api_url setting, which takes the text
 * URL-encoded), one playback at a time for the whole app.
 */
public class VoicePlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener
{
    private static VoicePlayer instance;
    /**
     * Always the application context, so the singleton never keeps an activity alive.
     */
    private final Context context;
    private MediaPlayer player;
    private VoicePlayerListener listener;

    private VoicePlayer(Context context)
    {
        this.context = context;
    }

    public static synchronized VoicePlayer getInstance(Context context)
    {
        // Only the first caller's context is used; contexts passed later are ignored.
        if (null == instance)
            instance = new VoicePlayer(context.getApplicationContext());
        return instance;
    }

    public void setListener(VoicePlayerListener listener)
    {
        this.listener = listener;
    }

    public void play(String text)
    {
        // A released MediaPlayer cannot be reused, so each play frees the last one and makes a
        // fresh one.
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try
        {
            // The text is appended URL-encoded; for example, hello world becomes hello+world.
            player.setDataSource(context.getString(R.string.voice_api_url) + URLEncoder.encode(text, "UTF-8"));
            player.prepareAsync();
        }
        catch (Exception e)
        {
            // A failing setDataSource or prepareAsync is reported as a playback error, through the
            // listener's onPlayError.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Stops and lets go of the current playback, if any.
     */
    public void stop()
    {
        if (null != player)
        {
            player.release();
            // Cleared so that a second stop, or a later play, does not touch the released player.
            player = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        if (null != listener)
            listener.onBufferProgress(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        if (null != listener)
            listener.onPlayFinish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        if (null != listener)
            listener.onPlayError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
