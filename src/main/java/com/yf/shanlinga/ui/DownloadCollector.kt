/*
 * Collects download results for the play page. A success passes the downloaded file to the
 * activity's save, and progress updates are dropped. Any other result dismisses the download
 * dialog and shows a failure toast.
 */
package com.yf.shanlinga.ui

import com.yf.shanlinga.net.http.download.DownloadResult
import com.yf.shanlinga.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadCollector(private val activity: PlayPageActivity2) : FlowCollector<DownloadResult> {
    override suspend fun emit(value: DownloadResult) {
        when (value) {
            is DownloadResult.Progress -> {
                // progress updates are ignored
            }

            is DownloadResult.Success -> {
                activity.save(value.file)
            }

            else -> {
                // The dismiss and toast are launched on Dispatchers.Main in GlobalScope, so they
                // run on the UI thread and are not cancelled along with the collecting coroutine.
                GlobalScope.launch(Dispatchers.Main) {
                    activity.downloadDialog?.dismiss()
                    ToastUtils.show("下载失败")
                }
            }
        }
    }
}
