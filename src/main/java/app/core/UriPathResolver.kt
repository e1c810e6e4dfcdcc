package app.core

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** Finds the file path a content URI stands for, through the provider's _data column. */
object UriPathResolver {
    /** The first matching row's path, or null when the provider gives none. */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (uri == null) return null
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(0)
        }
        return null
    }
}
