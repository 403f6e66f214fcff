/*
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks. The
 * launcher and the tests register it with Robolectric; the app's manifest does not name it. It keeps
 * the rows and the bytes it is given, for real, and hands them back: insert adds a row to the
 * table that the Uri names and returns the row's Uri, openFile reads and writes that row's bytes,
 * query returns the table's rows or one row, getType gives a row's MIME_TYPE, delete drops rows.
 */
package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

class MediaStoreProvider : ContentProvider() {
    private val tables = mutableMapOf<String, MutableMap<Long, ContentValues>>()
    private var nextId = 1L
    private val files by lazy { File(context!!.cacheDir, "media-store").apply { mkdirs() } }

    override fun onCreate() = true

    private fun table(uri: Uri) = tables.getOrPut(tableName(uri)) { linkedMapOf() }

    private fun tableName(uri: Uri) = uri.pathSegments.let { if (it.last().toLongOrNull() != null) it.dropLast(1) else it }.joinToString("/")

    private fun rowId(uri: Uri) = uri.lastPathSegment?.toLongOrNull()

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        table(uri)[id] = ContentValues(values ?: ContentValues()).apply { put(MediaStore.MediaColumns._ID, id) }
        return ContentUris.withAppendedId(uri, id)
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val rows = rowId(uri)?.let { id -> listOfNotNull(table(uri)[id]) } ?: table(uri).values.toList()
        val columns = projection ?: rows.flatMap { it.keySet() }.distinct().toTypedArray()
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    @Synchronized
    override fun getType(uri: Uri): String? = rowId(uri)?.let { table(uri)[it]?.getAsString(MediaStore.MediaColumns.MIME_TYPE) }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = rowId(uri)?.let { table(uri)[it] } ?: return 0
        values?.let { row.putAll(it) }
        return 1
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val ids = rowId(uri)?.let { listOf(it) } ?: table(uri).keys.toList()
        ids.forEach { table(uri).remove(it); File(files, "$it").delete() }
        return ids.size
    }

    /** The bytes of a row live in a file of their own; "w" starts them anew. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val id = rowId(uri) ?: throw java.io.FileNotFoundException("$uri")
        val file = File(files, "$id")
        if ("w" in mode && "a" !in mode) file.delete()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)
    }

    /** The bytes that were written for [uri]'s row. */
    fun bytes(uri: Uri): ByteArray = File(files, "${rowId(uri)}").readBytes()
}
