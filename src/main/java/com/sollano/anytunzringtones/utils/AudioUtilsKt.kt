/*
 * Installs an audio file as the device ringtone, notification or alarm sound, and also provides
 * toast helpers and a short-to-byte conversion. setAsRingtoneOrNotification registers the file
 * with MediaStore and makes the new entry the default for the chosen type. From Android Q on it
 * copies the bytes into a new MediaStore entry; before Q it points an entry at the file path. The
 * toast helpers post to the main thread, so they can be called from any thread.
 */
@file:JvmName("AudioUtilsKt")

package com.sollano.anytunzringtones.utils

import android.content.ContentValues
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.ui.home.SetAsType
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Deletes the file only if it exists; a missing path is silently ignored.
 */
fun removeByExternalPath(path: String) {
    val libraryFile = File(path)
    if (libraryFile.exists()) {
        libraryFile.delete()
    }
}

/**
 * Returns false only when the copy on Q and later fails, after deleting the inserted entry; the
 * path before Q always returns true.
 */
fun setAsRingtoneOrNotification(
    externalFile: File,
    type: SetAsType,
): Boolean {
    val values = ContentValues()
    values.put(MediaStore.MediaColumns.TITLE, externalFile.nameWithoutExtension)
    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
    val ringtoneType: Int
    // Each type sets its own MediaStore flag column and the matching RingtoneManager type used at
    // the end; for example, Alarm sets IS_ALARM and TYPE_ALARM and, from Q on, files the entry
    // under the alarms directory.
    if (type == SetAsType.Ringtone) {
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
        ringtoneType = RingtoneManager.TYPE_RINGTONE
    } else if (type == SetAsType.Notification) {
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
        ringtoneType = RingtoneManager.TYPE_NOTIFICATION
    }
    else if (type == SetAsType.Alarm) {
        // The relative path column exists from Q on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_ALARMS)
        values.put(MediaStore.Audio.Media.IS_ALARM, true)
        ringtoneType = RingtoneManager.TYPE_ALARM
    } else {
        throw NoWhenBranchMatchedException()
    }
    var newUri: Uri? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        newUri = Application.instance.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)!!
        try {
            Application.instance.contentResolver.openOutputStream(newUri).use { outputStream ->
                val fileLength = externalFile.length().toInt()
                val audioData = ByteArray(fileLength)
                try {
                    val bufferedInputStream = BufferedInputStream(FileInputStream(externalFile))
                    bufferedInputStream.read(audioData, 0, audioData.size)
                    bufferedInputStream.close()
                    outputStream?.write(audioData)
                    outputStream?.close()
                    outputStream?.flush()
                } catch (e: IOException) {
                    // A failed copy leaves no empty entry behind.
                    Application.instance.contentResolver.delete(newUri, null, null)
                    return false
                }
            }
        } catch (e: Exception) {
            Application.instance.contentResolver.delete(newUri, null, null)
            return false
        }
        RingtoneManager.setActualDefaultRingtoneUri(Application.instance, ringtoneType, newUri)
        return true
    }
    // Before Q the entry refers to the file by its absolute path, so any existing row for that
    // path is deleted first to avoid a duplicate entry.
    values.put(MediaStore.MediaColumns.DATA, externalFile.absolutePath)
    newUri = MediaStore.Audio.Media.getContentUriForPath(externalFile.absolutePath)
    if (newUri != null) {
        Application.instance.contentResolver.delete(
            newUri,
            MediaStore.MediaColumns.DATA + "=?",
            arrayOf(externalFile.absolutePath)
        )
    }
    val insertedUri = if (newUri != null) {
        Application.instance.contentResolver.insert(newUri, values)
    } else {
        null
    }
    // The default is set to whatever insert returned, including null.
    RingtoneManager.setActualDefaultRingtoneUri(Application.instance, ringtoneType, insertedUri)
    return true
}

fun showSuccessRingtoneMessage(type: SetAsType) {
    val message = when (type) {
        SetAsType.Ringtone -> "Ringtone installed successfully!"
        SetAsType.Notification -> "Notification installed successfully!"
        SetAsType.Alarm -> "Alarm installed successfully!"
    }
    // A new main-dispatcher scope lets callers on background threads show the toast.
    CoroutineScope(Dispatchers.Main).launch {
        Toast.makeText(Application.instance, message, Toast.LENGTH_SHORT).show()
    }
}

fun showTryAgainMessage() {
    CoroutineScope(Dispatchers.Main).launch {
        Toast.makeText(Application.instance, "Please, try again latter!", Toast.LENGTH_SHORT).show()
    }
}

/**
 * For example, three shorts give a six-byte direct buffer in the buffer's default big-endian
 * order. Writing through the short view leaves the returned buffer at position 0, so it reads from
 * the start.
 */
fun ShortArray.toByteBuffer(): ByteBuffer {
    // Allocate a direct byte buffer with two bytes per short.
    val buffer = ByteBuffer.allocateDirect(this.size * 2)
    // Create a short view of the buffer and put the array contents in it.
    buffer.asShortBuffer().put(this)
    return buffer
}
