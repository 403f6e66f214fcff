/*
 * Builds a ringtone from several audio tracks by running FFmpegKit commands, and can also save the
 * result to the public Music folder and MediaStore. The Builder collects TrackData, fade lengths
 * and a name, keeps the highest sample and bit rates, and passes all of it to MediaConcatUtil in
 * build(). The two public entry points start proceedSoundRow for every track at once. Each track
 * is cut and then delayed. Once every row has reported back, concatAudioRows mixes the rows and
 * applies the fades. getRingtoneToSave then copies the mix through saveFromCacheToMusic. The rows
 * share maxDuration, which each row raises from ffmpeg's callback threads and which the mix and
 * the fade-out read.
 */
package com.sollano.anytunzringtones.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The constructor gets its values from Builder.build(). The tracks list is the builder's own
 * ArrayList reference, so later addTrack, editTrackItem or cleanData calls on the builder change
 * what this object processes.
 */
@Singleton
class MediaConcatUtil @Inject constructor(
    private val context: Context,
    private val ringtoneName: String = "Standard Ring",
    private val ringtoneId: Int? = null,
    private var isFadeIn: Int = 0,
    private var isFadeOut: Int = 0,
    private val tracksList: ArrayList<TrackData> = arrayListOf(),
    private var resultSampleRate: Int = 44100,
    private var resultBitRate: Int = 192,
) {
    /**
     * Holds the longest delayed row seen so far, compared in the same unit ffmpeg's -t uses. It
     * only grows and is never reset, so a second run on the same instance keeps the earlier
     * maximum.
     */
    private var maxDuration = 0
    private val cacheFolder = context.cacheDir.absolutePath
    /**
     * Makes one "-i" input per path and labels them in order. For two paths the filter is
     * "[0:a][1:a]amix=inputs=2[a]", and "-t" cuts the mix to maxDuration. A second ffmpeg pass
     * then adds the fades to a separate file, and the callback gets that faded file's path.
     */
    private fun concatAudioRows(
        pathList: ArrayList<String>,
        callback: (String) -> Unit
        ) {
        // The nanoTime name gives every mix its own pair of "-non-fade" and final files in the
        // cache folder.
        val outputName = System.nanoTime().toString()
        File("$cacheFolder/${outputName}.mp3").delete()
        val commandConcat = pathList.joinToString(" ", prefix = "") { "-i $it" } +
            " -filter_complex " +
            "\"${(pathList.indices.joinToString("") { "[$it:a]" })}amix=inputs=${pathList.size}[a]\"" +
            " -t $maxDuration -map \"[a]\" " +
            "-ar $resultSampleRate -b:a ${resultBitRate} " +
            "-ac 2 -codec:a libmp3lame $cacheFolder/${outputName}-non-fade.mp3"
        // The fade command reads the mixed file, so it is started only from the mix session's
        // completion callback.
        FFmpegKit.executeAsync(commandConcat, { session ->
            Log.d("ffmpeg", session.allLogsAsString)
            //добавление fade in fade out
            val commandFade = "-i $cacheFolder/${outputName}-non-fade.mp3" +
                " -af afade=in:st=0:d=${isFadeIn},afade=out:st=${maxDuration - isFadeOut}:d=${isFadeOut} $cacheFolder/${outputName}.mp3"
            FFmpegKit.executeAsync(commandFade, { fadeSession ->
                Log.d("ffmpeg", fadeSession.allLogsAsString)
                callback("$cacheFolder/${outputName}.mp3")
            }, null, null)
        }, null, null)
    }

    /**
     * Writes the track's bytes to a temp file. It then cuts from offsetSeconds for durationNeeded
     * seconds, and after that shifts the cut by startCropSeconds. For startCropSeconds 3, adelay
     * gets 3000 ms on all channels, so the row begins with 3 seconds of silence.
     */
    private fun proceedSoundRow(trackData: TrackData, callback: (String) -> Unit) {
        val startCrop = trackData.startCropSeconds
        val duration = trackData.durationNeeded
        // удалить временные файлы
        val removePath = listOf("$cacheFolder/output${trackData.id}.mp3", "$cacheFolder/result${trackData.id}.mp3")
        // Output names depend only on the track id, so files from an earlier run with the same id
        // are deleted before ffmpeg writes them again.
        removeExistingFiles(removePath)
        // The temp file gets a ".mp4" suffix when originalPath contains ".mp4", and ".mp3"
        // otherwise, including when originalPath is null.
        val cacheOriginalFile = File.createTempFile("original${trackData.id}", if (trackData.originalPath?.contains(".mp4") == true) ".mp4" else ".mp3")
        FileOutputStream(cacheOriginalFile).use { stream -> stream.write(trackData.bytes) }

        val commandAudio = "-ss ${trackData.offsetSeconds} -t $duration -i ${cacheOriginalFile.path} -ar $resultSampleRate -b:a ${resultBitRate} " +
            "-ac 2 -codec:a libmp3lame $cacheFolder/output${trackData.id}.mp3"

        // установка стартовой паузы для аудио
        val commandRing =
            "-i $cacheFolder/output${trackData.id}.mp3 -af \"adelay=${startCrop * 1000}:all=true\" $cacheFolder/result${trackData.id}.mp3"


        FFmpegKit.executeAsync(commandAudio, { cutSession ->
            Log.d("ffmpeg", cutSession.allLogsAsString)
            // The delay step reads the cut file, so it runs inside the cut session's completion
            // callback.
            FFmpegKit.executeAsync(commandRing, { delaySession ->
                Log.d("ffmpeg", delaySession.allLogsAsString)
                // вычисление максимальной продолжительности аудио будущего кольца
                val resultFile = File("$cacheFolder/result${trackData.id}.mp3")
                // The value from MediaProcessor is divided by 1,000,000 before it is compared with
                // maxDuration.
                val audioTrackDuration = MediaProcessor.getDurationFromFile(resultFile) / 1000_000
                maxDuration = if (maxDuration < audioTrackDuration) {
                    audioTrackDuration.toInt()
                } else {
                    maxDuration
                }
                // maxDuration is updated before this callback, so by the time the last row is
                // counted every row's length has been included.
                callback("$cacheFolder/result${trackData.id}.mp3")
            }, null, null)
        }, null, null)
    }

    private fun removeExistingFiles(filesPaths: List<String>) {
        filesPaths.forEach { path ->
            File(path)
                .delete()
        }
    }

    /**
     * Copies the cached mix into the public Music directory. It then inserts a MediaStore audio
     * entry, writes the same bytes to that entry and requests a media scan. The callback gets the
     * entry URI as text and the copied file's path.
     */
    private fun saveFromCacheToMusic(cacheFilePath: String, fileName: String, callback: (String?, String?) -> Unit) {
        val cacheFile = File(cacheFilePath)
        // When the cache file is missing, both values are null.
        if (!cacheFile.exists()) return callback(null, null)

        val musicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        if (!musicDirectory.exists()) {
            musicDirectory.mkdirs()
        }

        val outputFile = File(musicDirectory, fileName)
        try {
            cacheFile.inputStream().use { inputStream ->
                outputFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // Add the file to the MediaStore
            val contentResolver: ContentResolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Audio.Media.TITLE, fileName)
                put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg")
                put(MediaStore.Audio.Media.SIZE, outputFile.length())
                put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC)
                // The entry is not marked as ringtone, notification, alarm or music.
                put(MediaStore.Audio.Media.IS_RINGTONE, false)
                put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
                put(MediaStore.Audio.Media.IS_ALARM, false)
                put(MediaStore.Audio.Media.IS_MUSIC, false)
            }

            // If insert returns null, nothing is written to MediaStore and the first callback
            // value is the text "null".
            val uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues)
            // The entry gets the saved file's bytes.
            uri?.let { contentResolver.openOutputStream(it)?.use { outputStream -> outputFile.inputStream().use { it.copyTo(outputStream) } } }
            MediaScannerConnection.scanFile(context, arrayOf(outputFile.path), null, null)
            callback("$uri", outputFile.path)
        } catch (e: IOException) {
            // Only IOException is caught here. Any other exception leaves without calling the
            // callback.
            e.printStackTrace()
            callback(null, null)
        }
    }

    /**
     * Exposes the same list object that is processed, not a copy.
     */
    val tracks: ArrayList<TrackData>
        get() = tracksList

    /**
     * Every track is processed at the same time, and pathList fills in completion order. If
     * tracksList is empty, no row reports back and the callback is never called.
     */
    fun getRingtoneFile(callback: (String) -> Unit) {
        val pathList = arrayListOf<String>()

        tracksList.forEach { track ->
            proceedSoundRow(track) { audioRow ->
                // Rows report back from ffmpeg's threads: adding and counting go together.
                val allRows = synchronized(pathList) { pathList.add(audioRow); pathList.size == tracksList.size }
                // Adding and comparing happen under one lock, so exactly one row's callback sees
                // the full count and starts the mix.
                if (allRows) {
                    concatAudioRows(pathList) {
                        Log.d("ring_path", "$it")
                        callback("$it")
                    }
                }
            }
        }
    }

    /**
     * The model is null when the mix could not be written to Music.
     */
    fun getRingtoneToSave(callback: (RingtoneModel?, Int?) -> Unit) {
        // Runs the same row and mix steps as getRingtoneFile, then saves the mix to Music. If
        // tracksList is empty, the callback is never called.
        val pathList = arrayListOf<String>()

        tracksList.forEach { track ->
            proceedSoundRow(track) { audioRow ->
                // Rows report back from ffmpeg's threads: adding and counting go together.
                val allRows = synchronized(pathList) { pathList.add(audioRow); pathList.size == tracksList.size }
                if (allRows) {
                    concatAudioRows(pathList) {
                        Log.d("ring_path", it)
                        val audioFile = File(it)
                        // Duration and size are read from the cached mix before it is copied.
                        val duration = MediaProcessor.getDurationFromFile(audioFile)
                        val fileSize = audioFile.length()
                        val fileName = "${System.nanoTime()}.mp3"
                        saveFromCacheToMusic(it, fileName) { pathToDB, path ->
                            Log.d("ring_path", path.toString())
                            // ringtoneId is passed back as is, even when it is null or the model
                            // is null.
                            callback(
                                if (path == null) null else RingtoneModel(
                                    0,
                                    ringtoneName,
                                    fileSize,
                                    duration,
                                    path,
                                    pathToDB,
                                    tracksList.mapNotNull { trackData -> trackData.originalPath }
                                ),
                                ringtoneId
                            )
                        }
                    }
                }
            }
        }
    }




    /**
     * Holds the editing state of one ringtone until build() is called. Since it is a singleton,
     * that state persists between builds until cleanData() is called.
     */
    @Singleton
    class Builder @Inject constructor(@ApplicationContext private val context: Context) {
        private var tracksList = arrayListOf<TrackData>()
        private var ringtoneId: Int? = null
        private var ringtoneName = "Ringtone"
        private var isFadeIn = 0
        private var isFadeOut = 0
        private var resultSampleRate = 44100
        private var resultBitRate = 192

        /**
         * Deletes only the entries directly inside cacheDir. A non-empty subdirectory is not
         * removed, because File.delete fails on it.
         */
        private fun clearCacheFolder() {
            val cacheDirPath = File(context.cacheDir.absolutePath)
            if (cacheDirPath.isDirectory) {
                cacheDirPath.listFiles()?.forEach { file ->
                    file.delete()
                }
            }
        }
        fun addTrack(item: TrackData): Builder {
            tracksList.add(item)
            // For example, tracks at 44100/128 and 48000/192 give 48000 and 192.
            resultSampleRate = tracksList.maxOf { it.sampleRate }
            resultBitRate = tracksList.maxOf { it.bitRate }
            return this
        }

        // The result's sample and bit rates are the tracks' highest.
        fun build(): MediaConcatUtil {
            return MediaConcatUtil(
                context, ringtoneName, ringtoneId, isFadeIn, isFadeOut, tracksList, resultSampleRate, resultBitRate
            )
        }

        /**
         * The sample and bit rates are not reset here. Clearing tracksList also empties the list
         * of any MediaConcatUtil already built from this builder.
         */
        fun cleanData() {
            tracksList.clear()
            isFadeIn = 0
            isFadeOut = 0
            ringtoneId = null
            ringtoneName = "Standard Ring"
            clearCacheFolder()
        }

        /**
         * Returns a new builder with default state. Tracks, name, id and fades are not carried
         * over.
         */
        fun copy(context: Context = this.context): Builder = Builder(context)

        /**
         * Changes the matching TrackData object in place, so built instances that share it see the
         * change. A null argument keeps that field, and an unknown id changes nothing.
         */
        fun editTrackItem(id: Int, startCropSeconds: Int?, offsetSeconds: Int?, durationNeeded: Int?): Builder {
            tracksList.find { it.id == id }?.let {
                if (startCropSeconds != null) {
                    it.startCropSeconds = startCropSeconds
                }
                if (offsetSeconds != null) {
                    it.offsetSeconds = offsetSeconds
                }
                if (durationNeeded != null) {
                    it.durationNeeded = durationNeeded
                }
            }
            return this
        }

        /**
         * Equality depends only on context, so builders holding different tracks compare equal.
         * hashCode matches this rule.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Builder) return false

            if (context != other.context) return false

            return true
        }

        fun getDataForTrack(id: Int): TrackData? {
            tracksList.find { it.id == id }?.let { trackData ->
                return trackData
            }
            return null
        }

        /**
         * Each track ends at its delay plus durationNeeded, or plus fullDuration when
         * durationNeeded is 0 or less. For example, delay 2 with durationNeeded 10 gives 12, and
         * delay 0 with fullDuration 20 gives 20, so the result is 20.
         */
        fun getFullDuration(): Int {
            var endTime = 0
            if (tracksList.isEmpty()) {
                return 0
            }
            tracksList.forEach { trackData ->
                val finalEndPoint =
                    if (trackData.durationNeeded > 0) (trackData.durationNeeded + trackData.startCropSeconds) else trackData.fullDuration + trackData.startCropSeconds
                endTime = if (finalEndPoint > endTime) finalEndPoint else endTime
            }
            return endTime
        }

        override fun hashCode(): Int {
            return context.hashCode()
        }

        /**
         * A null argument keeps the current fade length.
         */
        fun setFadeInOut(fadeIn: Int? = null, fadeOut: Int? = null): Builder {
            isFadeIn = fadeIn ?: this.isFadeIn
            isFadeOut = fadeOut ?: this.isFadeOut
            return this
        }

        /**
         * Removes every track with that id, not just the first one.
         */
        fun removeTrack(id: Int): Builder {
            tracksList.removeAll { it.id == id }
            // With no track left the rates stay as they are.
            resultSampleRate = tracksList.maxOfOrNull { it.sampleRate } ?: resultSampleRate
            resultBitRate = tracksList.maxOfOrNull { it.bitRate } ?: resultBitRate
            return this
        }

        /**
         * Every track with a matching id is replaced. maxOf throws on an empty list, so this needs
         * at least one track.
         */
        fun replaceTrack(item: TrackData): Builder {
            tracksList.replaceAll {
                if (it.id == item.id) {
                    item
                } else it
            }
            resultSampleRate = tracksList.maxOf { it.sampleRate }
            resultBitRate = tracksList.maxOf { it.bitRate }
            return this
        }

        fun setRingId(id: Int): Builder {
            ringtoneId = id
            return this
        }


        fun setRingName(ringName: String): Builder {
            ringtoneName = ringName
            return this
        }

        override fun toString(): String {
            return "Builder(context=$context)"
        }

    }
}
