/*
 * Drives HomeViewModel through real audio under Robolectric. Input files are made with ffmpeg or
 * copied from the app's raw resources, and results are checked against measurements of the written
 * files. Each test installs a fresh MediaStore provider and launches MainActivity, whose view
 * model the tests share through activity and vm. DisplayNameProvider serves files by display name
 * alone. Asynchronous work is awaited through callbacks or by idling the main looper until a
 * condition holds, with tick moving the looper clock on so that player updates arrive.
 */
package com.sollano.anytunzringtones

import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.provider.MediaStore
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.ui.home.HomeViewModel
import com.sollano.anytunzringtones.ui.home.PlayerState
import com.sollano.anytunzringtones.ui.home.SetAsType
import com.sollano.anytunzringtones.utils.RingtoneSetterManager
import com.sollano.anytunzringtones.utils.TrackData
import com.sollano.anytunzringtones.utils.setAsRingtoneOrNotification
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.abs
import kotlin.math.roundToInt
import mediastore.MediaStoreProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.ReflectionHelpers

/** A provider that names its files only by display name, with no title column, as a file manager's may. */
class DisplayNameProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns one row holding only the URI's last segment as DISPLAY_NAME, whatever projection or
     * selection is asked for, so a reader finds no title column.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    /**
     * Serves the file of that same name from the app's files directory, read-only; a URI with no
     * path segment fails the non-null assertion.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.filesDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "audio/mpeg"
    /**
     * Writes are refused: insert yields null, and update and delete report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
}

/** Audio through HomeViewModel as the screens call it: import, mix and preview, save, set as. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProbingMediaExtractor::class])
class AudioTest {
    // Holds Compose's frame clock, so the home screen's endless animation leaves the looper idle.
    @get:Rule
    val rule = appComposeRule()
    /**
     * Both are set in start through onActivity before any test body runs.
     */
    private lateinit var activity: MainActivity
    private lateinit var vm: HomeViewModel

    @Before
    fun start() {
        // Installed before launch so that every MediaStore URI the app and the tests use resolves
        // to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // vm is taken from the activity's ViewModelProvider, so it is scoped to that activity's
        // ViewModelStore.
        launchApp(launchCount = 2, paid = true).onActivity { activity = it; vm = ViewModelProvider(it)[HomeViewModel::class.java] }
    }

    /** A file the user picks: made by ffmpeg from a lavfi [source], in the MediaStore with its title. */
    private fun picked(title: String, source: String): Pair<File, Uri> {
        // The file lands in filesDir named after the title, so "Picked tone" becomes Picked
        // tone.mp3.
        val file = File(activity.filesDir, "$title.mp3").also { ffmpeg("-f", "lavfi", "-i", source, "-b:a", "128k", it.path) }
        // Title and display name are both stored, and the bytes are then copied into the row's
        // content, so onMediaSelected reads the audio through the URI rather than the file path.
        val values = ContentValues().apply { put(MediaStore.Audio.Media.TITLE, title); put(MediaStore.Audio.Media.DISPLAY_NAME, file.name) }
        val uri = activity.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)!!
        activity.contentResolver.openOutputStream(uri)!!.use { it.write(file.readBytes()) }
        return file to uri
    }

    /**
     * Copies a raw resource into filesDir, named by its resource id, so it can be measured like a
     * picked file.
     */
    private fun raw(id: Int) = File(activity.filesDir, "raw$id.mp3").apply { writeBytes(activity.resources.openRawResource(id).readBytes()) }

    /**
     * Imports a bundled sound by resource id and returns the new sound id as an Int.
     */
    private fun importRaw(id: Int, title: String) = awaitCallback<Long> { vm.onRawMediaSelected(activity, id, title, callback = it) }.toInt()

    /** Lets 50 ms pass on the main looper's clock, which the player's threads follow. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)).let { true }

    /**
     * Duration in microseconds, the unit the sound rows' duration is compared in.
     */
    private fun micros(file: File) = (seconds(file) * 1_000_000).toLong()

    @Test
    fun importGivesTheFilesDurationTitleWaveformSoundRowAndTrack() {
        val rawId = importRaw(R.raw.standart_ring, "Standard Ring")
        // 2.5 s of tone, then 2.5 s of silence.
        val (file, uri) = picked("Picked tone", "sine=f=440.3:d=2.5,volume=7,apad=pad_dur=2.5")
        val pickedId = awaitCallback<Long> { vm.onMediaSelected(activity, uri, callback = it) }.toInt()
        val (clip, clipUri) = picked("Short clip", "sine=d=0.5")
        val clipId = awaitCallback<Long> { vm.onMediaSelected(activity, clipUri, callback = it) }.toInt()

        vm.subscribeToSoundsData()
        // Waits until the Flow-backed list holds all three rows before reading it.
        idleUntil { vm.soundsData.value?.size == 3 }
        val sounds = vm.soundsData.value!!.associateBy { it.id }
        val standart = raw(R.raw.standart_ring)
        val ids = listOf(rawId, pickedId, clipId)
        // Each row's duration must equal its source file's measured length in microseconds, in
        // import order.
        assertEquals(listOf(standart, file, clip).map(::micros), ids.map { sounds.getValue(it).duration })
        assertEquals(listOf("Standard Ring", "Picked tone", "Short clip"), ids.map { sounds.getValue(it).title })
        // Two levels a second from the decoded samples: the tone rises above 1, the silence stays at
        // 1; a clip under a second still gets its pair.
        val wave = sounds.getValue(pickedId).waveForm!!
        // The picked file lasts 2.5 + 2.5 = 5 s, so it gives 5 × 2 = 10 levels.
        assertEquals(listOf(10, 2), listOf(wave.size, sounds.getValue(clipId).waveForm!!.size))
        // The first five levels cover the 2.5 s tone and at least one must reach 5; the last four
        // cover the final 2 s of padding and all must be 1.
        assertTrue(wave.take(5).max() >= 5 && wave.takeLast(4).all { it == 1 })

        val track = vm.getDataForTrack(rawId)!!
        val facts = probe(standart)
        // fullDuration is the file's length truncated to whole seconds, while the sample rate and
        // bit rate must equal what probing the file reports.
        assertEquals(listOf(seconds(standart).toInt(), facts["sample_rate"]!!.toInt(), facts["bit_rate"]!!.toInt()), listOf(track.fullDuration, track.sampleRate, track.bitRate))
    }

    @Test
    fun importsAtOnceEachReadTheirOwnFileAndAFileWithNoTitleColumnIsNamedByItsDisplayName() {
        val (two, twoUri) = picked("Two seconds", "sine=d=2")
        val four = File(activity.filesDir, "Four seconds.mp3").also { ffmpeg("-f", "lavfi", "-i", "sine=d=4", it.path) }
        Robolectric.setupContentProvider(DisplayNameProvider::class.java, "named")
        val ids = mutableListOf<Int>()
        // Both imports start before either finishes; the assertion below expects the two-second
        // file's id to arrive first.
        vm.onMediaSelected(activity, twoUri) { ids += it.toInt() }
        vm.onMediaSelected(activity, Uri.parse("content://named/${four.name}")) { ids += it.toInt() }
        // Both files are copied and decoded before the main thread reads the first one's facts.
        Thread.sleep(2_000)
        idleUntil { ids.size == 2 }

        vm.subscribeToSoundsData()
        idleUntil { vm.soundsData.value?.size == 2 }
        val sounds = vm.soundsData.value!!.associateBy { it.id }
        // The four-second file has no title column, so its expected title is its display name,
        // Four seconds.mp3, extension included.
        assertEquals(listOf("Two seconds" to micros(two), four.name to micros(four)), ids.map { sounds.getValue(it).let { s -> s.title to s.duration } })
    }

    @Test
    fun aCancelledPickAFileThatIsNotAudioAndASaveThatFailsEachEndIdle() {
        // A null URI, as from a cancelled pick, must leave the player idle at once, with no
        // waiting.
        vm.onMediaSelected(activity, null)
        assertEquals(PlayerState.IsIdle, vm.playerState.value)

        // A row with a title but text for content, so decoding it as audio fails.
        val notes = activity.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.Audio.Media.TITLE, "Notes") })!!
        activity.contentResolver.openOutputStream(notes)!!.use { it.write("not audio".toByteArray()) }
        var added = false
        vm.onMediaSelected(activity, notes) { added = true }
        idleUntil { vm.playerState.value == PlayerState.IsIdle }

        // A track whose bytes are not audio, so the save must fail yet still call back and return
        // the player to idle.
        vm.mediaConcatBuilder.addTrack(TrackData(1, "notes", "not audio".toByteArray(), 4, 0, 0, 4, 44_100, 128_000))
        awaitCallback<Unit> { done -> vm.saveCurrentRingtone(activity, false) { done(Unit) } }
        assertEquals(PlayerState.IsIdle, vm.playerState.value)
        vm.subscribeToRingtonesData()
        idleUntil { vm.ringtonesData.value != null }
        // Neither the failed import nor the failed save may leave a trace: no import callback and
        // an empty ringtone list.
        assertEquals(listOf(false, 0), listOf(added, vm.ringtonesData.value!!.size))
    }

    @Test
    fun aMixWithACutAndAFadeInWritesItsLengthAndPlays() {
        importRaw(R.raw.standart_ring, "Standard Ring")
        // Old Ring's 1..3 s, from 2 s into the mix.
        val cut = importRaw(R.raw.old_ring, "Old Ring")
        vm.changeTrackData(cut, 2, 1, 2)
        vm.setFadeIn(2)
        // The decoder gets the player's current song through a lambda, so the file is looked up
        // only when it is needed.
        addMp3Decoder { vm.exoPlayerManager.currentSong }
        var decoded = 0
        // Counts non-zero PCM bytes written to the audio track, which shows that samples were
        // decoded and played rather than only the state changing.
        ShadowAudioTrack.addAudioDataListener { _, pcm, _ -> decoded += pcm.count { it != 0.toByte() } }

        vm.onPlayPauseAction(activity)
        // The larger limit leaves room for the mix to be built before playback starts; tick keeps
        // the looper clock moving while it waits.
        idleUntil(30_000) { tick() && vm.playerState.value == PlayerState.IsPlaying }
        // The longest row ends at 2 + 2 s.
        assertEquals(4.0, seconds(File(vm.exoPlayerManager.currentSong!!)), 0.1)
        // Waiting for progress 10 gives the decoded samples time to reach the listener before the
        // check below.
        idleUntil { tick() && vm.playerProgress.value!! >= 10 }
        assertTrue(decoded > 0)
        vm.onPlayPauseAction(activity)
        idleUntil { tick() && vm.playerState.value == PlayerState.IsPaused }
        // Seeks while paused; the resumed playback must report progress of 75 or more, so the seek
        // took effect.
        vm.onPlayerSeekTo(75)
        vm.onPlayPauseAction(activity)
        idleUntil { tick() && vm.playerState.value == PlayerState.IsPlaying && vm.playerProgress.value!! >= 75 }
    }

    @Test
    fun rowsAreCutAndDelayedAndTheMixIsCutToTheLongestWholeSecondAndFaded() {
        // A loud 4 s 440 Hz tone at 22,050 Hz and 32 kbit/s, so that the row files' rates can be
        // checked.
        val tone = File(activity.filesDir, "tone.mp3").also { ffmpeg("-f", "lavfi", "-i", "sine=f=440:d=4,volume=7", "-ar", "22050", "-b:a", "32k", it.path) }
        // Row 1: the tone's 1..3 s from 1 s on; row 2: its 2 s to the end (0 = all of it) from the start.
        vm.mediaConcatBuilder.addTrack(TrackData(1, tone.path, tone.readBytes(), 4, 1, 1, 2, 22_050, 32_000))
            .addTrack(TrackData(2, tone.path, tone.readBytes(), 4, 0, 2, 0, 22_050, 32_000)).setFadeInOut(1, 1)
        // Drives the builder directly; getRingtoneFile hands the mix's path to its callback.
        val mix = File(awaitCallback<String> { vm.mediaConcatBuilder.build().getRingtoneFile(it) })

        // Intermediate files the build leaves in cacheDir: for each row an output file, then a
        // result file.
        val rows = listOf("output1", "result1", "output2", "result2").map { File(activity.cacheDir, "$it.mp3") }
        // Row 1 is cut to 1..3 s, giving 2 s, and delayed by 1 s, giving 3 s. Row 2 keeps the 2 s
        // to 4 s part, giving 2 s, with no delay, so it stays 2 s. The mix matches the longest
        // row: 3 s.
        assertEquals(listOf(2, 3, 2, 2, 3), (rows + mix).map { seconds(it).roundToInt() })
        // The first cut keeps its input's 32 kbit/s bit rate.
        assertEquals("32000", probe(rows[0])["bit_rate"])
        // Faded in over the first second and out over the last.
        val samples = ByteBuffer.wrap(pcm(mix)).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().let { b -> ShortArray(b.remaining()).also { b.get(it) } }
        // Mean absolute amplitude over a 0.2 s window starting at from seconds; for example, from
        // = 1.2 covers samples 26,460 up to 30,870.
        fun level(from: Double) = samples.slice((from * 22_050).toInt() until ((from + 0.2) * 22_050).toInt()).map { abs(it.toInt()) }.average()
        // With 1 s fades on a 3 s mix, the windows at 0.0 s and 2.8 s lie inside the fades and
        // must be under half the level at 1.2 s, which lies between them.
        assertTrue(level(0.0) < level(1.2) / 2 && level(2.8) < level(1.2) / 2)
    }

    /**
     * Imports the standard ring, names it My ring and saves it, optionally setting it as the
     * ringtone; single() fails unless exactly one ringtone row exists.
     */
    private fun save(setAs: Boolean = false): RingtoneModel {
        importRaw(R.raw.standart_ring, "Standard Ring")
        vm.setRingtoneName("My ring")
        awaitCallback<Unit> { done -> vm.saveCurrentRingtone(activity, setAs) { done(Unit) } }
        vm.subscribeToRingtonesData()
        idleUntil { vm.ringtonesData.value?.size == 1 }
        return vm.ringtonesData.value!!.single()
    }

    @Test
    fun saveWritesTheMixToMusicWithAMediaStoreRowAndARingtoneRow() {
        val ring = save()
        val file = File(ring.externalPath!!)
        // The saved file is written straight into the public Music directory.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), file.parentFile)
        // The title, size and duration stored on the row must match the written file.
        assertEquals(listOf("My ring", file.length(), micros(file)), listOf(ring.title, ring.size, ring.duration))
        // A mix of one sound is as long as that sound, within 0.1 s.
        assertEquals(seconds(raw(R.raw.standart_ring)), seconds(file), 0.1)
        // contentPath points at the file's MediaStore row, whose display name and size must match
        // the file.
        activity.contentResolver.query(Uri.parse(ring.contentPath), null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(file.name, it.getString(it.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)))
            assertEquals(file.length(), it.getLong(it.getColumnIndex(MediaStore.Audio.Media.SIZE)))
        }
        // Reading through the content URI must yield exactly the file's bytes.
        assertArrayEquals(file.readBytes(), activity.contentResolver.openInputStream(Uri.parse(ring.contentPath))!!.readBytes())
    }

    @Test
    fun setAsMakesTheSavedFileEachDefaultOnceWriteSettingsIsGranted() {
        // Starts with the write-settings app-op at its default, so checkPermissions reports no
        // grant.
        writeSettings(activity, AppOpsManager.MODE_DEFAULT)
        // Without the grant the user is sent to the system's screen for it.
        assertFalse(RingtoneSetterManager.checkPermissions(activity))
        RingtoneSetterManager.launchSettings(activity)
        // The launched intent must be the system's write-settings screen.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        writeSettings(activity, AppOpsManager.MODE_ALLOWED)
        assertTrue(RingtoneSetterManager.checkPermissions(activity))

        // Saving can set it as the ringtone at once; the other two are set from the saved file.
        val ring = save(setAs = true)
        vm.setAsDefRingtone(ring.externalPath!!, SetAsType.Notification)
        vm.setAsDefRingtone(ring.externalPath!!, SetAsType.Alarm)
        // Each of the three defaults must resolve to content whose bytes equal the saved file.
        for (type in listOf(RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM)) {
            val uri = RingtoneManager.getActualDefaultRingtoneUri(activity, type)
            assertArrayEquals(File(ring.externalPath!!).readBytes(), activity.contentResolver.openInputStream(uri)!!.readBytes())
        }
    }

    @Test
    fun removingTheLastSoundLeavesAnEmptyMix() {
        vm.removeSound(importRaw(R.raw.standart_ring, "Standard Ring"))
        vm.subscribeToSoundsData()
        idleUntil { vm.soundsData.value?.isEmpty() == true }
        // With no sounds left, the mix's full duration is 0.
        assertEquals(0, vm.getFullDuration())
    }

    @Test
    fun beforeQTheSetAsRowIsInsertedOnce() {
        val file = raw(R.raw.standart_ring)
        // Kept so the finally block can restore the real SDK level for the rest of the run.
        val sdk = Build.VERSION.SDK_INT
        // Takes the pre-Q path by reporting Android P as the running version.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            // Two set-as calls on the same file; the query below expects a single MediaStore row,
            // so the second call must not add another.
            setAsRingtoneOrNotification(file, SetAsType.Ringtone)
            setAsRingtoneOrNotification(file, SetAsType.Alarm)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        activity.contentResolver.query(MediaStore.Audio.Media.getContentUriForPath(file.path)!!, null, null, null, null)!!.use {
            assertEquals(1, it.count)
            // The relative path column is Q's: the alarm's row has none.
            assertEquals(-1, it.getColumnIndex(MediaStore.Audio.Media.RELATIVE_PATH))
        }
    }
}
