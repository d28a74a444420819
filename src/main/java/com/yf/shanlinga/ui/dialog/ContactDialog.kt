/*
 * Shows a centered contact dialog whose text field displays a fixed address; tapping it copies the
 * address to the clipboard and shows a toast, and a close button dismisses the dialog. show() adds
 * the dialog through a fragment transaction tagged with the class's simple name. onCreate applies
 * the style, onCreateView inflates the binding, onViewCreated fills the text and click listeners,
 * and onStart sizes the window.
 */
package com.yf.shanlinga.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.yf.shanlinga.R
import com.yf.shanlinga.databinding.DialogContactUsBinding
import com.yf.shanlinga.utils.ToastUtils

class ContactDialog : DialogFragment() {

    private lateinit var binding: DialogContactUsBinding
    /**
     * Holds the text that is both displayed and copied; it is set in onViewCreated before any
     * click listener exists.
     */
    private var copyText = ""

    companion object {
        fun show(activity: FragmentActivity) {
            val dialog = ContactDialog()
            val manager = activity.supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.add(dialog, ContactDialog::class.java.simpleName)
            // Allowing state loss lets the dialog be shown even after the activity has saved its
            // state, but then the add is not kept on restore.
            transaction.commitAllowingStateLoss()
        }
    }

    // 复制到剪贴板
    private fun copyToClipboard() {
        val clipboardManager = context?.getSystemService(
            android.content.Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        // "qq_number" is only the clip's description label; the copied content is copyText.
        val clipData = ClipData.newPlainText("qq_number", copyText)
        clipboardManager.setPrimaryClip(clipData)
        ToastUtils.show("复制成功")
    }

    // 关闭弹窗
    private fun dismissSelf() {
        // Dismisses without throwing if state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UnDialogCommon)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = DialogContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 设置窗口布局参数
        val dm = resources.displayMetrics
        val width = dm.widthPixels
        dialog?.window?.let { window ->
            val params: WindowManager.LayoutParams = window.attributes
            // Leaves a 38 dp margin on each side, for example 1080 px wide at density 3 gives 1080
            // − 2 × 114 = 852 px.
            params.width = width - SmartUtil.dp2px(38.0f) * 2
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }

        dialog?.apply {
            // onStart runs after onViewCreated, so these true values replace the false ones set
            // there each time the dialog starts.
            setCancelable(true) // 允许返回键关闭
            setCanceledOnTouchOutside(true) // 允许点击外部关闭
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化数据
        copyText = "contact@mail.example"

        dialog?.apply {
            // Replaced by the cancelable settings in onStart, which runs later.
            setCancelable(false) // 禁用返回键关闭
            setCanceledOnTouchOutside(false) // 禁用触摸外部关闭
        }

        binding.phoneOrEmail.text = copyText
        // 设置点击事件
        binding.phoneOrEmail.setOnClickListener { copyToClipboard() }
        binding.close.setOnClickListener { dismissSelf() }
    }
}
