package com.yf.shanlinga.ui

import com.yf.shanlinga.ui.dialog.ProgressingDialog

internal object DownloadProgressDialog : (ProgressingDialog.Builder) -> Unit {
    override fun invoke(dialog: ProgressingDialog.Builder) {
        dialog.mMessageText = "正在下载视频"
    }
}
