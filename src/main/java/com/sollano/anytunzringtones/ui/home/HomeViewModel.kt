/*
 * Backs the home screen: it keeps the saved ringtones and the sounds being combined, drives one
 * shared player, and turns picked media into stored sounds and tracks. Repository flows are
 * collected on the IO dispatcher and posted into the LiveData fields. A picked file goes through
 * MediaProcessor, then the repository adds or replaces the sound, and the id it returns keys the
 * matching track in mediaConcatBuilder. Edits such as crop, fade and removal first destroy the
 * player and set the state to idle, so the next play action rebuilds the combined file instead of
 * resuming. Saving builds from the same builder. Settings actions end in links, the clipboard or a
 * one-shot event.
 */
package com.sollano.anytunzringtones.ui.home

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.data.RingtonesRepository
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.data.local.models.SoundModel
import com.sollano.anytunzringtones.ui.settings.SettingsItemType
import com.sollano.anytunzringtones.utils.ExoPlayerManager
import com.sollano.anytunzringtones.utils.MediaConcatUtil
import com.sollano.anytunzringtones.utils.MediaProcessor
import com.sollano.anytunzringtones.utils.TrackData
import com.sollano.anytunzringtones.utils.copyEmailToClipboard
import com.sollano.anytunzringtones.utils.openShareDialog
import com.sollano.anytunzringtones.utils.openUrl
import com.sollano.anytunzringtones.utils.removeByExternalPath
import com.sollano.anytunzringtones.utils.setAsRingtoneOrNotification
import com.sollano.anytunzringtones.utils.showSuccessRingtoneMessage
import com.sollano.anytunzringtones.utils.showTryAgainMessage
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The repository comes in through the constructor, but the builder and player are field-injected
 * lateinit properties. They must be injected before any method runs, or the first access throws
 * UninitializedPropertyAccessException.
 */
class HomeViewModel @Inject constructor(private val ringtonesRepository: RingtonesRepository) : ViewModel() {

    /**
     * Shared mutable track list. Every add, replace, edit and removal goes through it, keyed by
     * the ids the repository returns.
     */
    @Inject
    lateinit var mediaConcatBuilder: MediaConcatUtil.Builder

    @Inject
    lateinit var exoPlayerManager: ExoPlayerManager

    /**
     * Null means not loaded yet, which is different from an empty list.
     */
    private val _ringtonesData = MutableLiveData<List<RingtoneModel>?>(null)
    private val _soundsData = MutableLiveData<List<SoundModel>?>(null)

    /**
     * Id of the ringtone last loaded for playback. onPlayPauseRingtone compares it to decide
     * between toggling and reloading.
     */
    private val _currentRingId = MutableLiveData<Int?>(null)
    private val _playerState = MutableLiveData<PlayerState?>(null)
    private val _playerProgress = MutableLiveData<Int?>(null)

    /**
     * No replay and no buffer: emit suspends until every current collector has taken the event.
     * With no collector, the event is dropped.
     */
    private val _manageDataEvent = MutableSharedFlow<Unit>()
    private val _showProgressBar = MutableStateFlow(false)
    /**
     * Read once at construction. checkConsentFormAvailable must be called to pick up later
     * changes.
     */
    private val _isConsentFormAvailable = MutableStateFlow(Application.consentInformation.isConsentFormAvailable)

    val currentRingId: LiveData<Int?>
        get() = _currentRingId
    val playerState: LiveData<PlayerState?>
        get() = _playerState
    val playerProgress: LiveData<Int?>
        get() = _playerProgress
    val ringtonesData: LiveData<List<RingtoneModel>?>
        get() = _ringtonesData
    val soundsData: LiveData<List<SoundModel>?>
        get() = _soundsData
    val manageDataEvent: SharedFlow<Unit> = _manageDataEvent
    val showProgressBar: StateFlow<Boolean> = _showProgressBar
    val isConsentFormAvailable: StateFlow<Boolean> = _isConsentFormAvailable.asStateFlow()

    fun checkConsentFormAvailable() {
        _isConsentFormAvailable.value = Application.consentInformation.isConsentFormAvailable
    }

    // One collector per list: a new subscription replaces the last, and clearing the view model
    // ends both.
    private var ringtonesJob: Job? = null
    private var soundsJob: Job? = null

    /**
     * The repository hands over its flow through a callback. postValue is needed because
     * collection runs on IO. Several quick posts coalesce, so observers may see only the last
     * list.
     */
    fun subscribeToRingtonesData() {
        ringtonesRepository.getRingtones { ringtonesFlow ->
            ringtonesJob?.cancel()
            ringtonesJob = viewModelScope.launch(Dispatchers.IO) {
                ringtonesFlow.collectLatest {
                    _ringtonesData.postValue(it)
                }
            }
        }
    }

    /**
     * Same pattern as the ringtones subscription, with its own job so the two never cancel each
     * other.
     */
    fun subscribeToSoundsData() {
        ringtonesRepository.getSounds { soundsFlow ->
            soundsJob?.cancel()
            soundsJob = viewModelScope.launch(Dispatchers.IO) {
                soundsFlow.collectLatest {
                    _soundsData.postValue(it)
                }
            }
        }
    }

    /**
     * Progress and state are reset before the data goes. The track leaves the builder in the same
     * call as the repository row, keeping both stores in step.
     */
    fun removeSound(id: Int) {
        exoPlayerManager.destroyPlayer()
        _playerProgress.postValue(0)
        _playerState.postValue(PlayerState.IsIdle)
        mediaConcatBuilder.removeTrack(id)
        ringtonesRepository.removeSound(id)
    }

    /**
     * The player is destroyed and the state set to idle, so the next onPlayPauseAction calls
     * build() again with the edited timing.
     */
    fun changeTrackData(id: Int, startCropSeconds: Int?, offsetSeconds: Int?, durationNeeded: Int?) {
        exoPlayerManager.destroyPlayer()
        _playerState.postValue(PlayerState.IsIdle)
        mediaConcatBuilder.editTrackItem(id, startCropSeconds, offsetSeconds, durationNeeded)
    }

    /**
     * Fade-in goes in the first argument of setFadeInOut, and null fills the fade-out slot.
     */
    fun setFadeIn(duration: Int) {
        exoPlayerManager.destroyPlayer()
        _playerState.postValue(PlayerState.IsIdle)
        mediaConcatBuilder.setFadeInOut(duration, null)
    }

    /**
     * Mirror of setFadeIn: null fills the fade-in slot, and the duration goes second.
     */
    fun setFadeOut(duration: Int) {
        exoPlayerManager.destroyPlayer()
        _playerState.postValue(PlayerState.IsIdle)
        mediaConcatBuilder.setFadeInOut(null, duration)
    }


    /**
     * The external file is removed only when both paths are non-null; contentPath is otherwise
     * unused. Clearing currentRingId makes the next tap on any ringtone load it fresh. playerState
     * is not reset here.
     */
    fun removeRingtone(id: Int, contentPath: String?, externalPath: String?) {
        if (contentPath != null && externalPath != null) {
            removeByExternalPath(externalPath)
        }
        exoPlayerManager.destroyPlayer()
        _currentRingId.postValue(null)
        ringtonesRepository.removeRingtone(id)
    }

    fun getFullDuration() = mediaConcatBuilder.getFullDuration()

    /**
     * Clears both the repository sounds and the builder tracks, so no track outlives its sound
     * row.
     */
    fun cleanSounds() {
        ringtonesRepository.clearSound()
        mediaConcatBuilder.cleanData()
    }

    fun setRingtoneName(name: String) {
        mediaConcatBuilder.setRingName(name)
    }

    /**
     * It writes LiveData with .value, so it must be called on the main thread. Example: tapping id
     * 3 while 3 is paused just resumes it. Tapping id 5 while 3 plays sets id 5 and the loading
     * state, then loads 5's path if it differs from the player's current one.
     */
    fun onPlayPauseRingtone(context: Context, path: String, id: Int) {
        currentRingId.value?.let {
            if (it == id && _playerState.value in listOf(PlayerState.IsPlaying, PlayerState.IsPaused)) {
                exoPlayerManager.onClickPlayOrPause()
                return
            }
        }
        _currentRingId.value = id
        _playerState.value = PlayerState.IsLoading
        if (exoPlayerManager.currentSong != path) {
            initPlayer(context, path)
        } else {
            // Same file already loaded but not playing or paused (for example idle): toggling is
            // enough, no reload.
            CoroutineScope(Dispatchers.Main).launch { exoPlayerManager.onClickPlayOrPause() }
        }
    }

    fun destroyPlayer() {
        exoPlayerManager.destroyPlayer()
    }

    /**
     * cleanSounds runs before setRingId, then the stored file is loaded as a new sound (oldId
     * stays null). The builder therefore holds only this ringtone's track.
     */
    fun editRingtone(context: Context, id: Int, path: String, title: String?, callback: ((ringId: Long) -> Unit)? = null) {
        cleanSounds()
        mediaConcatBuilder.setRingId(id)
        onMediaSelected(context, Uri.fromFile(File(path)), null, title) {
            callback?.invoke(it)
        }
    }


    /**
     * A null uri means the picker was cancelled and only resets the state. A non-null oldId
     * replaces that sound; otherwise a new one is added. In both cases the caller's callback gets
     * the repository id before the builder track is created with it. The state returns to idle
     * right after the repository call is started.
     */
    fun onMediaSelected(context: Context, uri: Uri?, oldId: Int? = null, title: String? = null, callback: ((id: Long) -> Unit)? = null) {
        exoPlayerManager.destroyPlayer()
        _playerState.value = PlayerState.IsLoading
        uri?.let {
            MediaProcessor.processMediaFile(context, uri, null, null, callback = { sound, bytes, sampRate, bitrate ->
                if (sound != null) {
                    oldId?.let { id ->
                        //target sound
                        ringtonesRepository.replaceSound(sound, id) {
                            callback?.invoke(it)
                            // Duration is divided by 1,000,000 and truncated, so 2,500,000 becomes
                            // 2; null counts as 0. Sample rate and bitrate fall back to 44100 and
                            // 192 when unknown.
                            mediaConcatBuilder.replaceTrack(
                                TrackData(
                                    it.toInt(), sound.path,
                                    bytes, ((sound.duration ?: 0L) / 1000000).toInt(), 0, 0, 0,
                                    sampRate ?: 44100, bitrate ?: 192
                                )
                            )
                        }
                    } ?: run {
                        // The title is applied only on the add path. An empty string keeps the
                        // processed sound's own title.
                        title?.let { if(it.isNotEmpty()) sound.title = it }
                        ringtonesRepository.addSound(sound) {
                            callback?.invoke(it)
                            mediaConcatBuilder.addTrack(
                                TrackData(
                                    it.toInt(), sound.path,
                                    bytes, ((sound.duration ?: 0L) / 1000000).toInt(), 0, 0, 0,
                                    sampRate ?: 44100, bitrate ?: 192
                                )
                            )
                        }
                    }

                    _playerProgress.postValue(0)
                    _playerState.value = PlayerState.IsIdle

                } else {
                    // Processing failed: progress and state are reset, and the toast is posted to
                    // the main dispatcher.
                    _playerProgress.postValue(0)
                    _playerState.value = PlayerState.IsIdle
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(context, "Please try again latter or use another file!", Toast.LENGTH_LONG).show()
                    }
                }
            })
        } ?: run {
            // No uri: the picker was cancelled.
            _playerState.value = PlayerState.IsIdle
        }
    }

    /**
     * Same add-or-replace flow as onMediaSelected, but the source is a raw resource id. The title
     * is passed to the processor and also applied on both the add and replace paths. On failure,
     * progress is left untouched.
     */
    fun onRawMediaSelected(context: Context, rawId: Int, title: String? = null, oldId: Int? = null, callback: ((id: Long) -> Unit)? = null) {
        exoPlayerManager.destroyPlayer()
        _playerState.value = PlayerState.IsLoading
        MediaProcessor.processMediaFile(context, null, rawId, title, callback = { sound, bytes, sampRate, bitrate ->
            if (sound != null) {
                title?.let { if (it.isNotEmpty()) sound.title = it }
                oldId?.let {
                    ringtonesRepository.replaceSound(sound, it) {
                        callback?.invoke(it)
                        mediaConcatBuilder.replaceTrack(
                            TrackData(
                                it.toInt(), sound.path,
                                bytes, ((sound.duration ?: 0L) / 1000000).toInt(), 0, 0, 0,
                                sampRate ?: 44100, bitrate ?: 192
                            )
                        )
                    }
                } ?: run {
                    ringtonesRepository.addSound(sound) {
                        callback?.invoke(it)
                        mediaConcatBuilder.addTrack(
                            TrackData(
                                it.toInt(), sound.path,
                                bytes, ((sound.duration ?: 0L) / 1000000).toInt(), 0, 0, 0,
                                sampRate ?: 44100, bitrate ?: 192
                            )
                        )
                    }
                }

                _playerProgress.postValue(0)
                _playerState.value = PlayerState.IsIdle
            } else {
                _playerState.value = PlayerState.IsIdle
                showTryAgainMessage()
            }
        })
    }

    fun onTrackingProgressChanged(isTracking: Boolean) {
        // Nothing happens when the player has no tracking handler set.
        exoPlayerManager.onTrackingProgress?.invoke(isTracking)
    }

    fun onPlayerSeekTo(progress: Int?) {
        // A null progress seeks to 0.
        exoPlayerManager.setCurrentProgress(progress ?: 0)
    }

    /**
     * The state goes to downloading while the builder produces the file. Every branch returns it
     * to idle and then invokes the callback.
     */
    fun saveCurrentRingtone(context: Context, setAsDefault: Boolean, setAsType: SetAsType = SetAsType.Ringtone, callback: (() -> Unit)? = null) {
        exoPlayerManager.destroyPlayer()
        _playerState.value = PlayerState.IsDownloading
        // A non-null id means the ringtone already exists: it is updated, and set as the device
        // default when asked, as a new one is.
        mediaConcatBuilder.build().getRingtoneToSave { ringtone, id ->
            if (ringtone != null) {
                id?.let {
                    ringtone.id = it
                    ringtonesRepository.updateRingtone(ringtone)
                    // A null external path becomes an empty string, so File("") is passed and the
                    // failure message is shown.
                    if (setAsDefault) setAsDefRingtone(ringtone.externalPath ?: "", setAsType)
                    CoroutineScope(Dispatchers.Main).launch {
                        _playerState.value = PlayerState.IsIdle
                        callback?.invoke()
                    }
                } ?: run {
                    // New ringtone: it is set as the device default only when the returned id is
                    // non-negative and setAsDefault is true.
                    ringtonesRepository.addRingtone(ringtone) { ringId ->
                        if (ringId >= 0 && setAsDefault)
                            if (setAsRingtoneOrNotification(File(ringtone.externalPath ?: ""), setAsType)) showSuccessRingtoneMessage(setAsType) else {
                                showTryAgainMessage()
                            }
                        _playerState.value = PlayerState.IsIdle
                        // Overwritten on every new save: it is true only for ids 2 and 4 and false
                        // for any other.
                        Application.isRateUsNeeded = listOf(2L, 4L).contains(ringId)
                        callback?.invoke()
                    }
                }
            } else {
                // Nothing was saved: the state goes back to idle and the caller still hears back.
                showTryAgainMessage()
                CoroutineScope(Dispatchers.Main).launch {
                    _playerState.value = PlayerState.IsIdle
                    callback?.invoke()
                }
            }
        }
    }

    /**
     * Returns whatever the message helper returns, after trying to set the file as the given type.
     */
    fun setAsDefRingtone(extPath: String, type: SetAsType) =
        if (setAsRingtoneOrNotification(
                File(extPath),
                type
            )
        ) showSuccessRingtoneMessage(type) else showTryAgainMessage()

    /**
     * Previews the combined track. When playing or paused it only toggles; from idle or loading it
     * builds the file first. A null path becomes an empty string.
     */
    fun onPlayPauseAction(context: Context) {
        if (playerState.value in listOf(PlayerState.IsPlaying, PlayerState.IsPaused)) {
            exoPlayerManager.onClickPlayOrPause()
            return
        }
        _playerState.value = PlayerState.IsLoading
        mediaConcatBuilder.build().getRingtoneFile { path ->
            if (exoPlayerManager.currentSong != path) {
                initPlayer(context, path ?: "")
            } else {
                CoroutineScope(Dispatchers.Main).launch { exoPlayerManager.onClickPlayOrPause() }
            }
        }
    }

    /**
     * The handlers are reassigned before each setRingtone, replacing earlier ones. The loading
     * handler reacts only to true, so the state leaves loading when onPlayingChanged fires.
     * Progress is truncated to Int.
     */
    private fun initPlayer(context: Context, url: String) {
        CoroutineScope(Dispatchers.Main).launch {
            exoPlayerManager.apply {
                onLoadingStateChanged = { isLoading ->
                    if (isLoading) _playerState.value = PlayerState.IsLoading
                }
                onPlayingChanged = { isPlaying ->
                    _playerState.value = if (isPlaying) PlayerState.IsPlaying else PlayerState.IsPaused
                }
                onProgressChanged = { progress, _ -> _playerProgress.value = progress.toInt() }
                onError = {
                    Toast.makeText(context, "Try again latter!", Toast.LENGTH_SHORT).show()
                }
                setRingtone(url)
            }
        }
    }

    fun getDataForTrack(selectedPosition: Int) = mediaConcatBuilder.getDataForTrack(selectedPosition)

    /**
     * ManageData shows the progress bar before emitting. The collector is expected to call
     * hideProgressBar. If nobody collects, the event is dropped and the bar stays shown.
     */
    fun proceedSettingsItem(context: Context, itemType: SettingsItemType) {
        when (itemType) {
            SettingsItemType.Rate -> context.openUrl("http://play.google.com/store/apps/details?id=best.create.ringtone.maker.audio.mp3.converter.garage"
            )
            SettingsItemType.Terms -> context.openUrl("https://app-maker.example/terms/")
            SettingsItemType.Privacy -> context.openUrl("https://app-maker.example/privacy-policy/"
            )

            SettingsItemType.Support -> context.copyEmailToClipboard(context.getString(R.string.support_email))
            SettingsItemType.Share -> context.openShareDialog("Check out the App at",
                "http://play.google.com/store/apps/details?id=best.create.ringtone.maker.audio.mp3.converter.garage"
            )
            SettingsItemType.Instructions -> context.openUrl("")
            SettingsItemType.ManageData -> {
                viewModelScope.launch {
                    _showProgressBar.value = true
                    _manageDataEvent.emit(Unit)
                }
            }
        }
    }

    /**
     * Counterpart of the ManageData branch; only the UI turns the bar off.
     */
    fun hideProgressBar() {
        _showProgressBar.value = false
    }
}
