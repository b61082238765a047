/*
 * Receives VoicePlayer's buffered percentage from 0 to 100, the end of a playback, and errors.
 */
package com.alsania.translate.module.service;

/**
 * What VoicePlayer reports of a playback.
 */
public interface VoicePlayerListener
{
    void onBufferProgress(int bufferPercentage);

    void onPlayFinish();

    void onPlayError();
}
