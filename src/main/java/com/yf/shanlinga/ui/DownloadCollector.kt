package com.yf.shanlinga.ui

import com.yf.shanlinga.util.download.model.DownloadState
import com.yf.shanlinga.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadCollector(private val activity: PlayPageActivity2) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        when (value) {
            is DownloadState.Progress -> {
                // progress updates are ignored
            }

            is DownloadState.File -> {
                activity.openFile(value.file)
            }

            else -> {
                GlobalScope.launch(Dispatchers.Main) {
                    activity.downloadDialog?.dismiss()
                    showToast("下载失败")
                }
            }
        }
    }
}
