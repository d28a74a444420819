/*
 * Downloads the file at url into the app's external Downloads folder and reports the work as a
 * Flow of DownloadResult. The body is streamed into a temp file, with a Progress emitted after
 * each chunk. The temp file is then renamed to the final name and Success is emitted. Any
 * exception becomes an Error emission. Both streams live outside the flow builder, so the catch
 * and onCompletion stages can close them. All work runs on Dispatchers.IO.
 */
package com.yf.shanlinga.utils.network.download

import android.os.Environment
import com.ai.common.ui.utils.BaseApplication
import com.yf.shanlinga.utils.AlbumSaver
import com.yf.shanlinga.utils.file.FileNameUtils
import com.yf.shanlinga.net.http.download.DownloadResult
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class DownloadHelper {

    /**
     * When true, the file is named by the current time in milliseconds plus the url's extension;
     * otherwise the name is taken from the url.
     */
    var useTimestamp = false
        private set

    /**
     * Must be set before the flow is collected, because it is read only when collection runs.
     */
    var url: String = ""

    private fun getDownloadDir(): File {
        // getExternalFilesDir may return null when shared storage is unavailable. The assertion
        // then throws, and catch turns that into an Error.
        val dir: File = BaseApplication.companion.getApp2().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    suspend fun download(): Flow<DownloadResult> {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        return flow {
            with(getDownloadDir()) {
                val name = if (useTimestamp) {
                    "${System.currentTimeMillis()}.${FileNameUtils.fileExtension(url)}"
                } else {
                    FileNameUtils.fileName(url)
                }
                // data goes to a temp file first and is renamed once complete
                val tempFile = File(this, "temp_$name")
                val realFile = File(this, name)
                // A null service or null body throws here and ends as an Error emission.
                val body = DownLoadNetworkApi.getService()?.download(url)?.body()!!
                inputStream = body.byteStream()
                outputStream = FileOutputStream(tempFile)
                // The length is -1 when unknown. Progress is then still emitted but its value
                // never changes.
                val total = body.contentLength()
                var length: Int
                var totalRead = 0
                val data = ByteArray(8 * 1024)
                // One Progress object is changed and emitted again on every pass, so collectors
                // receive the same instance each time.
                val progress = DownloadResult.Progress()
                while (inputStream!!.read(data).also { length = it } != -1) {
                    outputStream!!.write(data, 0, length)
                    totalRead += length
                    // The float maths keeps totalRead*100 from overflowing an Int. For example,
                    // 8192 of 20000 bytes gives 40.96, which becomes 40.
                    if (total > 0) progress.setProgress((totalRead * 1.0f * 100 / total).toInt())
                    emit(progress)
                }
                // Streams are closed before the rename so the temp file is fully written.
                AlbumSaver.closeStreams(inputStream, outputStream)
                tempFile.renameTo(realFile)

                emit(DownloadResult.Success(realFile))
            }
        }.catch { e ->
            e.printStackTrace()
            // onCompletion calls closeStreams again, so closing can happen twice on failure.
            AlbumSaver.closeStreams(inputStream, outputStream)
            emit(DownloadResult.Error(e))
        }.onCompletion {
            // 收集方中途取消时 catch 不会执行，流在这里关闭
            AlbumSaver.closeStreams(inputStream, outputStream)
        }.flowOn(Dispatchers.IO)
    }

}
