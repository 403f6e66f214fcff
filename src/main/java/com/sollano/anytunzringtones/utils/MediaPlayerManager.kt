/*
 * Plays one raw sound at a time through a single MediaPlayer. play records the index, then
 * playMp3FromRaw releases any earlier player, builds a fresh one, prepares it asynchronously and
 * starts it once prepared. On completion stopPlayback releases it and clears the reference, so
 * isPlaying turns false.
 */
package com.sollano.anytunzringtones.utils

import android.content.Context
import android.media.MediaPlayer
import com.sollano.anytunzringtones.Application
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MediaPlayerManager @Inject constructor(
    private val context: Context
) {
    private var mediaPlayer: MediaPlayer? = null

    /** The index in getDefSounds() of the sound that play() started last. */
    var currentSoundIndex = -1
        private set

    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying == true

    fun play(index: Int) {
        currentSoundIndex = index
        playMp3FromRaw(getDefSounds()[index].second)
    }

    fun playMp3FromRaw(resourceId: Int) {
        // Releasing first means a new sound cuts off the previous one instead of overlapping it.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        try {
            // The player keeps its own copy of the descriptor, so the resource's is closed here.
            Application.instance.resources.openRawResourceFd(resourceId).use { afd ->
                mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            }
            // prepareAsync returns at once, so start happens later in the prepared listener rather
            // than here.
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnCompletionListener {
                stopPlayback()
            }
            mediaPlayer?.setOnPreparedListener {
                mediaPlayer?.start()
            }
        } catch (e: Exception) {
            // Failures are only printed, and the unprepared player stays assigned, so isPlaying
            // reports false.
            e.printStackTrace()
        }
    }

    fun stopPlayback() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
