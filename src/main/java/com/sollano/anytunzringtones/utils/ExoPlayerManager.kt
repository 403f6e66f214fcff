/*
 * An app-wide Hilt singleton that wraps one lazily built ExoPlayer, plays a single track URI and
 * reports its state through callback properties. setRingtone stores the track, then builds the
 * player if needed and starts it. onClickPlayOrPause either stops playback or resumes it after
 * gaining audio focus. The player listener drives the UI: each change in playing state schedules a
 * delayed playing callback and starts or stops a 500 ms progress poll on a main-thread handler,
 * and when playback ends the player is released. A seek requested before any player exists is kept
 * as a percentage and applied when the playing state is next reported.
 */
package com.sollano.anytunzringtones.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleObserver
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExoPlayerManager @Inject constructor(@ApplicationContext private val appContext: Context) : LifecycleObserver {
    private var audioManager: AudioManager? = null
    private var mediaPlayer: ExoPlayer? = null
    var onLoadingStateChanged: ((Boolean) -> Unit)?  = null
    var onPlayingChanged: ((Boolean) -> Unit)?  = null
    var onProgressChanged: ((progress: Long, position: Long) -> Unit)? = null
    var onError: (() -> Unit)? = null
    /**
     * Written only by setRingtone; playSong reads it.
     */
    var currentSong: String? = null
        private set
    private var onMediaPlayerInitialize: (() -> Unit)? = null
    private var playRunnable: Runnable? = null
    private var progressRunnable: Runnable? = null
    /**
     * Bound to the main looper, so the play and progress runnables, and the callbacks they invoke,
     * run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until setPlayer installs it; callers pass true while the user drags the seek bar and
     * false on release.
     */
    var onTrackingProgress: ((isTracking: Boolean) -> Unit)? = null
    private var isTrackingProgress = false
    /**
     * Pending seek as a percentage, stored while no player exists and cleared by a successful seek
     * or by destroyPlayer.
     */
    private var initialProgress: Int? = null

    /**
     * Cancels any pending play runnable before posting a new one 400 ms later, so quick state
     * flips report only the last state.
     */
    private fun createPlayRunnable(statePlaying: Boolean) {
        playRunnable?.let { handler.removeCallbacks(it) }
        playRunnable = null
        playRunnable = Runnable {
            onPlayingChanged?.invoke(statePlaying)
            initialProgress?.let {
                setCurrentProgress(it)
            }
        }
        playRunnable?.let { handler.postDelayed(it, 400) }
    }

    /**
     * Posts at once, then reposts itself every 500 ms while a player exists; once mediaPlayer is
     * null the repost is skipped and polling ends.
     */
    private fun createProgressRunnable() {
        progressRunnable = null
        progressRunnable = Runnable {
            mediaPlayer?.let {
                // Percent played, e.g. 15,000 ms of 60,000 ms gives 15,000*100/60,000 = 25.
                val progress = it.currentPosition*100 / it.duration
                // While the user is dragging, the poll keeps running but sends no reports, so the
                // seek bar is not pulled back.
                if (!isTrackingProgress) {
                    onProgressChanged?.invoke(progress, it.currentPosition)
                }
                progressRunnable?.let {  runnable ->
                    handler.postDelayed(runnable, 500)
                }
            }
        }
        progressRunnable?.let {  runnable ->
            handler.postDelayed(runnable, 0)
        }
    }

    private fun isLoading(): Boolean? {
        return mediaPlayer?.isLoading
    }

    private fun isPlaying(): Boolean? {
        return mediaPlayer?.isPlaying
    }

    private val playbackStateListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Reports not playing and releases the player unless the user is dragging; the next
            // play builds a new player.
            if (playbackState == Player.STATE_ENDED && !isTrackingProgress) {
                onPlayingChanged?.invoke(false)
                destroyPlayer()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            onError?.invoke()
            // Resets the progress display to the start after an error.
            onProgressChanged?.invoke(0, 0)
            Log.d("exo_player", "Error - ${error.message}")
            super.onPlayerError(error)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // Every change reschedules the delayed playing callback; only playing starts the
            // progress poll.
            createPlayRunnable(isPlaying)
            if (isPlaying) {
                createProgressRunnable()
            } else {
                progressRunnable?.let {  runnable ->
                    handler.removeCallbacks(runnable)
                }
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            onLoadingStateChanged?.invoke(isLoading)
        }
    }

    /**
     * Replaces the playlist with the single current track and starts it; a null currentSong does
     * nothing.
     */
    private fun playSong() {
        currentSong?.let {
            mediaPlayer?.clearMediaItems()
            mediaPlayer?.setMediaItems(listOf(prepareMediaItem(it)))
            mediaPlayer?.playWhenReady = true
            mediaPlayer?.prepare()
        }
    }

    private fun prepareMediaItem(track: String): MediaItem {
        return MediaItem.Builder()
            .setUri(Uri.parse(track))
            .setMimeType(MimeTypes.AUDIO_MPEG)
            .build()
    }

    /**
     * Playback only starts or resumes if focus is granted; a null audioManager gives a null
     * result, and nothing happens.
     */
    private fun requestFocusAndPlay() {
        val playbackAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()

        val focusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                playbackAttributes
            ).setFocusGain(AudioManager.AUDIOFOCUS_GAIN).build()

        val requestResult = audioManager?.requestAudioFocus(focusRequest)
        if (requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (mediaPlayer == null) {
                setPlayer()
            } else {
                // The stop in onClickPlayOrPause leaves the player idle, so prepare is needed
                // before it can play again.
                mediaPlayer?.playWhenReady = true
                mediaPlayer?.prepare()
            }
        }
    }

    /**
     * Builds and configures the player only once, but always ends with playSong, so each call
     * restarts the current track.
     */
    private fun setPlayer() {
        if (mediaPlayer == null) {
            audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val player = ExoPlayer.Builder(appContext).build()
            val audioAttributes: androidx.media3.common.AudioAttributes = androidx.media3.common.AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .build()
            // Passing true lets ExoPlayer handle audio focus itself for this player.
            player.setAudioAttributes(audioAttributes, true)
            val trackSelectionParameters =
                player.trackSelectionParameters.buildUpon().build()
            player.trackSelectionParameters = trackSelectionParameters
            player.repeatMode = Player.REPEAT_MODE_OFF
            player.playWhenReady = true
            player.volume = 1f
            player.addListener(playbackStateListener)
            // Installed alongside the player: dragging removes the pending progress poll, and
            // releasing restarts it.
            onTrackingProgress = {
                isTrackingProgress = it
                if (it) {
                    progressRunnable?.let {  runnable ->
                        handler.removeCallbacks(runnable)
                    }
                } else {
                    createProgressRunnable()
                }
            }
            mediaPlayer = player
            onMediaPlayerInitialize?.invoke()
        }
        playSong()
    }

    fun destroyPlayer() {
        // Any exception is logged and leaves mediaPlayer and initialProgress as they were.
        mediaPlayer?.run {
            try {
                stop()
                release()
                clearMediaItems()
                mediaPlayer = null
                initialProgress = null
            } catch (e: Exception) {
                Log.d("exo_player", "Cant destroy player")
            }
        }
    }

    fun onClickPlayOrPause() {
        // With no player, this builds one and plays currentSong; while playing or loading it
        // stops; otherwise it resumes through the focus request.
        if (mediaPlayer == null) {
            setPlayer()
        } else {
            if (isPlaying() == true || isLoading() == true) {
                mediaPlayer?.stop()
            } else {
                requestFocusAndPlay()
            }
        }
    }

    fun setCurrentProgress(progress: Int) {
        // Without a player the percentage is saved and then applied by the play runnable after
        // playback starts.
        if (mediaPlayer == null) {
            initialProgress = progress
            return
        }
        // Integer math divides first: a 61,250 ms track at 50 gives 61,250/100 = 612, then 612*50
        // = 30,600 ms.
        val position = (mediaPlayer?.duration ?: return) / 100 * progress
        initialProgress = null
        mediaPlayer?.seekTo(position)
    }

    fun setRingtone(track: String) {
        currentSong = track
        // Even with a player already built, this restarts playback with the new track.
        setPlayer()
    }
}
