/*
 * Configures a LoadingDialog builder by setting a video-downloading message as its text.
 */
package com.yf.shanlinga.ui

import com.yf.shanlinga.ui.dialog.LoadingDialog

internal object DownloadProgressDialog : (LoadingDialog.Builder) -> Unit {
    override fun invoke(dialog: LoadingDialog.Builder) {
        dialog.text = "正在下载视频"
    }
}
