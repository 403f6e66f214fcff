/*
 * Reads bundled image assets and exports them. getPhotosData groups the files under the images
 * asset folder into named categories, loadImageFromAssets decodes one path from that listing into
 * a bitmap, and saveImageToGallery copies the raw bytes of one such path into the shared Pictures
 * collection through MediaStore. The paths returned by the first function are the ones the other
 * two take, and nothing is cached, so each call lists or opens the assets again.
 */
package com.sollano.anytunzringtones.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun getPhotosData(context: Context): List<PhotosData> {
    val assetManager = context.assets
    // Fixed display order. A category not named here gets index -1 from indexOf and sorts ahead of
    // all the listed ones, keeping its listing order because sortedBy is stable.
    val categoryOrder = listOf("Mates", "Relatives", "Wildlife", "Legends", "Anime")

    return try {
        val categories = assetManager.list("images")
            ?.filter { category ->
                val categoryPath = "images/$category"
                // Empty subfolders and plain files, which list as empty, are dropped.
                assetManager.list(categoryPath)?.isNotEmpty() ?: false
            } ?: emptyList()

        categories.map { category ->
            val categoryPath = "images/$category"
            // Paths are built relative to the asset root, so they can be passed straight to
            // assets.open.
            val imagePaths = assetManager.list(categoryPath)?.map { image ->
                "$categoryPath/$image"
            } ?: emptyList()

            PhotosData(category, imagePaths)
        }.sortedBy { categoryOrder.indexOf(it.category ?: "") }

    } catch (e: IOException) {
        // Any listing failure returns an empty list rather than a partial one.
        e.printStackTrace()
        emptyList()
    }
}
fun loadImageFromAssets(context: Context, filePath: String): Bitmap? {
    return try {
        // use closes the stream after decoding. decodeStream returns null when the data is not a
        // decodable image, so a null result means either a read failure or a decode failure.
        context.assets.open(filePath).use { inputStream ->
            BitmapFactory.decodeStream(inputStream) // Decode the bitmap
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null // Return null if the file is not found or could not be read
    }
}
suspend fun saveImageToGallery(context: Context, assetPath: String, callback: (Boolean) -> Unit) {
    // The whole copy runs on the IO dispatcher, and callback is invoked from that thread, so a
    // caller that updates the UI must switch threads itself.
    withContext(Dispatchers.IO) {
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(assetPath)
            val fileName = File(assetPath).name // Extract filename
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                // The MIME type is set to JPEG whatever the asset's extension is.
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // The insert creates the gallery entry before any bytes are written to it.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                val outputStream: OutputStream? = context.contentResolver.openOutputStream(uri)
                // The asset is copied whole and then the output is closed by use; callback(true)
                // is reached only after the copy has finished.
                outputStream.use { output ->
                    inputStream.copyTo(output!!)
                }
                inputStream.close()
                callback(true)
            } else {
                // A null insert result reports failure without writing anything.
                callback(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a missing asset or a null output stream, reports false.
            callback(false)
        } finally {
            // Closes the asset on every path, the failed ones included.
            inputStream?.close()
        }
    }
}
