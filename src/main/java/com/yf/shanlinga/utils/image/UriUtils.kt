package com.yf.shanlinga.utils.image

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.yf.shanlinga.utils.AlbumSaver
import java.io.File
import java.io.FileOutputStream

object UriUtils {

    /** The file behind [uri]: a file uri's own path, a content uri's data copied into the cache dir. */
    fun getFileFromUri(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return File(uri.path!!)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val file = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
        val output = FileOutputStream(file)
        val copied = AlbumSaver.copyStream(input, output)
        AlbumSaver.closeStreams(input, output)
        return if (copied) file else null
    }
}
