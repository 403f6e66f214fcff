/*
 * Turns a raw resource or content URI into a SoundModel plus the file's bytes, sample rate and bit
 * rate. processMediaFile queues the work on a single background thread. That thread copies the
 * content to a unique cache file, rejects anything over 100 MB, reads the bytes into memory and
 * has ffmpeg decode mono PCM beside the file. The main thread then reads duration, sample rate,
 * bit rate, title and waveform, calls the callback and deletes both files. Each handled failure
 * posts a callback of four nulls through the same main-thread handler.
 */
package com.sollano.anytunzringtones.utils

import android.content.Context
import android.database.Cursor
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.annotation.RawRes
import com.arthenica.ffmpegkit.FFmpegKit
import com.sollano.anytunzringtones.data.local.models.SoundModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object MediaProcessor {

    /**
     * One thread runs jobs one at a time in submission order, so two requests never copy or decode
     * at the same time.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    /**
     * Every callback, success or failure, is posted here so it runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Matched as a substring of the MIME type: "video/mp4" counts as video, "audio/mpeg" does not.
     */
    const val VIDEO_PREFIX = "video"

    private fun getFileTitle(context: Context, contentUri: Uri): String? {
        val mimeType = context.contentResolver.getType(contentUri)
        // A null MIME type is treated as audio.
        val isVideo = mimeType?.contains(VIDEO_PREFIX) ?: false

        var cursor: Cursor? = null
        var title: String? = null
        try {
            val proj = getParamsList(isVideo)
            cursor = context.contentResolver.query(
                contentUri, proj, null, null, null
            )
            if (isVideo) {
                if (cursor != null && cursor.moveToFirst()) {
                    val titleColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE)
                    val displayNameColumn =
                        cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                    var videoTitle: String? = null
                    // getColumnIndex returns -1 when the column is absent, so each read is
                    // guarded.
                    if (titleColumn != -1) {
                        videoTitle = cursor.getString(titleColumn)
                    }
                    if (displayNameColumn != -1) {
                        title = cursor.getString(displayNameColumn)
                    }
                    // Prefer the title over the display name
                    if (videoTitle != null)
                        title = videoTitle
                }
            } else {
                if (cursor != null && cursor.moveToFirst()) {
                    val titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
                    val displayNameColumn = cursor.getColumnIndex(
                        MediaStore.Audio.Media.DISPLAY_NAME
                    )

                    // Title wins and display name is the fallback, matching the video branch; with
                    // neither, the result is null.
                    val audioTitle = if (titleColumn != -1) cursor.getString(titleColumn) else null
                    val displayName = if (displayNameColumn != -1) cursor.getString(displayNameColumn) else null
                    title = audioTitle ?: displayName
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when the query or a read throws.
            cursor?.close()
        }
        return title
    }

    /**
     * Builds the TITLE and DISPLAY_NAME projection for either the video or the audio MediaStore
     * table.
     */
    private fun getParamsList(isVideo: Boolean): Array<String> {
        return if (isVideo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DISPLAY_NAME
                )
            } else {
                arrayOf(
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DISPLAY_NAME
                )
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME
                )
            } else {
                arrayOf(
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME
                )
            }
        }
    }

    fun convertToMp3(context: Context, uri: Uri, callback: (ByteArray) -> Unit) {
    }


    private fun processMediaFileInBackground(
        context: Context,
        rawId: Int?,
        uri: Uri?,
        callback: (SoundModel?, ByteArray?, Int?, Int?) -> Unit,
        rawTitle: String?
    ) {
        // The content is copied into a cache file because MediaExtractor reads it by path. Each
        // call gets a file of its own, so a later call does not overwrite one whose metadata is
        // still to be read on the main thread.
        val tempFile = File(context.cacheDir, "temp_media_file_${System.nanoTime()}")
        // A nanoTime name is almost always new; if creating it fails, the caller gets the null
        // callback.
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile()
            } catch (e: IOException) {
                mainHandler.post {
                    callback(null, null, null, null)
                }
                return
            }
        }

        try {
            // rawId wins when both are given; with neither the stream is null, nothing is copied
            // and the empty file goes on.
            val inputStream: InputStream? = when {
                rawId != null -> context.resources.openRawResource(rawId)
                uri != null -> context.contentResolver.openInputStream(uri)
                else -> null
            }

            inputStream?.use { input ->
                FileOutputStream(tempFile).use { output ->
                    val buffer = ByteArray(1024 * 1024) // Use a 1MB buffer
                    var bytesRead: Int
                    // also stores each read count, so only the bytes actually read are written; a
                    // final 300 KB chunk writes 300 KB, not the full 1 MB buffer.
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }
        } catch (e: IOException) {
            mainHandler.post {
                callback(null, null, null, null)
            }
            return
        }

        // Reject files larger than 100 MB
        if (tempFile.length() > 104857600L) {
            mainHandler.post {
                callback(null, null, null, null)
            }
            return
        }

        // The whole file, up to that 100 MB limit, is held in memory and handed to the callback.
        val byteArray = try {
            FileInputStream(tempFile).use { input ->
                val buffer = ByteArray(1024 * 1024) // Use a 1MB buffer
                val outputStream = ByteArrayOutputStream()
                var bytesRead: Int
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.toByteArray()
            }
        } catch (e: IOException) {
            mainHandler.post {
                callback(null, null, null, null)
            }
            return
        }


        // The waveform is read from 16-bit mono PCM that ffmpeg decodes from the file.
        FFmpegKit.execute("-y -i ${tempFile.path} -f s16le -ac 1 ${tempFile.path}.pcm")

        // The finally deletes the copy and the PCM file whether postProcessedMedia succeeds or
        // throws an IOException.
        mainHandler.post {
            try {
                postProcessedMedia(tempFile, rawTitle, uri, callback, byteArray, rawId, context)
            } catch (e: IOException) {
                callback(null, null, null, null)
            } finally {
                tempFile.delete()
                File("${tempFile.path}.pcm").delete()
            }
        }
    }


    /**
     * Runs on the main thread and reads all metadata from the cached copy before passing the
     * results to the callback.
     */
    private fun postProcessedMedia(
        tempFile: File,
        rawTitle: String?,
        uri: Uri?,
        callback: (SoundModel?, ByteArray?, Int?, Int?) -> Unit,
        byteArray: ByteArray,
        rawId: Int?,
        context: Context
    ) {
        // Duration is in microseconds, so dividing by 1,000,000 gives whole seconds: 30,500,000 µs
        // → 30; a clip under 1 s counts as 1, the least getAmplitudesFromBytes accepts.
        val duration = getDurationFromFile(tempFile)
        val sampleRate = getSampleRateFromFile(tempFile)
        val bitRate = getBitRateFromFile(tempFile)
        // A given rawTitle skips the MediaStore lookup; with neither a title nor a uri the title
        // is null.
        val title = rawTitle ?: uri?.let {
            getFileTitle(context, it)
        }
        val amplitudes = getAmplitudesFromBytes(
            File("${tempFile.path}.pcm").readBytes(), (duration / 1000000).toInt().coerceAtLeast(1)
        ).toList()
        val soundModel = SoundModel(
            waveForm = amplitudes,
            title = title,
            duration = duration,
            path = uri.toString(),
            rawId = rawId
        )
        // The last two arguments are the sample rate, then the bit rate.
        callback(soundModel, byteArray, sampleRate, bitRate)
    }

    /**
     * Returns the sample rate of the first track that has one, or 44100 when none does;
     * setDataSource errors propagate after the extractor is released.
     */
    fun getSampleRateFromFile(file: File): Int {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(file.toString())
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    return format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                }
            }
        } finally {
            extractor.release()
        }
        return 44100
    }

    /**
     * Uses the same scan as getSampleRateFromFile, keyed on KEY_BIT_RATE, with the same fallback
     * value.
     */
    fun getBitRateFromFile(file: File): Int {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(file.toString())
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    return format.getInteger(MediaFormat.KEY_BIT_RATE)
                }
            }
        } finally {
            extractor.release()
        }
        return 44100
    }

    /**
     * Returns 0 for a missing file or an IOException, -1 when no track carries a duration, and
     * otherwise the first track's duration in microseconds.
     */
    fun getDurationFromFile(file: File): Long {
        if (!file.exists()) {
            return 0L
        }

        val extractor = MediaExtractor()
        var duration: Long = -1L
        try {
            extractor.setDataSource(file.absolutePath)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    duration = format.getLong(MediaFormat.KEY_DURATION)
                    break
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            duration = 0
        } finally {
            extractor.release()
        }
        return duration
    }

    /**
     * Pass either uri or rawId. This returns immediately, and the callback arrives later on the
     * main thread.
     */
    fun processMediaFile(
        context: Context,
        uri: Uri? = null,
        @RawRes rawId: Int? = null,
        rawTitle: String? = null,
        callback: (SoundModel?, ByteArray?, Int?, Int?) -> Unit
    ) {
        executor.execute {
            processMediaFileInBackground(
                context, rawId, uri, callback, rawTitle
            )
        }
    }
}
